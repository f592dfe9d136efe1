/*
 * Each static method writes one collaborator straight into a field of the given TradeBookFragment,
 * replacing what it held before: a presenter, a view model factory or an adapter.
 */
package unnamed;

/**
 * Assigns the dependencies of a {@link TradeBookFragment}.
 */
public final class ListenerSetters {

  public static void setFirstListener(TradeBookFragment instance, OrderBookPresenter2 listenerHolder) {
      instance.presenter = listenerHolder;
  }

  public static void setSecondListener(TradeBookFragment instance, ViewModelFactories.ViewModelFactory listenerHolder) {
      instance.viewModelFactory = listenerHolder;
  }

  public static void setThirdListener(TradeBookFragment instance, TradeBookAdapter listenerHolder) {
      instance.adapter = listenerHolder;
  }

}
