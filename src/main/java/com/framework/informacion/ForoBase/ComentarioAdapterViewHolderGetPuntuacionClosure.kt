/*
 * Looks up a comment's stored score and passes it to the view holder: the search runs on POOL, the
 * coroutine suspends until it returns, then tratarPuntuacion gets the result with the view,
 * comment and sumaresta.
 */
package com.framework.informacion.ForoBase

import android.view.View
import kotlinx.coroutines.experimental.CoroutineScope
import kotlinx.coroutines.experimental.async
import org.jetbrains.anko.coroutines.experimental.POOL

/** Busca el estado de una puntuación */
internal class ComentarioAdapterViewHolderGetPuntuacionClosure(private val holder: ComentarioAdapter.ViewHolder,
                                                               private val v: View,
                                                               private val comentario: Comentario,
                                                               private val sumaresta: String): suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // Because of await, tratarPuntuacion runs only after the lookup ends, and a failing query
        // throws here instead of reaching it.
        val puntuacion = async(POOL) {
            // The score is found by the comment's id_comentario together with its categoria.
            v.context.databasePuntuaciones.searchPuntuacion(v.context.databasePuntuaciones.readableDatabase, comentario.id_comentario, comentario.categoria)
        }.await()

        holder.tratarPuntuacion(puntuacion, v, comentario, sumaresta)
    }
}
