package com.framework.informacion.firebase

import android.util.Log
import com.framework.informacion.BuildConfig
import com.framework.informacion.base.AppBase
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService

/**
 * Requires the application class to be AppBase, because onTokenRefresh casts applicationContext to
 * it.
 */
class MyFirebaseInstanceIDService : FirebaseInstanceIdService() {
    private fun sendRegistrationToServer(token: String) {
        // TODO: Implement this method to send token to your app server.

    }

    /**
     * Called when the InstanceID token is updated.
     */
    override fun onTokenRefresh() {
        // Get updated InstanceID token.
        val refreshedToken = FirebaseInstanceId.getInstance().token

        // The token is stored on AppBase, replacing any earlier value, before it is handed to
        // sendRegistrationToServer.
        if (BuildConfig.DEBUG) Log.e(TAG, "Refreshed token: " + refreshedToken!!)

        (applicationContext as AppBase).id_instance = refreshedToken!!

        sendRegistrationToServer(refreshedToken)

    }

    companion object {
        private val TAG = "FirebaseIDService"
    }
}
