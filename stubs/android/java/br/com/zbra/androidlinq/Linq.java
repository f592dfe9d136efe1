// Stands in for android-linq's br.com.zbra.androidlinq.Linq (no registry serves that library):
// the entry point the app's callers use, written from those callers.
package br.com.zbra.androidlinq;

/** Wraps a collection in a {@link Stream} for where/select/orderBy/take/first/toList chains. */
public final class Linq {
    private Linq() {
    }

    public static <T> Stream<T> stream(Iterable<T> source) {
        return new Stream<>(source);
    }

    /** The same as {@link #stream(Iterable)}; some callers name it so. */
    public static <T> Stream<T> from(Iterable<T> source) {
        return stream(source);
    }
}
