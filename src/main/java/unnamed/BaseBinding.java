/*
 * Holds the main screen's shared views as public final fields, so screens reach toolbars, tabs and
 * icons directly instead of looking them up. A subclass passes every view once through the
 * constructor, which copies each into its field and hands the component, root and observed-field
 * count to ViewDataBinding. Nothing here binds data, so the text and visibility of these views
 * change only when callers set them.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner;
import com.solnonex.xts.ui.textView.IconTextView;

/**
 * Views of app_bar_main (the main screen's toolbars, fragment container and bottom tabs), in the
 * order AppBarMainBinding passes them.
 */
public abstract class BaseBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    /**
     * The buy and sell toolbar actions are plain ImageViews, the sell one declared further down,
     * and nothing here attaches a listener to either.
     */
    public final ImageView buyBtnToolBar;
    public final ConstraintLayout constraintLayoutOfCustomToolbar;
    public final ConstraintLayout constraintLayoutOfMainToolbar;
    public final ConstraintLayout container;
    public final CoordinatorLayout coordinatorLayout;
    public final ConstraintLayout exchangeSegmentLayout;
    public final ImageView iconCallingOrange;
    public final IconTextView iconFilter;
    public final ImageView iconInfo;
    public final IconTextView iconMarketStatus;
    public final IconTextView iconNotify;
    public final IconTextView iconPrice;
    public final IconTextView iconProfile;
    public final ImageView iconProfile1;
    public final IconTextView launchIcon;
    public final IconTextView secondLaunchIcon;
    public final IconTextView iconVerticalThreeDot;
    public final IconTextView iconWatchlistSetting;
    public final ImageView infoIcon;
    public final ConstraintLayout layoutNotification;
    public final DynamicWidthSpinner marketSpinner;
    public final DynamicWidthSpinner newsCategory;
    /**
     * Holds whatever text a caller last wrote, since no binding here sets it.
     */
    public final TextView notificationCount;
    public final ImageView referEarn;
    public final CheckBox sellAuthChecked;
    public final ImageView sellBtnToolBar;
    /**
     * Typed only as View, so any layout-specific use needs a cast by the caller.
     */
    public final View slidingDrawerRoot;
    public final TabLayout tabLayoutDashboard;
    /**
     * Two separate Toolbar views, each with its own title TextView (toolbarTitle and
     * toolbarTitleBasic); nothing here switches between them.
     */
    public final Toolbar toolbar;
    public final Toolbar toolbarBasic;
    /**
     * Last price, change in points and change in percent are separate TextViews, so each must be
     * written on its own.
     */
    public final TextView toolbarLTP;
    public final TextView toolbarPriceInPercent;
    public final TextView toolbarPriceInPoint;
    public final TextView toolbarScripDisplayName;
    public final TextView toolbarTitle;
    public final TextView toolbarTitleBasic;
    public final TextView toolbarTitleSeries;

    /**
     * The parameter order is the contract with the subclass. Many neighbouring parameters share a
     * type, for example runs of ConstraintLayouts and IconTextViews, so a swapped argument still
     * compiles and silently puts one view in another's field.
     */
    protected BaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            AppBarLayout appBar, ImageView buyBtnToolBar, ConstraintLayout constraintLayoutOfCustomToolbar,
            ConstraintLayout constraintLayoutOfMainToolbar, ConstraintLayout container, CoordinatorLayout coordinatorLayout,
            ConstraintLayout exchangeSegmentLayout, ImageView iconCallingOrange, IconTextView iconFilter, ImageView iconInfo,
            IconTextView iconMarketStatus, IconTextView iconNotify, IconTextView iconPrice, IconTextView iconProfile,
            ImageView iconProfile1, IconTextView launchIcon, IconTextView secondLaunchIcon, IconTextView iconVerticalThreeDot,
            IconTextView iconWatchlistSetting, ImageView infoIcon, ConstraintLayout layoutNotification,
            DynamicWidthSpinner marketSpinner, DynamicWidthSpinner newsCategory, TextView notificationCount, ImageView referEarn,
            CheckBox sellAuthChecked, ImageView sellBtnToolBar, View slidingDrawerRoot, TabLayout tabLayoutDashboard,
            Toolbar toolbar, Toolbar toolbarBasic, TextView toolbarLTP, TextView toolbarPriceInPercent,
            TextView toolbarPriceInPoint, TextView toolbarScripDisplayName, TextView toolbarTitle, TextView toolbarTitleBasic,
            TextView toolbarTitleSeries) {
        // localFieldCount is the number of observable fields the concrete binding watches; it goes
        // to ViewDataBinding unchanged.
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.buyBtnToolBar = buyBtnToolBar;
        this.constraintLayoutOfCustomToolbar = constraintLayoutOfCustomToolbar;
        this.constraintLayoutOfMainToolbar = constraintLayoutOfMainToolbar;
        this.container = container;
        this.coordinatorLayout = coordinatorLayout;
        this.exchangeSegmentLayout = exchangeSegmentLayout;
        this.iconCallingOrange = iconCallingOrange;
        this.iconFilter = iconFilter;
        this.iconInfo = iconInfo;
        this.iconMarketStatus = iconMarketStatus;
        this.iconNotify = iconNotify;
        this.iconPrice = iconPrice;
        this.iconProfile = iconProfile;
        this.iconProfile1 = iconProfile1;
        this.launchIcon = launchIcon;
        this.secondLaunchIcon = secondLaunchIcon;
        this.iconVerticalThreeDot = iconVerticalThreeDot;
        this.iconWatchlistSetting = iconWatchlistSetting;
        this.infoIcon = infoIcon;
        this.layoutNotification = layoutNotification;
        this.marketSpinner = marketSpinner;
        this.newsCategory = newsCategory;
        this.notificationCount = notificationCount;
        this.referEarn = referEarn;
        this.sellAuthChecked = sellAuthChecked;
        this.sellBtnToolBar = sellBtnToolBar;
        this.slidingDrawerRoot = slidingDrawerRoot;
        this.tabLayoutDashboard = tabLayoutDashboard;
        this.toolbar = toolbar;
        this.toolbarBasic = toolbarBasic;
        this.toolbarLTP = toolbarLTP;
        this.toolbarPriceInPercent = toolbarPriceInPercent;
        this.toolbarPriceInPoint = toolbarPriceInPoint;
        this.toolbarScripDisplayName = toolbarScripDisplayName;
        this.toolbarTitle = toolbarTitle;
        this.toolbarTitleBasic = toolbarTitleBasic;
        this.toolbarTitleSeries = toolbarTitleSeries;
    }
}
