/*
 * Opens the app's information sheets, all HojaBase subclasses, under Robolectric with Spanish
 * resources. Each check waits until the description text has been filled, because the sheet loads
 * its text asynchronously. The tests walk every menu button to a sheet, then check picture and
 * text-size controls, extra paragraphs, sharing, the forum button online and offline, and the
 * references sheet's mail button. fotos finds pictures among the siblings of the description text.
 */
package com.jaltatro.drogas

import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import com.framework.informacion.base.HojaBase
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "es")
class HojasTest {

    private fun hoja(clase: Class<out HojaBase>): HojaBase {
        val hoja = Robolectric.buildActivity(clase).setup().get()
        // Returning earlier would read an empty description and a body that is still being built.
        waitUntil("the sheet's text") { hoja.descripcionText!!.text.isNotEmpty() }
        return hoja
    }

    /** The ImageViews of the sheet's scrolling body. */
    private fun fotos(hoja: HojaBase): List<View> {
        // The description's parent is the body layout, and its ImageView children are the sheet's
        // pictures.
        val cuerpo = hoja.descripcionText!!.parent as LinearLayout
        return (0 until cuerpo.childCount).map { cuerpo.getChildAt(it) }.filterIsInstance<ImageView>()
    }

    @Test
    fun everyMenuButtonOpensASheetWithItsOwnTitle() {
        val menu = Robolectric.buildActivity(MenuK::class.java).setup().get()
        // The menu has 42 buttons with ids 0 to 41. Each click's intent is used to build the sheet
        // it names.
        for (i in 0 until 42) {
            val boton = menu.findViewById<Button>(i)
            boton.performClick()
            val intent = shadowOf(menu).nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            val hoja = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<HojaBase>, intent).setup().get()
            val titulo = hoja.tituloText!!.text.toString()
            // The title only has to start with the button label, so it may carry more text after
            // it.
            assertTrue("$titulo for ${boton.text}", titulo.startsWith(boton.text))
            assertEquals(titulo, hoja.nombreSocial)
        }
    }

    @Test
    fun sheetShowsPictureAndTextAndMinusPlusChangeTheSize() {
        val hoja = hoja(CannabisK::class.java)
        assertEquals("Cannabis", hoja.tituloText!!.text.toString())
        assertEquals("Cannabis: qué es, cómo actúa, efectos, riesgos y reducción de daños.", hoja.descripcionText!!.text.toString())
        val foto = fotos(hoja).single()
        foto.performClick()
        assertNotNull(foto.animation)

        val tamano = hoja.descripcionText!!.textSize
        // Resizing detaches the description from the layout, shows the avi indicator and disables
        // plus until the text is back.
        hoja.bMenos!!.performClick()
        assertNull(hoja.descripcionText!!.parent)
        assertEquals(View.VISIBLE, hoja.findViewById<View>(R.id.avi).visibility)
        assertFalse(hoja.bMas!!.isEnabled)
        waitUntil("smaller text") { hoja.descripcionText!!.parent != null }
        // One minus step shrinks the text by 5, and one plus step restores the original size.
        assertEquals(tamano - 5, hoja.descripcionText!!.textSize)
        assertTrue(hoja.bMas!!.isEnabled)

        hoja.bMas!!.performClick()
        waitUntil("larger text") { hoja.descripcionText!!.parent != null }
        assertEquals(tamano, hoja.descripcionText!!.textSize)
    }

    @Test
    fun extraParagraphsFollowTheDescriptionInOrder() {
        val hoja = hoja(CannabisK::class.java)
        // About 20000 words, so the extra paragraphs "dos" and "tres" are appended after a long
        // body. They must follow it in order, with no separator.
        val largo = "palabra ".repeat(20000).trim()
        hoja.ponerCuerpo(LinearLayout(hoja), largo, null, 0, 0, "dos", "tres")
        waitUntil("the last paragraph") { hoja.descripcionText!!.text.endsWith("tres") }
        assertEquals(largo + "dos" + "tres", hoja.descripcionText!!.text.toString())
    }

    @Test
    fun shareSendsTitleAndText() {
        val hoja = hoja(AlcoholK::class.java)
        hoja.bSocial!!.performClick()
        idle(500)
        val chooser = shadowOf(hoja).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertEquals("Alcohol", share.getStringExtra(Intent.EXTRA_SUBJECT))
        // The shared text is the title, a newline and a space, then the description.
        assertEquals("Alcohol\n Alcohol: qué es, cómo actúa, efectos, riesgos y reducción de daños.", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun forumButtonOpensTheSheetsForumOnlyOnline() {
        val hoja = hoja(SalviaK::class.java)
        hoja.bForo!!.performClick()
        idle(500)
        val intent = shadowOf(hoja).nextStartedActivity
        assertEquals(ForoXK::class.java.name, intent.component!!.className)
        assertEquals("Drogas", intent.getStringExtra("APP"))
        assertEquals("salvia", intent.getStringExtra("CATEGORIA"))
        assertEquals("Salvia divinorum", intent.getStringExtra("NOMBRE"))

        offline()
        hoja.bForo!!.performClick()
        idle(500)
        // Offline, the forum button starts nothing and shows the noconnection toast.
        assertNull(shadowOf(hoja).nextStartedActivity)
        assertEquals(hoja.getString(R.string.noconnection), lastToast())
    }

    @Test
    fun referencesHaveNoPictureAndMailTheContact() {
        val hoja = hoja(ReferenciasK::class.java)
        assertTrue(fotos(hoja).isEmpty())
        // The references sheet detaches its forum button's container from the layout, so two
        // parents up is null.
        assertNull(hoja.bForo!!.parent.parent)
        hoja.bSocial!!.performClick()
        idle(500)
        val mail = shadowOf(hoja).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("message/rfc822", mail.type)
        assertArrayEquals(arrayOf("contacto@ejemplo.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("Drogas - contacto", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals(hoja.getString(R.string.body), mail.getStringExtra(Intent.EXTRA_TEXT))
    }
}
