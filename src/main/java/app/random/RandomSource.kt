package app.random

import java.io.Serializable
import platform.PlatformSupport

/**
 * A source of random [Int]s.
 */
abstract class RandomSource {
    /**
     * Returns a randomly generated [Int] value.
     */
    abstract fun nextInt(): Int

    /**
     * Default instance, delegating to the platform's default random source.
     */
    companion object DefaultRandom : RandomSource(), Serializable {
        /**
         * Resolved once when the companion is initialized. Every nextInt call delegates to this
         * same instance.
         */
        private val DEFAULT_INSTANCE: RandomSource = PlatformSupport.implementation.createDefault()

        override fun nextInt(): Int = DEFAULT_INSTANCE.nextInt()

        private object SerializedDefault : Serializable {
            private const val serialVersionUID: Long = 0L

            private fun readResolve(): Any = RandomSource
        }

        /**
         * Serialization writes a marker object whose readResolve returns the companion, so
         * deserializing yields the single default again.
         */
        private fun writeReplace(): Any = SerializedDefault
    }
}
