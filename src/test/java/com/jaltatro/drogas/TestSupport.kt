package com.jaltatro.drogas

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import com.framework.informacion.BuildConfig
import com.framework.informacion.ForoBase.Comentario
import com.framework.informacion.api.PulsionLifeService
import commentservice.CommentServer
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.BindException
import java.net.URI
import java.time.Duration

/** Runs the main looper's due work, after moving its clock on by ms. */
fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Idles the main looper until background work (threads, the comment service) has made cond true. */
fun waitUntil(what: String, cond: () -> Boolean) {
    repeat(500) {
        idle(50)
        if (cond()) return
        Thread.sleep(10)
    }
    fail("Timed out waiting for $what")
}

fun offline() {
    val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    shadowOf(cm).setActiveNetworkInfo(null)
}

fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

/** The comment service stand-in at BuildConfig.SERVER_URL, and the app's own client for it. */
object Servicio {
    val cliente: PulsionLifeService by lazy {
        try {
            CommentServer(URI(BuildConfig.SERVER_URL).port)
        } catch (e: BindException) {
            // already started by an earlier sandbox of this JVM
        }
        PulsionLifeService.create()
    }

    fun comentarios(categoria: String, orden: String = "0", pag: String = "1"): List<Comentario> =
            cliente.getComentarios("test", categoria, orden, "", pag, "0").blockingFirst()

    /** Posts a comment with that score and returns its id. */
    fun publicar(categoria: String, texto: String, puntuacion: Int = 0): String {
        cliente.insertComentario("Ana", texto, categoria, "", "ES", "0", "ruta").blockingFirst()
        val id = comentarios(categoria).first().id_comentario
        if (puntuacion != 0) cliente.puntuarComentario(id, categoria, puntuacion.toString()).blockingFirst()
        return id
    }
}
