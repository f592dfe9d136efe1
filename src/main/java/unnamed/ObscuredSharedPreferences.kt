/*
 * Wraps another SharedPreferences so that every value is stored as Base64 text encrypted with
 * password-based DES, while keys stay plain. Reads fetch the stored string, decrypt it and parse
 * it to the requested type. Writes go through ObscuredEditor, which turns each value into text,
 * encrypts it and hands it to the delegate's own editor. The salt comes from the device's
 * ANDROID_ID, so stored values decrypt only while that ID is unchanged.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings

import java.nio.charset.Charset

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.PBEParameterSpec

class ObscuredSharedPreferences(private val context: Context, private val delegate: SharedPreferences) : SharedPreferences {

    companion object {
        /**
         * encrypt and decrypt both use this password, so stored values read back only while it
         * stays the same.
         */
        private val password2 = charArrayOf('P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R')
    }

    fun getDelegate(): SharedPreferences {
        return delegate
    }

    /**
     * A null input is encrypted as zero bytes, so putString(key, null) stores a value that later
     * reads back as an empty string instead of the caller's default.
     */
    @SuppressLint("HardwareIds")
    fun encrypt(input: String?): String {
        try {
            val bytes = input?.toByteArray(charset("utf-8")) ?: ByteArray(0)

            val keySpec = PBEKeySpec(password2)
            val keyFactory = SecretKeyFactory.getInstance("PBEWithMD5AndDES")
            val key = keyFactory.generateSecret(keySpec)

            val pbeCipher = Cipher.getInstance("PBEWithMD5AndDES")
            // decrypt must use the same salt and iteration count; values written under a different
            // ANDROID_ID can no longer be decrypted.
            val salt = Settings.Secure.getString(context.contentResolver,
                    Settings.Secure.ANDROID_ID).toByteArray(charset("utf-8"))
            pbeCipher.init(Cipher.ENCRYPT_MODE, key, PBEParameterSpec(salt, 20))

            // NO_WRAP keeps the Base64 text on one line, and the DEFAULT decoding in decrypt
            // accepts it.
            return String(android.util.Base64.encode(pbeCipher.doFinal(bytes), android.util.Base64.NO_WRAP), Charset.forName("utf-8"))
        } catch (e: Exception) {
            // Every cipher or encoding failure reaches the caller as an unchecked
            // RuntimeException.
            throw RuntimeException(e)
        }

    }

    @SuppressLint("HardwareIds")
    fun decrypt(input: String?): String? {
        try {
            // The input is expected to be Base64 text as produced by encrypt.
            val bytes = if (input != null) android.util.Base64.decode(input, android.util.Base64.DEFAULT) else ByteArray(0)

            val keySpec = PBEKeySpec(password2)
            val keyFactory = SecretKeyFactory.getInstance("PBEWithMD5AndDES")
            val key = keyFactory.generateSecret(keySpec)

            val pbeCipher = Cipher.getInstance("PBEWithMD5AndDES")
            val salt = Settings.Secure.getString(context.contentResolver,
                    Settings.Secure.ANDROID_ID).toByteArray(charset("utf-8"))
            pbeCipher.init(Cipher.DECRYPT_MODE, key, PBEParameterSpec(salt, 20))
            return String(pbeCipher.doFinal(bytes), Charset.forName("utf-8"))
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

    }

    //SharedPreferences implementation
    override fun contains(s: String): Boolean {
        // Keys are stored unencrypted, so presence is checked directly on the delegate.
        return delegate.contains(s)
    }

    /**
     * Each call returns a new editor that wraps its own delegate editor.
     */
    override fun edit(): ObscuredEditor {
        return ObscuredEditor()
    }

    override fun getAll(): Map<String, *>? {
        throw UnsupportedOperationException()
    }

    override fun getBoolean(s: String, b: Boolean): Boolean {
        // Every type is stored as a string, so typed getters read a string and parse the decrypted
        // text; the default is used only when the key is absent.
        val encryptedValue = delegate.getString(s, null)
        // Decrypted text other than "true", in any letter case, gives false rather than the
        // default.
        return if (encryptedValue != null) java.lang.Boolean.parseBoolean(decrypt(encryptedValue)) else b
    }

    override fun getFloat(s: String, v: Float): Float {
        val encryptedValue = delegate.getString(s, null)
        return if (encryptedValue != null) java.lang.Float.parseFloat(decrypt(encryptedValue)) else v
    }

    override fun getInt(s: String, i: Int): Int {
        val encryptedValue = delegate.getString(s, null)
        // A value written by putFloat, such as "1.5", makes this throw NumberFormatException
        // instead of returning the default.
        return if (encryptedValue != null) Integer.parseInt(decrypt(encryptedValue)) else i
    }

    override fun getLong(s: String, l: Long): Long {
        val encryptedValue = delegate.getString(s, null)
        return if (encryptedValue != null) java.lang.Long.parseLong(decrypt(encryptedValue)) else l
    }

    override fun getString(s: String, s2: String?): String? {
        val encryptedValue = delegate.getString(s, null)
        if (encryptedValue != null) {
            val decryptValue = decrypt(encryptedValue)
            if (decryptValue != null) {
                return decryptValue
            }
        }
        return s2
    }

    override fun getStringSet(s: String, set: Set<String>?): Set<String>? {
        return null
    }

    override fun registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener: SharedPreferences.OnSharedPreferenceChangeListener) {
        delegate.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener)
    }

    override fun unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener: SharedPreferences.OnSharedPreferenceChangeListener) {
        delegate.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener)
    }

    //Editor
    inner class ObscuredEditor : SharedPreferences.Editor {
        /**
         * Created once per ObscuredEditor, so all puts collect in one delegate batch until apply
         * or commit.
         */
        protected var editor: SharedPreferences.Editor

        init {
            this.editor = delegate.edit()
        }

        override fun apply() {
            editor.apply()
        }

        override fun clear(): ObscuredEditor {
            editor.clear()
            return this
        }

        override fun commit(): Boolean {
            return editor.commit()
        }

        override fun putBoolean(key: String, value: Boolean): ObscuredEditor {
            // Values become their toString text, such as "true" or "42", before encryption, which
            // matches what the getters parse.
            editor.putString(key, encrypt(value.toString()))
            return this
        }

        override fun putFloat(key: String, value: Float): ObscuredEditor {
            editor.putString(key, encrypt(value.toString()))
            return this
        }

        override fun putInt(key: String, value: Int): ObscuredEditor {
            editor.putString(key, encrypt(value.toString()))
            return this
        }

        override fun putLong(key: String, value: Long): ObscuredEditor {
            editor.putString(key, encrypt(value.toString()))
            return this
        }

        override fun putString(key: String, value: String?): ObscuredEditor {
            editor.putString(key, encrypt(value))
            return this
        }

        override fun putStringSet(key: String, value: Set<String>?): ObscuredEditor {
            return this
        }

        override fun remove(s: String): ObscuredEditor {
            // Removal and clearing pass straight through because keys are not encrypted.
            editor.remove(s)
            return this
        }
    }
}
