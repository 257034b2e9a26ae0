/*
 * Draws from one java.util.Random per thread, created lazily on each thread's first use.
 */
package app.random

import java.util.Random

class StorageRandom : AbstractRandom() {
    private val storage: RandomStorage = RandomStorage()

    override fun getRandom(): Random = storage.get()

    private class RandomStorage : ThreadLocal<Random>() {
        override fun initialValue(): Random {
            return Random()
        }
    }
}
