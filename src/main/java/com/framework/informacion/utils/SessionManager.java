package com.framework.informacion.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class SessionManager {

	// Shared Preferences reference
	SharedPreferences pref;

	// Editor reference for Shared preferences
	SharedPreferences.Editor editor;

	// Context
	Context _context;

	// Shared pref mode
	int PRIVATE_MODE = 0;

	// Sharedpref file name
	private static final String PREF_NAME = "Framework.Informacion.Jaltatro";

	// All Shared Preferences Keys
	private static final String IS_LOGIN = "isLoggedIn";

	// User name (make variable public to access from outside)
	public static final String KEY_NAME = "name";
	
	// url avatar (make variable public to access from outside)
	public static final String KEY_AVATAR = "url_avatar";

	// Email address (make variable public to access from outside)
	public static final String KEY_EMAIL = "email";

	//Id de usuario (make variable public to access from outside)
	public static final String KEY_ID = "id_user";

	//pais (make variable public to access from outside)
	public static final String KEY_PAIS = "pais";

	//idioma (make variable public to access from outside)
	public static final String KEY_IDIOMA = "idioma";

	//telefono (make variable public to access from outside)
	public static final String KEY_TELEFONO = "telefono";

	//skip ads (make variable public to access from outside)
	public static final String KEY_SKIP_ADS = "skip_ads";
	
	//premium (make variable public to access from outside)
	public static final String KEY_PREMIUM = "premium";
	
	//id android
	public static final String KEY_ID_ANDROID = "id_android";

	//password (make variable public to access from outside)
	public static final String KEY_PAS = "ps";
	
	// Constructor
	@SuppressLint("CommitPrefEdits")
	public SessionManager(Context context) {
		this._context = context;
		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}

	/**
	 * Create login session
	 * */
	public void createLoginSession(String id, String name, String password,
			String email,String pais,String telefono,String url_avatar) {
		
		// Storing login value as TRUE
		editor.putBoolean(IS_LOGIN, true);

		// Storing id, name and the password's hash (never the password itself) in pref
		editor.putString(KEY_ID, id);
		editor.putString(KEY_NAME, name);
		editor.putString(KEY_PAS, hashPassword(password));

		// Storing email in pref
		editor.putString(KEY_EMAIL, email);
		
		editor.putString(KEY_PAIS, pais);
		
		editor.putString(KEY_TELEFONO, telefono);

		editor.putString(KEY_AVATAR, url_avatar);

		// commit changes
		editor.commit();
	}	
	
	/**
	 * SHA-256 of the password in hex, so that no plain password is stored
	 * */
	private static String hashPassword(String password) {
		if (password == null) return null;
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Store the avatar url
	 * */
	public void addUrlAvatar(String avatar) {
		editor.putString(KEY_AVATAR, avatar);
		editor.commit();
	}
	
	/**
	 * Check login method logs a message if the user is logged in, else
	 * does nothing
	 * */
	public void checkLogin() {
		// Check login status
		if (this.isLoggedIn()) {
			Log.i("Archivo sesion:", "Hay sesion abierta");
		}
	}

	/**
	 * Get stored session data
	 * */
	public HashMap<String, String> getUserDetails() {
		HashMap<String, String> user = new HashMap<String, String>();
		// user id
		user.put(KEY_ID, pref.getString(KEY_ID, null));
		// user name
		user.put(KEY_NAME, pref.getString(KEY_NAME, null));
		// hash of the user password
		user.put(KEY_PAS, pref.getString(KEY_PAS, null));
		// user email id
		user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
		// user pais
		user.put(KEY_PAIS, pref.getString(KEY_PAIS, null));
		// user telefono
		user.put(KEY_TELEFONO, pref.getString(KEY_TELEFONO, null));
		// url avatar
		user.put(KEY_AVATAR, pref.getString(KEY_AVATAR, null));
		// return user
		return user;
	}

	/**
	 * Clear session details
	 * */
	public void logoutUser() {
		editor.clear();
		editor.commit();
	}

	/**
	 * Quick check for login
	 * **/
	// Get Login State
	public boolean isLoggedIn() {
		return pref.getBoolean(IS_LOGIN, false);
	}
}
