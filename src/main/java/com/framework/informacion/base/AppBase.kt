/*
 * Application subclass that, at process start, loads three asset typefaces, gets the Firebase
 * Analytics instance and opens a user session kept in SharePrefSession. The user fields mirror the
 * stored session: every setter passes the new value to the matching session method, so assigning a
 * field both updates memory and calls the store. onCreate calls recoverSession when the store
 * reports a logged-in user and createSession otherwise. A failure while recovering logs out and
 * creates a fresh session instead. The companion holds the fonts and an analytics helper that
 * other code can reach once onCreate has run.
 */
package com.framework.informacion.base

import android.app.Application
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.support.multidex.MultiDex
import android.util.Log
import com.framework.informacion.BuildConfig
import com.framework.informacion.purchase.Purchase
import com.framework.informacion.utils.SharePrefSession
import com.framework.informacion.utils.stripAccents
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale
import java.util.UUID

open class AppBase : Application() {

    companion object{
        /**
         * Assigned in onCreate; reading any of these three fonts before that throws
         * UninitializedPropertyAccessException, since they are lateinit.
         */
        lateinit var font : Typeface
        lateinit var font1 : Typeface
        lateinit var font2 : Typeface
        var icono = 0
        var mailContacto = "contacto@empresa.example" // <-- COLOCA TU EMAIL

        /**
         * Records a Firebase Analytics event named ShowError with title and message as its two
         * string parameters. It looks up the analytics instance from the given context on every
         * call, so it needs no instance of this class.
         */
        fun sendEvent(context : Context, title : String, message : String){

            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("message", message)
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            mFirebaseAnalytics.logEvent("ShowError", bundle)
        }
    }

    var mFirebaseAnalytics: FirebaseAnalytics? = null

    // DATOS DE USUARIO PARA CREAR LA SESION
    lateinit var session: SharePrefSession
    /**
     * Every user field below has a setter that also calls session. session is lateinit and only
     * assigned in onCreate, so setting any of these fields before that throws.
     */
    var app_name : String = ""
        set(value){
            field = value
            session.addAppName(value)
        }
    var user_id : String = ""
        set(value){
            field = value
            session.addID(value)
        }
    var user_name : String = ""
        set(value){
            field = value
            session.addName(value)
        }
    var id_instance : String = ""
        set(value){
            field = value
            session.addInstance(value)
        }
    var user_mail : String = ""
        set(value){
            field = value
            session.addMail(value)
        }
    var user_pais : String = ""
        set(value){
            field = value
            session.addPais(value)
        }
    var user_telf : String = ""
        set(value){
            field = value
            session.addTelf(value)
        }
    var user_avatar : String = ""
        set(value){
            field = value
            session.addUrlAvatar(value)
        }
    var user_idioma : String = ""
        set(value){
            field = value
            session.addIdioma(value)
        }
    var id_android : String = ""
        set(value){
            field = value
            session.addIdAndroid(value)
        }
    var premium : String = ""
        set(value){
            field = value
            session.buyPremium(value)
        }
    var skip_ads : String = ""

        set(value){
            field = value
            session.buySkipAds(value)
        }

    /**
     * Set only by inicializarPublicidadApp and never passed to session, so it is empty again on
     * every launch until that method runs.
     */
    var codigoPublicidad : String = ""
    var textoComentario : String = ""

    override fun onCreate() {
        super.onCreate()

        MultiDex.install(this)

        // INICALIZAR FUENTE EXTERNA
        font = Typeface.createFromAsset(assets, "fonts/urw-chancery-l-medium-italic.ttf")
        font1 = Typeface.createFromAsset(assets, "fonts/Rosamunda Two.ttf")
        font2 = Typeface.createFromAsset(assets, "fonts/greek.ttf")


        // *********Obtain the FirebaseAnalytics instance.********* //
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // *********Obtain the FirebaseAnalytics instance.********* //


        // *********Iniciar SESION DE USUARIO PARA LA APLICACION********* //
        session = SharePrefSession(applicationContext)
        // The stored login flag picks the branch: true restores the saved values, false builds a
        // new anonymous session with a new random id.
        if (isLoggedIn()){
            // CREAR SESSION - LOGEARSE (RECUPERAR DATOS DE LA SESSION)
            recoverSession()
        } else{
            // CREAR SESSION - LOGEARSE
            createSession()
        }
        // *********Iniciar SESION DE USUARIO PARA LA APLICACION********* //

    }


    fun createSession(){

        // *** Extraer país ***
        val country : String
        // API 24 and up expose a list of locales, and the first entry is the preferred one; older
        // releases only have the single locale field. Both branches yield the country's display
        // name, not a country code.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
            country = resources.configuration.locales[0].displayCountry
        } else{
            country = applicationContext.resources.configuration.locale.displayCountry
        }

        // Each default goes through its setter, so session receives the values one at a time
        // before the bulk createSession call at the end records all of them.
        app_name = ""
        user_id = ""
        user_name = "Anonymous"
        id_instance = ""
        user_mail = ""
        user_pais = country
        user_telf = ""
        user_avatar = ""

        val textoIdioma = Locale.getDefault().displayLanguage
        user_idioma = textoIdioma.stripAccents()

        // Generar un ID aleatorio para esta instalación
        val id = UUID.randomUUID().toString()
        id_android = id

        premium = ""
        skip_ads = ""

        // COMPROBAR PAGOS
        val purchase = Purchase()
        purchase.comprobarPagos()

        showLog("Create Session")

