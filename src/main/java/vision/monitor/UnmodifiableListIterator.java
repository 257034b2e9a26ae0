/*
 * List iterator base that blocks mutation. add and set throw here, and remove throws through
 * UnmodifiableIterator. All three are final, so subclasses cannot re-enable them.
 */
package vision.monitor;

import java.util.ListIterator;

public abstract class UnmodifiableListIterator<E> extends UnmodifiableIterator<E> implements ListIterator<E> {
    @Override
    @Deprecated
    public final void add(E e) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void set(E e) {
        throw new UnsupportedOperationException();
    }

    protected UnmodifiableListIterator() {
    }
}
