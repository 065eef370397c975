/*
 * Shows one user photo full screen and lets the user drag it and pinch-zoom it.
 * launchIntentForProfile starts the activity with a shared-element scene transition on the photo
 * view and passes the serialized photo and a title. onCreate reads these extras and loads the
 * original image asynchronously through Picasso into a target that hides the spinner on success or
 * failure. Touch handling switches between none, drag and zoom in mode. Each move rebuilds matrix
 * from savedMatrix, which is captured at the start of the gesture, and then sets it as the image
 * matrix.
 */
package com.melvirex.bandfriend.ui.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.melvirex.bandfriend.databinding.ActivityProfilePhotoBinding
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.UserPhoto

import kotlin.math.sqrt

class ProfilePhotoActivity : AppCompatActivity(), View.OnTouchListener {

    private lateinit var binding: ActivityProfilePhotoBinding

    private var mode = 0        // 0=none, 1=drag, 2=zoom
    /**
     * Each move resets matrix to savedMatrix before applying the change, so offsets and scales are
     * measured from the gesture start and don't pile up per event.
     */
    private val matrix = Matrix()
    private val savedMatrix = Matrix()

    // Remember some things for zooming interaction.
    private val start = PointF()
    private val mid = PointF()
    /**
     * Finger spacing at pinch start; each zoom move divides the new spacing by this to get its
     * scale.
     */
    private var oldDist = 1f

