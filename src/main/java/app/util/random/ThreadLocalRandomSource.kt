/*
 * Supplies AbstractRandom with the calling thread's ThreadLocalRandom instance on every request.
 */
package app.util.random

import app.random.AbstractRandom

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource: AbstractRandom() {
    override fun getRandom(): Random {
        return ThreadLocalRandom.current()
    }
}
