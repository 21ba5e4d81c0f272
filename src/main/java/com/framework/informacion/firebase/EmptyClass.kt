/*
 * Displays the content of a push message forwarded by MyFirebaseMessagingService. It reads four
 * string extras and acts only on the first non-blank one, in the order url, mensaje, inter, video.
 * A URL is loaded in the WebView and a message is shown in the TextView. An inter or video value
 * is passed to ActivityBase's ad helpers before the matching show call.
 */
package com.framework.informacion.firebase

import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.framework.informacion.BuildConfig
import com.framework.informacion.R
import com.framework.informacion.base.ActivityBase

class EmptyClass : ActivityBase() {

    companion object {
        val TAG = "EmptyClass"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContentView(R.layout.emptyclass)

        // Extras that were absent from the message arrive as null, and the isNullOrBlank checks
        // below treat null the same as blank.
        val url = intent.getStringExtra(MyFirebaseMessagingService.URL)
        val mensaje = intent.getStringExtra(MyFirebaseMessagingService.MENSAJE)
        val inter = intent.getStringExtra(MyFirebaseMessagingService.INTER)
        val video = intent.getStringExtra(MyFirebaseMessagingService.VIDEO)

        val webView = findViewById<WebView>(R.id.webView)
        // Setting any WebViewClient keeps links followed inside the page loading in this WebView.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                if (BuildConfig.DEBUG) Log.e(TAG, "Se acabo de cargar la url: $url")
            }
        }

        // When several extras are set, only the first in this chain takes effect, so a message
        // with both url and mensaje shows just the page.
        if (!url.isNullOrBlank()) {
            findViewById<TextView>(R.id.textView).visibility = View.INVISIBLE
            findViewById<WebView>(R.id.webView).visibility = View.VISIBLE

            findViewById<WebView>(R.id.webView).loadUrl(url)

        } else if (!mensaje.isNullOrBlank()) {

            findViewById<TextView>(R.id.textView).visibility = View.VISIBLE
            findViewById<WebView>(R.id.webView).visibility = View.INVISIBLE

            findViewById<TextView>(R.id.textView).text = mensaje

        } else if (!inter.isNullOrBlank()) {
            inicializarPublicidadIntersticial(inter)

            showInterstitial()
        } else if (!video.isNullOrBlank()) {
            inicializarPublicidadVideo(video)

            showVideo()
        }


    }

}
