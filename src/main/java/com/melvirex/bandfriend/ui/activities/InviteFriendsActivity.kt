/*
 * Shows contacts passed in as a serialized list in a multi-select list and emails an invite to the
 * checked ones. onCreate deserializes the "data" extra, loads a photo for each contact that has a
 * photo id, and wraps each contact in a ContactListItem whose isChecked starts from the contact's
 * own flag. The action-bar title shows how many items are checked and is recomputed on every
 * selection callback. The send menu item gathers checked, non-empty email addresses into the BCC
 * of an ACTION_SEND intent, starts it and finishes this activity.
 */
package com.melvirex.bandfriend.ui.activities

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.RecyclerviewNonRefreshableBinding
import com.melvirex.bandfriend.list.selection.SelectableListItemAdapter
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.AddressBook
import com.melvirex.bandfriend.util.SystemUtils
import java.io.InputStream

class InviteFriendsActivity : BandFriendFragmentActivity() {

    private lateinit var binding: RecyclerviewNonRefreshableBinding

    private lateinit var mContacts: ArrayList<AddressBook.Contact>
    /**
     * Shared by the adapter, showOfflineSnackbar and sendInvites; the latter two read isChecked
     * from these same objects, so selection state lives here.
     */
    private lateinit var listItems: List<ContactListItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerviewNonRefreshableBinding.inflate(layoutInflater)
        val view = binding.root

        setContentView(view)
        pushTransition()

        setSupportActionBar(binding.toolbarView.toolbar)
        supportActionBar?.apply {
            setTitle(R.string.activity_title_invite_friends)
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        intent.getStringExtra("data")?.let {
            mContacts = ActivityObjectSerializer.deserializeAddressbookContactList(it)
        }

        // A contact with a null photoID skips the content-resolver lookup and gets no icon.
        listItems = mContacts.map { contact ->
            val contactIcon = contact.photoID?.toLong()?.let {
                loadContactPhoto(contentResolver, contact.id.toLong(), it)
            }

            ContactListItem(
                item = contact,
                title = contact.displayName,
                isChecked = contact.isChecked,
                iconBitmap = contactIcon
            )
        }

        val layoutManager = LinearLayoutManager(this)

        // Each selection callback recomputes the checked count shown in the title.
        val adapter = SelectableListItemAdapter(
            listItems = listItems,
            selectionMode = SelectableListItemAdapter.SelectionMode.MULTI,
            listItemSelected = { showOfflineSnackbar() }
        )

        binding.recyclerView.apply {
            setLayoutManager(layoutManager)
            setAdapter(adapter)
        }

        // Sets the title once for contacts already checked on entry; for example, 3 preselected of
        // 10 shows the plural string for 3.
        showOfflineSnackbar()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        popTransition()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                popTransition()
                true
            }
            R.id.menu_item_send -> {
                sendInvites()
                true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_send, menu)
        return true
    }

    /**
     * Counts checked items and writes the quantity string into the action-bar title, replacing the
     * title set in onCreate.
     */
    private fun showOfflineSnackbar() {
        val count = listItems.count { it.isChecked }

        // The count picks the plural form and also fills the format argument, so 1 selects the
        // singular wording.
        val title = resources.getQuantityString(R.plurals.count_friends_selected, count, count)
        supportActionBar?.title = title
    }

    private fun sendInvites() {
        // Keeps only items that are checked and have a non-empty email; for example, three checked
        // items where one has an empty email yield two addresses.
        val receipients = listItems
            .mapNotNull { listItem ->
                val email = listItem.item.email
                when {
                    listItem.isChecked && email.isNotEmpty() -> email
                    else -> null
                }
            }.toTypedArray()

        val sendInvites = Intent(Intent.ACTION_SEND).apply {
            type = "plain/text"
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.invite_message))
            // The store link in the message body depends on SystemUtils' build check.
            if (SystemUtils.isAmazonMarketPlaceBuild(this@InviteFriendsActivity)) {
                putExtra(Intent.EXTRA_TEXT, "https://www.amazon.com/gp/mas/dl/android?p=com.melvirex.bandfriend")
            } else {
                putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.melvirex.bandfriend")
            }
            // EXTRA_BCC expects a String array, which is why the list was converted with
            // toTypedArray.
            putExtra(Intent.EXTRA_BCC, receipients)
        }
        startActivity(sendInvites)
        // The activity closes right after handing the intent off, so returning from the mail app
        // does not come back to this list.
        finish()
        popTransition()
    }

    /**
     * Tries two sources in turn: the photo stream of the contact URI, then the PHOTO blob of the
     * data row whose id is photoData; returns null when neither yields bytes.
     */
    private fun loadContactPhoto(cr: ContentResolver, id: Long, photoData: Long): Bitmap? {
        // Try to load the contact photo using the first method, which is preferred
        val uri: Uri = ContentUris.withAppendedId(
            ContactsContract.Contacts.CONTENT_URI,
            id
        )
        // This returns null when the contact has no photo, which sends control to the second
        // lookup.
        val input: InputStream? = ContactsContract.Contacts.openContactPhotoInputStream(cr, uri)
        if (input != null) {
            return BitmapFactory.decodeStream(input)
        } else {
            Log.d("PHOTO", "first try failed to load photo")
        }
        // Contact photo not found using first method. Trying the second method
        var photoBytes: ByteArray? = null
        val photoUri: Uri = ContentUris.withAppendedId(
            ContactsContract.Data.CONTENT_URI,
            photoData
        )
        val c: Cursor? = cr.query(
            photoUri,
            arrayOf(ContactsContract.CommonDataKinds.Photo.PHOTO),
            null,
            null,
            null
        )
        try {
            // moveToFirst is false when no data row matches, leaving photoBytes null.
            if (c!!.moveToFirst()) {
                photoBytes = c.getBlob(0)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            c!!.close()
        }
        return if (photoBytes != null) {
            BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.size)
        } else {
            Log.d("PHOTO", "second try also failed")
            null
        }
    }

    /**
     * isChecked is a var so selection can change in place; iconRes and iconColorRes default to
     * null, so contacts show only the loaded bitmap as their icon.
     */
    data class ContactListItem(
        override val item: AddressBook.Contact,
        override val title: String,
        override var isChecked: Boolean,
        override val iconRes: Int? = null,
        override val iconColorRes: Int? = null,
        override val iconBitmap: Bitmap? = null
    ) : SelectableListItemAdapter.ListItem<AddressBook.Contact>
}
