/*
 * Receives Firebase Cloud Messaging messages. When the data payload is non-empty and
 * Utils.isAppRunning reports the fixed package name as running, it copies four data fields into
 * intent extras and starts EmptyClass. Notification payloads are only logged, in debug builds.
 */
package com.framework.informacion.firebase

import android.content.Intent
import android.util.Log
import com.framework.informacion.BuildConfig
import com.framework.informacion.utils.Utils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        val TAG = "FCM Service"

        /**
         * These are the extra names EmptyClass reads back, so both sides must use the same
         * strings.
         */
        val URL = "URL"
        val MENSAJE = "MENSAJE"
        val INTER = "INTER"
        val VIDEO = "VIDEO"
    }


    override fun onMessageReceived(remoteMessage: RemoteMessage?) {

        if (BuildConfig.DEBUG) Log.e(TAG, "From: " + remoteMessage!!.from!!)


        if (BuildConfig.DEBUG) Log.e(TAG, "Notification Message Body: " + remoteMessage!!.notification?.body)

        if (remoteMessage!!.data.isNotEmpty()) {

            if (BuildConfig.DEBUG) Log.e(TAG, "Message data payload: " + remoteMessage.data)

            // When this check is false, the payload is only logged and nothing is shown.
            if (Utils.isAppRunning(this, "com.jaltatro")) {

                if (BuildConfig.DEBUG) Log.e(TAG, "App running")

                try {
                    // The payload keys are lowercase, and a missing key yields null, which is
                    // stored as a null extra.
                    val url = remoteMessage.data["url"]
                    val mensaje = remoteMessage.data["mensaje"]

                    val inter = remoteMessage.data["inter"]
                    val video = remoteMessage.data["video"]


                    val i = Intent(applicationContext, EmptyClass::class.java)
                    // A service has no task of its own to start an activity in
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    i.putExtra(URL, url)
                    i.putExtra(MENSAJE, mensaje)

                    i.putExtra(INTER, inter)
                    i.putExtra(VIDEO, video)

                    startActivity(i)
                } catch (e: Exception) {
                    // Any failure while building or starting the intent is swallowed, and release
                    // builds leave no trace of it.
                    if (BuildConfig.DEBUG) Log.e(TAG, "Exception abriendo Empty class: " + e.message)
                }

            } else {

                if (BuildConfig.DEBUG) Log.e(TAG, "App NOT running")
            }
        }

        // This runs for notification payloads whether or not the data branch started an activity.
        if (remoteMessage.notification != null) {
            if (BuildConfig.DEBUG) Log.e(TAG, "Message Notification Body: " + remoteMessage.notification!!.body)
        }
    }
}
