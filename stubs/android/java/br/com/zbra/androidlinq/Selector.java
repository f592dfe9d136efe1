// Stands in for android-linq's Selector delegate (no registry serves that library), written from its callers.
package br.com.zbra.androidlinq;

/** Maps one element to a value, used by {@link Stream#select} and {@link Stream#orderBy}. */
public interface Selector<T, R> {
    R select(T value);
}
