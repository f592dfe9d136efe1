/*
 * Holds direct references to the views of the About Us layout, so a screen can reach them without
 * lookups. A concrete subclass resolves each view and passes them all to the constructor. The
 * constructor hands the tracked field count to ViewDataBinding and stores every view in a public
 * final field. Nothing here observes data or binds values; the fields are all that callers read
 * and change.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of fragment_about_us (AboutUsFragment).
 */
public abstract class AboutUsBindingBase extends ViewDataBinding {

    /**
     * Every view field is public and final: callers read it directly, and it keeps the view it was
     * built with for the life of the binding.
     */
    public final NestedScrollView aboutUsScrollView;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout block1;
    public final ConstraintLayout block2;
    public final ConstraintLayout block3;
    public final ConstraintLayout callUsLayout;
    public final CoordinatorLayout rootLayout;
    public final ConstraintLayout disclaimerLayout;
    public final ImageView imgCallUs;
    public final ImageView imgCompressAboutUs;
    public final ImageView imgDisclaimer;
    public final ImageView imgExpandableAboutUs;
    public final ImageView imgRateThisApp;
    public final ImageView imgShare;
    public final RecyclerView membershipList;
    /**
     * poweredBy and view4 to view7 are typed as plain View, so code that needs a narrower type has
     * to cast.
     */
    public final View poweredBy;
    public final ConstraintLayout rateUsLayout;
    public final ConstraintLayout shareLayout;
    public final TextView txtCallUs;
    public final TextView txtDataAboutUs;
    public final TextView txtDisclaimer;
    public final TextView txtMembershipAboutUs;
    public final TextView txtMoreDataAboutUs;
    public final TextView txtMsgAboutUs;
    public final TextView txtRateThisApp;
    public final TextView txtShare;
    public final View view4;
    public final View view5;
    public final View view6;
    public final View view7;

    /**
     * Parameters are positional and many share a type. A subclass that passes two
     * ConstraintLayouts, ImageViews or TextViews in swapped order still compiles but binds the
     * wrong views, so keep the call order in step with this list.
     */
    protected AboutUsBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            NestedScrollView aboutUsScrollView,
            ConstraintLayout contentLayout,
            ConstraintLayout block1,
            ConstraintLayout block2,
            ConstraintLayout block3,
            ConstraintLayout callUsLayout,
            CoordinatorLayout rootLayout,
            ConstraintLayout disclaimerLayout,
            ImageView imgCallUs,
            ImageView imgCompressAboutUs,
            ImageView imgDisclaimer,
            ImageView imgExpandableAboutUs,
            ImageView imgRateThisApp,
            ImageView imgShare,
            RecyclerView membershipList,
            View poweredBy,
            ConstraintLayout rateUsLayout,
            ConstraintLayout shareLayout,
            TextView txtCallUs,
            TextView txtDataAboutUs,
            TextView txtDisclaimer,
            TextView txtMembershipAboutUs,
            TextView txtMoreDataAboutUs,
            TextView txtMsgAboutUs,
            TextView txtRateThisApp,
            TextView txtShare,
            View view4,
            View view5,
            View view6,
            View view7) {
        // localFieldCount tells ViewDataBinding how many observable fields the subclass tracks; it
        // sizes the listener slots before any view is stored.
        super(bindingComponent, root, localFieldCount);
        // Each argument is stored unchanged, so a null passed in stays null in its field.
        this.aboutUsScrollView = aboutUsScrollView;
        this.contentLayout = contentLayout;
        this.block1 = block1;
        this.block2 = block2;
        this.block3 = block3;
        this.callUsLayout = callUsLayout;
        this.rootLayout = rootLayout;
        this.disclaimerLayout = disclaimerLayout;
        this.imgCallUs = imgCallUs;
        this.imgCompressAboutUs = imgCompressAboutUs;
        this.imgDisclaimer = imgDisclaimer;
        this.imgExpandableAboutUs = imgExpandableAboutUs;
        this.imgRateThisApp = imgRateThisApp;
        this.imgShare = imgShare;
        this.membershipList = membershipList;
        this.poweredBy = poweredBy;
        this.rateUsLayout = rateUsLayout;
        this.shareLayout = shareLayout;
        this.txtCallUs = txtCallUs;
        this.txtDataAboutUs = txtDataAboutUs;
        this.txtDisclaimer = txtDisclaimer;
        this.txtMembershipAboutUs = txtMembershipAboutUs;
        this.txtMoreDataAboutUs = txtMoreDataAboutUs;
        this.txtMsgAboutUs = txtMsgAboutUs;
        this.txtRateThisApp = txtRateThisApp;
        this.txtShare = txtShare;
        this.view4 = view4;
        this.view5 = view5;
        this.view6 = view6;
        this.view7 = view7;
    }
}
