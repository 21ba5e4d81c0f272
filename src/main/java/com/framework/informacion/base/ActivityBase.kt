/*
 * Serves as a base activity that other screens extend. It inflates a shared layout with a toolbar,
 * adds a styled title, shows toasts that also log Firebase Analytics events, and manages AdMob
 * banner, interstitial and rewarded video ads. onCreate must run before the other helpers, since
 * it sets mFirebaseAnalytics and appState, which they dereference with !! or ?. The ad setup
 * methods raise the publi flags that onResume, onPause and onDestroy read to forward lifecycle
 * calls to the banner and video. onResume also asks AppBase to recover or create a session when
 * its user fields are blank.
 */
package com.framework.informacion.base

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import com.framework.informacion.BuildConfig
import com.framework.informacion.R
import com.github.johnpersano.supertoasts.library.SuperActivityToast
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The class registers itself as the rewarded video listener, so the video callbacks below run on
 * this activity.
 */
open class ActivityBase : AppCompatActivity(), RewardedVideoAdListener {
    var vistaPrincipal: LinearLayout? = null
    private var mRewardedVideoAd: RewardedVideoAd? = null
    /**
     * Stored choice for huevoDePascua: 0 only logs, 1 shows the interstitial, 2 shows the video,
     * and any other value does nothing.
     */
    var huevo = 0
    private lateinit var interstitialGoogle: InterstitialAd
    private var idAdmobVideo: String? = null
    var superActivityToast: SuperActivityToast? = null
    /**
     * Read only once, inside onCreate, so it must already be false before super.onCreate runs for
     * the toolbar to be hidden.
     */
    var showToolbar: Boolean = true
    var mFirebaseAnalytics  : FirebaseAnalytics? = null
    var tituloText: TextView? = null
    var mNumTaps = 0
    /**
     * Set to true by the matching inicializar method and never reset here.
     */
    var publi = false
    var publiIntersticial = false
    var publiVideo = false
    var widthDevice: Int = 0
    var heightDevice: Int = 0
    var googleAdView : AdView? = null
    var appState: AppBase? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must contain R.id.root and R.id.my_toolbar, because the cast of my_toolbar to
        // Toolbar throws if the view is missing or of another type.
        setContentView(R.layout.vista)

        mFirebaseAnalytics  = FirebaseAnalytics.getInstance (this)
        // Throws ClassCastException unless the manifest's application class is AppBase.
        appState = this.applicationContext as AppBase
        // Brings back toasts saved by onSaveInstanceState, so a toast survives rotation.
        SuperActivityToast.onRestoreState(this, savedInstanceState)
        vistaPrincipal = findViewById(R.id.root)
        myToolbar  = findViewById<View>(R.id.my_toolbar) as Toolbar

