/*
 * Builds a suspendable block that, when invoked in a scope, starts the score write on Anko's POOL
 * dispatcher and returns its Deferred, so the caller decides whether to await it.
 */
package com.framework.informacion.ForoBase

import android.view.View

import kotlinx.coroutines.experimental.CoroutineScope
import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.async

import org.jetbrains.anko.coroutines.experimental.POOL

internal class ComentarioAdapterViewHolderGuardarPuntuacionClosure(private val v: View, private val punt: Puntuacion) : suspend CoroutineScope.() -> Deferred<Unit> {
    // Stores the score on the background pool
    override suspend fun invoke(scope: CoroutineScope): Deferred<Unit> = async(POOL) {

        // The helper and its writable database both come from the view's context, so the write
        // runs with whatever database that context provides.
        v.context.databasePuntuaciones.savePuntuacion(v.context.databasePuntuaciones.writableDatabase, punt)
    }
}
