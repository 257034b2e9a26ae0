/*
 * Supplies a new ThreadLocalRandomSource as the default RandomSource by overriding createDefault
 * from ThrowableSuppressor.
 */
package app.factory

import app.random.RandomSource
import app.util.random.ThreadLocalRandomSource
import suppression.ThrowableSuppressor

open class FeatureProvider(
) : ThrowableSuppressor() {

    override fun createDefault(): RandomSource {
        return ThreadLocalRandomSource()
    }
}
