/*
 * Abstract binding for the basket list screen that keeps only the CoordinatorLayout root out of
 * all the views the constructor receives. The search bar, list, swipe layout, progress bar and
 * button are passed in but not stored, so the screen has to look each of them up by id.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solnonex.xts.ui.textView.IconTextView;
import com.ssbpl.xts.R;

/**
 * Binding type of fragment_basket_list that BasketListFragment names (BasketOrderBinding is the one the mapper creates); the screen looks the other views up by id.
 */
public abstract class ScreenBindingBase extends ViewDataBinding {

    /**
     * The one view exposed as a field, reachable without a lookup.
     */
    public final CoordinatorLayout coordinatorLayoutBasketOrder;

    protected ScreenBindingBase(Object bindingComponent, View root, int localFieldCount
            , ConstraintLayout addScriptHeader
            , EditText autoCompleteSearchBasket
            , LinearLayout container
            , CoordinatorLayout coordinatorLayoutBasketOrder
            , FloatingActionButton floatingActionButton
            , IconTextView iconClearSearch
            , IconTextView iconSearch
            , ContentLoadingProgressBar progressLoading
            , RecyclerView recyclerView
            , SwipeRefreshLayout screenSwipeLayoutBasketOrder
            , ConstraintLayout searchLayout
            , ConstraintLayout searchOptionBar
            ) {
        // localFieldCount is the number of observable fields a subclass tracks; this base declares
        // none.
        super(bindingComponent, root, localFieldCount);
        this.coordinatorLayoutBasketOrder = coordinatorLayoutBasketOrder;
    }
}

