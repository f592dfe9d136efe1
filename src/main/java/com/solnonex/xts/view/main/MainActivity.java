/*
 * Hosts the main screen and acts as the ProfileView that DashboardPresenter reports back to.
 * onCreate attaches the presenter, builds the toolbar and drawer, and starts the loads; live
 * streams start only for logged-in users. It then commits the tab fragment to R.id.frameLayout as
 * the first back-stack entry. Drawer taps and toolbar icons go through openMenu, which selects a
 * tab, opens a fragment by class name through openScreen, opens a single sign-on link, or sends
 * guests to login through openLoggedIn. Intents are handled by route, once after creation and
 * again on each onNewIntent. Session errors end in showErrorDialog and then openLogin, which
 * clears the whole task.
 */
package com.solnonex.xts.view.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.solnonex.xts.data.models.order.PriceRange;
import com.solnonex.xts.data.models.others.Menus;
import com.solnonex.xts.data.models.others.SignalSignOn;
import com.solnonex.xts.data.models.others.SocialLinks;
import com.solnonex.xts.data.models.others.SubMenu;
import com.solnonex.xts.data.models.users.ProfileDataResponse;
import com.solnonex.xts.ui.textView.IconTextView;
import com.ssbpl.xts.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import br.com.zbra.androidlinq.Linq;
import br.com.zbra.androidlinq.Predicate;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;
import unnamed.ActivityMainBinding;
import unnamed.AppLogger;
import unnamed.BaseActivity;
import unnamed.DashboardPresenter;
import unnamed.OrderAlert;
import unnamed.ModelChild;
import unnamed.ModelParent;
import unnamed.NavigationDrawerAdapter;
import unnamed.NotificationPresenter;
import unnamed.ProfileView;
import unnamed.SessionConfig;
import unnamed.SnackbarHelper;

