/*
 * Reads the device's contacts provider into Contact records that the serializer can store as JSON.
 * getAllContacts walks every email row, drops rows with no name or no address, and asks getCity
 * for each remaining row, so it runs one extra query per kept row.
 */
package com.melvirex.bandfriend.model

import android.content.Context
import android.provider.ContactsContract.CommonDataKinds
import android.provider.ContactsContract.CommonDataKinds.Email
import com.google.gson.annotations.Expose
import com.melvirex.bandfriend.util.Utility

object AddressBook {
    public data class Contact (@Expose var id: Long, @Expose var photoID: Long? = null, @Expose var displayName: String, @Expose var email: String = "", @Expose var photoURL: String? = null, @Expose var city: String? = null, var isChecked: Boolean = false)

    fun getAllContacts(context: Context): ArrayList<AddressBook.Contact> {
        val list = ArrayList<AddressBook.Contact>()
        /**
         * Querying email rows rather than contacts gives one Contact per address: a person with
         * two emails appears twice, and id holds the email row's _ID, not the contact's.
         */
        val cursor = context.contentResolver.query(
                Email.CONTENT_URI, null, null, null, null)
        while (cursor != null && cursor.moveToNext()) {
            val contactID = cursor.getLong(cursor.getColumnIndex(Email._ID))
            val name = cursor.getString(cursor.getColumnIndex(Email.DISPLAY_NAME))
            if (Utility.isEmpty(name))
                continue
            val email = cursor.getString(cursor.getColumnIndex(Email.DATA1))
            if (Utility.isEmpty(email))
                continue
            val photoID = cursor.getLong(cursor.getColumnIndex(Email.PHOTO_ID))
            var city: String? = null
            // The city comes from the contact's postal-address rows.
            city = getCity(context, cursor.getLong(cursor.getColumnIndex(Email.CONTACT_ID)))

            list.add(Contact(contactID, photoID, name, email, city = city))
        }
        /**
         * A null cursor skips the loop and yields an empty list.
         */
        cursor?.close()
        return list
    }

    private fun getCity(context: Context, contactID: Long): String? {
        val c = context.contentResolver.query(
                CommonDataKinds.StructuredPostal.CONTENT_URI,
                arrayOf(CommonDataKinds.StructuredPostal.CITY),
                CommonDataKinds.StructuredPostal.CONTACT_ID + " = ?",
                arrayOf(contactID.toString()), null) ?: return null
        // use closes the cursor on every path; if the contact has several postal rows, only the
        // first row's city is returned.
        c.use { return if (it.moveToFirst()) it.getString(0) else null }
    }

}
