/*
 * Sets the presenter field of an InstrumentDetailFragment to the given presenter.
 */
package unnamed;

public final class ViewAssigner {

    public static void assign(InstrumentDetailFragment instance, InstrumentPresenter presenter) {
        instance.presenter = presenter;
    }
}
