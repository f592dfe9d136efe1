// Stands in for android-linq's Predicate delegate (no registry serves that library), written from its callers.
package br.com.zbra.androidlinq;

/** A test on one element, used by {@link Stream#where}. */
public interface Predicate<T> {
    boolean apply(T value);
}
