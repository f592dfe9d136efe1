/*
 * Dagger Android subcomponent that injects BasketListFragment, with an abstract Builder that
 * creates it.
 */
package unnamed;

import com.solnonex.xts.view.order.basketOrder.basketList.BasketListFragment;
import dagger.android.AndroidInjector;

public interface BasketListFragmentSubcomponent extends AndroidInjector<BasketListFragment> {
    abstract class Builder extends AndroidInjector.Builder<BasketListFragment> {

    }
}
