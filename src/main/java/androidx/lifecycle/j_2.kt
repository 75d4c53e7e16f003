@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

// Observes the owner's lifecycle once it is at least initialized, otherwise cancels the scope.
internal class j_2(private val owner: LifecycleCoroutineScopeImpl) {

    /**
     * Must be assigned before invokeSuspend runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scope: CoroutineScope

    suspend fun invokeSuspend() {
        if (owner.lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
            owner.lifecycle.addObserver(owner)
        } else {
            scope.coroutineContext.cancel()
        }
    }
}
