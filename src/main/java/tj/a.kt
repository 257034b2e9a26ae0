package tj

import app.random.RandomSource
import app.random.StorageRandom

/**
 * Platform helpers whose subclasses use what the running Java version offers: recording a
 * suppressed exception and the default random source.
 */
open class a {

    /**
     * Records [exception] as suppressed by [cause]; this base has no way to do it and keeps
     * neither.
     */
    open fun a(cause: Throwable, exception: Throwable) {
    }

    /**
     * A random source with one generator per thread.
     */
    open fun createDefault(): RandomSource = StorageRandom()
}
