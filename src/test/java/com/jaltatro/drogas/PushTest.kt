package com.jaltatro.drogas

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.framework.informacion.firebase.EmptyClass
import com.framework.informacion.firebase.MyFirebaseInstanceIDService
import com.framework.informacion.firebase.MyFirebaseMessagingService
import com.framework.informacion.utils.SharePrefSession
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {

    private val app get() = RuntimeEnvironment.getApplication() as MyApp

    private fun push(vararg data: Pair<String, String>): Intent? {
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
                .onMessageReceived(RemoteMessage("sender", mapOf(*data), "aviso"))
        return shadowOf(app).nextStartedActivity
    }

    private fun emptyClass(vararg data: Pair<String, String>) =
            Robolectric.buildActivity(EmptyClass::class.java, push(*data)!!).setup().get()

    @Test
    fun urlIsShownInTheWebView() {
        val pantalla = emptyClass("url" to "https://example.org/aviso")
        val web = pantalla.findViewById<WebView>(R.id.webView)
        assertEquals(View.VISIBLE, web.visibility)
        assertEquals(View.INVISIBLE, pantalla.findViewById<TextView>(R.id.textView).visibility)
        assertEquals("https://example.org/aviso", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun messageIsShownAsText() {
        val texto = emptyClass("mensaje" to "Nueva ficha").findViewById<TextView>(R.id.textView)
        assertEquals(View.VISIBLE, texto.visibility)
        assertEquals("Nueva ficha", texto.text.toString())
    }

    @Test
    fun interAndVideoAskForTheirAds() {
        val anuncios = InterstitialAd.shown.size
        emptyClass("inter" to "inter-push")
        assertEquals(listOf("inter-push"), InterstitialAd.shown.drop(anuncios))
        val videos = RewardedVideoAd.shown.size
        emptyClass("video" to "video-push")
        assertEquals(listOf("video-push"), RewardedVideoAd.shown.drop(videos))
    }

    @Test
    fun nothingStartsWithoutDataOrWhenTheAppIsNotRunning() {
        assertNull(push())
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(am).setProcesses(listOf(ActivityManager.RunningAppProcessInfo("com.otra.app", 1, arrayOf("com.otra.app"))))
        assertNull(push("mensaje" to "Hola"))
    }

    @Test
    fun tokenRefreshIsKeptInTheSession() {
        Robolectric.buildService(MyFirebaseInstanceIDService::class.java).create().get().onTokenRefresh()
        val token = FirebaseInstanceId.getInstance().token
        assertEquals(token, app.id_instance)
        assertEquals(token, app.session.userDetails[SharePrefSession.KEY_INSTANCE])
    }
}
