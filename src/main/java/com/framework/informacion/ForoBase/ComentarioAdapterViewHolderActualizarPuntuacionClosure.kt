/*
 * Runs one score update away from the caller's thread: invoking the object starts the database
 * write on POOL and returns its Deferred at once, without waiting.
 */
package com.framework.informacion.ForoBase

import android.view.View
import kotlinx.coroutines.experimental.CoroutineScope
import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.async
import org.jetbrains.anko.coroutines.experimental.POOL

/** Actualiza el estado de una puntuación */
internal class ComentarioAdapterViewHolderActualizarPuntuacionClosure(private val v: View,
                                                                      private val punt: Puntuacion): suspend (CoroutineScope) -> Deferred<Unit> {

    override suspend fun invoke(scope: CoroutineScope): Deferred<Unit> = async(POOL) {
        // Writes through the view context's writable database; a failure only surfaces when the
        // returned Deferred is awaited.
        v.context.databasePuntuaciones.updatePuntuacion(v.context.databasePuntuaciones.writableDatabase, punt)
    }
}
