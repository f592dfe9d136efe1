/*
 * Holds, as public final fields, references to the views of one inflated profile screen plus a
 * ProfilePresenter2 slot, for a concrete subclass to fill once and for screen code to read
 * directly. The subclass passes the data-binding component, the root view and its observable-field
 * count up to ViewDataBinding, then one view for each remaining parameter. The constructor stores
 * every argument as given, so each field points into the live view tree under that root. The
 * presenter slot starts empty and is read back through getViewModel.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.solnonex.xts.ui.textView.IconTextView;

/**
 * Views of fragment_user_profile (UserProfileFragment) and its view model.
 */
public abstract class ProfileBindingBase extends ViewDataBinding {

    /**
     * Fields are declared in alphabetical order of their names, the same order as the
     * constructor's view parameters. Keep the two in step, because most neighbours share a type. A
     * swapped pair of TextView arguments still compiles and only shows up as text landing in the
     * wrong view.
     */
    public final IconTextView accountClose;
    public final ConstraintLayout accountDetails;
    public final ConstraintLayout accountLayout;
    public final IconTextView accountOpen;
    public final IconTextView bankClose;
    /**
     * Unlike the ConstraintLayout fields around it, this one is a LinearLayout. The declared type
     * fixes which view class the layout must supply, so changing that view's class means changing
     * this field and its constructor parameter together.
     */
    public final LinearLayout bankDetail;
    public final TextView bankDetails;
    public final ConstraintLayout bankLayout;
    public final IconTextView bankOpen;
    public final ConstraintLayout block2;
    public final ConstraintLayout block3;
    public final ConstraintLayout block41;
    public final ConstraintLayout block42;
    public final ConstraintLayout block51;
    public final ConstraintLayout block52;
    public final TextView boid;
    public final ConstraintLayout boidPOAStatus;
    public final TextView boidValue;
    public final IconTextView brokerClose;
    public final ConstraintLayout brokerDetail;
    public final TextView brokerDetails;
    public final TextView brokerIdValue;
    public final ConstraintLayout brokerLayout;
    public final TextView brokerName;
    public final TextView brokerNameValue;
    public final IconTextView brokerOpen;
    public final TextView clientId;
    public final TextView clientIdValue;
    public final CoordinatorLayout coordinatorLayoutUserProfile;
    public final TextView emailId;
    public final TextView emailIdValue;
    public final TextView lblProfileDetails;
    public final TextView loginId;
    public final TextView loginIdValue;
    public final ConstraintLayout mainBlock;
    public final TextView memberShipLabel;
    public final TextView mobileNumber;
    public final TextView mobileNumberValue;
    public final ConstraintLayout mobilePanConstraint;
    public final TextView name;
    public final TextView nameValue;
    public final TextView officeAddress;
    public final TextView officeAddressValue;
    public final TextView panNumber;
    public final TextView panNumberValue;
    public final IconTextView personalClose;
    public final ConstraintLayout personalDetails;
    public final ConstraintLayout personalLayout;
    public final IconTextView personalOpen;
    public final TextView poa;
    public final TextView poaValue;
    /**
     * ContentLoadingProgressBar's own show and hide wait a short delay before appearing and keep
     * it on screen for a minimum time. Setting its visibility directly skips that timing.
     */
    public final ContentLoadingProgressBar progressBar;
    /**
     * This class never sets an image, so the ImageView shows whatever the layout or the reading
     * code gives it.
     */
    public final ImageView qrcode;
    /**
     * A RecyclerView shows no rows until an adapter and a layout manager are attached, and this
     * binding sets neither.
     */
    public final RecyclerView recyclerUserInfo;
    public final TextView residentialAddress;
    public final TextView residentialAddressValue;
    /**
     * After a pull, SwipeRefreshLayout keeps its spinner running until setRefreshing(false) is
     * called. Every load started from it has to end by clearing that flag, failed loads included.
     */
    public final SwipeRefreshLayout screenSwipeUserProfileLayout;
    public final TextView totp;
    public final TextView totpValue;
    public final TextView txtAccountDetails;
    /**
     * It is not final and the constructor does not set it, so it is null from construction until
     * subclass code assigns it. getViewModel returns whatever it holds at the moment of the call.
     */
    protected ProfilePresenter2 viewModel;

