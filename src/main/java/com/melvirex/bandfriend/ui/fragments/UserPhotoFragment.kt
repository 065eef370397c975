/*
 * Shows one user photo with its title and lets the hosting UserPhotoActivity delete it, retitle it
 * or retag its instruments. onCreate reads the serialized photo and three permission flags from
 * the arguments. onPrepareOptionsMenu hides menu items by those flags, and onActivityCreated fills
 * the image and title views. Title edits and tag results change the local mUserPhoto first and
 * then pass the change to the activity. Deleting is left wholly to the activity.
 */
package com.melvirex.bandfriend.ui.fragments

import android.app.AlertDialog
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.squareup.picasso.Picasso
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.FragmentUserPhotoBinding
import com.melvirex.bandfriend.delegate.viewBinding
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.UserInstrument
import com.melvirex.bandfriend.model.UserPhoto
import com.melvirex.bandfriend.ui.activities.UserPhotoActivity
import com.melvirex.bandfriend.ui.util.UserInstrumentSelectionDialogFragment
import com.melvirex.bandfriend.util.Utility
import java.util.ArrayList

class UserPhotoFragment : Fragment(R.layout.fragment_user_photo),
    UserInstrumentSelectionDialogFragment.ResultListener {

    private val binding by viewBinding(FragmentUserPhotoBinding::bind)

    /**
     * Flags stay false unless the arguments set them, since Bundle.getBoolean returns false for a
     * missing key, so each action is hidden by default.
     */
    private var canDelete = false
    private var canTagInstruments = false
    private var canEditTitle = false

    /**
     * Assigned in onCreate, so every later callback relies on onCreate having run first.
     */
    private lateinit var mUserPhoto: UserPhoto

    // Lifecycle
    // --------------------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requireArguments().apply {
            mUserPhoto = ActivityObjectSerializer.deserializeUserPhoto(getString("userPhoto"))
            canDelete = getBoolean("canDelete")
            canTagInstruments = getBoolean("canTagInstruments")
            canEditTitle = getBoolean("canEditTitle")
        }
    }

    // Menu
    // --------------------------------------------------------------------------------------------

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.activity_user_photo, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Items are matched by position, not id. The menu resource must list delete first, tag
        // second and edit title third, or the wrong items get hidden.
        menu.getItem(0).isVisible = canDelete
        menu.getItem(1).isVisible = canTagInstruments
        menu.getItem(2).isVisible = canEditTitle
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_item_delete -> {
                deletePhoto()
                true
            }
            R.id.menu_item_edit_title -> {
                showEditTitleDialog()
                true
            }
            R.id.menu_item_tag -> {
                showTagInstrumentsDialog()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // Lifecycle
    // --------------------------------------------------------------------------------------------

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A locally available bitmap is preferred; only when getBitmap returns null does Picasso
        // fetch the original image URL into the same view.
        val bitmap = mUserPhoto.getBitmap(requireContext())

        bitmap?.apply {
            binding.imagePhoto.setImageBitmap(bitmap)
        } ?: run {
            Picasso.get()
                .load(mUserPhoto.originalImageURL())
                .into(binding.imagePhoto)
        }


        // An empty title shows the placeholder string instead of a blank label. The stored title
        // itself is left unchanged.
        if (Utility.isEmpty(mUserPhoto.title))
            binding.textTitle.text = binding.root.context.getString(R.string.no_title)
        else
            binding.textTitle.text = mUserPhoto.title
    }

    // Dialog
    // --------------------------------------------------------------------------------------------

    /**
     * Launch overflow menu delete.
     */
    private fun deletePhoto() {
        (activity as UserPhotoActivity?)?.onDeletePhoto(mUserPhoto.identifier)
    }

    /**
     * Show tag instrument dialog box.
     */
    private fun showTagInstrumentsDialog() {
        val fragment = UserInstrumentSelectionDialogFragment().also { fragment ->
            Bundle().apply {
                // The photo's current tags are serialized under "userInstruments", so the
                // selection dialog opens with them already chosen.
                putString("userInstruments",
                    ActivityObjectSerializer.serializeUserInstrumentList(mUserPhoto.taggedUserInstruments))

                fragment.arguments = this
            }

            // Registering this fragment as listener routes the dialog's result back to
            // onTagUserInstrumentsSuccess.
            fragment.setListener(this)
            fragment.show(requireActivity().supportFragmentManager, "dialog-email")
        }
    }

    /**
     * Show edit title dialog box.
     */
    private fun showEditTitleDialog() {
        val input = EditText(activity)
        input.setText(mUserPhoto.title)

        (AlertDialog.Builder(activity)
            .setTitle(R.string.enter_new_title)
            .setView(input)
            .setPositiveButton(R.string.dialog_option_ok) { _, _ ->
                val photoTitle = input.text
                // The local copy and the on-screen label are updated before the activity is told,
                // so the view reflects the new title even if no activity is attached. Cancel
                // changes nothing.
                mUserPhoto.title = photoTitle.toString()
                binding.textTitle.text = photoTitle.toString()

                (activity as UserPhotoActivity?)?.let { userPhotoActivity ->
                    userPhotoActivity.onUpdatePhotoTitle(
                        photoTitle.toString(),
                        mUserPhoto.identifier
                    )
                }
            }
            .setNegativeButton(R.string.button_cancel) { _, _ -> }
            .show())
    }

    // Delegate
    // --------------------------------------------------------------------------------------------

    /**
     * For tagging user instruments dialog.
     */
    override fun onTagUserInstrumentsSuccess(
        dialog: UserInstrumentSelectionDialogFragment,
        userInstrumentList: ArrayList<UserInstrument>) {
        // The whole tag list is replaced, not merged. Unlike the title path, the activity then
        // receives the full photo object rather than a single field and identifier.
        mUserPhoto.taggedUserInstruments = userInstrumentList

        (activity as UserPhotoActivity?)?.onUpdatePhoto(mUserPhoto)
    }
}
