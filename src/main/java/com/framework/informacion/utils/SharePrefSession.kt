/*
 * Keeps a user's profile in one private SharedPreferences file and reads it back. The constructor
 * opens that file and one shared Editor. Every writer stages values on that editor and calls
 * commit, which writes synchronously, so the change is stored before the call returns.
 * createSession writes twelve profile strings plus the login flag, the add and buy setters
 * overwrite one key each, userDetails reads every key back, and logoutUser empties the file but
 * keeps the flag as false.
 */
package com.framework.informacion.utils

import android.content.Context
import android.content.SharedPreferences

class SharePrefSession(var context: Context) {

    // Declare Variables
    private var pref: SharedPreferences
    private var editor: SharedPreferences.Editor
    /**
     * A mode of 0 equals Context.MODE_PRIVATE. It is declared above init, so it already holds 0
     * when init runs, because Kotlin runs initializers in declaration order.
     */
    internal var PRIVATE_MODE = 0

    init {
        // Set Shared preferences
        pref = this.context.getSharedPreferences(PREF_NAME, PRIVATE_MODE)
        editor = pref.edit()
    }

    fun createSession(
        app_name: String, id_usuario: String, nombre: String,
        instance: String, email: String, pais: String, telefono: String,
        url_avatar: String, idioma: String, id_android: String, premium: String,
        skipAds: String
    ) {

        // The login flag is committed together with the profile, so isLoggedIn turns true only
        // once all twelve strings are stored.
        editor.putBoolean(IS_LOGIN, true)
        editor.putString(KEY_APP_NAME, app_name)
        editor.putString(KEY_ID, id_usuario)
        editor.putString(KEY_NAME, nombre)
        editor.putString(KEY_INSTANCE, instance)
        editor.putString(KEY_EMAIL, email)
        editor.putString(KEY_PAIS, pais)
        editor.putString(KEY_TELEFONO, telefono)
        editor.putString(KEY_AVATAR, url_avatar)
        editor.putString(KEY_IDIOMA, idioma)
        editor.putString(KEY_ID_ANDROID, id_android)
        editor.putString(KEY_PREMIUM, premium)
        editor.putString(KEY_SKIP_ADS, skipAds)

        // commit changes
        editor.commit()
    }

    /**
     * Each setter replaces a single key and leaves IS_LOGIN alone, so calling these without
     * createSession stores data while isLoggedIn stays false.
     */
    fun addAppName(app_name: String) {

        editor.putString(KEY_APP_NAME, app_name)

        // commit changes
        editor.commit()
    }

    fun addID(id_usuario: String) {
        editor.putString(KEY_ID, id_usuario)

        // commit changes
        editor.commit()
    }

    fun addName(nombre: String) {
        editor.putString(KEY_NAME, nombre)

        // commit changes
        editor.commit()
    }

    fun addInstance(inst: String) {
        editor.putString(KEY_INSTANCE, inst)

        // commit changes
        editor.commit()
    }

    fun addMail(email: String) {
        editor.putString(KEY_EMAIL, email)

        // commit changes
        editor.commit()
    }

    fun addPais(pais: String) {
        editor.putString(KEY_PAIS, pais)

        // commit changes
        editor.commit()
    }

    fun addTelf(telf: String) {
        editor.putString(KEY_TELEFONO, telf)

        // commit changes
        editor.commit()
    }

    fun addUrlAvatar(url_avatar: String) {
        editor.putString(KEY_AVATAR, url_avatar)

        // commit changes
        editor.commit()
    }

    fun addIdioma(idioma: String) {
        editor.putString(KEY_IDIOMA, idioma)

        // commit changes
        editor.commit()
    }

    fun addIdAndroid(id_android: String) {
        editor.putString(KEY_ID_ANDROID, id_android)

        // commit changes
        editor.commit()
    }

    fun buyPremium(premium: String) {
        editor.putString(KEY_PREMIUM, premium)

        // commit changes
        editor.commit()
    }


    fun buySkipAds(skipAds: String) {
        editor.putString(KEY_SKIP_ADS, skipAds)

        // commit changes
        editor.commit()
    }


    /**
     * Each read builds a new map keyed by the KEY_ constants. The !! on every lookup throws a
     * NullPointerException if any key is absent, for example after logoutUser or when only some
     * setters have run. Call this only after createSession.
     */
    val userDetails: HashMap<String, String>
        get() {

            val user = HashMap<String, String>()
            user.put(KEY_APP_NAME, pref.getString(KEY_APP_NAME, null)!!)
            user.put(KEY_ID, pref.getString(KEY_ID, null)!!)
            // user name
            user.put(KEY_NAME, pref.getString(KEY_NAME, null)!!)
            user.put(KEY_INSTANCE, pref.getString(KEY_INSTANCE, null)!!)
            user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null)!!)
            user.put(KEY_PAIS, pref.getString(KEY_PAIS, null)!!)
            user.put(KEY_TELEFONO, pref.getString(KEY_TELEFONO, null)!!)
            user.put(KEY_AVATAR, pref.getString(KEY_AVATAR, null)!!)
            user.put(KEY_IDIOMA, pref.getString(KEY_IDIOMA, null)!!)
            user.put(KEY_ID_ANDROID, pref.getString(KEY_ID_ANDROID, null)!!)
            user.put(KEY_PREMIUM, pref.getString(KEY_PREMIUM, null)!!)
            user.put(KEY_SKIP_ADS, pref.getString(KEY_SKIP_ADS, null)!!)

            return user
        }

    /**
     * Clear session details
     */
    fun logoutUser() {

        // An Editor applies clear before its puts when it commits, whatever order they were called
        // in, so every stored key is removed while the false flag written next is kept.
        editor.clear()
        editor.putBoolean(IS_LOGIN, false)
        editor.commit()

    }


    /**
     * Quick check for login
     */
    // Get Login State
    val isLoggedIn: Boolean
        get() = pref.getBoolean(IS_LOGIN, false)

    /**
     * The stored values are found only through these key strings, so renaming one leaves the value
     * saved under the old name unread and makes userDetails fail on existing data.
     */
    companion object {
        // Shared preferences file name
        private val PREF_NAME = "Framework.Informacion.Jaltatro"
        val IS_LOGIN = "isLoggedIn"
        val KEY_APP_NAME = "app_name"
        val KEY_ID = "id_user"
        val KEY_NAME = "name"
        val KEY_INSTANCE = "instance"
        val KEY_EMAIL = "email"
        val KEY_PAIS = "pais"
        val KEY_TELEFONO = "telefono"
        val KEY_AVATAR = "url_avatar"
        val KEY_IDIOMA = "idioma"
        val KEY_ID_ANDROID = "id_android"
        val KEY_PREMIUM = "premium"
        val KEY_SKIP_ADS = "skip_ads"
    }
}
