/*
 * Iterator adapter that passes each source element through transform as it is returned. hasNext
 * and remove go straight to the source, so order and removal support follow it.
 */
package vision.monitor;

import java.util.Iterator;
import java.util.Objects;

abstract class TransformIterator<F, T> implements Iterator<T> {
    final Iterator<? extends F> source;

    TransformIterator(Iterator<? extends F> iterator) {
        // A null source fails here at construction rather than on the first hasNext call.
        Objects.requireNonNull(iterator);
        this.source = iterator;
    }

    @Override
    public final boolean hasNext() {
        return this.source.hasNext();
    }

    @Override
    public final T next() {
        return transform(this.source.next());
    }

    @Override
    public final void remove() {
        this.source.remove();
    }

    abstract T transform(F f);
}
