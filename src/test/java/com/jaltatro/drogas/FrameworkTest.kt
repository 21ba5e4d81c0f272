/*
 * Exercises the shared framework library that the app's screens build on: date helpers, string and
 * file utilities, SessionManager, InfiniteGallery, ToastAdListener, the Retrofit converter and the
 * MenuBase and activity messaging helpers. OtraAppMenu stands in for a second app's menu,
 * registering its activities and buttons the way MenuBase expects. The class runs with the Spanish
 * qualifier, so resource strings read in the tests are the Spanish ones.
 */
package com.jaltatro.drogas

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.framework.informacion.api.APIResponse
import com.framework.informacion.api.NullOnEmptyConverterFactory
import com.framework.informacion.base.MenuBase
import com.framework.informacion.gallery.InfiniteGallery
import com.framework.informacion.utils.AndroidFileFunctions
import com.framework.informacion.utils.DateHelper
import com.framework.informacion.utils.DateHelper.asDateString
import com.framework.informacion.utils.DateHelper.asString
import com.framework.informacion.utils.DateHelper.asStringDay
import com.framework.informacion.utils.DateHelper.asStringEn
import com.framework.informacion.utils.DateHelper.asStringEs
import com.framework.informacion.utils.DateHelper.asStringHour
import com.framework.informacion.utils.SessionManager
import com.framework.informacion.utils.ToastAdListener
import com.framework.informacion.utils.Utils
import com.framework.informacion.utils.formatDate
import com.framework.informacion.utils.getStr
import com.framework.informacion.utils.stripAccents
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.text.ParseException

