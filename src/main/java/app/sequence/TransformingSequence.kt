/*
 * Lazily maps each element of the wrapped sequence through transformer, calling it once per next()
 * and never in hasNext().
 */
package app.sequence

class TransformingSequence<T, R>(
    private val sequence: Sequence<T>,
    private val transformer: (T) -> R
) : Sequence<R> {


    override fun iterator(): Iterator<R> = TransformingSequenceIterator()

    /**
     * Each iterator() call opens a fresh underlying iterator.
     */
    private inner class TransformingSequenceIterator(): Iterator<R> {
        private val iterator = sequence.iterator()
        override fun hasNext() = iterator.hasNext()

        override fun next(): R {
            return transformer(iterator.next())
        }
    }
}
