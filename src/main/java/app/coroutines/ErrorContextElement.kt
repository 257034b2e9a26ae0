/*
 * A coroutine context element that carries a Throwable and is looked up by its companion Key.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext

internal class ErrorContextElement(@JvmField val exception: Throwable) : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<ErrorContextElement>

    override val key: CoroutineContext.Key<*> = Key
}
