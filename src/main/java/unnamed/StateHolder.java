/*
 * Holds a data source and a loading flag in public fields, also exposed through getters.
 */
package unnamed;

public final class StateHolder {
    public ValueSource<?> data;
    public LiveState<Boolean> loading;

    public final ValueSource<?> getData() {
        return this.data;
    }

    public final LiveState<Boolean> getLoading() {
        return this.loading;
    }
}
