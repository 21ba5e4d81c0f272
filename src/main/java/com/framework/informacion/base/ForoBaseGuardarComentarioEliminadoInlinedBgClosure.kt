/*
 * Stores one deleted comment id for a category through the deletions database, using its writable
 * connection.
 */
package com.framework.informacion.base

import com.framework.informacion.ForoBase.databaseEliminaciones

import kotlinx.coroutines.experimental.CoroutineScope

/**
 * Save a deleted comment.
 */
class ForoBaseGuardarComentarioEliminadoInlinedBgClosure(
        private val foro: ForoBase,
        private val categoria: String,
        private val idComentario: String
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val db = foro.databaseEliminaciones.writableDatabase
        // The write runs in whatever coroutine context invokes this, since nothing here switches
        // threads.
        foro.databaseEliminaciones.saveEliminacion(db, categoria, idComentario)
    }
}