    /**
     * Only a subclass can call this, since the class is abstract and the constructor protected. A
     * null view argument is stored as a null field with no check, so readers must expect null
     * wherever the layout lacks that view.
     */
    protected ProfileBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            IconTextView accountClose,
            ConstraintLayout accountDetails,
            ConstraintLayout accountLayout,
            IconTextView accountOpen,
            IconTextView bankClose,
            LinearLayout bankDetail,
            TextView bankDetails,
            ConstraintLayout bankLayout,
            IconTextView bankOpen,
            ConstraintLayout block2,
            ConstraintLayout block3,
            ConstraintLayout block41,
            ConstraintLayout block42,
            ConstraintLayout block51,
            ConstraintLayout block52,
            TextView boid,
            ConstraintLayout boidPOAStatus,
            TextView boidValue,
            IconTextView brokerClose,
            ConstraintLayout brokerDetail,
            TextView brokerDetails,
            TextView brokerIdValue,
            ConstraintLayout brokerLayout,
            TextView brokerName,
            TextView brokerNameValue,
            IconTextView brokerOpen,
            TextView clientId,
            TextView clientIdValue,
            CoordinatorLayout coordinatorLayoutUserProfile,
            TextView emailId,
            TextView emailIdValue,
            TextView lblProfileDetails,
            TextView loginId,
            TextView loginIdValue,
            ConstraintLayout mainBlock,
            TextView memberShipLabel,
            TextView mobileNumber,
            TextView mobileNumberValue,
            ConstraintLayout mobilePanConstraint,
            TextView name,
            TextView nameValue,
            TextView officeAddress,
            TextView officeAddressValue,
            TextView panNumber,
            TextView panNumberValue,
            IconTextView personalClose,
            ConstraintLayout personalDetails,
            ConstraintLayout personalLayout,
            IconTextView personalOpen,
            TextView poa,
            TextView poaValue,
            ContentLoadingProgressBar progressBar,
            ImageView qrcode,
            RecyclerView recyclerUserInfo,
            TextView residentialAddress,
            TextView residentialAddressValue,
            SwipeRefreshLayout screenSwipeUserProfileLayout,
            TextView totp,
            TextView totpValue,
            TextView txtAccountDetails) {
        // Must run first, as Java requires. localFieldCount sizes the base class's slots for the
        // observable variables a subclass registers, so every local field id the subclass uses has
        // to be below it.
        super(bindingComponent, root, localFieldCount);
        // Each assignment stores a reference, not a copy of the view. The field and the view tree
        // share one object, so a change made through the field appears on screen.
        this.accountClose = accountClose;
        this.accountDetails = accountDetails;
        this.accountLayout = accountLayout;
        this.accountOpen = accountOpen;
        this.bankClose = bankClose;
        this.bankDetail = bankDetail;
        this.bankDetails = bankDetails;
        this.bankLayout = bankLayout;
        this.bankOpen = bankOpen;
        this.block2 = block2;
        this.block3 = block3;
        this.block41 = block41;
        this.block42 = block42;
        this.block51 = block51;
        this.block52 = block52;
        this.boid = boid;
        this.boidPOAStatus = boidPOAStatus;
        this.boidValue = boidValue;
        this.brokerClose = brokerClose;
        this.brokerDetail = brokerDetail;
        this.brokerDetails = brokerDetails;
        this.brokerIdValue = brokerIdValue;
        this.brokerLayout = brokerLayout;
        this.brokerName = brokerName;
        this.brokerNameValue = brokerNameValue;
        this.brokerOpen = brokerOpen;
        this.clientId = clientId;
        this.clientIdValue = clientIdValue;
        this.coordinatorLayoutUserProfile = coordinatorLayoutUserProfile;
        this.emailId = emailId;
        this.emailIdValue = emailIdValue;
        this.lblProfileDetails = lblProfileDetails;
        this.loginId = loginId;
        this.loginIdValue = loginIdValue;
        this.mainBlock = mainBlock;
        this.memberShipLabel = memberShipLabel;
        this.mobileNumber = mobileNumber;
        this.mobileNumberValue = mobileNumberValue;
        this.mobilePanConstraint = mobilePanConstraint;
        this.name = name;
        this.nameValue = nameValue;
        this.officeAddress = officeAddress;
        this.officeAddressValue = officeAddressValue;
        this.panNumber = panNumber;
        this.panNumberValue = panNumberValue;
        this.personalClose = personalClose;
        this.personalDetails = personalDetails;
        this.personalLayout = personalLayout;
        this.personalOpen = personalOpen;
        this.poa = poa;
        this.poaValue = poaValue;
        this.progressBar = progressBar;
        this.qrcode = qrcode;
        this.recyclerUserInfo = recyclerUserInfo;
        this.residentialAddress = residentialAddress;
        this.residentialAddressValue = residentialAddressValue;
        this.screenSwipeUserProfileLayout = screenSwipeUserProfileLayout;
        this.totp = totp;
        this.totpValue = totpValue;
        this.txtAccountDetails = txtAccountDetails;
    }

    /**
     * Returns the stored reference without creating or checking anything, so callers get null
     * until a presenter has been assigned.
     */
    public ProfilePresenter2 getViewModel() {
        return viewModel;
    }
}
