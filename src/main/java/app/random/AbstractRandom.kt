/*
 * Backs nextInt with whichever java.util.Random the subclass's getRandom returns.
 */
package app.random

import java.util.Random

abstract class AbstractRandom : RandomSource() {
    abstract fun getRandom(): Random

    override fun nextInt(): Int = getRandom().nextInt()
}
