/*
 * Builds the data binding object for an inflated layout, as a mapper that the androidx data
 * binding library asks by layout resource id. The static layoutIds table turns each R.layout id
 * into an internal id from 1 to 185. getDataBinder looks that id up, requires a tag on the root
 * view, and sends the request to one of four bindGroup methods, each handling a block of 50 ids.
 * The chosen group method compares the tag with the layout's expected tag string and either
 * constructs the matching binding class or throws IllegalArgumentException. Every lookup reads the
 * one shared static table, which the static block fills once when the class loads; the other
 * overrides supply a dependency mapper or answer that nothing is known.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ssbpl.xts.R;

import java.util.ArrayList;
import java.util.List;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

/**
 * Extends the library's DataBinderMapper so it can be asked for bindings by layout id. It has no
 * instance fields, so one instance can serve any number of lookups, and all the data it needs
 * lives in the static layoutIds table.
 */
public class LayoutBinderMapper extends DataBinderMapper {

  /**
   * Keys are R.layout resource ids and values are internal ids 1 through 185, one per put below.
   * The initial capacity of 185 equals the number of entries, so the array does not need to grow
   * while the static block runs. SparseIntArray.get returns 0 for a key that was never put, so 0
   * is never used as an internal id and getDataBinder treats only values above 0 as known. The
   * reference is final, but the table itself stays mutable and is shared by every lookup, so its
   * entries are meant to change only in the block below.
   */
  public static final android.util.SparseIntArray layoutIds = new android.util.SparseIntArray(185);

