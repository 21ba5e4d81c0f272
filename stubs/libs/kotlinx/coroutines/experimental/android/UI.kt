// Stand-in for kotlinx.coroutines 0.x (it cannot compile beside this code): the main thread.
package kotlinx.coroutines.experimental.android

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

val UI: CoroutineContext = Dispatchers.Main
