package unnamed;

/**
 * Folds one result into an accumulator and returns the new accumulator.
 */
public interface Combiner<TInput, TResult> {
    TInput combine(TInput accumulator, TResult units);
}
