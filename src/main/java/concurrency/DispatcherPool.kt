package concurrency

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Dispatchers by name: background is the pool for blocking work (disk, network). */
object DispatcherPool {
    val background: CoroutineDispatcher = Dispatchers.IO
}
