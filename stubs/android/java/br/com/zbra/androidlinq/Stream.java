// Stands in for android-linq's Stream (no registry serves that library): the operations the app's
// callers chain, written from those callers. Each operation copies into a new list; nothing is lazy.
package br.com.zbra.androidlinq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class Stream<T> implements Iterable<T> {
    private final List<T> items = new ArrayList<>();

    Stream(Iterable<T> source) {
        for (T item : source) items.add(item);
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }

    /** The elements the predicate accepts, in order. */
    public Stream<T> where(Predicate<T> predicate) {
        List<T> out = new ArrayList<>();
        for (T item : items) if (predicate.apply(item)) out.add(item);
        return new Stream<>(out);
    }

    /** The same as {@link #where}. */
    public Stream<T> filter(Predicate<T> predicate) {
        return where(predicate);
    }

    public <R> Stream<R> select(Selector<T, R> selector) {
        List<R> out = new ArrayList<>();
        for (T item : items) out.add(selector.select(item));
        return new Stream<>(out);
    }

    /** The same as {@link #select}. */
    public <R> Stream<R> transform(Selector<T, R> selector) {
        return select(selector);
    }

    /** The order the last orderBy sorted by, which thenBy refines. */
    private Comparator<T> order;

    /** Sorted by the selected key, smallest first; a stable sort, so equal keys keep their order. */
    public <R extends Comparable<R>> Stream<T> orderBy(Selector<T, R> selector) {
        List<T> out = new ArrayList<>(items);
        Comparator<T> by = (a, b) -> selector.select(a).compareTo(selector.select(b));
        Collections.sort(out, by);
        Stream<T> sorted = new Stream<>(out);
        sorted.order = by;
        return sorted;
    }

    /** A new stream sorted by the orderBy key and, where that ties, by this key (nulls first); this one is unchanged. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <R> Stream<T> thenBy(Selector<T, R> selector) {
        List<T> out = new ArrayList<>(items);
        Comparator<T> by = Comparator.comparing(t -> (Comparable) selector.select(t), Comparator.nullsFirst(Comparator.naturalOrder()));
        Collections.sort(out, order == null ? by : order.thenComparing(by));
        Stream<T> sorted = new Stream<>(out);
        sorted.order = order == null ? by : order.thenComparing(by);
        return sorted;
    }

    /** Sorted by the selected key, largest first. */
    public <R extends Comparable<R>> Stream<T> orderByDescending(Selector<T, R> selector) {
        List<T> out = new ArrayList<>(items);
        Collections.sort(out, (a, b) -> selector.select(b).compareTo(selector.select(a)));
        return new Stream<>(out);
    }

    /** The first count elements (all of them if there are fewer). */
    public Stream<T> take(int count) {
        return new Stream<>(items.subList(0, Math.min(Math.max(count, 0), items.size())));
    }

    /** The same as {@link #take}. */
    public Stream<T> limit(int count) {
        return take(count);
    }

    /** @throws NoSuchElementException when the stream is empty */
    public T first() {
        if (items.isEmpty()) throw new NoSuchElementException("Stream is empty");
        return items.get(0);
    }

    /** The first element, or null when the stream is empty. */
    public T firstOrDefault() {
        return firstOrDefault(null);
    }

    /** The first element, or defaultValue when the stream is empty. */
    public T firstOrDefault(T defaultValue) {
        return items.isEmpty() ? defaultValue : items.get(0);
    }

    /** The same as {@link #firstOrDefault()}. */
    public T findFirst() {
        return firstOrDefault(null);
    }

    /** @throws NoSuchElementException when the stream is empty */
    public T last() {
        if (items.isEmpty()) throw new NoSuchElementException("Stream is empty");
        return items.get(items.size() - 1);
    }

    /** A new ArrayList of the elements. */
    public List<T> toList() {
        return new ArrayList<>(items);
    }
}
