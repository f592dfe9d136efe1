/*
 * Forwards the List methods it overrides to a Collections.unmodifiableList view, so reads pass
 * through and mutating calls fail with UnsupportedOperationException. The view is not a copy:
 * changes made to the list given to wrap or the constructor show up here. RandomAccess is declared
 * whatever kind of list is wrapped.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/** List view over an unmodifiable list; mutating methods throw, only reads are allowed. */
public final class ReadOnlyList<E> implements List<E>, RandomAccess {
    /**
     * Already the unmodifiable view, so code reaching this public field cannot mutate through it
     * either.
     */
    public final List<E> delegate;

    public ReadOnlyList(List<E> delegate) {
        this.delegate = Collections.unmodifiableList(delegate);
    }

    /**
     * Arrays.asList is backed by the varargs array, so when a caller passes an existing array,
     * later writes to that array show through this list.
     */
    public static <E> ReadOnlyList<E> of(E... elements) {
        return wrap(Arrays.asList(elements));
    }

    public static <E> ReadOnlyList<E> wrap(List<E> list) {
        return new ReadOnlyList<E>(list);
    }

    @Override
    public final boolean add(E element) {
        return delegate.add(element);
    }

    @Override
    public final boolean addAll(Collection<? extends E> elements) {
        return delegate.addAll(elements);
    }

    @Override
    public final void clear() {
        delegate.clear();
    }

    @Override
    public final boolean contains(Object o) {
        return delegate.contains(o);
    }

    @Override
    public final boolean containsAll(Collection<?> c) {
        return delegate.containsAll(c);
    }

    @Override
    public final boolean equals(Object o) {
        // Equality and hashCode follow the List contract of the wrapped view, so this equals any
        // List with the same elements in the same order.
        return delegate.equals(o);
    }

    @Override
    public final E get(int index) {
        return delegate.get(index);
    }

    @Override
    public final int hashCode() {
        return delegate.hashCode();
    }

    @Override
    public final int indexOf(Object o) {
        return delegate.indexOf(o);
    }

    @Override
    public final boolean isEmpty() {
        return delegate.isEmpty();
    }

    @Override
    public final Iterator<E> iterator() {
        // Iterators and list iterators come from the unmodifiable view, so their remove, set and
        // add also throw.
        return delegate.iterator();
    }

    @Override
    public final int lastIndexOf(Object o) {
        return delegate.lastIndexOf(o);
    }

    @Override
    public final ListIterator<E> listIterator() {
        return delegate.listIterator();
    }

    @Override
    public final boolean remove(Object o) {
        return delegate.remove(o);
    }

    @Override
    public final boolean removeAll(Collection<?> c) {
        return delegate.removeAll(c);
    }

    @Override
    public final boolean retainAll(Collection<?> c) {
        return delegate.retainAll(c);
    }

    @Override
    public final E set(int index, E element) {
        return delegate.set(index, element);
    }

    @Override
    public final int size() {
        return delegate.size();
    }

    @Override
    public final List<E> subList(int fromIndex, int toIndex) {
        // The sublist is itself unmodifiable and still tracks the underlying list.
        return delegate.subList(fromIndex, toIndex);
    }

    @Override
    public final Object[] toArray() {
        return delegate.toArray();
    }

    @Override
    public final void add(int index, E element) {
        delegate.add(index, element);
    }

    @Override
    public final boolean addAll(int index, Collection<? extends E> elements) {
        return delegate.addAll(index, elements);
    }

    @Override
    public final ListIterator<E> listIterator(int location) {
        return delegate.listIterator(location);
    }

    @Override
    public final E remove(int location) {
        return delegate.remove(location);
    }

    @Override
    public final <T> T[] toArray(T[] array) {
        return delegate.toArray(array);
    }
}
