/*
 * Checks MenuK, the app's main menu of 42 sheet buttons: label order per locale, opening a sheet
 * with the fade transition, per-row forum icons, the general forum button, the self-advancing
 * store gallery and the interstitial after repeated taps. Helpers find views by position: buttons
 * by their index id, a row's forum icon as the first view inside the row's second child, the
 * general forum button as the only Button directly under rootRelative, and the gallery inside its
 * last child.
 */
package com.jaltatro.drogas

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.framework.informacion.gallery.InfiniteGallery
import com.google.android.gms.ads.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class MenuKTest {

    private fun menu() = Robolectric.buildActivity(MenuK::class.java).setup().get()

    /**
     * The 42 labels in button-id order, which is the on-screen order.
     */
    private fun textos(menu: MenuK) = (0 until 42).map { menu.findViewById<Button>(it).text.toString() }

    /** The forum icon beside row i: the second button of that row. */
    private fun iconoForo(menu: MenuK, i: Int) =
            ((menu.findViewById<Button>(i).parent as LinearLayout).getChildAt(1) as LinearLayout).getChildAt(0) as Button

    private fun botonForoGeneral(menu: MenuK): Button {
        val root = menu.findViewById<RelativeLayout>(R.id.rootRelative)
        return (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<Button>().single()
    }

    private fun galeria(menu: MenuK): InfiniteGallery {
        val root = menu.findViewById<RelativeLayout>(R.id.rootRelative)
        return (root.getChildAt(root.childCount - 1) as LinearLayout).getChildAt(1) as InfiniteGallery
    }

    @Test
    @Config(qualifiers = "es")
    fun spanishOrderAndAButtonOpensItsSheet() {
        val menu = menu()
        // Spanish labels are sorted alphabetically with accented letters placed among plain ones
        // ("Óxido nitroso" after "Opio"), and "Referencias" is kept last.
        assertEquals(listOf("2C-B", "Alcohol", "Anfetamina", "Antidepresivos", "Antipsicóticos", "Ayahuasca", "Beleño",
                "Belladona", "Brugmansia", "Cafeína", "Cannabis", "Cloroformo", "Cocaína", "Crack", "DMT", "DOM y DOB",
                "Fenciclidina (PCP)", "GHB", "Heroína", "Hongos psilocibios", "Iboga", "Ketamina", "Krokodil", "Litio", "LSD",
                "Mandrágora", "MDA", "MDEA y MBDB", "MDMA", "Metadona", "Metanfetamina", "Morfina", "Ololiuqui", "Opio",
                "Óxido nitroso", "Peyote", "Popper", "Salvia divinorum", "Smart drugs", "Tabaco", "Toloache", "Referencias"),
                textos(menu))
        // Id 6 is "Beleño" in Spanish, while in English the same sheet sits at id 16 as "Henbane".
        // Ids follow the sorted labels, not a fixed sheet.
        menu.findViewById<Button>(6).performClick()
        assertEquals(BelenoK::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
        assertEquals(R.anim.fade, shadowOf(menu).pendingTransitionEnterAnimationResourceId)
    }

    @Test
    @Config(qualifiers = "en")
    fun englishOrderAndAButtonOpensItsSheet() {
        val menu = menu()
        assertEquals(listOf("2C-B", "Alcohol", "Amphetamine", "Antidepressants", "Antipsychotics", "Ayahuasca", "Belladonna",
                "Brugmansia", "Caffeine", "Cannabis", "Chloroform", "Cocaine", "Crack", "DMT", "DOM and DOB", "GHB", "Henbane",
                "Heroin", "Iboga", "Ketamine", "Krokodil", "Lithium", "LSD", "Mandrake", "MDA", "MDEA and MBDB", "MDMA",
                "Methadone", "Methamphetamine", "Morphine", "Nitrous oxide", "Ololiuqui", "Opium", "Peyote",
                "Phencyclidine (PCP)", "Poppers", "Psilocybin mushrooms", "Salvia divinorum", "Smart drugs", "Tobacco",
                "Toloache", "References"), textos(menu))
        menu.findViewById<Button>(16).performClick()
        assertEquals(BelenoK::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
    }

    @Test
    @Config(qualifiers = "es")
    fun forumIconOpensTheRowsForumOnlyOnline() {
        val menu = menu()
        // The last row, the references, has only its button and no forum icon.
        assertEquals(1, (menu.findViewById<Button>(41).parent as LinearLayout).childCount)
        iconoForo(menu, 10).performClick()
        idle(500)
        val intent = shadowOf(menu).nextStartedActivity
        assertEquals(ForoXK::class.java.name, intent.component!!.className)
        assertEquals("Drogas", intent.getStringExtra("APP"))
        // Row 10 is "Cannabis", and its forum category is the lowercase name.
        assertEquals("cannabis", intent.getStringExtra("CATEGORIA"))
        assertEquals("Cannabis", intent.getStringExtra("NOMBRE"))

        offline()
        iconoForo(menu, 10).performClick()
        idle(500)
        assertNull(shadowOf(menu).nextStartedActivity)
        assertEquals(menu.getString(R.string.noconnection), lastToast())
    }

    @Test
    @Config(qualifiers = "es")
    fun forumButtonOpensTheGeneralForumOnlyOnline() {
        val menu = menu()
        val boton = botonForoGeneral(menu)
        assertEquals("Foro general", boton.text.toString())
        boton.performClick()
        val intent = shadowOf(menu).nextStartedActivity
        assertEquals(ForoXK::class.java.name, intent.component!!.className)
        assertEquals("drogas", intent.getStringExtra("CATEGORIA"))
        assertEquals("Foro general", intent.getStringExtra("NOMBRE"))

        offline()
        boton.performClick()
        assertNull(shadowOf(menu).nextStartedActivity)
    }

    @Test
    fun galleryMovesOnEveryTwoSecondsAndOpensTheStore() {
        val menu = menu()
        val gallery = galeria(menu)
        val start = Int.MAX_VALUE / 2
        // The gallery starts at Int.MAX_VALUE / 2 and moves one item at a time, the second move
        // two seconds after the first.
        waitUntil("the first move") { gallery.selectedItemPosition == start + 1 }
        idle(2000)
        assertEquals(start + 2, gallery.selectedItemPosition)

        val posicion = start + 3
        // Clicking any item opens that app's store page through a market: URI.
        gallery.performItemClick(null, posicion, posicion.toLong())
        val market = shadowOf(menu).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals("market://details?id=com.example.filosofia", market.dataString)

        // No store app: the store's web page instead
        val app = RuntimeEnvironment.getApplication()
        // checkActivities(true) makes startActivity fail when no activity handles the intent. With
        // only an http browser registered, the market intent fails and the same app's web page is
        // opened instead.
        shadowOf(app).checkActivities(true)
        val browser = ComponentName("com.example.browser", "Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser,
                IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http") })
        gallery.performItemClick(null, posicion, posicion.toLong())
        assertEquals("http://play.google.com/store/apps/details?id=com.example.filosofia",
                shadowOf(menu).nextStartedActivity.dataString)
    }

    @Test
    fun fiveTapsAroundAButtonShowTheInterstitial() {
        val menu = menu()
        val fila = menu.findViewById<Button>(3).parent as LinearLayout
        val antes = InterstitialAd.shown.size
        // Four taps on the row around button 3 show nothing, and the fifth shows
        // "interstitial-unit" exactly once.
        repeat(4) { fila.performClick() }
        assertEquals(antes, InterstitialAd.shown.size)
        fila.performClick()
        assertEquals(listOf("interstitial-unit"), InterstitialAd.shown.drop(antes))
    }
}
