/*
 * Abstract data-binding base for the watchlist settings popup: the constructor stores each view in
 * a final public field and registers the binding of the included view-mode menu as contained in
 * this one.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnonex.xts.ui.textView.IconTextView;

/**
 * The views of watchlist_setting_popup that WatchlistSettingPopupBinding binds: the edit, create,
 * manage and sort entries, their labels and dividers, and the included view-mode menu (viewMenu).
 */
public abstract class ViewDataBindingBase extends ViewDataBinding {

    /**
     * Every field is final and set once in the constructor.
     */
    public final TextView buyText;
    public final ConstraintLayout createNewLayout;
    public final View div1;
    public final View div2;
    public final ConstraintLayout editLayout;
    public final IconTextView iconCreateNew;
    public final IconTextView iconEdit;
    public final IconTextView iconManage;
    public final IconTextView iconSorting;
    public final ConstraintLayout manageLayout;
    public final TextView sortLabel;
    public final ConstraintLayout sortingLayout;
    public final TextView sortingText;
    public final TextView txtEdit;
    public final TextView txtSettings;
    public final TextView viewLabel;
    /**
     * This is a binding, not a view: the included layout's binding, which the constructor ties to
     * this one.
     */
    public final IncludedViewModel viewMenu;
    public final TextView watchlistLabel;

    protected ViewDataBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                  TextView buyText, ConstraintLayout createNewLayout, View div1, View div2,
                                  ConstraintLayout editLayout, IconTextView iconCreateNew, IconTextView iconEdit,
                                  IconTextView iconManage, IconTextView iconSorting, ConstraintLayout manageLayout,
                                  TextView sortLabel, ConstraintLayout sortingLayout, TextView sortingText,
                                  TextView txtEdit, TextView txtSettings, TextView viewLabel,
                                  IncludedViewModel viewMenu, TextView watchlistLabel) {
        // Forwards the component, root and count of observed local fields to ViewDataBinding
        // before any view is stored.
        super(bindingComponent, root, localFieldCount);
        this.buyText = buyText;
        this.createNewLayout = createNewLayout;
        this.div1 = div1;
        this.div2 = div2;
        this.editLayout = editLayout;
        this.iconCreateNew = iconCreateNew;
        this.iconEdit = iconEdit;
        this.iconManage = iconManage;
        this.iconSorting = iconSorting;
        this.manageLayout = manageLayout;
        this.sortLabel = sortLabel;
        this.sortingLayout = sortingLayout;
        this.sortingText = sortingText;
        this.txtEdit = txtEdit;
        this.txtSettings = txtSettings;
        this.viewLabel = viewLabel;
        // viewMenu must be assigned before this call, which is passed this.viewMenu. Registering
        // it makes the included binding run its pending bindings through this binding instead of
        // on its own.
        this.viewMenu = viewMenu;
        setContainedBinding(this.viewMenu);
        this.watchlistLabel = watchlistLabel;
    }
}