  static {
    // Entries are listed in resource-name order with internal ids counting up from 1. That order
    // does not affect behaviour; what matters is that each value here equals the case label that
    // builds the layout's binding. Worked trace: activity_full_chart_iq gets 1, (1 - 1) / 50 = 0
    // selects bindGroupOne, and case 1 there checks the tag layout/activity_full_chart_iq_0.
    layoutIds.put(R.layout.activity_full_chart_iq, 1);
    // Every layout needs its own internal id. If two layouts shared one, both would reach the same
    // case, and that case's tag test would reject one of them with IllegalArgumentException. If
    // the same R.layout key were put twice, the later put would silently replace the earlier
    // value.
    layoutIds.put(R.layout.activity_login, 2);
    layoutIds.put(R.layout.activity_main, 3);
    layoutIds.put(R.layout.activity_splash, 4);
    layoutIds.put(R.layout.activity_trading_view, 5);
    layoutIds.put(R.layout.actvity_chart_deafult_landscape, 6);
    layoutIds.put(R.layout.app_bar_main, 7);
    layoutIds.put(R.layout.authorization_item, 8);
    layoutIds.put(R.layout.bottom_dialog_gtt, 9);
    layoutIds.put(R.layout.bottom_dialog_modify_basket_order, 10);
    layoutIds.put(R.layout.bottom_dialog_order_book, 11);
    layoutIds.put(R.layout.bottom_dialog_trade_book, 12);
    layoutIds.put(R.layout.empty_view, 13);
    layoutIds.put(R.layout.fragment_about_us, 14);
    layoutIds.put(R.layout.fragment_add_script, 15);
    layoutIds.put(R.layout.fragment_add_script_contract, 16);
    layoutIds.put(R.layout.fragment_alert_list, 17);
    layoutIds.put(R.layout.fragment_alert_tab, 18);
    layoutIds.put(R.layout.fragment_auth_web_view, 19);
    layoutIds.put(R.layout.fragment_authorized_data, 20);
    layoutIds.put(R.layout.fragment_balance, 21);
    layoutIds.put(R.layout.fragment_basket_list, 22);
    layoutIds.put(R.layout.fragment_basket_order_scrip_list, 23);
    layoutIds.put(R.layout.fragment_broker_subscription, 24);
    layoutIds.put(R.layout.fragment_change_password, 25);
    layoutIds.put(R.layout.fragment_change_password_tab, 26);
    layoutIds.put(R.layout.fragment_change_two_fa_ans, 27);
    layoutIds.put(R.layout.fragment_child_position, 28);
    layoutIds.put(R.layout.fragment_completed, 29);
    layoutIds.put(R.layout.fragment_corp_action, 30);
    layoutIds.put(R.layout.fragment_dashboard, 31);
    layoutIds.put(R.layout.fragment_day_position, 32);
    layoutIds.put(R.layout.fragment_default_setting, 33);
    layoutIds.put(R.layout.fragment_edit_watchlist, 34);
    layoutIds.put(R.layout.fragment_enter_otp, 35);
    layoutIds.put(R.layout.fragment_enter_pin, 36);
    // A single internal id covers fragment_enter_totp even though case 37 accepts two tag forms.
    // Resource variants of one layout share one R.layout id, so the variant can only be told apart
    // by the tag at bind time.
    layoutIds.put(R.layout.fragment_enter_totp, 37);
    layoutIds.put(R.layout.fragment_events, 38);
    layoutIds.put(R.layout.fragment_exchange_message, 39);
    layoutIds.put(R.layout.fragment_feedback, 40);
    layoutIds.put(R.layout.fragment_financials, 41);
    layoutIds.put(R.layout.fragment_forgot_password, 42);
    layoutIds.put(R.layout.fragment_fund_transfer, 43);
    layoutIds.put(R.layout.fragment_fundamental_tabs, 44);
    layoutIds.put(R.layout.fragment_future_cal, 45);
    layoutIds.put(R.layout.fragment_gtt_book, 46);
    layoutIds.put(R.layout.fragment_gtt_order, 47);
    layoutIds.put(R.layout.fragment_guest_otp, 48);
    layoutIds.put(R.layout.fragment_guest_user_email_login, 49);
    // 50 is the last id in group one: (50 - 1) / 50 = 0, so this layout is still built by
    // bindGroupOne.
    layoutIds.put(R.layout.fragment_guest_user_mobile_login, 50);
    // 51 starts group two: (51 - 1) / 50 = 1, so fragment_holding is built by bindGroupTwo.
    layoutIds.put(R.layout.fragment_holding, 51);
    layoutIds.put(R.layout.fragment_holiday_calendar, 52);
    layoutIds.put(R.layout.fragment_imp_links, 53);
    layoutIds.put(R.layout.fragment_index_alert, 54);
    layoutIds.put(R.layout.fragment_indices, 55);
    layoutIds.put(R.layout.fragment_indices_detail, 56);
    layoutIds.put(R.layout.fragment_indices_manage, 57);
    layoutIds.put(R.layout.fragment_ipo, 58);
    layoutIds.put(R.layout.fragment_ladder, 59);
    layoutIds.put(R.layout.fragment_login_help, 60);
    layoutIds.put(R.layout.fragment_login_screen, 61);
    layoutIds.put(R.layout.fragment_login_type, 62);
    layoutIds.put(R.layout.fragment_logs, 63);
    layoutIds.put(R.layout.fragment_main_tab, 64);
    layoutIds.put(R.layout.fragment_manage_watchlist, 65);
    layoutIds.put(R.layout.fragment_market, 66);
    layoutIds.put(R.layout.fragment_market_indices, 67);
    layoutIds.put(R.layout.fragment_market_overview, 68);
    layoutIds.put(R.layout.fragment_market_tab, 69);
    layoutIds.put(R.layout.fragment_net_position, 70);
    layoutIds.put(R.layout.fragment_news, 71);
    layoutIds.put(R.layout.fragment_news_feed, 72);
    layoutIds.put(R.layout.fragment_notification, 73);
    layoutIds.put(R.layout.fragment_open_account, 74);
    layoutIds.put(R.layout.fragment_option_cal, 75);
    layoutIds.put(R.layout.fragment_option_chain, 76);
    layoutIds.put(R.layout.fragment_order_book, 77);
    layoutIds.put(R.layout.fragment_order_history, 78);
    layoutIds.put(R.layout.fragment_order_status, 79);
    layoutIds.put(R.layout.fragment_overview, 80);
    layoutIds.put(R.layout.fragment_pay_off, 81);
    layoutIds.put(R.layout.fragment_payin, 82);
    layoutIds.put(R.layout.fragment_payment, 83);
    layoutIds.put(R.layout.fragment_payout, 84);
    layoutIds.put(R.layout.fragment_peer_comparison, 85);
    layoutIds.put(R.layout.fragment_place_basket_order, 86);
    layoutIds.put(R.layout.fragment_place_order, 87);
    layoutIds.put(R.layout.fragment_position_holding_tabs, 88);
    layoutIds.put(R.layout.fragment_position_tabs, 89);
    layoutIds.put(R.layout.fragment_price_info, 90);
    layoutIds.put(R.layout.fragment_quotes, 91);
    layoutIds.put(R.layout.fragment_recover_password, 92);
    layoutIds.put(R.layout.fragment_redeem_referral_code, 93);
    layoutIds.put(R.layout.fragment_redeem_referral_rewards, 94);
    layoutIds.put(R.layout.fragment_refer_earn, 95);
    layoutIds.put(R.layout.fragment_rss_news_feed, 96);
    layoutIds.put(R.layout.fragment_save_image, 97);
    layoutIds.put(R.layout.fragment_scanner, 98);
    layoutIds.put(R.layout.fragment_scanner_detail, 99);
    // 100 closes group two, because (100 - 1) / 50 = 1 keeps it out of group three.
    layoutIds.put(R.layout.fragment_scanner_tabs, 100);
    // 101 starts group three: (101 - 1) / 50 = 2 routes fragment_sector to bindGroupThree.
    layoutIds.put(R.layout.fragment_sector, 101);
    layoutIds.put(R.layout.fragment_security_alert, 102);
    layoutIds.put(R.layout.fragment_selected_question, 103);
    layoutIds.put(R.layout.fragment_sell_authorization, 104);
    layoutIds.put(R.layout.fragment_set_pin, 105);
    layoutIds.put(R.layout.fragment_share_holding, 106);
    layoutIds.put(R.layout.fragment_sip_order, 107);
    layoutIds.put(R.layout.fragment_sip_order_book, 108);
    layoutIds.put(R.layout.fragment_span_cal, 109);
    layoutIds.put(R.layout.fragment_status, 110);
    layoutIds.put(R.layout.fragment_trade_book, 111);
    layoutIds.put(R.layout.fragment_twenty_question, 112);
    layoutIds.put(R.layout.fragment_twofa_ques, 113);
    layoutIds.put(R.layout.fragment_user_profile, 114);
    layoutIds.put(R.layout.fragment_watchlist, 115);
    layoutIds.put(R.layout.fragment_watchlist_tab, 116);
    layoutIds.put(R.layout.fragment_write_to_us, 117);
    layoutIds.put(R.layout.item_add_empty_view, 118);
    layoutIds.put(R.layout.item_add_view, 119);
    layoutIds.put(R.layout.item_alert_detail, 120);
    layoutIds.put(R.layout.item_authorized_data, 121);
    layoutIds.put(R.layout.item_basket, 122);
    layoutIds.put(R.layout.item_basket_scrip, 123);
    layoutIds.put(R.layout.item_bonus_issues, 124);
    layoutIds.put(R.layout.item_bottom_drawer_basket_status, 125);
    layoutIds.put(R.layout.item_child_scanner_detail, 126);
    layoutIds.put(R.layout.item_corp_fundamental, 127);
    layoutIds.put(R.layout.item_custom_news, 128);
    layoutIds.put(R.layout.item_default_setting, 129);
    layoutIds.put(R.layout.item_detail_indices, 130);
    layoutIds.put(R.layout.item_exchange_message, 131);
    layoutIds.put(R.layout.item_fund_history_detail, 132);
    layoutIds.put(R.layout.item_global_currency_commodity_indices, 133);
    layoutIds.put(R.layout.item_grid_heat_map_watchlist, 134);
    layoutIds.put(R.layout.item_grid_watchlist, 135);
    layoutIds.put(R.layout.item_holiday, 136);
    layoutIds.put(R.layout.item_holiday_header, 137);
    layoutIds.put(R.layout.item_imp_links, 138);
    layoutIds.put(R.layout.item_indian_indices, 139);
    layoutIds.put(R.layout.item_indices_grid, 140);
    layoutIds.put(R.layout.item_indices_manage, 141);
    layoutIds.put(R.layout.item_list_about_us, 142);
    layoutIds.put(R.layout.item_logs, 143);
    layoutIds.put(R.layout.item_manage_blank_view, 144);
    layoutIds.put(R.layout.item_manage_empty_view, 145);
    layoutIds.put(R.layout.item_manage_view, 146);
    layoutIds.put(R.layout.item_news, 147);
    layoutIds.put(R.layout.item_news_fundamental, 148);
    layoutIds.put(R.layout.item_notification_alert, 149);
    // 150 is the last id of group three: 149 / 50 = 2.
    layoutIds.put(R.layout.item_notification_general, 150);
    // 151 starts group four: 150 / 50 = 3 routes item_notification_news to bindGroupFour.
    layoutIds.put(R.layout.item_notification_news, 151);
    layoutIds.put(R.layout.item_notification_order, 152);
    layoutIds.put(R.layout.item_notification_tip, 153);
    layoutIds.put(R.layout.item_notification_trade, 154);
    layoutIds.put(R.layout.item_notification_trade_conversion, 155);
    layoutIds.put(R.layout.item_options_chain, 156);
    layoutIds.put(R.layout.item_order_history, 157);
    layoutIds.put(R.layout.item_parent_scanner_detail, 158);
    layoutIds.put(R.layout.item_peer_fundamental, 159);
    layoutIds.put(R.layout.item_rewards, 160);
    layoutIds.put(R.layout.item_scanner, 161);
    layoutIds.put(R.layout.item_sector, 162);
    layoutIds.put(R.layout.item_sip_order_book, 163);
    layoutIds.put(R.layout.layout_ladder_settting, 164);
    layoutIds.put(R.layout.row_child_day_position, 165);
    layoutIds.put(R.layout.row_child_gtt_order_book, 166);
    layoutIds.put(R.layout.row_child_holding, 167);
    layoutIds.put(R.layout.row_child_net_position, 168);
    layoutIds.put(R.layout.row_child_order_book, 169);
    layoutIds.put(R.layout.row_child_position, 170);
    layoutIds.put(R.layout.row_child_sub_position, 171);
    layoutIds.put(R.layout.row_child_trade_book, 172);
    layoutIds.put(R.layout.row_child_watchlist, 173);
    layoutIds.put(R.layout.row_edit_watchlist, 174);
    layoutIds.put(R.layout.row_parent_day_position, 175);
    layoutIds.put(R.layout.row_parent_holding, 176);
    layoutIds.put(R.layout.row_parent_net_position, 177);
    layoutIds.put(R.layout.row_parent_order_trade_book, 178);
    layoutIds.put(R.layout.row_parent_position, 179);
    layoutIds.put(R.layout.row_parent_trade_book, 180);
    layoutIds.put(R.layout.row_watchlist, 181);
    layoutIds.put(R.layout.spinner_toolbar_watchlist, 182);
    layoutIds.put(R.layout.watchlist_grid_popup, 183);
    layoutIds.put(R.layout.watchlist_setting_popup, 184);
    // 185 is the highest id, and 184 / 50 = 3 puts it in group four, which can take ids up to 200.
    // An id of 201 or more would give group 4, which getDataBinder has no case for, so that lookup
    // would return null; adding layouts past 200 needs a fifth group method and a matching case in
    // the dispatch switch.
    layoutIds.put(R.layout.watchlist_view_menu, 185);
  }

