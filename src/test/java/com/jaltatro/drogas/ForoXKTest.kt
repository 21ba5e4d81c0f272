/*
 * Drives the ForoXK forum screen under Robolectric against comments seeded through Servicio. Each
 * test opens the forum for its own category with abrir and waits until the adapter holds the
 * expected number of comments, since loading is asynchronous. Rows are reached through fila, which
 * scrolls first so the RecyclerView binds them. Dialog answers go through dialogo, swipes through
 * deslizar, and results are checked on the adapter, on Servicio and in the local databases. Every
 * test uses a distinct category so that seeded comments never leak between tests.
 */
package com.jaltatro.drogas

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.framework.informacion.ForoBase.databaseEliminaciones
import com.framework.informacion.ForoBase.databasePuntuaciones
import com.google.android.gms.ads.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ForoXKTest {

    /**
     * Starts ForoXK with the APP, CATEGORIA and NOMBRE extras the sheets and the menu send, then
     * blocks until the adapter has exactly esperados items.
     */
    private fun abrir(categoria: String, esperados: Int): ForoXK {
        val intent = Intent(RuntimeEnvironment.getApplication(), ForoXK::class.java)
                .putExtra("APP", "Drogas").putExtra("CATEGORIA", categoria).putExtra("NOMBRE", "Cannabis")
        val foro = Robolectric.buildActivity(ForoXK::class.java, intent).setup().get()
        waitUntil("$esperados comments") { foro.mAdapter!!.items.size == esperados }
        return foro
    }

    /**
     * Scrolls first because findViewHolderForAdapterPosition returns null for rows the
     * RecyclerView has not laid out. The short idle lets that layout pass run.
     */
    private fun fila(foro: ForoXK, posicion: Int): View {
        foro.mList.scrollToPosition(posicion)
        idle(100)
        return foro.mList.findViewHolderForAdapterPosition(posicion)!!.itemView
    }

    private fun texto(fila: View, id: Int) = fila.findViewById<TextView>(id).text.toString()

    /**
     * Fills the latest AlertDialog and presses its positive button. A null nombre leaves the name
     * field as the dialog prefilled it.
     */
    private fun dialogo(nombre: String?, texto: String) {
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        if (nombre != null) dialog.findViewById<EditText>(R.id.eName).setText(nombre)
        dialog.findViewById<EditText>(R.id.eTexto).setText(texto)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun listsCommentsWithRepliesScoreColoursAndWithoutLocalDeletions() {
        // A score of -3 should give a red row, 4 a plain one and 25 a gold one. The "Borrado"
        // comment is recorded as a local deletion, so only three rows are expected.
        val rojo = Servicio.publicar("lista", "Malo", -3)
        Servicio.publicar("lista", "Normal", 4)
        Servicio.cliente.insertRespuesta(rojo, "Eva", "Respuesta", "lista", "", "ES", "0", "ruta").blockingFirst()
        Servicio.publicar("lista", "Dorado", 25)
        val borrado = Servicio.publicar("lista", "Borrado")
        val app = RuntimeEnvironment.getApplication()
        app.databaseEliminaciones.saveEliminacion(app.databaseEliminaciones.writableDatabase, "lista", borrado)

        // Expected order is newest first: Dorado, Normal, then Malo with its one reply nested in
        // layoutrespuestas.
        val foro = abrir("lista", 3)
        val dorado = fila(foro, 0)
        assertEquals("Dorado", texto(dorado, R.id.texto))
        assertEquals("25", texto(dorado, R.id.puntuacion))
        assertEquals(R.drawable.fondo_dorado, shadowOf(dorado.background).createdFromResId)
        assertEquals("Normal", texto(fila(foro, 1), R.id.texto))
        val malo = fila(foro, 2)
        assertEquals(R.drawable.fondo_rojo, shadowOf(malo.background).createdFromResId)
        val respuestas = malo.findViewById<LinearLayout>(R.id.layoutrespuestas)
        assertEquals(1, respuestas.childCount)
        assertEquals("Respuesta", texto(respuestas.getChildAt(0), R.id.textoR))
    }

    @Test
    fun pagesTwentyAtATimeWithFooterButtons() {
        // With 25 comments and pages of 20, page 1 shows the newest 20 (24 down to 5) and the
        // footer sits at adapter position 20.
        repeat(25) { Servicio.cliente.insertComentario("Ana", "Comentario $it", "paginas", "", "ES", "0", "ruta").blockingFirst() }
        val foro = abrir("paginas", 20)
        var pie = fila(foro, 20)
        assertEquals("1", texto(pie, R.id.numPag))
        assertFalse(pie.findViewById<Button>(R.id.atrasBtn).isEnabled)
        assertTrue(pie.findViewById<Button>(R.id.adelanteBtn).isEnabled)

        pie.findViewById<Button>(R.id.adelanteBtn).performClick()
        // Page 2 holds the remaining five, starting at "Comentario 4", with back enabled and
        // forward disabled since no further page exists.
        waitUntil("page 2") { foro.mAdapter!!.items.size == 5 }
        assertEquals("Comentario 4", foro.mAdapter!!.items[0].texto)
        pie = fila(foro, 5)
        assertEquals("2", texto(pie, R.id.numPag))
        assertTrue(pie.findViewById<Button>(R.id.atrasBtn).isEnabled)
        assertFalse(pie.findViewById<Button>(R.id.adelanteBtn).isEnabled)

        pie.findViewById<Button>(R.id.atrasBtn).performClick()
        waitUntil("page 1") { foro.mAdapter!!.items.size == 20 }
        // Going back reloads page 1, whose first row is again the newest, "Comentario 24".
        assertEquals("Comentario 24", foro.mAdapter!!.items[0].texto)
    }

    @Test
    fun bestFirstHidesTheFooterAndNewestFirstComesBack() {
        Servicio.publicar("orden", "Viejo")
        Servicio.publicar("orden", "Mejor", 5)
        Servicio.publicar("orden", "Nuevo", 2)
        val foro = abrir("orden", 3)
        // The default order is by recency, so "Nuevo", posted last, comes first whatever its
        // score.
        assertEquals(listOf("Nuevo", "Mejor", "Viejo"), foro.mAdapter!!.items.map { it.texto })

        foro.findViewById<CheckBox>(R.id.ordenMejores).performClick()
        // Best-first orders by score (5, 2, then 0), and the footer row at position 3 is then
        // hidden with INVISIBLE rather than removed.
        waitUntil("best first") { foro.mAdapter!!.items.map { it.texto } == listOf("Mejor", "Nuevo", "Viejo") }
        assertEquals(View.INVISIBLE, fila(foro, 3).visibility)

        foro.findViewById<CheckBox>(R.id.ordenMejores).performClick()
        waitUntil("newest first") { foro.mAdapter!!.items.map { it.texto } == listOf("Nuevo", "Mejor", "Viejo") }
        assertEquals(View.VISIBLE, fila(foro, 3).visibility)
    }

    @Test
    fun newCommentIsSentListedAndFollowedByAnAd() {
        val foro = abrir("nuevo", 0)
        // Counts interstitials shown so far, so that only the one caused by this submission is
        // measured.
        val anuncios = InterstitialAd.shown.size
        val boton = foro.findViewById<Button>(R.id.nuevoComentario)

        boton.performClick(); idle(1000)
        dialogo("Luis", "Hola")
        // "Hola" is refused as too short, and nothing reaches the service.
        assertEquals(foro.getString(R.string.textless), lastToast())

        boton.performClick(); idle(1000)
        dialogo("Luis", "Hola a todos")
        waitUntil("the new comment") { foro.mAdapter!!.items.size == 1 }
        assertEquals("Luis", foro.mAdapter!!.items[0].nombre)
        assertEquals("Hola a todos", Servicio.comentarios("nuevo")[0].texto)
        // A successful comment is followed by exactly one interstitial.
        assertEquals(anuncios + 1, InterstitialAd.shown.size)

        boton.performClick(); idle(1000)
        // The name from the previous submission is prefilled in the next dialog.
        assertEquals("Luis", (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).findViewById<EditText>(R.id.eName).text.toString())
        dialogo(null, "Hola a todos")
        // Sending the same text again is refused with textdif, and the service still holds one
        // comment.
        assertEquals(foro.getString(R.string.textdif), lastToast())
        assertEquals(1, Servicio.comentarios("nuevo").size)
    }

    @Test
    fun replyIsShownAtOnceAndSent() {
        Servicio.publicar("respuestas", "Pregunta")
        val foro = abrir("respuestas", 1)
        val responder = fila(foro, 0).findViewById<Button>(R.id.buttonResponder)

        responder.performClick(); idle(1000)
        // A one-letter reply is refused as too short.
        dialogo("Eva", "x")
        assertEquals(foro.getString(R.string.textless), lastToast())

        responder.performClick(); idle(1000)
        dialogo("Eva", "Gracias")
        // The reply appears in the row at once, without waiting, while the service copy is only
        // awaited afterwards.
        assertEquals("Gracias", texto(fila(foro, 0).findViewById<LinearLayout>(R.id.layoutrespuestas).getChildAt(0), R.id.textoR))
        waitUntil("the reply on the service") { Servicio.comentarios("respuestas")[0].respuestas!!.size == 1 }
    }

    @Test
    fun votesUpOnceThenDown() {
        val id = Servicio.publicar("votos", "Votame")
        val foro = abrir("votos", 1)
        // Both lambdas are re-evaluated on each poll: one reads the bound row, the other asks the
        // service.
        val puntuacion = { texto(fila(foro, 0), R.id.puntuacion) }
        val servidor = { Servicio.comentarios("votos")[0].puntuacion }

        fila(foro, 0).findViewById<Button>(R.id.sumar).performClick()
        waitUntil("vote up") { puntuacion() == "1" && servidor() == "1" }
        val app = RuntimeEnvironment.getApplication()
        // The vote is also stored locally with value 1, and this record is what the second upvote
        // is checked against.
        waitUntil("stored vote") { app.databasePuntuaciones.searchPuntuacion(app.databasePuntuaciones.readableDatabase, id, "votos").puntuacion == 1 }

        fila(foro, 0).findViewById<Button>(R.id.sumar).performClick()
        // A second upvote is refused with errorpuntuarmas, and the server score stays at 1.
        waitUntil("refusal") { lastToast() == foro.getString(R.string.errorpuntuarmas) }
        assertEquals("1", servidor())

        fila(foro, 0).findViewById<Button>(R.id.restar).performClick()
        // A downvote after the upvote is accepted and brings both scores back to 0.
        waitUntil("vote down") { puntuacion() == "0" && servidor() == "0" }
    }

    @Test
    fun sharesAComment() {
        Servicio.publicar("compartir", "Muy util")
        val foro = abrir("compartir", 1)
        fila(foro, 0).findViewById<Button>(R.id.compartir).performClick()
        idle(500)
        val chooser = shadowOf(foro).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is the sheet name, then " - ", the author, ": " and the comment text.
        assertEquals("Cannabis - Ana: Muy util", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    /**
     * Fakes a rightward swipe along the row's vertical middle, from x=5 to x=305 in ten 30-pixel
     * moves over 110 ms, then idles so the swipe handler can raise its dialog.
     */
    private fun deslizar(foro: ForoXK, posicion: Int) {
        val fila = fila(foro, posicion)
        val y = fila.top + fila.height / 2f
        val t = SystemClock.uptimeMillis()
        val list: RecyclerView = foro.mList
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, y, 0))
        for (i in 1..10) list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 5f + i * 30, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 305f, y, 0))
        idle(1000)
    }

    @Test
    fun swipeAsksThenDeletesOrPutsTheCommentBack() {
        Servicio.publicar("borrar", "Quedo")
        val id = Servicio.publicar("borrar", "Sobro")
        val foro = abrir("borrar", 2)

        deslizar(foro, 0)
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle(500)
        assertEquals(2, foro.mAdapter!!.items.size)
        assertEquals(0f, fila(foro, 0).translationX)

        deslizar(foro, 0)
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(500)
        assertEquals(listOf("Quedo"), foro.mAdapter!!.items.map { it.texto })
        // After the positive answer the test expects the service to report the deleted comment's
        // score as "-2".
        waitUntil("the deletion sent") { Servicio.comentarios("borrar")[0].puntuacion == "-2" }
        val app = RuntimeEnvironment.getApplication()
        waitUntil("the deletion stored") { app.databaseEliminaciones.searchEliminacion(app.databaseEliminaciones.readableDatabase, id, "borrar").id != 0 }
        // The lookup uses the capitalised "Borrar" while the comment was stored under "borrar",
        // and it must still return exactly the deleted id.
        val borrados = app.databaseEliminaciones.getAllEliminacionesCategoria(app.databaseEliminaciones.readableDatabase, "Borrar")
        assertEquals(listOf(id), borrados.map { it.id_comentario })
    }

    @Test
    fun offlineSendsNothing() {
        val foro = abrir("offline", 0)
        offline()
        foro.findViewById<Button>(R.id.nuevoComentario).performClick()
        idle(1000)
        assertEquals(foro.getString(R.string.noconnection), lastToast())
        // Offline, the new-comment button only shows the noconnection toast and never opens a
        // dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }
}