/** A menu as another app of the framework builds it: plain buttons and the gallery. */
class OtraAppMenu : MenuBase() {
    /**
     * listaActividades must be filled before crearBotones, because button i opens the activity at
     * index i. In the test, button id 1 ("Dos") opens AlcoholK.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listaActividades.add(CBK::class.java)
        listaActividades.add(AlcoholK::class.java)
        // "otra-app" is the unit id the test later finds in InterstitialAd.shown after tapping
        // around a button.
        inicializarPublicidadIntersticial("otra-app")
        crearBotones(false, vistaPrincipal!!, listOf("Uno", "Dos"), null, R.color.menu_color_text_boton, 3, 1)
        ponerGallery(vistaPrincipal!!, R.color.menu_color_titulo)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "es")
class FrameworkTest {

    /**
     * A getter, so each use reads the current Robolectric application rather than a value captured
     * when the test object was built.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun dateHelperFormatsAndParses() {
        // The parse pattern is year-month-day with a 24-hour clock. asStringEs reorders the same
        // instant to hour:minute day/month/year.
        val fecha = DateHelper.dateParse("2024-03-05 14:07:09")
        assertEquals("2024-03-05 14:07:09", fecha.asStringEn())
        assertEquals("14:07 05/03/2024", fecha.asStringEs())
        assertEquals("14:07", fecha.asStringHour())
        assertEquals("05/03/2024", fecha.asStringDay())
        assertEquals("2024", fecha.asString("yyyy"))
        assertEquals("2024-03-05 14:07:09", fecha.time.asDateString())
        // Text that does not match the pattern makes dateParse throw NullPointerException, not
        // ParseException.
        assertThrows(NullPointerException::class.java) { DateHelper.dateParse("5 de marzo") }

        // formatDate keeps the day padded but drops the month's leading zero: "05-03-2024..."
        // becomes "05-3-2024". A slash-separated date fails with ParseException.
        assertEquals("05-3-2024", "05-03-2024T02:07:09Z".formatDate())
        assertThrows(ParseException::class.java) { "2024/03/05".formatDate() }
        assertEquals("Cafeina, Beleno y Oxido", "Cafeína, Beleño y Óxido".stripAccents())
    }

    @Test
    fun getStrGivesTheStringOrEmpty() {
        val activity = Robolectric.buildActivity(PrincipalK::class.java).setup().get()
        assertEquals("Drogas", activity.getStr(R.string.app_name))
        // An id of 0 gives an empty string instead of throwing.
        assertEquals("", activity.getStr(0))
    }

    @Test
    fun fileFunctionsWriteAppendReadAndDelete() {
        assertTrue(AndroidFileFunctions.setFileValue("nota", "uno", app))
        assertTrue(AndroidFileFunctions.appendFileValue("nota", "dos", app))
        // Append adds with no separator, and reading returns the content followed by one newline.
        assertEquals("unodos\n", AndroidFileFunctions.getFileValue("nota", app))
        assertTrue(AndroidFileFunctions.setFileValue("nota", "tres", app))
        assertEquals("tres\n", AndroidFileFunctions.getFileValue("nota", app))
        @Suppress("DEPRECATION")
        assertFalse(AndroidFileFunctions.writeToFile("nota", "x", app, Context.MODE_WORLD_READABLE))
        AndroidFileFunctions.deleteFile("nota", app)
        // Once the file is deleted, reading returns null.
        assertNull(AndroidFileFunctions.getFileValue("nota", app))
    }

    @Test
    fun sessionManagerCreatesReadsAndLogsOut() {
        val sesion = SessionManager(app)
        sesion.createLoginSession("7", "Ana", "clave", "ana@correo.example", "España", "600", "avatar")
        // addUrlAvatar replaces the avatar given at login, so userDetails returns "otro".
        sesion.addUrlAvatar("otro")
        assertTrue(sesion.isLoggedIn)
        val datos = sesion.userDetails
        assertEquals("Ana", datos[SessionManager.KEY_NAME])
        // Only the password's SHA-256 is kept, never the password itself
        assertEquals("6d5074b4bf2b913866157d7674f1eda042c5c614876de876f7512702d2572a06", datos[SessionManager.KEY_PAS])
        // Every value in the preferences file is scanned, so the plain password must appear in
        // none of them.
        assertFalse(app.getSharedPreferences("Framework.Informacion.Jaltatro", Context.MODE_PRIVATE).all.containsValue("clave"))
        assertEquals("otro", datos[SessionManager.KEY_AVATAR])
        sesion.logoutUser()
        assertFalse(sesion.isLoggedIn)
    }

    @Test
    fun galleryShowsCachedImageFiles() {
        val file = File(app.cacheDir, "icono.png")
        // An 8x8 PNG written to the cache directory is enough for the gallery to decode a bitmap.
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val gallery = InfiniteGallery(app)
        gallery.setCachedImages(arrayOf(file.path))
        // The gallery starts in the middle of the Int range, so it can scroll in either direction
        // as if endless. Position 3 still maps to the single cached image.
        assertEquals(Int.MAX_VALUE / 2, gallery.selectedItemPosition)
        val vista = gallery.adapter.getView(3, null, gallery) as ImageView
        assertTrue(vista.drawable is BitmapDrawable)
        // Each item is 120 units wide, converted to pixels through Utils.convertToPix.
        assertEquals(Utils.convertToPix(app, 120), vista.layoutParams.width)

        gallery.setCachedImages(arrayOf())
        // After an empty image list, items are still created but carry no drawable.
        assertNull((gallery.adapter.getView(3, null, gallery) as ImageView).drawable)
    }

    @Test
    fun toastAdListenerNamesEachEvent() {
        val listener = ToastAdListener(app)
        // Known error codes get a readable name in parentheses. An unknown code such as 42 gives
        // empty parentheses.
        listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL)
        assertEquals("onAdFailedToLoad(No fill)", ShadowToast.getTextOfLatestToast())
        listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR)
        assertEquals("onAdFailedToLoad(Network Error)", ShadowToast.getTextOfLatestToast())
        listener.onAdFailedToLoad(42)
        assertEquals("onAdFailedToLoad()", ShadowToast.getTextOfLatestToast())
        listener.onAdClosed()
        assertEquals("onAdClosed()", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun nullOnEmptyConverterLeavesEmptyBodiesOutOfTheParser() {
        // Retrofit asks converter factories in the order they were added, so the empty-body
        // factory must come before Gson to see empty bodies first.
        val retrofit = Retrofit.Builder().baseUrl("http://localhost/")
                .addConverterFactory(NullOnEmptyConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        val converter = retrofit.responseBodyConverter<Any>(APIResponse::class.java, arrayOf())
        // An empty body converts to "{}" instead of being parsed. A JSON body goes on to Gson and
        // becomes an APIResponse.
        assertEquals("{}", converter.convert(ResponseBody.create(null, "")))
        assertEquals(APIResponse(false, "sin datos"), converter.convert(ResponseBody.create(MediaType.get("application/json"),
                "{\"resultado\":false,\"error\":\"sin datos\"}")))
    }

    @Test
    fun plainMenuButtonsGalleryAndEasterEgg() {
        val menu = Robolectric.buildActivity(OtraAppMenu::class.java).setup().get()
        // Menu buttons take their list index as view id, so id 1 is the second label.
        val dos = menu.findViewById<Button>(1)
        assertEquals("Dos", dos.text.toString())
        dos.performClick()
        assertEquals(AlcoholK::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)

        val antes = InterstitialAd.shown.size
        // The taps go to the button's parent row, not to the button, and three of them show the
        // "otra-app" interstitial exactly once.
        repeat(3) { (dos.parent as LinearLayout).performClick() }
        assertEquals(listOf("otra-app"), InterstitialAd.shown.drop(antes))

        // The gallery block is the last child added to vistaPrincipal. Its first child is the
        // "More apps:" title and its second the gallery.
        val galeria = menu.vistaPrincipal!!.getChildAt(menu.vistaPrincipal!!.childCount - 1) as LinearLayout
        assertEquals("More apps:", (galeria.getChildAt(0) as TextView).text.toString())
        val gallery = galeria.getChildAt(1) as InfiniteGallery
        // The gallery advances one item after start-up and another after two more seconds.
        waitUntil("the first move") { gallery.selectedItemPosition == Int.MAX_VALUE / 2 + 1 }
        idle(2000)
        assertEquals(Int.MAX_VALUE / 2 + 2, gallery.selectedItemPosition)
    }

    @Test
    fun activityBaseMessagesAreToasts() {
        val activity = Robolectric.buildActivity(PrincipalK::class.java).setup().get()
        activity.showError("Fallo")
        assertEquals("Fallo", ShadowToast.getTextOfLatestToast())
        // A null message still shows a toast, with empty text.
        activity.showError(null as String?)
        assertEquals("", ShadowToast.getTextOfLatestToast())
        activity.showError(R.string.noconnection)
        assertEquals("Sin conexión a internet", ShadowToast.getTextOfLatestToast())
        activity.showMessage(R.string.textless)
        assertEquals("El texto es demasiado corto", ShadowToast.getTextOfLatestToast())
        activity.showMessage("Hola")
        // showMessage uses the short toast duration and showLongMessage the long one.
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().duration)
        activity.showLongMessage("Largo")
        assertEquals("Largo", ShadowToast.getTextOfLatestToast())
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().duration)
    }
}
