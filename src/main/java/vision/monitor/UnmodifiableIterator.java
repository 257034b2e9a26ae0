/*
 * Iterator base whose final remove always throws UnsupportedOperationException; subclasses supply
 * hasNext and next.
 */
package vision.monitor;

import java.util.Iterator;

public abstract class UnmodifiableIterator<E> implements Iterator<E> {
    @Override
    @Deprecated
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    protected UnmodifiableIterator() {
    }
}
