/*
 * Runs a suspending block with its receiver as `this` on the Default, Main or IO dispatcher; the
 * suspend variants wait and return its result, while coroutineIOAsync returns a Deferred at once.
 */
package velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

suspend fun<T,E> T.coroutineDefault(block: suspend T.() -> E): E {
    return withContext(Dispatchers.Default) {
        block()
    }
}

suspend fun<T,E> T.coroutineMain(block: suspend T.() -> E): E {
    return withContext(Dispatchers.Main) {
        block()
    }
}

suspend fun<T,E> T.coroutineIO(block: suspend T.() -> E): E {
    return withContext(Dispatchers.IO) {
        block()
    }
}

/**
 * JvmName keeps this apart from the extension above, whose JVM signature also takes receiver then
 * block.
 */
@JvmName("coroutineIOOf")
suspend fun<T,E> coroutineIO(receiver: T, block: suspend T.() -> E): E = receiver.coroutineIO(block)

/**
 * The new scope has its own Job, so cancelling the caller does not cancel the block.
 */
fun<T,E> T.coroutineIOAsync(block: suspend T.() -> E): Deferred<E> {
    return CoroutineScope(Dispatchers.IO).async {
        block()
    }
}