/**
 * The main screen: toolbars, the bottom tabs of MainTabFragment, the drawer built from common/menus,
 * the notification count and the routes of pushes and login returns. Screens of the drawer are
 * opened by class name into R.id.container, the same way "navigationScreenName" extras name them.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding, DashboardPresenter>
        implements ProfileView, HasSupportFragmentInjector {

    /**
     * Filled by Dagger and handed to child fragments through supportFragmentInjector, so they can
     * be injected too.
     */
    @Inject
    DispatchingAndroidInjector<Fragment> fragmentDispatchingAndroidInjector;

    /**
     * The presenter behind every load, session check and logout here; getViewModel returns this
     * same instance to the base class.
     */
    @Inject
    DashboardPresenter mainViewModel;

    /**
     * Created in setupToolbar and synced in onPostCreate; fragments reach it through
     * getDrawerToggle.
     */
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Built in setupDrawer over drawerGroups; showMenus rebuilds that list and notifies this
     * adapter.
     */
    private NavigationDrawerAdapter drawerAdapter;
    /**
     * Shared with drawerAdapter, so it is cleared and refilled in place and never replaced.
     */
    private final ArrayList<ModelParent> drawerGroups = new ArrayList<>();
    /**
     * Kept in step with drawerGroups: a group position from the drawer indexes this list to find
     * the menu title.
     */
    private List<Menus> menus = new ArrayList<>();
    /**
     * Starts false and changes only through setBusy.
     */
    private boolean busy = false;
    /**
     * Keeps the launch intent from being routed more than once in this instance.
     */
    private boolean routed = false;

    /** The tab fragment: it builds the bottom tabs over R.id.container. */
    static final String MAIN_TAB = "unnamed.MainTabFragment";
    /**
     * Used both as the fragment class name and as the navigationScreenName value that a guest's
     * login request carries.
     */
    static final String PLACE_ORDER = "unnamed.PlaceOrderFragment";
    static final String NOTIFICATIONS = "unnamed.NotificationFragment";
    /**
     * Activities are started by class name string, not by class reference.
     */
    public static final String LOGIN = "com.solnonex.xts.view.login.LoginActivity";
    static final String SETTINGS = "com.solnonex.xts.view.settings.SettingActivity";

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public int getBindingVariable() {
        return 0;
    }

    @Override
    public DashboardPresenter getViewModel() {
        return mainViewModel;
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        // Lets fragments under this activity receive Dagger injection.
        return fragmentDispatchingAndroidInjector;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is attached first, so the loads below have this view to report to.
        mainViewModel.attachView(this);
        // The disposables are set up before the stream subscription below is added to
        // getScreenDisposables.
        mainViewModel.initDisposables();
        // The toolbar and drawer toggle must exist before onPostCreate calls syncState on the
        // toggle.
        setupToolbar();
        setupDrawer();
        // The enum config and drawer menus load for guests and logged-in users alike.
        mainViewModel.loadEnumConfig();
        mainViewModel.loadMenus();
        // Guests get no profile, orders, trades, alerts or logout stream, only the news count.
        if (mainViewModel.isNotGuest()) {
            mainViewModel.loadProfile(false);
            mainViewModel.loadPriceRangeList();
            mainViewModel.loadNotificationCount();
            mainViewModel.loadOrderUpdates();
            mainViewModel.loadTradeUpdates();
            mainViewModel.loadTradeConversions();
            mainViewModel.loadAlertNotifications();
            mainViewModel.loadAdminNotifications();
            // The stream's logout event (the user logged in elsewhere): the session ends here, the dialog leads to login.
            mainViewModel.getScreenDisposables().add(mainViewModel.getDataManager().observeMessage()
                    .observeOn(mainViewModel.getSchedulerProvider().getUiScheduler())
                    .subscribe(message -> {
                        mainViewModel.getDataManager().clearSession();
                        showErrorDialog(message);
                    }));
            // The push token goes to the server through the push network; without it only a log line is left.
            mainViewModel.registerFirebaseToken(mainViewModel.getDataManager().getUserId(), getContentResolver(), this);
        } else {
            mainViewModel.loadNewsCount();
        }
        // Only on the first creation; after recreation the fragment manager restores the tab
        // fragment and the back stack itself.
        if (savedInstanceState == null) {
            // The tab fragment stays in its own holder as the bottom entry of the back stack; every
            // screen above it goes into R.id.container.
            Fragment tabs = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), MAIN_TAB);
            // The launch extras reach the tab fragment only when they carry Menu_Tab; otherwise it
            // gets no arguments.
            Bundle tabArguments = getIntent().getExtras();
            if (tabArguments != null && tabArguments.containsKey("Menu_Tab")) {
                tabs.setArguments(tabArguments);
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameLayout, tabs, MAIN_TAB)
                    .addToBackStack(MAIN_TAB)
                    .commit();
        }
    }

    /**
     * The routes open after the tabs have put their first screen into the container, so that
     * screen does not replace them.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Matches the toolbar's drawer icon to the drawer's current open or closed state.
        drawerToggle.syncState();
        // A recreated activity (savedInstanceState not null) does not route its old intent again,
        // and routed stops repeats within this instance.
        if (!routed && savedInstanceState == null) {
            routed = true;
            route(getIntent());
        }
    }

    /** The 15-minute idle check runs each time the main screen comes up or back (onResume follows onCreate). */
    @Override
    protected void onResume() {
        super.onResume();
        if (mainViewModel.isNotGuest()) {
            // Guests have no session, so there is nothing to expire.
            mainViewModel.checkSessionExpiry();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent rather than the launch one.
        setIntent(intent);
        // Routed at once, unlike the launch intent, because the tabs are already in place.
        route(intent);
    }

    private void setupToolbar() {
        Toolbar toolbar = getToolbar();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        DrawerLayout drawer = (DrawerLayout) e(R.id.drawer_layout);
        // The toggle ties the toolbar's navigation icon to drawer_layout; the two strings are its
        // accessibility descriptions for open and close.
        drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Registered as a listener so the icon follows the drawer as it opens and closes.
        drawer.addDrawerListener(drawerToggle);
        // The bell opens the notification list directly, for guests too.
        getLayoutNotification().setOnClickListener(v -> openScreen(NOTIFICATIONS, null));
        // Goes through openMenu, so a guest tapping Profile is sent to login with request code 13.
        e(R.id.icon_profile).setOnClickListener(v -> openMenu("Profile"));
    }

    private void setupDrawer() {
        drawerAdapter = new NavigationDrawerAdapter(this, drawerGroups);
        ExpandableListView menuList = (ExpandableListView) e(R.id.ev_menu);
        menuList.setAdapter(drawerAdapter);
        // Each social icon is checked once, at creation; later changes in SessionConfig neither
        // show nor hide it.
        setupSocialLink(R.id.imgFacebook, FacebookLinkFilter.INSTANCE);
        setupSocialLink(R.id.imgTwitter, TwitterLinkFilter.INSTANCE);
        setupSocialLink(R.id.imgInstagram, InstagramLinkFilter.INSTANCE);
        setupSocialLink(R.id.imgYouTube, YoutubeLinkFilter.INSTANCE);
        setupSocialLink(R.id.imgTelegram, TelegramLinkFilter.INSTANCE);
    }

    /** A social icon shows only when the enums carry an enabled link of its kind. */
    private void setupSocialLink(int viewId, Predicate<SocialLinks> filter) {
        // The first link the filter matches is taken; if none matches, link stays null and the
        // icon is hidden.
        SocialLinks link = Linq.stream(SessionConfig.INSTANCE.getSocialLinks()).where(filter).firstOrDefault();
        View icon = e(viewId);
        if (link != null && link.getEnable()) {
            icon.setVisibility(View.VISIBLE);
            // The listener keeps this link object, so the URL opened is the one found at setup.
            icon.setOnClickListener(v -> openUrl(link.getLink()));
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    // ---- views fragments reach through the activity ----

    public View e(int id) {
        // Every view lookup in this class goes through here, so all views come from getCachedView.
        return getCachedView(id);
    }

    public View findCachedViewById(int id) {
        // The same lookup as e, under another name for callers.
        return getCachedView(id);
    }

    public View findCachedView(int id) {
        return getCachedView(id);
    }

    public Toolbar getToolbar() {
        return (Toolbar) e(R.id.toolbar);
    }

    public Toolbar getToolbarBasic() {
        return (Toolbar) e(R.id.toolbarBasic);
    }

    public TextView getToolbar_title_basic() {
        return (TextView) e(R.id.toolbar_title_basic);
    }

    public IconTextView getIcon_MarketStatus() {
        return (IconTextView) e(R.id.icon_MarketStatus);
    }

    public View getLayoutNotification() {
        return e(R.id.layoutNotification);
    }

    public ActionBarDrawerToggle getDrawerToggle() {
        return drawerToggle;
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    /** Called by MainTabFragment when a tab fills the container; the drawer stays on its menu. */
    public void setMenuTab(int position) {
        // -1 selects no group, so no drawer entry stays highlighted while a tab fills the
        // container.
        drawerAdapter.setSelectedGroup(-1);
        drawerAdapter.notifyDataSetChanged();
    }

    // ---- drawer ----

    public void selectMenuItem(int groupPosition, int childPosition) {
        // groupPosition must lie within menus, or get throws IndexOutOfBoundsException.
        List<SubMenu> children = menus.get(groupPosition).getSubmenu();
        // The drawer closes first, even when nothing opens afterwards.
        closeDrawer();
        // A group with a null submenu, or a child position past its end, opens nothing.
        if (children != null && childPosition < children.size()) {
            openMenu(children.get(childPosition).getTitle());
        }
    }

    public void selectParentMenu(int groupPosition) {
        // The tapped group stays highlighted until setMenuTab clears it when a tab takes over the
        // container.
        drawerAdapter.setSelectedGroup(groupPosition);
        drawerAdapter.notifyDataSetChanged();
        closeDrawer();
        openMenu(menus.get(groupPosition).getTitle());
    }

    private void closeDrawer() {
        ((DrawerLayout) e(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
    }

    /**
     * Opens the screen of a menu title from common/menus. Titles with a single sign-on link open
     * that link when the enums carry one.
     */
    void openMenu(String title) {
        AppLogger.log("menu " + title);
        // One Bundle serves every case; the cases that put nothing in it pass null instead.
        Bundle args = new Bundle();
        // Titles must match the menu text exactly; any other title reaches default and is only
        // logged.
        switch (title) {
            case "Market":
                // The tab titles (positions 0 to 4) only select a tab; nothing is added to the
                // container.
                selectTab(0);
                break;
            case "Market Watch":
                selectTab(1);
                break;
            case "Dashboard":
                selectTab(2);
                break;
            case "Positions":
                selectTab(3);
                break;
            case "Order Book":
                selectTab(4);
                break;
            case "Indices":
                // The markets screen on its Indices tab: its market spinner gives the indices their market type.
                args.putBoolean("Market_Movers", true);
                openScreen("unnamed.MarketTabFragment", args);
                break;
            case "Scanners":
                openScreen("unnamed.ScannerFragment", null);
                break;
            case "News":
                // The full news page (its category spinner in the toolbar), scrolling, as NewsFragment reads them.
                args.putBoolean("isToolBarChange", true);
                args.putBoolean("isScroll", true);
                openScreen("com.solnonex.xts.view.news.NewsFragment", args);
                break;
            case "Exchange Messages":
                // openLoggedIn opens the screen at once for logged-in users; guests get login with
                // this request code and the class name stored for later.
                openLoggedIn("unnamed.ExchangeMessageFragment", null, 27);
                break;
            case "Holiday Calendar":
                openScreen("unnamed.HolidayCalendarFragment", null);
                break;
            case "Future Calculator":
                openScreen("unnamed.FutureCalculatorFragment", null);
                break;
            case "Span Calculator":
                openScreen("unnamed.FoMarginCalculatorFragment", null);
                break;
            case "Trade Book":
                args.putInt("TradeBook", 1);
                openLoggedIn("unnamed.OrderStatusFragment", args, 11);
                break;
            case "GTT Orders":
                openLoggedIn("unnamed.GttBookFragment", null, 28);
                break;
            case "Basket Orders":
                openLoggedIn("com.solnonex.xts.view.order.basketOrder.basketList.BasketListFragment", null, 29);
                break;
            case "Logs":
                openLoggedIn("unnamed.ListHost", null, 26);
                break;
            case "Alerts":
                openLoggedIn("unnamed.AlertTabFragment", null, 30);
                break;
            case "Holdings":
                args.putBoolean("isPositionTab", false);
                openLoggedIn("unnamed.NavigationScreenFive", args, 12);
                break;
            case "Funds":
                openLoggedIn("unnamed.BalanceFragment", null, 31);
                break;
            case "Option Chain":
                openScreen("unnamed.OptionChainFragment", null);
                break;
            case "SIP/SWP Order":
                // A logged-in user's screen gets the int 24 under navigationScreenName. For
                // guests, openLoggedIn overwrites the same key with the class name string, because
                // a Bundle holds one value per key.
                args.putInt("navigationScreenName", 24);
                openLoggedIn("unnamed.AddScriptContractFragment", args, 32);
                break;
            case "SIP/SWP Order Book":
                openLoggedIn("unnamed.SipOrderBookFragment", null, 32);
                break;
            case "Fund Transfer":
                // Single sign-on comes first: when the enums carry an enabled link for this entry,
                // that link opens instead of the screen.
                if (!openSingleSignOn(FundTransferSignalFilter.INSTANCE)) openLoggedIn("unnamed.FundTransferFragment", null, 34);
                break;
            case "IPO":
                if (!openSingleSignOn(IpoSignalFilter.INSTANCE)) openLoggedIn("unnamed.IpoFragment", null, 35);
                break;
            case "IPO/Bond/GSEC":
                if (!openSingleSignOn(IpoBondGsecSignalFilter.INSTANCE)) openLoggedIn("unnamed.IpoFragment", null, 35);
                break;
            case "Mutual Funds":
                // No fallback here: without an enabled link, the tap does nothing beyond the log
                // line.
                openSingleSignOn(MutualFundsSignalFilter.INSTANCE);
                break;
            case "Limit":
                openSingleSignOn(LimitSignalFilter.INSTANCE);
                break;
            case "ProfileEdit":
                openSingleSignOn(ProfileEditSignalFilter.INSTANCE);
                break;
            case "Share & Earn":
                if (!openSingleSignOn(ShareEarnSignalFilter.INSTANCE)) openLoggedIn("unnamed.ReferAndEarnFragment", null, 37);
                break;
            case "Support":
                // Without a link, Support falls back to the feedback screen, which needs no login.
                if (!openSingleSignOn(SupportSignalFilter.INSTANCE)) openScreen("unnamed.FeedbackFragment", null);
                break;
            case "Back Office":
                if (mainViewModel.isNotGuest()) {
                    // Passes an empty string and the backOfficeType result, which is also empty
                    // when SessionConfig has no request parameter.
                    mainViewModel.openBackOfficeWithToken("", backOfficeType());
                } else {
                    // Guests get the plain login page (selectedLoginFragment "login") with code 33
                    // and no screen to return to.
                    launchLogin(null, 33);
                }
                break;
            case "Links":
                openScreen("unnamed.ImportantLinksFragment", null);
                break;
            case "Settings":
                startActivity(new Intent().setClassName(this, SETTINGS));
                break;
            case "Profile":
                openLoggedIn("unnamed.UserProfileFragment", null, 13);
                break;
            case "Notifications":
                openScreen(NOTIFICATIONS, null);
                break;
            case "Broker Subscription":
                openLoggedIn("unnamed.BrokerSubscriptionFragment", null, 33);
                break;
            case "Refer & Earn":
                openLoggedIn("unnamed.ReferAndEarnFragment", null, 37);
                break;
            case "Feedback":
                openScreen("unnamed.FeedbackFragment", null);
                break;
            case "About Us":
                openLoggedIn("unnamed.AboutUsFragment", null, 35);
                break;
            case "Change Password":
                if (mainViewModel.isNotGuest()) {
                    // Change password is a page of the login activity, chosen by the
                    // selectedLoginFragment extra.
                    Intent intent = new Intent().setClassName(this, LOGIN);
                    intent.putExtra("selectedLoginFragment", "changePassword");
                    startActivity(intent);
                } else {
                    launchLogin(null, 15);
                }
                break;
            case "Logout":
                if (mainViewModel.isNotGuest()) {
                    // Guests have nothing to log out of, so the else branch sends them to login
                    // instead.
                    mainViewModel.logoutWithRequest();
                } else {
                    launchLogin(null, 15);
                }
                break;
            default:
                AppLogger.log("No screen for menu " + title);
        }
    }

    private String backOfficeType() {
        // Empty when no back-office request parameter is configured.
        return SessionConfig.INSTANCE.getBackOfficeReqParameter() != null ? SessionConfig.INSTANCE.getBackOfficeReqParameter().getType() : "";
    }

    /** Opens the enabled single sign-on link the filter picks; false when there is none. */
    private boolean openSingleSignOn(Predicate<SignalSignOn> filter) {
        // Only the first entry the filter matches counts, enabled or not; a later matching entry
        // is never looked at.
        SignalSignOn signOn = Linq.stream(SessionConfig.INSTANCE.getSingleSignOnList()).where(filter).firstOrDefault();
        // A missing or disabled entry, or one with an empty link, returns false so openMenu can
        // fall back to its own screen.
        if (signOn == null || !signOn.isEnable() || signOn.getLink().isEmpty()) {
            return false;
        }
        // Sign-on entries open through the presenter's back office for logged-in users; guests and
        // plain links open the URL in an outside viewer.
        if (signOn.getSignOn() && mainViewModel.isNotGuest()) {
            mainViewModel.openBackOffice(signOn.getLink(), signOn.getLabel());
        } else {
            openUrl(signOn.getLink());
        }
        // Also true when a sign-on link was opened as a plain URL for a guest.
        return true;
    }

    /** Guests go to the login screen first; after login MainActivity comes back with this screen. */
    private void openLoggedIn(String className, Bundle args, int requestCode) {
        if (mainViewModel.isNotGuest()) {
            openScreen(className, args);
        } else {
            // A given args bundle is changed in place: the caller's bundle gains the
            // navigationScreenName key.
            Bundle bundle = args != null ? args : new Bundle();
            // route reads this key only when it holds a String, so the class name is stored as
            // text.
            bundle.putString("navigationScreenName", className);
            launchLogin(bundle, requestCode);
        }
    }

    private void launchLogin(Bundle bundle, int requestCode) {
        Intent intent = new Intent().setClassName(this, LOGIN);
        // With a bundle, the login activity gets only those extras and no selectedLoginFragment;
        // without one, it is told to show its login page.
        if (bundle != null) {
            intent.putExtras(bundle);
        } else {
            intent.putExtra("selectedLoginFragment", "login");
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Puts the screen named by its class into R.id.container above the tabs; Back returns to the
     * tab that was showing.
     */
    public void openScreen(String className, Bundle args) {
        Fragment fragment;
        try {
            // The FragmentFactory builds the class by name with its no-argument constructor. An
            // unknown or non-fragment name throws InstantiationException, which is logged and
            // ignored.
            fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), className);
        } catch (Fragment.InstantiationException exception) {
            AppLogger.log("No screen " + className);
            return;
        }
        // args may be null, and the fragment then has no arguments.
        fragment.setArguments(args);
        // A second screen replaces the first in the container, but both transactions stay on the
        // back stack, so Back steps through them in reverse order.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, className)
                .addToBackStack(className)
                .commit();
    }

    public void selectTab(int position) {
        TabLayout tabs = (TabLayout) e(R.id.tab_layout_dashboard);
        // The tab row is made visible every time, even when the position has no tab.
        tabs.setVisibility(View.VISIBLE);
        TabLayout.Tab tab = tabs.getTabAt(position);
        // A position outside the tab count gives null and leaves the selection as it was.
        if (tab != null) {
            tab.select();
        }
    }

    // ---- routes: pushes and returns from login ----

    /**
     * PLACEORDER (a tip push) opens the order screen filled from the push, "General Notification"
     * the notification list, and a "navigationScreenName" extra the named screen with the extras as
     * its arguments.
     */
    void route(Intent intent) {
        Bundle extras = intent.getExtras();
        String action = intent.getAction();
        // The push must carry an Action string; a PLACEORDER intent without one falls through to
        // the checks below.
        if ("PLACEORDER".equals(action) && extras != null && extras.getString("Action") != null) {
            Bundle data = new Bundle();
            // extras.get takes a number or text alike; String.valueOf turns a missing key into the
            // text "null", which parseInt maps to 0.
            String segment = String.valueOf(extras.get("exchangeSegment"));
            // The segment goes to the order screen both as text from SessionConfig and as a
            // number.
            data.putString("exchangeSegmentString", SessionConfig.INSTANCE.getExchangeSegmentSafe(segment));
            data.putInt("exchangeSegment", parseInt(segment));
            data.putString("Action", extras.getString("Action"));
            // The instrument id is handled the same way: "12345" becomes 12345L, and a missing or
            // non-numeric value becomes 0.
            data.putLong("exchangeInstrumentID", parseLong(String.valueOf(extras.get("exchangeInstrumentID"))));
            data.putString("entryPrice", extras.getString("entryPrice"));
            data.putString("selectedProduct", extras.getString("selectedProduct"));
            data.putString("profitTarget", extras.getString("profitTarget"));
            data.putString("selectedOrder", extras.getString("selectedOrder"));
            data.putString("stopLoss", extras.getString("stopLoss"));
            // Set here so a logged-in user's order screen also finds the name; for guests,
            // openLoggedIn writes the same value again.
            data.putString("navigationScreenName", PLACE_ORDER);
            // The order screen needs a login; a guest goes to login with code 10 and this filled
            // bundle.
            openLoggedIn(PLACE_ORDER, data, 10);
        } else if ("General Notification".equals(action)) {
            // The push extras become the notification list's arguments, or null if the intent had
            // none.
            openScreen(NOTIFICATIONS, extras);
        } else if (extras != null && extras.get("navigationScreenName") instanceof String) {
            // All extras, the name key included, become the screen's arguments; an unknown name is
            // only logged by openScreen.
            openScreen(extras.getString("navigationScreenName"), extras);
        }
    }

    private static int parseInt(String value) {
        // Non-numeric text, an empty string or the text "null" gives 0 instead of an exception.
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException exception) {
            return 0;
        }
    }

    private static long parseLong(String value) {
        // Same rule as parseInt: "abc" or "null" becomes 0L.
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException exception) {
            return 0L;
        }
    }

    // ---- back ----

    @Override
    public void onBackPressed() {
        // Back is handled by the base class's handleBackPress, given the presenter.
        handleBackPress(mainViewModel);
    }

    // ---- ProfileView ----

    @Override
    public void showMenus(List<Menus> menus) {
        // A copy is kept, so later changes to the caller's list cannot shift the indices the
        // drawer uses.
        this.menus = new ArrayList<>(menus);
        // Cleared in place because drawerAdapter holds this same list.
        drawerGroups.clear();
        for (Menus menu : menus) {
            ArrayList<ModelChild> children = new ArrayList<>();
            // A menu with a null submenu becomes a group with no children.
            if (menu.getSubmenu() != null) {
                for (SubMenu subMenu : menu.getSubmenu()) {
                    children.add(new ModelChild(subMenu.getTitle(), subMenu.getDescription(), subMenu.getIcon()));
                }
            }
            drawerGroups.add(new ModelParent(menu.getDescription(), menu.getTitle(), menu.getIcon(), children));
        }
        // One notify after the whole rebuild.
        drawerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showProfile(ProfileDataResponse profileData) {
        ((TextView) e(R.id.txtUsername)).setText(profileData.getUserProfileData().getClientName());
    }

    @Override
    public void showNotificationCount(int count) {
        setNotificationCount(count);
    }

    @Override
    public void setNotificationCount(int count) {
        // The base class handles the count first, then the badge is updated here.
        super.setNotificationCount(count);
        TextView badge = (TextView) e(R.id.notificationCount);
        badge.setText(String.valueOf(count));
        // Zero or below hides the badge; 3 shows it with the text "3".
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /** A live order, trade, alert or admin message was stored; it is also shown as a notification. */
    @Override
    public void showNotification(Object notification, OrderAlert notificationData) {
        // The id is cast to int, so any high bits of a larger id are dropped. Tapping the
        // notification reopens MainActivity with the action "General Notification", which route
        // sends to the notification list.
        new NotificationPresenter().showNotification(this, notificationData.getNotificationType(), notificationData.getTextMessage(),
                (int) notificationData.getId(), R.drawable.notification,
                new Intent(this, MainActivity.class).setAction("General Notification"), 0);
    }

    @Override
    public void showPriceRanges(List<PriceRange> priceRanges) {
        // The ranges are not shown; they are stored as one JSON string made by Gson.
        mainViewModel.getDataManager().setPriceRangeValue(new Gson().toJson(priceRanges));
    }

    @Override
    public void showToken(String token) {
        // The token is only logged.
        AppLogger.log("token " + token);
    }

    @Override
    public void openUrl(String url) {
        // Opens the URL in whichever app handles ACTION_VIEW for it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void setSelectedTab(int position) {
        selectTab(position);
    }

    @Override
    public void showStatus(String status) {
        showMessage(status);
    }

    @Override
    public void showMessage(String message) {
        SnackbarHelper.INSTANCE.showSnackbar(this, (CoordinatorLayout) e(R.id.coordinatorLayout), message);
    }

    @Override
    public void showTitledMessage(String title, String message) {
        // Title and message share one snackbar line, such as "Order: Placed".
        showMessage(title + ": " + message);
    }

    @Override
    public void showError(String error) {
        showErrorDialog(error);
    }

    /**
     * Session errors end the session: the dialog's OK goes to the login screen. Other server errors
     * show as a message.
     */
    @Override
    public void showError(String message, String code) {
        // These two codes count as session errors: local logout, then the dialog that leads to
        // login. Any other code, null included, shows only as a snackbar.
        if ("e-session-0007".equals(code) || "e-rds-0002".equals(code)) {
            mainViewModel.logout();
            showErrorDialog(message);
        } else {
            showMessage(message);
        }
    }

    /** The session ran out (15 minutes without use): local logout and back to login. */
    @Override
    public void clearAll() {
        // logout runs before the dialog, so the session is already gone while the dialog is up.
        mainViewModel.logout();
        showErrorDialog(getString(R.string.session_is_expire_please_login_again));
    }

    /** Logout has finished: the app starts again at the login screen. */
    @Override
    public void hideProgress() {
        openLogin();
    }

    /** A dialog with the message; OK (or close) goes to the login screen. */
    public void showErrorDialog(String message) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_xts_dailog, null);
        // create and then setView put the custom layout in place of the standard dialog body.
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.CustomAlertDialog).create();
        ((TextView) dialogView.findViewById(R.id.txtMessage)).setText(message);
        // With Cancel hidden, both remaining buttons lead to login, so there is no way back into
        // the app.
        dialogView.findViewById(R.id.buttonCancel).setVisibility(View.GONE);
        View.OnClickListener toLogin = v -> {
            dialog.dismiss();
            openLogin();
        };
        ((Button) dialogView.findViewById(R.id.buttonOK)).setOnClickListener(toLogin);
        dialogView.findViewById(R.id.btnClose).setOnClickListener(toLogin);
        dialog.setView(dialogView);
        // Not cancelable, so Back or a tap outside cannot dismiss it without going to login.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void openLogin() {
        Intent intent = new Intent().setClassName(this, LOGIN);
        intent.putExtra("selectedLoginFragment", "login");
        // NEW_TASK with CLEAR_TASK removes every activity of the task, so Back cannot return to
        // the main screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with initDisposables in onCreate and runs before the base class tears the activity
        // down.
        mainViewModel.clearDisposables();
        super.onDestroy();
    }
}
