/*
 * Runs suspending work concurrently and launches coroutines on the main dispatcher. The suspend
 * helpers open a child scope, start one async per call or per element, and return only after every
 * child finishes. The launch helpers use the ViewModel's scope or a fresh standalone scope, and
 * the loading variant wraps its block in showLoading and hideLoading.
 */
package velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

suspend fun <T> await(block: suspend () -> T): T =
    coroutineScope {
        async {
            block.invoke()
        }.await()
    }

suspend fun <T> Collection<T>.awaitAll(
    block: suspend (T) -> Unit
): Unit =
    coroutineScope {
        // Every element gets its own async before any is awaited, so they run concurrently. An
        // empty collection returns at once, and results are discarded.
        map {
            async {
                block.invoke(it)
            }
        }.awaitAll()
    }

suspend fun <T, E> Collection<T>.awaitAllList(
    block: suspend (T) -> (E)
) =
    coroutineScope {
        // Results come back in the collection's iteration order, not completion order; for example
        // [a, b] yields [block(a), block(b)].
        map {
            async {
                block.invoke(it)
            }
        }.awaitAll()
    }

/**
 * View Model coroutines
 */
fun ViewModel.coroutineScopeLaunch(block: suspend CoroutineScope.() -> Unit) =
    viewModelScope.launch(Dispatchers.Main) {
        block()
    }

/**
 * View Model coroutines
 */
fun BaseViewModel.coroutineScopeLaunchLoading(block: suspend CoroutineScope.() -> Unit) =
    viewModelScope.launch(Dispatchers.Main) {
        showLoading()
        block()
        // This runs only if block returns normally; an exception or cancellation skips it.
        hideLoading()
    }

/**
 * Global coroutines
 */
fun <T, E> T.coroutineScopeLaunch(block: suspend T.() -> E) = CoroutineScope(Dispatchers.Main).launch {
    block()
}
