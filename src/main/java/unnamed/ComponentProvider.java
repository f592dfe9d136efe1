/*
 * Supplies a HoldingAdapter on demand. Each get() pulls a presenter and a context from their
 * providers and passes them to the module's factory method. A null result from that method is
 * rejected rather than handed to the caller.
 */
package unnamed;

import android.content.Context;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ComponentProvider implements Provider<HoldingAdapter> {
  private final HoldingModule module;
  private final Provider<HoldingsPresenter> presenterProvider;
  private final Provider<Context> contextProvider;

  public ComponentProvider(HoldingModule module, Provider<HoldingsPresenter> presenterProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public HoldingAdapter get() {
    // Both providers are queried on every call, so whether the same presenter or context is reused
    // depends on those providers alone.
    return provideComponent(module, presenterProvider.get(), contextProvider.get());
  }

  public static HoldingAdapter provideComponent(HoldingModule holdingModule, HoldingsPresenter holdingsPresenter, Context context) {
    HoldingAdapter provideHoldingAdapter = holdingModule.provideHoldingAdapter(holdingsPresenter, context);
    // Dagger's checkNotNull throws a NullPointerException with this message when the module
    // returns null.
    Preconditions.checkNotNull(provideHoldingAdapter, "Cannot return null from a non-@Nullable @Provides method");
    return provideHoldingAdapter;
  }
}
