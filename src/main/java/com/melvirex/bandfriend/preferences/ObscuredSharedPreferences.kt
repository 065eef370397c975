/*
 * Wraps another SharedPreferences so that every boolean, number or string is written as the Base64
 * text of a password-based encryption of its string form, and is read back by decrypting and then
 * parsing that text. The Editor turns each value into a string, encrypts it and stores it with
 * putString on the delegate's editor. The getters read the raw string, decrypt it only when one is
 * present, and otherwise return the caller's default. Both encrypt and decrypt rebuild the key and
 * cipher on every call from the companion's password and the device's ANDROID_ID as salt, so
 * decryption needs the same ANDROID_ID that was used when the value was written. Keys are stored
 * as given, so contains and the change listeners work directly on the delegate.
 */
package com.melvirex.bandfriend.preferences

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import android.util.Base64
import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.PBEParameterSpec

/**
 * SharedPreferences wrapper that stores every value as an encrypted string.
 */
class ObscuredSharedPreferences(private val context: Context, private val delegate: SharedPreferences) : SharedPreferences {
    /**
     * Collects changes in one delegate editor; nothing reaches storage until apply or commit is
     * called on this Editor.
     */
    inner class Editor : SharedPreferences.Editor {
        private val delegate: SharedPreferences.Editor

        init {
            // Each Editor instance gets its own delegate editor, so edits made through two
            // separate Editor objects are applied separately.
            this.delegate = this@ObscuredSharedPreferences.delegate.edit()
        }

        override fun putBoolean(key: String, value: Boolean): Editor {
            delegate.putString(key, encrypt(java.lang.Boolean.toString(value)))
            return this
        }

        override fun putFloat(key: String, value: Float): Editor {
            delegate.putString(key, encrypt(java.lang.Float.toString(value)))
            return this
        }

        override fun putInt(key: String, value: Int): Editor {
            delegate.putString(key, encrypt(Integer.toString(value)))
            return this
        }

        override fun putLong(key: String, value: Long): Editor {
            delegate.putString(key, encrypt(java.lang.Long.toString(value)))
            return this
        }

        override fun putString(key: String, value: String?): Editor {
            // A null value is encrypted as zero-length text, so a later getString returns an empty
            // string rather than its default.
            delegate.putString(key, encrypt(value))
            return this
        }

        override fun putStringSet(key: String, values: Set<String>?): Editor {
            return this
        }

        override fun apply() {
            delegate.apply()
        }

        override fun commit(): Boolean {
            return delegate.commit()
        }

        override fun clear(): Editor {
            delegate.clear()
            return this
        }

        override fun remove(s: String): Editor {
            delegate.remove(s)
            return this
        }
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        val v = delegate.getString(key, null)
        // parseBoolean yields true only for "true" in any letter case; any other decrypted text
        // reads as false.
        return if (v != null) java.lang.Boolean.parseBoolean(decrypt(v)) else defValue
    }

    override fun getFloat(key: String, defValue: Float): Float {
        val v = delegate.getString(key, null)
        return if (v != null) java.lang.Float.parseFloat(decrypt(v)) else defValue
    }

    override fun getInt(key: String, defValue: Int): Int {
        val v = delegate.getString(key, null)
        // Throws NumberFormatException when the decrypted text is not an integer, for example
        // "1.5" written earlier by putFloat under the same key.
        return if (v != null) Integer.parseInt(decrypt(v)) else defValue
    }

    override fun getLong(key: String, defValue: Long): Long {
        val v = delegate.getString(key, null)
        return if (v != null) java.lang.Long.parseLong(decrypt(v)) else defValue
    }

    override fun getString(key: String, defValue: String?): String? {
        val v = delegate.getString(key, null)
        return if (v != null) decrypt(v) else defValue
    }

    override fun getStringSet(key: String, defValues: Set<String>?): Set<String>? {
        return null
    }

    override fun contains(s: String): Boolean {
        // Keys are never encrypted, so this answers for any key written through the Editor.
        return delegate.contains(s)
    }

    override fun edit(): Editor {
        return Editor()
    }

    override fun getAll(): Map<String, *> {
        throw UnsupportedOperationException()
    }

    override fun registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener: SharedPreferences.OnSharedPreferenceChangeListener) {
        delegate.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener)
    }

    override fun unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener: SharedPreferences.OnSharedPreferenceChangeListener) {
        delegate.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener)
    }

    private fun encrypt(value: String?): String {
        try {
            // A null value becomes an empty byte array, which still yields a non-empty ciphertext
            // because of padding.
            val clearText = value?.toByteArray(StandardCharsets.UTF_8) ?: ByteArray(0)

            // The key is derived again on every call; nothing is cached between values.
            val keyFactory = SecretKeyFactory.getInstance("PBEWithMD5AndDES")
            val pkSpec = PBEKeySpec(SEKRIT)
            val key = keyFactory.generateSecret(pkSpec)

            val cipher = Cipher.getInstance("PBEWithMD5AndDES")
            // The device's ANDROID_ID serves as the salt
            val salt = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            // The salt and the iteration count of 20 must match those in decrypt exactly, or
            // decryption fails.
            val spec = PBEParameterSpec(salt.toByteArray(StandardCharsets.UTF_8), 20)
            cipher.init(Cipher.ENCRYPT_MODE, key, spec)
            val ciphertext = cipher.doFinal(clearText)

            // NO_WRAP keeps the Base64 text on a single line with no line breaks.
            return String(Base64.encode(ciphertext, Base64.NO_WRAP), StandardCharsets.UTF_8)
        } catch (ex: Exception) {
            // Any crypto failure becomes an unchecked exception, so a put call throws instead of
            // storing anything.
            throw RuntimeException(ex)
        }

    }

    private fun decrypt(value: String): String {
        try {
            // DEFAULT decoding accepts the unwrapped text produced by encrypt.
            val ciphertext = Base64.decode(value, Base64.DEFAULT)

            val keyFactory = SecretKeyFactory.getInstance("PBEWithMD5AndDES")
            val pkSpec = PBEKeySpec(SEKRIT)
            val key = keyFactory.generateSecret(pkSpec)

            val cipher = Cipher.getInstance("PBEWithMD5AndDES")
            // The device's ANDROID_ID serves as the salt
            val salt = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            val spec = PBEParameterSpec(salt.toByteArray(StandardCharsets.UTF_8), 20)
            cipher.init(Cipher.DECRYPT_MODE, key, spec)
            // Throws, for example with a padding error, if the password or salt differ from those
            // used to encrypt; the catch below rethrows it unchecked.
            val cleartext = cipher.doFinal(ciphertext)

            return String(cleartext, StandardCharsets.UTF_8)
        } catch (ex: Exception) {
            throw RuntimeException(ex)
        }

    }

    companion object {
        /**
         * Changing this password makes every value already stored unreadable.
         */
        private val SEKRIT = "PLACEHOLDER_SECRET".toCharArray()
    }
}
