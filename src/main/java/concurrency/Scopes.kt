package concurrency

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope

/** Coroutine scopes by name: global lives as long as the process. */
object Scopes {
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    val global: CoroutineScope = GlobalScope
}
