// Stand-in for Anko's coroutine helpers (the 0.x line cannot compile beside this code): hands on to
// kotlinx-coroutines 1.x.
package org.jetbrains.anko.coroutines.experimental

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.experimental.async
import kotlin.coroutines.CoroutineContext

/** The pool that background work runs on. */
val POOL: CoroutineContext = Dispatchers.IO

fun <T> bg(block: () -> T): Deferred<T> = async(POOL) { block() }
