/*
 * Calls dispose on a Buffer only when that buffer also implements Disposable; any other buffer is
 * left as is.
 */
package buffer

import java.nio.Buffer

fun Buffer.disposeBuffer() {
    if (this is Disposable) dispose()
}
