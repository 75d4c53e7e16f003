/*
 * Runs a suspending block inside a hand-built continuation with a three-step state: the first
 * resume checks the incoming result and calls the block with the receiver and itself, the second
 * resume returns the final result, and any later resume throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendBlockContinuation(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    private val block: (Any?, Continuation<Any?>) -> Any?,
    private val receiver: Any?
) : ContinuationImpl(completion, context) {

    private var state = 0

    override fun invokeSuspend(result: Result<Any?>): Any? = when (state) {
        0 -> {
            state = 1
            // Rethrows a failure handed to the first resume, so the block never runs.
            result.getOrThrow()
            block(receiver, this)
        }
        1 -> {
            state = 2
            result.getOrThrow()
        }
        else -> error("This coroutine had already completed")
    }
}