        if(showToolbar) {
            // An icono of 0 means no navigation icon was set, and the toolbar keeps its default.
            if (AppBase.icono != 0) {
                myToolbar?.setNavigationIcon(AppBase.icono)
            }
            setSupportActionBar(myToolbar)
        }else{
            myToolbar?.visibility = View.GONE
        }
    }
    var myToolbar : Toolbar? = null
    var viewG      : View? = null

    /**
     * The font index picks AppBase.font, font1 or font2 for 0, 1 or 2, while null or any other
     * value falls back to font1.
     */
    fun ponerTitulo(vistaPpal: LinearLayout, titulo: String, menu_color_titulo: Int, font: Int? =  1) {
        this.vistaPrincipal = vistaPpal

        myToolbar?.title = titulo

        // These defaults apply only where a resource lookup throws.
        var menu_tamTxt : Float = 72f
        var peso        : Int  = 1
        var margenTitulo: Int  = 18

        // The tries are nested so a missing margin resource leaves the size and weight from
        // resources and keeps the margin at 18. If the size or weight lookup fails, peso returns
        // to 1; if getDimension had already succeeded, the size it read stays in place.
        try {
            menu_tamTxt           = resources.getDimension(R.dimen.menu_tam_titulo)
            peso                  = resources.getInteger(R.integer.menu_peso_titulo)
            try {
                margenTitulo          = resources.getInteger(R.integer.menu_margin_titulo)
            }catch (e:Exception){
                val bundle = Bundle()
                bundle.putString("app_name", appState?.app_name ?: "")
                bundle.putString("message", "Error resources.get")
                mFirebaseAnalytics!!.logEvent("Error", bundle )
            }
        } catch (e:Exception){
            peso = 1
            val bundle = Bundle()
            bundle.putString("app_name", appState?.app_name ?: "")
            bundle.putString("message", "Error resources.get")
            mFirebaseAnalytics!!.logEvent("Error", bundle )
        }

        val params1 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                // The integer resource is passed straight to setMargins, which takes pixels, so a
                // value of 18 means 18 px on every density.
                params1.setMargins(margenTitulo, margenTitulo, margenTitulo, margenTitulo)
                params1.weight = peso.toFloat()

        this.tituloText = TextView(this)
        this.tituloText?.apply {
            // menu_color_titulo is a color resource id, resolved here to a color value.
            setTextColor(ContextCompat.getColor(context, menu_color_titulo))
            text = titulo
            // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being
            // scaled a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, menu_tamTxt)
            setTypeface(when(font) {
                0 -> AppBase.font
                1 -> AppBase.font1
                2 -> AppBase.font2
                else -> AppBase.font1
            })
            gravity = Gravity.CENTER_HORIZONTAL
        }

        vistaPpal.addView(this.tituloText, params1)
    }

    /**
     * A null error still logs a ShowError event with "No message" and shows a toast created
     * without text.
     */
    fun showError(error: String?){
        if (error != null) {

            val bundle = Bundle()
            bundle.putString("app_name", appState?.app_name ?: "")
            bundle.putString("message", error)
            mFirebaseAnalytics!!.logEvent("ShowError", bundle )

            SuperActivityToast.create(this, error, 2750).show()
        }else{
            val bundle = Bundle()
            bundle.putString("app_name", appState?.app_name ?: "")
            bundle.putString("message", "No message")
            mFirebaseAnalytics!!.logEvent("ShowError", bundle )

            SuperActivityToast.create(this).show()
        }
    }

    /**
     * Logs the resolved string, not the id, so the analytics event reads the same as the String
     * overload.
     */
    fun showError(@StringRes errorMsgRes: Int){
        val bundle = Bundle()
        bundle.putString("app_name", appState?.app_name ?: "")
        bundle.putString("message", resources.getString(errorMsgRes))
        mFirebaseAnalytics!!.logEvent("ShowError", bundle )

        SuperActivityToast.create(this, getString(errorMsgRes), 2750).show()
    }

    /**
     * Unlike the String overload, this one shows the toast without logging an analytics event.
     */
    fun showMessage(@StringRes srtResId: Int) {
        SuperActivityToast.create(this, getString(srtResId), 2750).show()
    }

    fun showMessage(message: String) {
        val bundle = Bundle()
        bundle.putString("app_name", appState?.app_name ?: "")
        bundle.putString("message", message)
        mFirebaseAnalytics!!.logEvent("showMessage", bundle )

        SuperActivityToast.create(this, message, 2750).show()
    }

    /**
     * Uses a longer duration than showMessage and logs nothing.
     */
    fun showLongMessage(message: String) {
        SuperActivityToast.create(this, message, 4500).show()
    }

    /**
     * These are empty hooks that subclasses override to show or hide their own progress UI.
     */
    open fun showProgressIndeterminate(){}
    open fun stopProgressIndeterminate(){}

    /**
     * publi makes onResume, onPause and onDestroy pause, resume and destroy the banner, and the
     * rewarded video too; publiVideo does the same once only the video is set up.
     */
    open fun inicializarPublicidadBanner(vistaPrincipal: LinearLayout?, codigoPublicidad: String, tipo: AdSize){
        // Raising this flag lets onResume, onPause and onDestroy forward lifecycle calls to
        // googleAdView.
        publi = true

        // A holder layout is appended to the end of vistaPrincipal. If vistaPrincipal is null, the
        // holder is never attached, so the ad still loads but is never on screen.
        val adViewHolder = LinearLayout(this)
        val adViewParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                     ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                                                                                    setMargins(0, 0, 0, 0)
                                                                                        }
        vistaPrincipal?.addView(adViewHolder, adViewParams)

        this.googleAdView           = AdView(this)
        this.googleAdView?.apply {
            adSize          =   tipo
            adUnitId        =   codigoPublicidad
            loadAd(AdRequest.Builder().build())
            adListener = object : AdListener() {
                override fun onAdOpened() {
                }
            }
        }

        var adVieParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                    ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                                                        setMargins(0, 0, 0, 0)
                                                            }

        adViewHolder.addView(this.googleAdView, adVieParams)
    }

    fun inicializarPublicidadIntersticial(idAdmob: String){
        publiIntersticial   = true
        // On close, the listener loads a new ad, so the next showInterstitial call usually finds
        // one ready without another setup call.
        interstitialGoogle = InterstitialAd(this).apply {
            adUnitId = idAdmob
            adListener = object : AdListener() {
                             override fun onAdClosed() {
                                 interstitialGoogle.loadAd(AdRequest.Builder().build())
                             }
                                               }
        }

        interstitialGoogle.loadAd(AdRequest.Builder().build())
    }

    fun showInterstitial() {

        // interstitialGoogle is lateinit, so this line throws UninitializedPropertyAccessException
        // unless inicializarPublicidadIntersticial ran first. If no ad has loaded yet, the call
        // does nothing.
        if (interstitialGoogle.isLoaded) {
            interstitialGoogle.show()
        }
    }

    fun inicializarPublicidadVideo(idAdmob: String){
        publiVideo      = true
        idAdmobVideo    = idAdmob
        // The rewarded video object is the shared MobileAds instance for this activity, and the
        // activity becomes its listener.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this).apply {
                                                                rewardedVideoAdListener = this@ActivityBase
                                                                            }
        mRewardedVideoAd?.loadAd(idAdmob, AdRequest.Builder().build())
    }

    fun showVideo() {
        // A video that has not finished loading, or was never set up, is skipped silently.
        if (mRewardedVideoAd != null && mRewardedVideoAd!!.isLoaded) {
            mRewardedVideoAd!!.show()
        }
    }

    override fun onRewardedVideoAdClosed() {
        // Reloads with the id stored by inicializarPublicidadVideo, so another video can be shown
        // after one is closed.
        mRewardedVideoAd?.loadAd(idAdmobVideo, AdRequest.Builder().build())
    }

    /**
     * These callbacks only write debug logs; a failed load is not retried here.
     */
    override fun onRewardedVideoAdLoaded() {
        if(BuildConfig.DEBUG) {
            Log.e("mRewardedVideoAd: ", "onRewardedVideoAdLoaded")
        }
    }

    override fun onRewardedVideoAdOpened() {
        if(BuildConfig.DEBUG) {
            Log.e("mRewardedVideoAd: ", "onRewardedVideoAdOpened")
        }    }

    override fun onRewarded(reward: RewardItem?) {
        if(BuildConfig.DEBUG) {
            Log.e("mRewardedVideoAd: ", "onRewarded")
        }    }

    override fun onRewardedVideoStarted() {
        if(BuildConfig.DEBUG) {
            Log.e("mRewardedVideoAd: ", "onRewardedVideoStarted")
        }    }

    override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
        if(BuildConfig.DEBUG) {
            Log.e("mRewardedVideoAd: ", "onRewardedVideoAdFailedToLoad")
        }    }

    override fun onRewardedVideoAdLeftApplication() {
        if(BuildConfig.DEBUG) {
            Log.e("mRewardedVideoAd: ", "onRewardedVideoAdLeftApplication")
        }    }

    override fun onStart() {
        super.onStart()
    }
    override fun onStop() {
        super.onStop()
    }

    /**
     * Besides returning the result, it shows the noconnection error toast whenever there is no
     * active network.
     */
    fun isOnline(): Boolean {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.activeNetworkInfo
        return if (netInfo != null && netInfo.isConnectedOrConnecting) {
            true
        } else {
            showError(R.string.noconnection)
            false
        }
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // Saves the live toasts so that onCreate can restore them through onRestoreState.
        SuperActivityToast.onSaveState(outState!!)
    }

    /**
     * Walks the view tree depth first and clears each background drawable's callback so it no
     * longer refers to its view. Views are removed from every ViewGroup except AdapterView, whose
     * removeAllViews throws UnsupportedOperationException.
     */
    fun unbindDrawables(view: View) {
        if (view.background != null) {
            view.background.callback = null
        }
        if (view is ViewGroup) {
            val viewGroup = view as ViewGroup
            for (i in 0 until viewGroup.childCount) {
                unbindDrawables(viewGroup.getChildAt(i))
            }
            if (view !is AdapterView<*>)
                viewGroup.removeAllViews()
        }
    }

    /**
     * A null argument reuses the huevo value from the previous call, so huevoDePascua(null)
     * repeats the last action.
     */
    fun huevoDePascua(huev: Int?) {
        if (huev != null) {
            huevo = huev
        }
        when (huevo) {
            0 -> {
                    if(BuildConfig.DEBUG) {
                        Log.e("Huevo de Pascua: ", "No hago ná!")
                    }
                }
            1 -> showInterstitial()
            2 -> showVideo()
        }
    }

    override fun onResume() {
        super.onResume()
        // A video-only setup also reaches googleAdView?.resume(), which is a no-op while the
        // banner is null.
        if(publi || publiVideo){
            googleAdView?.resume()
            mRewardedVideoAd?.resume(this)
        }

        appState?.apply {
            // If either premium or skip_ads is blank, the user data is treated as missing.
            if (premium.isBlank() || skip_ads.isBlank()) {
                //Si no tenemos datos de usuario:
                //comprobar si estamos logueados para recuperar los datos...
                if(isLoggedIn())
                    recoverSession()
                else
                //... o crear una sesión nueva
                createSession()
            } else {
                showLog( "Activity Base, si leemos todos los campos")
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if(publi || publiVideo){
            googleAdView?.pause()
            mRewardedVideoAd?.pause(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unbinding runs after super.onDestroy on the tree kept in vistaPrincipal, which
        // ponerTitulo may have replaced with another layout.
        vistaPrincipal?.let {
            unbindDrawables(it)
        }

        System.gc()

        // Destroying the ads follows the same flags as pause and resume, so ads set up without
        // those flags are not destroyed here.
        if(publi || publiVideo){
            googleAdView?.destroy()
            mRewardedVideoAd?.destroy(this)
        }
    }
}
