/*
 * Shows a received page of comments in the forum list: it derives an id range from the comments,
 * reads that category's deletions for the range off the main thread, then passes both to the
 * adapter and resets the view.
 */
package com.framework.informacion.base

import com.framework.informacion.ForoBase.Comentario
import com.framework.informacion.ForoBase.databaseEliminaciones

import kotlinx.coroutines.experimental.CoroutineScope

import org.jetbrains.anko.coroutines.experimental.bg

/**
 * Adds the received comments to the adapter, together with the deletions stored
 * for the category between the highest and lowest comment ids.
 */
internal class ForoBaseFiltrarListaClosure(
        private val foro: ForoBase,
        private val comentarios: List<Comentario>
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The list must not be empty, because index 0 seeds both bounds.
        var primero = comentarios[0].id_comentario
        var ultimo = comentarios[0].id_comentario
        if (foro.ordenB == "0") {
            primero = comentarios[0].id_comentario
            ultimo = comentarios[comentarios.size - 1].id_comentario
        } else {
            // Order is not assumed here, so the scan keeps the highest id in primero and the
            // lowest in ultimo; ids "7", "12", "3" give 12 and 3.
            for (c in comentarios) {
                if (Integer.parseInt(c.id_comentario) > Integer.parseInt(primero)) {
                    primero = c.id_comentario
                }
                if (Integer.parseInt(c.id_comentario) < Integer.parseInt(ultimo)) {
                    ultimo = c.id_comentario
                }
            }
        }
        val eliminaciones = bg {
            foro.databaseEliminaciones.getEliminacionesCategoria(
                    foro.databaseEliminaciones.readableDatabase, foro.categoria.decapitalize(), primero, ultimo)
        }
        // await suspends until the background read finishes, so the adapter receives the comments
        // and deletions together.
        foro.mAdapter?.addComentarios(comentarios.toMutableList(), foro.mPag, eliminaciones.await(), foro.ordenB)
        foro.mAdapter?.notifyDataSetChanged()
        foro.mList.scrollToPosition(0)
        foro.hideProgress()
    }
}
