package unnamed;

import com.solnonex.xts.view.order.basketOrder.basketList.BasketListFragment;

/**
 * Injector contract for BasketListFragment. The nested Builder creates it.
 */
public interface BasketListFragmentSubcomponent extends InjectorContract<BasketListFragment> {
    abstract class Builder extends InjectorContract.Builder<BasketListFragment> {

    }
}
