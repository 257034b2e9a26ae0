/*
 * Builds the main-looper dispatcher once, at file initialisation. It creates an asynchronous
 * Handler when the Android version allows, and a plain Handler otherwise.
 */
@file:JvmName("AndroidDispatchers")

package mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Objects

// Dispatcher on the main looper; null when its handler cannot be created.
private val main: MainDispatcher? = runCatching {
    // Passing true asks for an asynchronous handler, whose messages are not held back by
    // synchronisation barriers.
    HandlerContext(createMainHandler(Looper.getMainLooper(), true))
}.getOrNull()

@VisibleForTesting
@Throws(
    IllegalAccessException::class,
    InstantiationException::class,
    NoSuchMethodException::class,
    InvocationTargetException::class
)
fun createMainHandler(looper: Looper, async: Boolean): Handler {
    // When async is false, or on an API level below 16, the code goes straight to the plain
    // Handler at the end.
    if (async && Build.VERSION.SDK_INT >= 16) {
        if (Build.VERSION.SDK_INT >= 28) {
            // On API level 28 and up, the static createAsync factory is looked up and invoked by
            // reflection, with a null receiver.
            val createAsync: Method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            val invoke: Any? = createAsync.invoke(null as Handler?, looper)
            Objects.requireNonNull(invoke, "null cannot be cast to non-null type android.os.Handler")
            return invoke as Handler
        }

        // From API level 16 to 27, the code tries the hidden (Looper, Callback, boolean)
        // constructor. Only NoSuchMethodException is caught here, and the other reflective
        // exceptions propagate to the caller.
        try {
            val constructor: Constructor<Handler> = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                java.lang.Boolean.TYPE)
            return constructor.newInstance(looper, null, true)
        } catch (e: NoSuchMethodException) {
            // No async constructor available: fall back to a plain handler
        }

    }
    return Handler(looper)
}
