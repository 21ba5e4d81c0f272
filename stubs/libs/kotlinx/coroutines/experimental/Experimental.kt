// Stand-in for kotlinx.coroutines 0.x (it cannot compile beside this code): the old names, handed
// on to kotlinx-coroutines 1.x.
package kotlinx.coroutines.experimental

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async as launchAsync
import kotlin.coroutines.CoroutineContext

typealias CoroutineScope = kotlinx.coroutines.CoroutineScope
typealias Deferred<T> = kotlinx.coroutines.Deferred<T>

fun <T> async(context: CoroutineContext, block: suspend CoroutineScope.() -> T): Deferred<T> =
        GlobalScope.launchAsync(context, block = block)