    /**
     * Kept in a field so the target stays strongly referenced while Picasso loads, since Picasso
     * does not hold targets strongly.
     */
    private val mImageLoadingTarget = object : Target {
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            binding.imagePhoto.setImageBitmap(bitmap)

            binding.progressSpinner.visibility = View.GONE
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            binding.progressSpinner.visibility = View.GONE
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        }

    }

    // Activity/fragment lifecycle methods

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestFeature has to run before any content is set, so it comes ahead of super.onCreate
        // and setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        }

        super.onCreate(savedInstanceState)

        // Inflate and setup the view bindings
        this.binding = ActivityProfilePhotoBinding.inflate(layoutInflater)
        setContentView(this.binding.root)

        // This name matches the one given to makeSceneTransitionAnimation in
        // launchIntentForProfile, which lets the photo animate between the two screens.
        ViewCompat.setTransitionName(this.binding.imagePhoto, TRANSITION_PROFILE_PHOTO)

        // Deserialize the selected profile photo
        val userPhotoJSON = intent.getStringExtra(EXTRA_PROFILE_PHOTO)
        val photoTitle = intent.getStringExtra(EXTRA_PHOTO_TITLE)

        val userPhoto = ActivityObjectSerializer.deserializeUserPhoto(userPhotoJSON)

        // Configure action bar / toolbar display
        setSupportActionBar(this.binding.toolbar)
        this.getSupportActionBar()?.let {
            it.title = photoTitle
            it.setHomeButtonEnabled(true)
            it.setDisplayUseLogoEnabled(false)
            it.setDisplayHomeAsUpEnabled(true)
        }

        Picasso.get().load(userPhoto.originalImageURL()).into(mImageLoadingTarget)

        this.binding.imagePhoto.setOnTouchListener(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Reverses the shared-element transition back to the launching view instead of
                // finishing at once.
                ActivityCompat.finishAfterTransition(this)

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val view = v as ImageView
        // The MATRIX scale type is required for imageMatrix to have any effect.
        view.scaleType = ImageView.ScaleType.MATRIX
        val scale: Float

        // Masking removes the pointer-index bits, so the pointer down and up cases match for any
        // finger.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                savedMatrix.set(matrix)
                start.set(event.x, event.y)
                Log.d("Touch", "mode=DRAG")
                mode = 1
            }
            // Lifting any finger ends the gesture, and the remaining finger does not drag until a
            // new ACTION_DOWN.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                mode = 0
                Log.d("Touch", "mode=NONE")
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                oldDist = calculateFingerSpacing(event)
                Log.d("Touch", "oldDist=$oldDist")
                // Spacings of 5 pixels or less are ignored, so the zoom ratio is never taken over
                // a near-zero distance.
                if (oldDist > 5f) {
                    savedMatrix.set(matrix)
                    midPoint(mid, event)
                    mode = 2
                    Log.d("Touch", "mode=ZOOM")
                }
            }
            MotionEvent.ACTION_MOVE -> if (mode == 1) {
                matrix.set(savedMatrix)
                // Example: down at (100,100) and a move to (130,90) translate the saved matrix by
                // (30,-10).
                matrix.postTranslate(event.x - start.x, event.y - start.y) // create the transformation in the matrix of points
            } else if (mode == 2) {
                // pinch zooming
                val newDist = calculateFingerSpacing(event)
                Log.d("Touch", "newDist=$newDist")
                if (newDist > 5f) {
                    matrix.set(savedMatrix)
                    // Example: fingers start 200 pixels apart and move to 300, giving a scale of
                    // 1.5.
                    scale = newDist / oldDist // setting the scaling of the matrix...if scale > 1 means zoom in...if scale < 1 means zoom out

                    // Limit the scaling to a reasonable range
                    val matrixValues = FloatArray(9)
                    // Reads the matrix saved at pinch start, which this move's scale is applied
                    // to.
                    savedMatrix.getValues(matrixValues)

                    val currentScaleX: Double = matrixValues[Matrix.MSCALE_X].toDouble()
                    val currentScaleY: Double = matrixValues[Matrix.MSCALE_Y].toDouble()

                    // If the pinch-start scale of either axis is outside 0.25 to 4.0 the event
                    // returns early and the view keeps its last matrix.
                    if (currentScaleX < 0.25 || currentScaleY < 0.25 ||
                            currentScaleX > 4.0 || currentScaleY > 4.0) {
                        // Don't allow zooming past this point
                        return true
                    }

                    // Scales about the midpoint between the two fingers captured at pinch start,
                    // so that point stays under the fingers.
                    // The scale is limited so that both axis scales stay between 0.25 and 4.0.
                    val minScale = maxOf(0.25 / currentScaleX, 0.25 / currentScaleY)
                    // Example: a pinch-start scale of 2.0 gives minScale 0.125 and maxScale 2.0. A
                    // requested 3.0 is clamped to 2.0, for a total of 4.0, and a requested 0.1 is
                    // raised to 0.125, for a total of 0.25.
                    val maxScale = minOf(4.0 / currentScaleX, 4.0 / currentScaleY)
                    val limitedScale = maxOf(minScale, minOf(maxScale, scale.toDouble())).toFloat()
                    matrix.postScale(limitedScale, limitedScale, mid.x, mid.y)
                }
            }
        }
        // Runs for every event, including down and up, where the matrix is unchanged.
        view.imageMatrix = matrix // display the transformation on screen
        return true // indicate event was handled
    }

    private fun calculateFingerSpacing(event: MotionEvent): Float {
        // Reads pointers 0 and 1. It is reached only on pointer-down or zoom moves, while two or
        // more pointers are down.
        val x = event.getX(0) - event.getX(1)
        val y = event.getY(0) - event.getY(1)
        return sqrt(x * x + y * y)
    }

    private fun midPoint(point: PointF, event: MotionEvent) {
        val x = event.getX(0) + event.getX(1)
        val y = event.getY(0) + event.getY(1)
        // The indexed assignment calls PointF.set(x / 2, y / 2), which stores the average of the
        // two pointer positions.
        point[x / 2] = y / 2
    }

    companion object {

        // Activity/fragment state keys
        private const val EXTRA_PROFILE_PHOTO = "photo"
        private const val EXTRA_PHOTO_TITLE = "title"

        // Transitions
        private const val TRANSITION_PROFILE_PHOTO = "ProfilePhotoActivity:transition"

        /**
         * transitionView must not be null, because the assertion throws otherwise. The title may
         * be null and becomes the toolbar title.
         */
        fun launchIntentForProfile(fromActivity: Activity, transitionView: View?,
                                   userPhoto: UserPhoto?, title: String?) {
            val compat = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(fromActivity, transitionView!!, TRANSITION_PROFILE_PHOTO)

            val intent = Intent(fromActivity, ProfilePhotoActivity::class.java)
            intent.putExtra(EXTRA_PROFILE_PHOTO,
                    ActivityObjectSerializer.serializeUserPhoto(userPhoto))
            intent.putExtra(EXTRA_PHOTO_TITLE, title)

            ActivityCompat.startActivity(fromActivity, intent, compat.toBundle())
        }

    }

}
