package unnamed;

import android.content.Context;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ComponentProvider implements Provider<HoldingAdapter> {
  public static HoldingAdapter provideComponent(HoldingModule holdingModule, HoldingsPresenter holdingsPresenter, Context context) {
    HoldingAdapter provideHoldingAdapter = holdingModule.provideHoldingAdapter(holdingsPresenter, context);
    // A null adapter from the module fails here, not later where the adapter is used.
    Preconditions.checkNotNull(provideHoldingAdapter, "Cannot return null from a non-@Nullable @Provides method");
    return provideHoldingAdapter;
  }
}