        // Passes all twelve values in this fixed argument order, which follows the order in which
        // the fields are declared above.
        session.createSession(app_name,user_id,user_name,id_instance,user_mail,user_pais,user_telf,user_avatar,user_idioma,id_android,premium,skip_ads)
    }


    /**
     * Copies each stored value into its field only when its key is present. A missing key leaves
     * that field at its current value, which is the empty default on a fresh start. Because
     * assignment goes through the setters, each recovered value is also passed back to session.
     */
    fun recoverSession(){

        try {
            val user = session.userDetails
            if (user[SharePrefSession.KEY_APP_NAME]!=null){
                user[SharePrefSession.KEY_APP_NAME]?.let {
                    app_name = it
                }
            }
            if (user[SharePrefSession.KEY_ID]!=null){
                user[SharePrefSession.KEY_ID]?.let {
                    user_id = it
                }
            }
            if (user[SharePrefSession.KEY_NAME]!=null){
                user[SharePrefSession.KEY_NAME]?.let {
                    user_name = it
                }
            }
            if (user[SharePrefSession.KEY_INSTANCE]!=null){
                user[SharePrefSession.KEY_INSTANCE]?.let {
                    id_instance = it
                }
            }
            if (user[SharePrefSession.KEY_EMAIL]!=null){
                user[SharePrefSession.KEY_EMAIL]?.let {
                    user_mail = it
                }
            }
            if (user[SharePrefSession.KEY_PAIS]!=null){
                user[SharePrefSession.KEY_PAIS]?.let {
                    user_pais = it
                }
            }
            if (user[SharePrefSession.KEY_TELEFONO]!=null){
                user[SharePrefSession.KEY_TELEFONO]?.let {
                    user_telf = it
                }
            }
            if (user[SharePrefSession.KEY_AVATAR]!=null){
                user[SharePrefSession.KEY_AVATAR]?.let {
                    user_avatar = it
                }
            }
            if (user[SharePrefSession.KEY_IDIOMA]!=null){
                user[SharePrefSession.KEY_IDIOMA]?.let {
                    user_idioma = it
                }
            }
            if (user[SharePrefSession.KEY_ID_ANDROID]!=null){
                user[SharePrefSession.KEY_ID_ANDROID]?.let {
                    id_android = it
                }
            }
            if (user[SharePrefSession.KEY_PREMIUM]!=null){
                user[SharePrefSession.KEY_PREMIUM]?.let {
                    premium = it
                }
            }
            if (user[SharePrefSession.KEY_SKIP_ADS]!=null){
                user[SharePrefSession.KEY_SKIP_ADS]?.let {
                    skip_ads = it
                }
            }

            // COMPROBAR PAGOS
            val purchase = Purchase()
            purchase.comprobarPagos()

            showLog("Recover Session")
        } catch (e : Exception){
            // Any exception while reading or applying stored values discards the stored session
            // and rebuilds it with defaults, so startup continues with a new anonymous session.
            session.logoutUser()
            createSession()
        }
    }


    /**
     * Delegates to the session's own flag; it requires session to be assigned, so only call it
     * after onCreate has set it.
     */
    fun isLoggedIn() : Boolean{ return session.isLoggedIn }

    /**
     * Keeps the code so showLog can print it, then hands it to MobileAds.initialize as the app id.
     */
    fun inicializarPublicidadApp(codigo_publicidad : String){
        this.codigoPublicidad = codigo_publicidad
        MobileAds.initialize(this, this.codigoPublicidad)
    }

    override fun onLowMemory() { super.onLowMemory() }

    /**
     * Clears every user field through its setter, so each empty string is also passed to session
     * before the base class runs its own termination.
     */
    override fun onTerminate() {
        app_name = ""
        user_id = ""
        user_name = ""
        id_instance = ""
        user_mail = ""
        user_pais = ""
        user_telf = ""
        user_avatar = ""
        user_idioma = ""
        id_android = ""
        premium = ""
        skip_ads = ""
        super.onTerminate()
    }

    /**
     * Runs before onCreate, so MultiDex is installed before any code in onCreate needs classes
     * from secondary dex files.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    /**
     * Prints the whole in-memory state at error level under one tag, only when BuildConfig.DEBUG
     * is true; in release builds the method does nothing.
     */
    fun showLog(source : String){
        if (BuildConfig.DEBUG){
            Log.e("-----APPSTATE LOG-----","-----APPSTATE LOG-----")
            Log.e("----------------------","-------$source-------")
            Log.e("-----APPSTATE LOG-----","app_name: $app_name")
            Log.e("-----APPSTATE LOG-----","user_id: $user_id")
            Log.e("-----APPSTATE LOG-----","user_name: $user_name")
            Log.e("-----APPSTATE LOG-----","id_instance: $id_instance")
            Log.e("-----APPSTATE LOG-----","user_mail: $user_mail")
            Log.e("-----APPSTATE LOG-----","user_pais: $user_pais")
            Log.e("-----APPSTATE LOG-----","user_telf: $user_telf")
            Log.e("-----APPSTATE LOG-----","user_avatar: $user_avatar")
            Log.e("-----APPSTATE LOG-----","user_idioma: $user_idioma")
            Log.e("----------------------","----------------------")
            Log.e("-----APPSTATE LOG-----","id_android: $id_android")
            Log.e("-----APPSTATE LOG-----","premium: $premium")
            Log.e("-----APPSTATE LOG-----","skip_ads: $skip_ads")
            Log.e("----------------------","----------------------")
            Log.e("-----APPSTATE LOG-----","codigo_publicidad: $codigoPublicidad")
            Log.e("----------------------","----------------------")
            Log.e("-----APPSTATE LOG-----","-----APPSTATE LOG-----")
        }
    }
}
