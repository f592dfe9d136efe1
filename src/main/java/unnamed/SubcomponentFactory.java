/*
 * Dagger AndroidInjector for OrderBookFragment, with a nested Builder that creates it.
 */
package unnamed;

import dagger.android.AndroidInjector;

public abstract interface SubcomponentFactory
  extends AndroidInjector<OrderBookFragment>
{

    abstract class Builder extends AndroidInjector.Builder<OrderBookFragment>
    {

    }
}