  /**
   * Builds the binding for internal ids 1 to 50. Each case compares the tag with one literal
   * through equals called on the literal, so a tag that is not a String fails the test instead of
   * throwing a cast error. A failed test throws IllegalArgumentException naming the layout and the
   * tag received, so a view is never paired with a binding made for another layout. An id outside
   * 1 to 50 matches no case and falls through to return null.
   */
  public final ViewDataBinding bindGroupOne(DataBindingComponent component, View view, int internalId, Object tag) {
    // The switch runs on the internal id from layoutIds, not on the R.layout value, so the case
    // labels are the small consecutive numbers and not resource ids.
    switch(internalId) {
          case  1:{
        // The expected tag is the text "layout/", then the resource name, then "_0", compared
        // character by character. A root view carrying any other layout's tag fails here even
        // though the internal id matched.
        if ("layout/activity_full_chart_iq_0".equals(tag)) {
            // The component and root view go unchanged into the binding's constructor, and the new
            // binding is returned at once, so each call creates a fresh binding object.
            return new ActivityFullChartIqBinding(component, view);
        }
         // Throwing here, rather than returning null, tells getDataBinder's caller that a layout
         // known to this table arrived with a foreign tag. The message joins the tag with string
         // concatenation, so the received value appears by its toString form.
         throw new IllegalArgumentException("The tag for activity_full_chart_iq is invalid. Received: " + tag);
      }
          case  2:{
        if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBinding(component, view);
        }
         // Example trace: if a view inflated from activity_main were passed with the id for
         // activity_login, its tag layout/activity_main_0 fails the test above and the message
         // reads that the tag for activity_login is invalid, with layout/activity_main_0 as the
         // value received.
         throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
          case  3:{
        if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
          case  4:{
        if ("layout/activity_splash_0".equals(tag)) {
            // activity_splash is bound by SplashScreenBinding, a class name that does not follow
            // the layout name, so this case is the only link between the two.
            return new SplashScreenBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
          case  5:{
        if ("layout/activity_trading_view_0".equals(tag)) {
            return new ActivityTradingViewBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for activity_trading_view is invalid. Received: " + tag);
      }
          case  6:{
        // The tag literal and the message keep the resource name exactly as it is spelled in
        // R.layout, while the binding class is spelled differently. Since equals compares every
        // character, any rename of the layout file has to be repeated in this literal and in the
        // table entry.
        if ("layout/actvity_chart_deafult_landscape_0".equals(tag)) {
            return new ActivityChartDefaultLandscapeBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for actvity_chart_deafult_landscape is invalid. Received: " + tag);
      }
          case  7:{
        if ("layout/app_bar_main_0".equals(tag)) {
            return new AppBarMainBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for app_bar_main is invalid. Received: " + tag);
      }
          case  8:{
        if ("layout/authorization_item_0".equals(tag)) {
            return new AuthorizationItemBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for authorization_item is invalid. Received: " + tag);
      }
          case  9:{
        if ("layout/bottom_dialog_gtt_0".equals(tag)) {
            // bottom_dialog_gtt is built by OrderTradeDetailBinding; the class name is unrelated
            // to the layout name, so only this case ties them together.
            return new OrderTradeDetailBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for bottom_dialog_gtt is invalid. Received: " + tag);
      }
          case  10:{
        if ("layout/bottom_dialog_modify_basket_order_0".equals(tag)) {
            return new BottomDialogModifyBasketOrderBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for bottom_dialog_modify_basket_order is invalid. Received: " + tag);
      }
          case  11:{
        if ("layout/bottom_dialog_order_book_0".equals(tag)) {
            return new BottomDialogOrderBookBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for bottom_dialog_order_book is invalid. Received: " + tag);
      }
          case  12:{
        if ("layout/bottom_dialog_trade_book_0".equals(tag)) {
            return new BottomDialogTradeBookBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for bottom_dialog_trade_book is invalid. Received: " + tag);
      }
          case  13:{
        if ("layout/empty_view_0".equals(tag)) {
            // Each case returns its binding directly, so no case falls through into the next label
            // even though none uses break.
            return new EmptyViewBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for empty_view is invalid. Received: " + tag);
      }
          case  14:{
        if ("layout/fragment_about_us_0".equals(tag)) {
            // fragment_about_us is bound by AboutUsBinding, without the Fragment prefix the
            // neighbouring layouts' classes carry.
            return new AboutUsBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_about_us is invalid. Received: " + tag);
      }
          case  15:{
        if ("layout/fragment_add_script_0".equals(tag)) {
            return new FragmentAddScriptBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_add_script is invalid. Received: " + tag);
      }
          case  16:{
        if ("layout/fragment_add_script_contract_0".equals(tag)) {
            return new FragmentAddScriptContractBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_add_script_contract is invalid. Received: " + tag);
      }
          case  17:{
        if ("layout/fragment_alert_list_0".equals(tag)) {
            return new FragmentAlertListBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_alert_list is invalid. Received: " + tag);
      }
          case  18:{
        if ("layout/fragment_alert_tab_0".equals(tag)) {
            return new FragmentAlertTabBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_alert_tab is invalid. Received: " + tag);
      }
          case  19:{
        if ("layout/fragment_auth_web_view_0".equals(tag)) {
            return new FragmentAuthWebViewBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_auth_web_view is invalid. Received: " + tag);
      }
          case  20:{
        if ("layout/fragment_authorized_data_0".equals(tag)) {
            return new FragmentAuthorizedDataBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_authorized_data is invalid. Received: " + tag);
      }
          case  21:{
        if ("layout/fragment_balance_0".equals(tag)) {
            return new FragmentBalanceBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_balance is invalid. Received: " + tag);
      }
          case  22:{
        if ("layout/fragment_basket_list_0".equals(tag)) {
            // fragment_basket_list is built by BasketOrderBinding, a name that differs from the
            // layout name; fragment_basket_order_scrip_list in case 23 has its own separate class.
            return new BasketOrderBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_basket_list is invalid. Received: " + tag);
      }
          case  23:{
        if ("layout/fragment_basket_order_scrip_list_0".equals(tag)) {
            return new FragmentBasketOrderScripListBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_basket_order_scrip_list is invalid. Received: " + tag);
      }
          case  24:{
        if ("layout/fragment_broker_subscription_0".equals(tag)) {
            return new FragmentBrokerSubscriptionBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_broker_subscription is invalid. Received: " + tag);
      }
          case  25:{
        if ("layout/fragment_change_password_0".equals(tag)) {
            return new FragmentChangePasswordBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
      }
          case  26:{
        if ("layout/fragment_change_password_tab_0".equals(tag)) {
            return new FragmentChangePasswordTabBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_change_password_tab is invalid. Received: " + tag);
      }
          case  27:{
        if ("layout/fragment_change_two_fa_ans_0".equals(tag)) {
            // fragment_change_two_fa_ans is bound by TwoFaBinding, while fragment_twofa_ques in
            // case 113 uses QueAnsBinding; the two layouts are not interchangeable.
            return new TwoFaBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_change_two_fa_ans is invalid. Received: " + tag);
      }
          case  28:{
        if ("layout/fragment_child_position_0".equals(tag)) {
            // Case 28 and the row_child_position entry at id 170 are different layouts with
            // different binding classes, even though their names overlap.
            return new FragmentChildPositionBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_child_position is invalid. Received: " + tag);
      }
          case  29:{
        if ("layout/fragment_completed_0".equals(tag)) {
            return new FragmentCompletedBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_completed is invalid. Received: " + tag);
      }
          case  30:{
        if ("layout/fragment_corp_action_0".equals(tag)) {
            return new FragmentCorpActionBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_corp_action is invalid. Received: " + tag);
      }
          case  31:{
        if ("layout/fragment_dashboard_0".equals(tag)) {
            return new FragmentDashboardBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
      }
          case  32:{
        if ("layout/fragment_day_position_0".equals(tag)) {
            return new FragmentDayPositionBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_day_position is invalid. Received: " + tag);
      }
          case  33:{
        if ("layout/fragment_default_setting_0".equals(tag)) {
            return new FragmentDefaultSettingBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_default_setting is invalid. Received: " + tag);
      }
          case  34:{
        if ("layout/fragment_edit_watchlist_0".equals(tag)) {
            return new FragmentEditWatchlistBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_edit_watchlist is invalid. Received: " + tag);
      }
          case  35:{
        if ("layout/fragment_enter_otp_0".equals(tag)) {
            return new FragmentEnterOtpBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_enter_otp is invalid. Received: " + tag);
      }
          case  36:{
        if ("layout/fragment_enter_pin_0".equals(tag)) {
            return new FragmentEnterPinBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_enter_pin is invalid. Received: " + tag);
      }
          case  37:{
        // Case 37 accepts two tags. A root inflated from the layout-v21 resource folder carries
        // the layout-v21 prefix and gets FragmentEnterTotpV21Binding. The plain layout folder's
        // tag gets FragmentEnterTotpBinding. Which one arrives depends on the resource folder the
        // platform picked at inflation time.
        if ("layout-v21/fragment_enter_totp_0".equals(tag)) {
            return new FragmentEnterTotpV21Binding(component, view);
        }
        // The two tests compare against different literals, so at most one can match and their
        // order does not change the result. Either class is returned as a ViewDataBinding, so
        // callers that need variant-specific members have to cast.
        if ("layout/fragment_enter_totp_0".equals(tag)) {
            return new FragmentEnterTotpBinding(component, view);
        }
         // Only when neither variant's tag matches does this throw. The message names the layout
         // but does not say which of the two forms was expected.
         throw new IllegalArgumentException("The tag for fragment_enter_totp is invalid. Received: " + tag);
      }
          case  38:{
        if ("layout/fragment_events_0".equals(tag)) {
            return new FragmentEventsBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_events is invalid. Received: " + tag);
      }
          case  39:{
        if ("layout/fragment_exchange_message_0".equals(tag)) {
            return new FragmentExchangeMessageBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_exchange_message is invalid. Received: " + tag);
      }
          case  40:{
        if ("layout/fragment_feedback_0".equals(tag)) {
            // fragment_feedback is built by FragmentFeedbackBinding, while fragment_write_to_us in
            // case 117 is built by FeedbackBinding; the similar names do not make the classes
            // swappable.
            return new FragmentFeedbackBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_feedback is invalid. Received: " + tag);
      }
          case  41:{
        if ("layout/fragment_financials_0".equals(tag)) {
            return new FragmentFinancialsBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_financials is invalid. Received: " + tag);
      }
          case  42:{
        if ("layout/fragment_forgot_password_0".equals(tag)) {
            return new FragmentForgotPasswordBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_forgot_password is invalid. Received: " + tag);
      }
          case  43:{
        if ("layout/fragment_fund_transfer_0".equals(tag)) {
            return new FragmentFundTransferBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_fund_transfer is invalid. Received: " + tag);
      }
          case  44:{
        if ("layout/fragment_fundamental_tabs_0".equals(tag)) {
            return new FragmentFundamentalTabsBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_fundamental_tabs is invalid. Received: " + tag);
      }
          case  45:{
        if ("layout/fragment_future_cal_0".equals(tag)) {
            return new FragmentFutureCalBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_future_cal is invalid. Received: " + tag);
      }
          case  46:{
        if ("layout/fragment_gtt_book_0".equals(tag)) {
            return new FragmentGttBookBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_gtt_book is invalid. Received: " + tag);
      }
          case  47:{
        if ("layout/fragment_gtt_order_0".equals(tag)) {
            return new FragmentGttOrderBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_gtt_order is invalid. Received: " + tag);
      }
          case  48:{
        if ("layout/fragment_guest_otp_0".equals(tag)) {
            // fragment_guest_otp is built by OtpVerifyBinding, a class name that does not follow
            // the layout name.
            return new OtpVerifyBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_guest_otp is invalid. Received: " + tag);
      }
          case  49:{
        if ("layout/fragment_guest_user_email_login_0".equals(tag)) {
            return new FragmentGuestUserEmailLoginBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_guest_user_email_login is invalid. Received: " + tag);
      }
          case  50:{
        if ("layout/fragment_guest_user_mobile_login_0".equals(tag)) {
            // Last case of group one: internal id 50 gives (50 - 1) / 50 = 0.
            return new FragmentGuestUserMobileLoginBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_guest_user_mobile_login is invalid. Received: " + tag);
      }
      }
    // Reached only for an internal id with no case from 1 to 50. getDataBinder never sends such an
    // id here, because it chooses the group with the same division that these case ranges follow.
    return null;
  }
  /**
   * Builds bindings for internal ids 51 to 100, which getDataBinder sends here when (internalId -
   * 1) / 50 equals 1. It applies the same tag test and error rule as bindGroupOne: an exact
   * literal match builds the binding, and anything else throws IllegalArgumentException. An id
   * outside this range returns null.
   */
  public final ViewDataBinding bindGroupTwo(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
          case  51:{
        // First case of group two: fragment_holding has internal id 51, and (51 - 1) / 50 = 1.
        if ("layout/fragment_holding_0".equals(tag)) {
            return new FragmentHoldingBinding(component, view);
        }
         // Example trace: if a view inflated from fragment_holiday_calendar reached case 51, its
         // tag layout/fragment_holiday_calendar_0 fails the equals test and this line throws,
         // quoting fragment_holding as the layout and the calendar tag as the value received.
         throw new IllegalArgumentException("The tag for fragment_holding is invalid. Received: " + tag);
      }
          case  52:{
        if ("layout/fragment_holiday_calendar_0".equals(tag)) {
            return new FragmentHolidayCalendarBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_holiday_calendar is invalid. Received: " + tag);
      }
          case  53:{
        if ("layout/fragment_imp_links_0".equals(tag)) {
            return new FragmentImpLinksBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_imp_links is invalid. Received: " + tag);
      }
          case  54:{
        if ("layout/fragment_index_alert_0".equals(tag)) {
            return new FragmentIndexAlertBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_index_alert is invalid. Received: " + tag);
      }
          case  55:{
        if ("layout/fragment_indices_0".equals(tag)) {
            return new FragmentIndicesBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_indices is invalid. Received: " + tag);
      }
          case  56:{
        if ("layout/fragment_indices_detail_0".equals(tag)) {
            return new FragmentIndicesDetailBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_indices_detail is invalid. Received: " + tag);
      }
          case  57:{
        if ("layout/fragment_indices_manage_0".equals(tag)) {
            return new FragmentIndicesManageBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_indices_manage is invalid. Received: " + tag);
      }
          case  58:{
        if ("layout/fragment_ipo_0".equals(tag)) {
            return new FragmentIpoBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_ipo is invalid. Received: " + tag);
      }
          case  59:{
        if ("layout/fragment_ladder_0".equals(tag)) {
            return new FragmentLadderBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_ladder is invalid. Received: " + tag);
      }
          case  60:{
        if ("layout/fragment_login_help_0".equals(tag)) {
            return new FragmentLoginHelpBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_login_help is invalid. Received: " + tag);
      }
          case  61:{
        if ("layout/fragment_login_screen_0".equals(tag)) {
            return new FragmentLoginScreenBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_login_screen is invalid. Received: " + tag);
      }
          case  62:{
        if ("layout/fragment_login_type_0".equals(tag)) {
            return new FragmentLoginTypeBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_login_type is invalid. Received: " + tag);
      }
          case  63:{
        if ("layout/fragment_logs_0".equals(tag)) {
            return new FragmentLogsBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_logs is invalid. Received: " + tag);
      }
          case  64:{
        if ("layout/fragment_main_tab_0".equals(tag)) {
            // fragment_main_tab and fragment_market_tab (case 69) each have their own class; a tag
            // matches only the literal in its own case.
            return new FragmentMainTabBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_main_tab is invalid. Received: " + tag);
      }
          case  65:{
        if ("layout/fragment_manage_watchlist_0".equals(tag)) {
            return new FragmentManageWatchlistBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_manage_watchlist is invalid. Received: " + tag);
      }
          case  66:{
        if ("layout/fragment_market_0".equals(tag)) {
            return new FragmentMarketBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_market is invalid. Received: " + tag);
      }
          case  67:{
        if ("layout/fragment_market_indices_0".equals(tag)) {
            return new FragmentMarketIndicesBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_market_indices is invalid. Received: " + tag);
      }
          case  68:{
        if ("layout/fragment_market_overview_0".equals(tag)) {
            return new FragmentMarketOverviewBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_market_overview is invalid. Received: " + tag);
      }
          case  69:{
        if ("layout/fragment_market_tab_0".equals(tag)) {
            return new FragmentMarketTabBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_market_tab is invalid. Received: " + tag);
      }
          case  70:{
        if ("layout/fragment_net_position_0".equals(tag)) {
            return new FragmentNetPositionBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_net_position is invalid. Received: " + tag);
      }
          case  71:{
        if ("layout/fragment_news_0".equals(tag)) {
            return new FragmentNewsBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_news is invalid. Received: " + tag);
      }
          case  72:{
        if ("layout/fragment_news_feed_0".equals(tag)) {
            return new FragmentNewsFeedBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_news_feed is invalid. Received: " + tag);
      }
          case  73:{
        if ("layout/fragment_notification_0".equals(tag)) {
            return new FragmentNotificationBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_notification is invalid. Received: " + tag);
      }
          case  74:{
        if ("layout/fragment_open_account_0".equals(tag)) {
            return new FragmentOpenAccountBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_open_account is invalid. Received: " + tag);
      }
          case  75:{
        if ("layout/fragment_option_cal_0".equals(tag)) {
            return new FragmentOptionCalBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_option_cal is invalid. Received: " + tag);
      }
          case  76:{
        if ("layout/fragment_option_chain_0".equals(tag)) {
            return new FragmentOptionChainBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_option_chain is invalid. Received: " + tag);
      }
          case  77:{
        if ("layout/fragment_order_book_0".equals(tag)) {
            // fragment_order_book here and bottom_dialog_order_book in case 11 are separate
            // layouts with separate classes, so each tag is accepted only by its own case.
            return new FragmentOrderBookBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_order_book is invalid. Received: " + tag);
      }
          case  78:{
        if ("layout/fragment_order_history_0".equals(tag)) {
            return new FragmentOrderHistoryBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_order_history is invalid. Received: " + tag);
      }
          case  79:{
        if ("layout/fragment_order_status_0".equals(tag)) {
            return new FragmentOrderStatusBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_order_status is invalid. Received: " + tag);
      }
          case  80:{
        if ("layout/fragment_overview_0".equals(tag)) {
            return new FragmentOverviewBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_overview is invalid. Received: " + tag);
      }
          case  81:{
        if ("layout/fragment_pay_off_0".equals(tag)) {
            return new FragmentPayOffBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_pay_off is invalid. Received: " + tag);
      }
          case  82:{
        if ("layout/fragment_payin_0".equals(tag)) {
            return new FragmentPayinBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_payin is invalid. Received: " + tag);
      }
          case  83:{
        if ("layout/fragment_payment_0".equals(tag)) {
            return new FragmentPaymentBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_payment is invalid. Received: " + tag);
      }
          case  84:{
        if ("layout/fragment_payout_0".equals(tag)) {
            return new FragmentPayoutBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_payout is invalid. Received: " + tag);
      }
          case  85:{
        if ("layout/fragment_peer_comparison_0".equals(tag)) {
            return new FragmentPeerComparisonBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_peer_comparison is invalid. Received: " + tag);
      }
          case  86:{
        if ("layout/fragment_place_basket_order_0".equals(tag)) {
            return new FragmentPlaceBasketOrderBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_place_basket_order is invalid. Received: " + tag);
      }
          case  87:{
        if ("layout/fragment_place_order_0".equals(tag)) {
            // fragment_place_order is built by PlaceOrderBinding, without the Fragment prefix;
            // fragment_place_basket_order in case 86 has its own class.
            return new PlaceOrderBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_place_order is invalid. Received: " + tag);
      }
          case  88:{
        if ("layout/fragment_position_holding_tabs_0".equals(tag)) {
            return new FragmentPositionHoldingTabsBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_position_holding_tabs is invalid. Received: " + tag);
      }
          case  89:{
        if ("layout/fragment_position_tabs_0".equals(tag)) {
            return new FragmentPositionTabsBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_position_tabs is invalid. Received: " + tag);
      }
          case  90:{
        if ("layout/fragment_price_info_0".equals(tag)) {
            return new FragmentPriceInfoBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_price_info is invalid. Received: " + tag);
      }
          case  91:{
        if ("layout/fragment_quotes_0".equals(tag)) {
            // fragment_quotes is built by QuotesFragmentBinding, with the word order reversed from
            // the layout name.
            return new QuotesFragmentBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_quotes is invalid. Received: " + tag);
      }
          case  92:{
        if ("layout/fragment_recover_password_0".equals(tag)) {
            return new FragmentRecoverPasswordBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_recover_password is invalid. Received: " + tag);
      }
          case  93:{
        if ("layout/fragment_redeem_referral_code_0".equals(tag)) {
            return new FragmentRedeemReferralCodeBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_redeem_referral_code is invalid. Received: " + tag);
      }
          case  94:{
        if ("layout/fragment_redeem_referral_rewards_0".equals(tag)) {
            return new FragmentRedeemReferralRewardsBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_redeem_referral_rewards is invalid. Received: " + tag);
      }
          case  95:{
        if ("layout/fragment_refer_earn_0".equals(tag)) {
            return new FragmentReferEarnBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_refer_earn is invalid. Received: " + tag);
      }
          case  96:{
        if ("layout/fragment_rss_news_feed_0".equals(tag)) {
            return new FragmentRssNewsFeedBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_rss_news_feed is invalid. Received: " + tag);
      }
          case  97:{
        if ("layout/fragment_save_image_0".equals(tag)) {
            return new FragmentSaveImageBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_save_image is invalid. Received: " + tag);
      }
          case  98:{
        if ("layout/fragment_scanner_0".equals(tag)) {
            return new FragmentScannerBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_scanner is invalid. Received: " + tag);
      }
          case  99:{
        if ("layout/fragment_scanner_detail_0".equals(tag)) {
            return new FragmentScannerDetailBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_scanner_detail is invalid. Received: " + tag);
      }
          case  100:{
        if ("layout/fragment_scanner_tabs_0".equals(tag)) {
            // fragment_scanner_tabs is built by ScannerBinding, a different class from
            // FragmentScannerBinding in case 98. This is also the last id of group two: (100 - 1)
            // / 50 = 1.
            return new ScannerBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_scanner_tabs is invalid. Received: " + tag);
      }
      }
    // Reached only for an id outside 51 to 100, which getDataBinder does not route here.
    return null;
  }
  /**
   * Builds bindings for internal ids 101 to 150, reached when (internalId - 1) / 50 equals 2. It
   * follows the same pattern as the other group methods, and an id outside this range returns
   * null.
   */
  public final ViewDataBinding bindGroupThree(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
          case  101:{
        // First case of group three: fragment_sector has internal id 101, and (101 - 1) / 50 = 2.
        if ("layout/fragment_sector_0".equals(tag)) {
            return new FragmentSectorBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_sector is invalid. Received: " + tag);
      }
          case  102:{
        if ("layout/fragment_security_alert_0".equals(tag)) {
            return new FragmentSecurityAlertBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_security_alert is invalid. Received: " + tag);
      }
          case  103:{
        if ("layout/fragment_selected_question_0".equals(tag)) {
            return new FragmentSelectedQuestionBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_selected_question is invalid. Received: " + tag);
      }
          case  104:{
        if ("layout/fragment_sell_authorization_0".equals(tag)) {
            // fragment_sell_authorization is built by HoldingAuthorizationBinding, a class name
            // that does not follow the layout name.
            return new HoldingAuthorizationBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_sell_authorization is invalid. Received: " + tag);
      }
          case  105:{
        if ("layout/fragment_set_pin_0".equals(tag)) {
            return new FragmentSetPinBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_set_pin is invalid. Received: " + tag);
      }
          case  106:{
        if ("layout/fragment_share_holding_0".equals(tag)) {
            return new FragmentShareHoldingBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_share_holding is invalid. Received: " + tag);
      }
          case  107:{
        if ("layout/fragment_sip_order_0".equals(tag)) {
            return new FragmentSipOrderBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_sip_order is invalid. Received: " + tag);
      }
          case  108:{
        if ("layout/fragment_sip_order_book_0".equals(tag)) {
            return new FragmentSipOrderBookBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_sip_order_book is invalid. Received: " + tag);
      }
          case  109:{
        if ("layout/fragment_span_cal_0".equals(tag)) {
            return new FragmentSpanCalBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_span_cal is invalid. Received: " + tag);
      }
          case  110:{
        if ("layout/fragment_status_0".equals(tag)) {
            // fragment_status (case 110) and fragment_order_status (case 79) are distinct layouts
            // with distinct classes.
            return new FragmentStatusBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_status is invalid. Received: " + tag);
      }
          case  111:{
        if ("layout/fragment_trade_book_0".equals(tag)) {
            return new FragmentTradeBookBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_trade_book is invalid. Received: " + tag);
      }
          case  112:{
        if ("layout/fragment_twenty_question_0".equals(tag)) {
            return new FragmentTwentyQuestionBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_twenty_question is invalid. Received: " + tag);
      }
          case  113:{
        if ("layout/fragment_twofa_ques_0".equals(tag)) {
            // fragment_twofa_ques is built by QueAnsBinding, which differs from the layout name.
            return new QueAnsBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_twofa_ques is invalid. Received: " + tag);
      }
          case  114:{
        if ("layout/fragment_user_profile_0".equals(tag)) {
            // fragment_user_profile is built by UserProfileBinding, without the Fragment prefix.
            return new UserProfileBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_user_profile is invalid. Received: " + tag);
      }
          case  115:{
        if ("layout/fragment_watchlist_0".equals(tag)) {
            return new FragmentWatchlistBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_watchlist is invalid. Received: " + tag);
      }
          case  116:{
        if ("layout/fragment_watchlist_tab_0".equals(tag)) {
            return new FragmentWatchlistTabBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_watchlist_tab is invalid. Received: " + tag);
      }
          case  117:{
        if ("layout/fragment_write_to_us_0".equals(tag)) {
            // fragment_write_to_us is built by FeedbackBinding, while fragment_feedback in case 40
            // uses FragmentFeedbackBinding.
            return new FeedbackBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for fragment_write_to_us is invalid. Received: " + tag);
      }
          case  118:{
        if ("layout/item_add_empty_view_0".equals(tag)) {
            return new ItemAddEmptyViewBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_add_empty_view is invalid. Received: " + tag);
      }
          case  119:{
        if ("layout/item_add_view_0".equals(tag)) {
            return new ItemAddViewBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_add_view is invalid. Received: " + tag);
      }
          case  120:{
        if ("layout/item_alert_detail_0".equals(tag)) {
            // item_alert_detail is built by ItemAlertDetailBinding2; the class name carries a
            // trailing 2, so the exact name here must be kept in step with the class.
            return new ItemAlertDetailBinding2(component, view);
        }
         throw new IllegalArgumentException("The tag for item_alert_detail is invalid. Received: " + tag);
      }
          case  121:{
        if ("layout/item_authorized_data_0".equals(tag)) {
            return new ItemAuthorizedDataBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_authorized_data is invalid. Received: " + tag);
      }
          case  122:{
        if ("layout/item_basket_0".equals(tag)) {
            return new ItemBasketBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_basket is invalid. Received: " + tag);
      }
          case  123:{
        if ("layout/item_basket_scrip_0".equals(tag)) {
            return new ItemBasketScripBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_basket_scrip is invalid. Received: " + tag);
      }
          case  124:{
        if ("layout/item_bonus_issues_0".equals(tag)) {
            return new ItemBonusIssuesBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_bonus_issues is invalid. Received: " + tag);
      }
          case  125:{
        if ("layout/item_bottom_drawer_basket_status_0".equals(tag)) {
            return new ItemBottomDrawerBasketStatusBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_bottom_drawer_basket_status is invalid. Received: " + tag);
      }
          case  126:{
        if ("layout/item_child_scanner_detail_0".equals(tag)) {
            return new ItemChildScannerDetailBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_child_scanner_detail is invalid. Received: " + tag);
      }
          case  127:{
        if ("layout/item_corp_fundamental_0".equals(tag)) {
            return new ItemCorpFundamentalBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_corp_fundamental is invalid. Received: " + tag);
      }
          case  128:{
        if ("layout/item_custom_news_0".equals(tag)) {
            return new ItemCustomNewsBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_custom_news is invalid. Received: " + tag);
      }
          case  129:{
        if ("layout/item_default_setting_0".equals(tag)) {
            return new ItemDefaultSettingBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_default_setting is invalid. Received: " + tag);
      }
          case  130:{
        if ("layout/item_detail_indices_0".equals(tag)) {
            // item_detail_indices is built by GroupItemBinding, a name that does not follow the
            // layout name.
            return new GroupItemBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_detail_indices is invalid. Received: " + tag);
      }
          case  131:{
        if ("layout/item_exchange_message_0".equals(tag)) {
            return new ItemExchangeMessageBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_exchange_message is invalid. Received: " + tag);
      }
          case  132:{
        if ("layout/item_fund_history_detail_0".equals(tag)) {
            return new ItemFundHistoryDetailBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_fund_history_detail is invalid. Received: " + tag);
      }
          case  133:{
        if ("layout/item_global_currency_commodity_indices_0".equals(tag)) {
            return new ItemGlobalCurrencyCommodityIndicesBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_global_currency_commodity_indices is invalid. Received: " + tag);
      }
          case  134:{
        if ("layout/item_grid_heat_map_watchlist_0".equals(tag)) {
            return new ItemGridHeatMapWatchlistBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_grid_heat_map_watchlist is invalid. Received: " + tag);
      }
          case  135:{
        if ("layout/item_grid_watchlist_0".equals(tag)) {
            return new ItemGridWatchlistBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_grid_watchlist is invalid. Received: " + tag);
      }
          case  136:{
        if ("layout/item_holiday_0".equals(tag)) {
            return new ItemHolidayBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_holiday is invalid. Received: " + tag);
      }
          case  137:{
        if ("layout/item_holiday_header_0".equals(tag)) {
            return new ItemHolidayHeaderBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_holiday_header is invalid. Received: " + tag);
      }
          case  138:{
        if ("layout/item_imp_links_0".equals(tag)) {
            return new ItemImpLinksBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_imp_links is invalid. Received: " + tag);
      }
          case  139:{
        if ("layout/item_indian_indices_0".equals(tag)) {
            return new ItemIndianIndicesBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_indian_indices is invalid. Received: " + tag);
      }
          case  140:{
        if ("layout/item_indices_grid_0".equals(tag)) {
            return new ItemIndicesGridBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_indices_grid is invalid. Received: " + tag);
      }
          case  141:{
        if ("layout/item_indices_manage_0".equals(tag)) {
            return new ItemIndicesManageBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_indices_manage is invalid. Received: " + tag);
      }
          case  142:{
        if ("layout/item_list_about_us_0".equals(tag)) {
            return new ItemListAboutUsBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_list_about_us is invalid. Received: " + tag);
      }
          case  143:{
        if ("layout/item_logs_0".equals(tag)) {
            // item_logs is built by IndexTimeBinding, a name unrelated to the layout name;
            // fragment_logs in case 63 has its own class.
            return new IndexTimeBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_logs is invalid. Received: " + tag);
      }
          case  144:{
        if ("layout/item_manage_blank_view_0".equals(tag)) {
            // item_manage_blank_view is built by ItemManageBlankViewBinding2, with a trailing 2 in
            // the class name.
            return new ItemManageBlankViewBinding2(component, view);
        }
         throw new IllegalArgumentException("The tag for item_manage_blank_view is invalid. Received: " + tag);
      }
          case  145:{
        if ("layout/item_manage_empty_view_0".equals(tag)) {
            // item_manage_empty_view here and item_add_empty_view (case 118) are separate layouts,
            // each accepted only by its own tag.
            return new ItemManageEmptyViewBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_manage_empty_view is invalid. Received: " + tag);
      }
          case  146:{
        if ("layout/item_manage_view_0".equals(tag)) {
            return new ItemManageViewBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_manage_view is invalid. Received: " + tag);
      }
          case  147:{
        if ("layout/item_news_0".equals(tag)) {
            return new ItemNewsBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_news is invalid. Received: " + tag);
      }
          case  148:{
        if ("layout/item_news_fundamental_0".equals(tag)) {
            return new ItemNewsFundamentalBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_news_fundamental is invalid. Received: " + tag);
      }
          case  149:{
        if ("layout/item_notification_alert_0".equals(tag)) {
            return new ItemNotificationAlertBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_notification_alert is invalid. Received: " + tag);
      }
          case  150:{
        if ("layout/item_notification_general_0".equals(tag)) {
            // Last case of group three: internal id 150 gives 149 / 50 = 2.
            return new ItemNotificationGeneralBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_notification_general is invalid. Received: " + tag);
      }
      }
    // Reached only for an id outside 101 to 150, which getDataBinder does not route here.
    return null;
  }
  /**
   * Builds bindings for internal ids 151 to 185, reached when (internalId - 1) / 50 equals 3. It
   * has room for ids up to 200 without changing the dispatch. It applies the same tag test and
   * error rule as the other group methods.
   */
  public final ViewDataBinding bindGroupFour(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
          case  151:{
        // First case of group four: item_notification_news has internal id 151, and 150 / 50 = 3.
        if ("layout/item_notification_news_0".equals(tag)) {
            return new ItemNotificationNewsBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_notification_news is invalid. Received: " + tag);
      }
          case  152:{
        if ("layout/item_notification_order_0".equals(tag)) {
            return new ItemNotificationOrderBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_notification_order is invalid. Received: " + tag);
      }
          case  153:{
        if ("layout/item_notification_tip_0".equals(tag)) {
            return new ItemNotificationTipBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_notification_tip is invalid. Received: " + tag);
      }
          case  154:{
        if ("layout/item_notification_trade_0".equals(tag)) {
            return new ItemNotificationTradeBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_notification_trade is invalid. Received: " + tag);
      }
          case  155:{
        if ("layout/item_notification_trade_conversion_0".equals(tag)) {
            return new ItemNotificationTradeConversionBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_notification_trade_conversion is invalid. Received: " + tag);
      }
          case  156:{
        if ("layout/item_options_chain_0".equals(tag)) {
            return new ItemOptionsChainBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_options_chain is invalid. Received: " + tag);
      }
          case  157:{
        if ("layout/item_order_history_0".equals(tag)) {
            // item_order_history is built by ItemOrderHistoryBinding2, which carries a trailing 2.
            return new ItemOrderHistoryBinding2(component, view);
        }
         throw new IllegalArgumentException("The tag for item_order_history is invalid. Received: " + tag);
      }
          case  158:{
        if ("layout/item_parent_scanner_detail_0".equals(tag)) {
            // item_parent_scanner_detail is built by ItemParentScannerDetailBinding2, while
            // item_child_scanner_detail in case 126 uses a class without the suffix.
            return new ItemParentScannerDetailBinding2(component, view);
        }
         throw new IllegalArgumentException("The tag for item_parent_scanner_detail is invalid. Received: " + tag);
      }
          case  159:{
        if ("layout/item_peer_fundamental_0".equals(tag)) {
            return new ItemPeerFundamentalBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_peer_fundamental is invalid. Received: " + tag);
      }
          case  160:{
        if ("layout/item_rewards_0".equals(tag)) {
            return new ItemRewardsBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_rewards is invalid. Received: " + tag);
      }
          case  161:{
        if ("layout/item_scanner_0".equals(tag)) {
            return new ItemScannerBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_scanner is invalid. Received: " + tag);
      }
          case  162:{
        if ("layout/item_sector_0".equals(tag)) {
            return new ItemSectorBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_sector is invalid. Received: " + tag);
      }
          case  163:{
        if ("layout/item_sip_order_book_0".equals(tag)) {
            return new ItemSipOrderBookBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for item_sip_order_book is invalid. Received: " + tag);
      }
          case  164:{
        // The tag literal keeps the resource name layout_ladder_settting exactly as spelled, while
        // the class is LayoutLadderSettingBinding; any change to the file name has to be repeated
        // in the literal, the message and the table entry.
        if ("layout/layout_ladder_settting_0".equals(tag)) {
            return new LayoutLadderSettingBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for layout_ladder_settting is invalid. Received: " + tag);
      }
          case  165:{
        if ("layout/row_child_day_position_0".equals(tag)) {
            return new RowChildDayPositionBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for row_child_day_position is invalid. Received: " + tag);
      }
          case  166:{
        if ("layout/row_child_gtt_order_book_0".equals(tag)) {
            return new RowChildGttOrderBookBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for row_child_gtt_order_book is invalid. Received: " + tag);
      }
          case  167:{
        if ("layout/row_child_holding_0".equals(tag)) {
            return new RowChildHoldingBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for row_child_holding is invalid. Received: " + tag);
      }
          case  168:{
        if ("layout/row_child_net_position_0".equals(tag)) {
            return new RowChildNetPositionBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for row_child_net_position is invalid. Received: " + tag);
      }
          case  169:{
        if ("layout/row_child_order_book_0".equals(tag)) {
            return new RowChildOrderBookBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for row_child_order_book is invalid. Received: " + tag);
      }
          case  170:{
        if ("layout/row_child_position_0".equals(tag)) {
            return new RowChildPositionBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for row_child_position is invalid. Received: " + tag);
      }
          case  171:{
        if ("layout/row_child_sub_position_0".equals(tag)) {
            // row_child_sub_position is built by RowChildSubPositionBinding2, with a trailing 2.
            return new RowChildSubPositionBinding2(component, view);
        }
         throw new IllegalArgumentException("The tag for row_child_sub_position is invalid. Received: " + tag);
      }
          case  172:{
        if ("layout/row_child_trade_book_0".equals(tag)) {
            return new RowChildTradeBookBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for row_child_trade_book is invalid. Received: " + tag);
      }
          case  173:{
        if ("layout/row_child_watchlist_0".equals(tag)) {
            return new RowChildWatchlistBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for row_child_watchlist is invalid. Received: " + tag);
      }
          case  174:{
        if ("layout/row_edit_watchlist_0".equals(tag)) {
            return new RowEditWatchlistBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for row_edit_watchlist is invalid. Received: " + tag);
      }
          case  175:{
        if ("layout/row_parent_day_position_0".equals(tag)) {
            return new RowParentDayPositionBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for row_parent_day_position is invalid. Received: " + tag);
      }
          case  176:{
        if ("layout/row_parent_holding_0".equals(tag)) {
            return new RowParentHoldingBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for row_parent_holding is invalid. Received: " + tag);
      }
          case  177:{
        if ("layout/row_parent_net_position_0".equals(tag)) {
            return new RowParentNetPositionBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for row_parent_net_position is invalid. Received: " + tag);
      }
          case  178:{
        if ("layout/row_parent_order_trade_book_0".equals(tag)) {
            return new RowParentOrderTradeBookBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for row_parent_order_trade_book is invalid. Received: " + tag);
      }
          case  179:{
        if ("layout/row_parent_position_0".equals(tag)) {
            // row_parent_position is built by RowParentPositionBinding2, while row_child_position
            // in case 170 uses RowChildPositionBinding without the suffix.
            return new RowParentPositionBinding2(component, view);
        }
         throw new IllegalArgumentException("The tag for row_parent_position is invalid. Received: " + tag);
      }
          case  180:{
        if ("layout/row_parent_trade_book_0".equals(tag)) {
            return new RowParentTradeBookBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for row_parent_trade_book is invalid. Received: " + tag);
      }
          case  181:{
        if ("layout/row_watchlist_0".equals(tag)) {
            return new RowWatchlistBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for row_watchlist is invalid. Received: " + tag);
      }
          case  182:{
        if ("layout/spinner_toolbar_watchlist_0".equals(tag)) {
            return new SpinnerToolbarWatchlistBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for spinner_toolbar_watchlist is invalid. Received: " + tag);
      }
          case  183:{
        if ("layout/watchlist_grid_popup_0".equals(tag)) {
            return new WatchlistGridPopupBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for watchlist_grid_popup is invalid. Received: " + tag);
      }
          case  184:{
        if ("layout/watchlist_setting_popup_0".equals(tag)) {
            return new WatchlistSettingPopupBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for watchlist_setting_popup is invalid. Received: " + tag);
      }
          case  185:{
        if ("layout/watchlist_view_menu_0".equals(tag)) {
            // Last and highest case: 185 gives 184 / 50 = 3. Any new layout numbered above 185
            // needs its case added here, or in a new group if the number exceeds 200.
            return new WatchlistViewMenuBinding(component, view);
        }
         throw new IllegalArgumentException("The tag for watchlist_view_menu is invalid. Received: " + tag);
      }
      }
    // Reached only for an id outside 151 to 185 in this switch.
    return null;
  }

  /**
   * Entry point for a layout inflated with one root view. It looks up the internal id, requires a
   * tag, and hands the call to the group method for that id, passing back that method's binding or
   * letting its exception propagate. When the layout id is not in the table it returns null
   * without touching the view, leaving the layout to any other mapper.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id missing from the table gives 0 from SparseIntArray.get, for example a layout
    // that has no binding here.
    int internalId = layoutIds.get(layoutId);
    // Only internal ids from 1 to 185 pass this test. A value of 0 skips the tag read entirely, so
    // an untagged view of an unknown layout produces null rather than an exception.
    if(internalId > 0) {
      // The tag is read only from the view passed in, which has to be the root whose tag names the
      // inflated layout and its variant.
      Object tag = view.getTag();
      // A known layout without a tag cannot be matched to any case, so this fails with
      // RuntimeException before a group method runs; the group methods can therefore assume the
      // tag is not null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // internal ids are split into groups of 50, one bind method per group
      int groupInt = (internalId - 1) / 50;
      // Worked example: fragment_sector has internal id 101, so (101 - 1) / 50 = 2 and
      // bindGroupThree builds it, while id 100 gives 99 / 50 = 1 and stays in group two.
      // Subtracting 1 before dividing keeps ids 50, 100 and 150 in the group that holds their
      // case.
      switch(groupInt) {
        case  0: {
          return bindGroupOne(component, view, internalId, tag);
        }
        case  1: {
          return bindGroupTwo(component, view, internalId, tag);
        }
        case  2: {
          return bindGroupThree(component, view, internalId, tag);
        }
        case  3: {
          // Group 3 covers ids 151 to 185. With no internal id above 185, groupInt never exceeds
          // 3, and a larger value would match no case and fall through to the final return.
          return bindGroupFour(component, view, internalId, tag);
        }
      }
    }
    // Reached for a layout id absent from the table, and for a groupInt with no case.
    return null;
  }

  /**
   * Overload for a layout bound across several root views. It returns null for a null or empty
   * array and for a layout not in the table. For a layout in the table it checks only that the
   * first view has a tag, throwing RuntimeException if it does not, and otherwise also returns
   * null. No path here builds a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that views[0] below is never read from a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int internalId = layoutIds.get(layoutId);
    if(internalId > 0) {
      // Only the first view's tag is read; the other views in the array are not inspected.
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here with null.
    return null;
  }

  /**
   * Returns a new list holding one new DataBinderMapperImpl on every call. The list is sized 1 for that single
   * entry, and callers get a fresh list each time.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // DataBinderMapperImpl is the only mapper returned, so every call gives a list of size one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The list is an ArrayList, so a caller may change it without affecting what later calls
    // return.
    return result;
  }

  /**
   * This mapper keeps no table from layout tags to layout ids, so no tag is known here.
   */
  @Override
  public int getLayoutId(String tag) {
    // The result does not depend on the argument, so a null or empty tag also gives 0.
    return 0;
  }

  /**
   * This mapper keeps no table of binding variable names; bindings use the numeric ids alone.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The result is null for every id, including 0 and negative values, since the argument is not
    // read.
    return null;
  }
}
