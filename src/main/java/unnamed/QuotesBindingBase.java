/*
 * Holds, as public final fields, references to every view of one inflated quote screen, together
 * with an InstrumentDetailViewModel slot. A concrete subclass passes the data-binding component,
 * the root view and its observable-field count to ViewDataBinding, then one view per parameter in
 * field order, and the constructor stores each as given. Screen code reads the fields directly,
 * since no getter wraps them. The model is stored by the subclass's setViewModel, which this class
 * leaves abstract, and read back through getViewModel. The two meet only in the protected
 * viewModel field.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.widget.FrameLayout;
import com.solnonex.xts.ui.textView.IconTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_quotes (the quote screen, WatchListDetailsFragment): one field for each view QuotesFragmentBinding
 * hands over, named by its id (the root, the content block and the progress bar carry none), and the screen's view model.
 * Views the layout leaves out are null.
 */
public abstract class QuotesBindingBase extends ViewDataBinding {

    /**
     * Each field keeps its view id's exact spelling, underscores and case included. block_06 and
     * block1 therefore follow different patterns, and both must be written as declared. The
     * constructor lists its parameters in the same order as these fields.
     */
    public final ConstraintLayout block_06;
    public final ConstraintLayout block_07;
    public final ConstraintLayout block_08;
    public final ConstraintLayout block_09;
    public final ConstraintLayout block1;
    public final ConstraintLayout block_10;
    public final ConstraintLayout block2;
    public final ConstraintLayout block22;
    public final ConstraintLayout block3;
    public final ConstraintLayout block4;
    /**
     * block9 is a TableLayout rather than a ConstraintLayout like the other block fields. Without
     * a cast, only TableLayout and inherited LinearLayout methods apply to it.
     */
    public final TableLayout block9;
    public final LinearLayout blockButton;
    public final ConstraintLayout blockNews;
    public final ConstraintLayout cardViewNews;
    public final ConstraintLayout constraintLayout_01;
    public final ConstraintLayout constraintLayout_02;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout constraintLayout_04;
    public final ConstraintLayout constraintLayout_marketDepthBody;
    public final ConstraintLayout constraintLayout_marketDepthHeader;
    public final ConstraintLayout constraintLayout_OtherInfoHeader;
    public final ConstraintLayout constraintLayout_pivot_table_Header;
    public final CoordinatorLayout coordinatorLayoutQuotes;
    /**
     * The div_ fields are typed as plain View. Without a cast, only View members such as
     * visibility and background are reachable.
     */
    public final View div_01;
    public final View div_02;
    public final View div_03;
    public final View div_04;
    public final View div_05;
    public final View div_06;
    public final View div_07;
    public final View div_08;
    public final View div_09;
    public final View div_10;
    public final View div_11;
    public final View div_12;
    public final View div_13;
    public final View div_14;
    public final View div_15;
    public final View div_155;
    public final View div_17;
    public final View div_18;
    public final View div_19;
    public final View div_20;
    /**
     * The only FrameLayout held here. Children added to a FrameLayout stack on top of one another
     * unless they are given gravity or margins.
     */
    public final FrameLayout frameNews;
    /**
     * The icon fields are ImageView, so their content is set through image methods, not text.
     */
    public final ImageView icon_fundamental;
    public final ImageView icon_ladder;
    public final ImageView iconNews;
    public final ImageView icon_optionChain;
    public final ImageView icon_viewChart;
    /**
     * Typed as plain View. Code that needs container methods has to cast it, and that cast throws
     * ClassCastException at run time if the layout supplies a different class.
     */
    public final View instrumentLayout;
    public final TextView lastTradedQtyValue;
    public final TextView lastTradedQtyValueText;
    public final TextView lbl52WeekHigh1;
    public final TextView lbl52WeekLowHighValue;
    public final TextView lblAvgTradeAmount;
    public final TextView lblAvgTradePrice;
    /**
     * The five bid values are separate fields, not an array: the unnumbered lblBidMarketDepthValue
     * comes first, then lblBidMarketDepthValue1 through lblBidMarketDepthValue4. The third of them
     * is lblBidMarketDepthValue2. Code filling them by position has to map each index to its field
     * by hand.
     */
    public final TextView lblBidMarketDepth;
    public final TextView lblBidMarketDepthValue;
    public final TextView lblBidMarketDepthValue1;
    public final TextView lblBidMarketDepthValue2;
    public final TextView lblBidMarketDepthValue3;
    public final TextView lblBidMarketDepthValue4;
    public final TextView lbl_buy;
    public final TextView lblLTPY;
    public final TextView lblLTd;
    public final TextView lblLadder;
    public final TextView lblLastTradeTime;
    public final TextView lblLastTradeTimeValue;
    public final TextView lblMarketDepth;
    public final TextView lblNews;
    public final TextView lblOfferMarketDepth;
    /**
     * The offer values follow the bid naming, unnumbered first and then 1 to 4. That gives five
     * offer fields alongside the five bid fields, filled the same way.
     */
    public final TextView lblOfferMarketDepthValue;
    public final TextView lblOfferMarketDepthValue1;
    public final TextView lblOfferMarketDepthValue2;
    public final TextView lblOfferMarketDepthValue3;
    public final TextView lblOfferMarketDepthValue4;
    public final TextView lblOpenInterest;
    public final TextView lblOpenInterestPer;
    public final TextView lblOpenInterestValue;
    public final TextView lblOpenInterestValuePer;
    public final TextView lblOpenMarketDepthSr;
    public final TextView lblOptionChain;
    public final TextView lblOrderMarketDepth;
    public final TextView lblOtherInfo;
    public final TextView lblPivotTable;
    /**
     * Two quantity sets sit here: lblQtyMarketDepthValue… and lblQtyMarketDepth1Value…, each
     * unnumbered first and then 1 to 4. The prefixes differ only by the 1 before Value, so a
     * misplaced digit writes into the other set without any compile error.
     */
    public final TextView lblQtyMarketDepth;
    public final TextView lblQtyMarketDepth1;
    public final TextView lblQtyMarketDepth1Value;
    public final TextView lblQtyMarketDepth1Value1;
    public final TextView lblQtyMarketDepth1Value2;
    public final TextView lblQtyMarketDepth1Value3;
    public final TextView lblQtyMarketDepth1Value4;
    public final TextView lblQtyMarketDepthValue;
    public final TextView lblQtyMarketDepthValue1;
    public final TextView lblQtyMarketDepthValue2;
    public final TextView lblQtyMarketDepthValue3;
    public final TextView lblQtyMarketDepthValue4;
    public final TextView lbl_Sell;
    public final TextView lblTerRange;
    public final TextView lblTerRangeAmount;
    /**
     * The order totals are numbered 0 to 4 instead. Position 0 maps to lblTotalAskOrder0 but to
     * the unnumbered lblOfferMarketDepthValue, while positions 1 to 4 share their digit, e.g.
     * lblTotalAskOrder3 and lblOfferMarketDepthValue3.
     */
    public final TextView lblTotalAskOrder0;
    public final TextView lblTotalAskOrder1;
    public final TextView lblTotalAskOrder2;
    public final TextView lblTotalAskOrder3;
    public final TextView lblTotalAskOrder4;
    public final TextView lblTotalBidOrder0;
    public final TextView lblTotalBidOrder1;
    public final TextView lblTotalBidOrder2;
    public final TextView lblTotalBidOrder3;
    public final TextView lblTotalBidOrder4;
    public final TextView lblTotalBidQtyValue1;
    public final TextView lblUpdatedTime;
    public final TextView lblUpdatedTimeValue;
    public final TextView lblUpperLimit;
    public final TextView lblUpperLimitAmount;
    public final TextView lblViewChart;
    public final TextView lblVolume;
    public final TextView lblVolumeValue;
    public final TextView lblfundamental;
    /**
     * ltdLayout and ltpyLayout are TableRow containers. Setting a row to GONE hides every view
     * inside it and gives up its space in the table, while INVISIBLE keeps the space.
     */
    public final TableRow ltdLayout;
    public final TextView ltdValue;
    public final TableRow ltpyLayout;
    public final TextView ltpyValue;
    /**
     * The open and close icons for market depth, other info and pivot are each two separate
     * IconTextView fields. The binding only holds them, so the code that reads them decides which
     * one is visible at a time.
     */
    public final IconTextView market_depth_close;
    public final IconTextView market_depth_open;
    /**
     * A NestedScrollView accepts only one direct child. Content added to the scrolling area goes
     * inside that child, not beside it.
     */
    public final NestedScrollView nestedScrollView;
    public final IconTextView other_info_close;
    public final IconTextView other_info_open;
    public final IconTextView pivot_close;
    public final IconTextView pivot_open;
    /**
     * Calling show and hide on this ContentLoadingProgressBar adds a delay before it appears and a
     * minimum time on screen. Changing its visibility directly bypasses both.
     */
    public final ContentLoadingProgressBar progressBar;
    /**
     * This SwipeRefreshLayout keeps its refresh spinner on until setRefreshing(false) is called.
     * It also checks whether its child can scroll up before it treats a pull as a refresh.
     */
    public final SwipeRefreshLayout rootLayout;
    public final ConstraintLayout support_layout;
    /**
     * tableLayout and block9 are the two TableLayout fields. A TableLayout sizes each column to
     * its widest cell across all rows, so long text in one row widens that column in every row.
     */
    public final TableLayout tableLayout;
    /**
     * tableRow_0 and tableRow0 are different fields whose names differ only by the underscore, and
     * the same holds for the 1 to 5 pairs. Picking the wrong spelling compiles and acts on the
     * other row.
     */
    public final TableRow tableRow_0;
    public final TableRow tableRow0;
    public final TableRow tableRow_1;
    public final TableRow tableRow_10;
    public final TableRow tableRow1;
    public final TableRow tableRow_2;
    public final TableRow tableRow2;
    public final TableRow tableRow_3;
    public final TableRow tableRow3;
    public final TableRow tableRow_4;
    public final TableRow tableRow4;
    public final TableRow tableRow_5;
    public final TableRow tableRow5;
    public final TableRow tableRow6;
    public final TableRow tableRow_7;
    public final TableRow tableRow8;
    public final TableRow tableRow9;
    public final TableRow tableRow92;
    public final TextView text_point_data;
    public final TextView text_point_value;
    public final TextView text_r1;
    public final TextView text_r2;
    public final TextView text_r3;
    public final TextView text_resistance;
    public final TextView text_s1;
    public final TextView text_s2;
    public final TextView text_s3;
    public final TextView text_support;
    public final TextView totalBuyQty;
    public final TextView totalSellQty;
    public final TextView totalTradedValue;
    public final TextView totalTradedValueText;
    public final TableRow tr_point_data;
    public final TableRow tr_point_value;
    /**
     * tr_s3 is a TableRow, not a TextView like text_s3, so it takes no text. The tr_ fields are
     * rows and the text_ fields are TextViews even where their suffixes match.
     */
    public final TableRow tr_s3;
    /**
     * txtOpen, txtHigh, txtLow and txtClose each sit beside an Amount field with the same prefix,
     * and all are TextView. Swapping a label and its amount still compiles.
     */
    public final TextView txtClose;
    public final TextView txtCloseAmount;
    public final TextView txtHigh;
    public final TextView txtHighAmount;
    public final TextView txtLow;
    public final TextView txtLowAmount;
    public final TextView txtOpen;
    public final TextView txtOpenAmount;
    public final View view_3;
    public final View view_4;
    public final View view_5;
    /**
     * Protected and not final, so this class, its subclasses and same-package code can change it.
     * It holds null until a setViewModel implementation stores a model, and getViewModel reads it
     * back unchanged.
     */
    protected InstrumentDetailViewModel viewModel;

    /**
     * Only a subclass can call this, since the constructor is protected and the class abstract.
     * The view arguments must come in exactly the field order. Dozens share the TextView or
     * TableRow type, so a shifted argument still compiles and binds the wrong view. A null
     * argument is stored unchanged.
     */
    protected QuotesBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ConstraintLayout block_06
            , ConstraintLayout block_07
            , ConstraintLayout block_08
            , ConstraintLayout block_09
            , ConstraintLayout block1
            , ConstraintLayout block_10
            , ConstraintLayout block2
            , ConstraintLayout block22
            , ConstraintLayout block3
            , ConstraintLayout block4
            , TableLayout block9
            , LinearLayout blockButton
            , ConstraintLayout blockNews
            , ConstraintLayout cardViewNews
            , ConstraintLayout constraintLayout_01
            , ConstraintLayout constraintLayout_02
            , ConstraintLayout contentLayout
            , ConstraintLayout constraintLayout_04
            , ConstraintLayout constraintLayout_marketDepthBody
            , ConstraintLayout constraintLayout_marketDepthHeader
            , ConstraintLayout constraintLayout_OtherInfoHeader
            , ConstraintLayout constraintLayout_pivot_table_Header
            , CoordinatorLayout coordinatorLayoutQuotes
            , View div_01
            , View div_02
            , View div_03
            , View div_04
            , View div_05
            , View div_06
            , View div_07
            , View div_08
            , View div_09
            , View div_10
            , View div_11
            , View div_12
            , View div_13
            , View div_14
            , View div_15
            , View div_155
            , View div_17
            , View div_18
            , View div_19
            , View div_20
            , FrameLayout frameNews
            , ImageView icon_fundamental
            , ImageView icon_ladder
            , ImageView iconNews
            , ImageView icon_optionChain
            , ImageView icon_viewChart
            , View instrumentLayout
            , TextView lastTradedQtyValue
            , TextView lastTradedQtyValueText
            , TextView lbl52WeekHigh1
            , TextView lbl52WeekLowHighValue
            , TextView lblAvgTradeAmount
            , TextView lblAvgTradePrice
            , TextView lblBidMarketDepth
            , TextView lblBidMarketDepthValue
            , TextView lblBidMarketDepthValue1
            , TextView lblBidMarketDepthValue2
            , TextView lblBidMarketDepthValue3
            , TextView lblBidMarketDepthValue4
            , TextView lbl_buy
            , TextView lblLTPY
            , TextView lblLTd
            , TextView lblLadder
            , TextView lblLastTradeTime
            , TextView lblLastTradeTimeValue
            , TextView lblMarketDepth
            , TextView lblNews
            , TextView lblOfferMarketDepth
            , TextView lblOfferMarketDepthValue
            , TextView lblOfferMarketDepthValue1
            , TextView lblOfferMarketDepthValue2
            , TextView lblOfferMarketDepthValue3
            , TextView lblOfferMarketDepthValue4
            , TextView lblOpenInterest
            , TextView lblOpenInterestPer
            , TextView lblOpenInterestValue
            , TextView lblOpenInterestValuePer
            , TextView lblOpenMarketDepthSr
            , TextView lblOptionChain
            , TextView lblOrderMarketDepth
            , TextView lblOtherInfo
            , TextView lblPivotTable
            , TextView lblQtyMarketDepth
            , TextView lblQtyMarketDepth1
            , TextView lblQtyMarketDepth1Value
            , TextView lblQtyMarketDepth1Value1
            , TextView lblQtyMarketDepth1Value2
            , TextView lblQtyMarketDepth1Value3
            , TextView lblQtyMarketDepth1Value4
            , TextView lblQtyMarketDepthValue
            , TextView lblQtyMarketDepthValue1
            , TextView lblQtyMarketDepthValue2
            , TextView lblQtyMarketDepthValue3
            , TextView lblQtyMarketDepthValue4
            , TextView lbl_Sell
            , TextView lblTerRange
            , TextView lblTerRangeAmount
            , TextView lblTotalAskOrder0
            , TextView lblTotalAskOrder1
            , TextView lblTotalAskOrder2
            , TextView lblTotalAskOrder3
            , TextView lblTotalAskOrder4
            , TextView lblTotalBidOrder0
            , TextView lblTotalBidOrder1
            , TextView lblTotalBidOrder2
            , TextView lblTotalBidOrder3
            , TextView lblTotalBidOrder4
            , TextView lblTotalBidQtyValue1
            , TextView lblUpdatedTime
            , TextView lblUpdatedTimeValue
            , TextView lblUpperLimit
            , TextView lblUpperLimitAmount
            , TextView lblViewChart
            , TextView lblVolume
            , TextView lblVolumeValue
            , TextView lblfundamental
            , TableRow ltdLayout
            , TextView ltdValue
            , TableRow ltpyLayout
            , TextView ltpyValue
            , IconTextView market_depth_close
            , IconTextView market_depth_open
            , NestedScrollView nestedScrollView
            , IconTextView other_info_close
            , IconTextView other_info_open
            , IconTextView pivot_close
            , IconTextView pivot_open
            , ContentLoadingProgressBar progressBar
            , SwipeRefreshLayout rootLayout
            , ConstraintLayout support_layout
            , TableLayout tableLayout
            , TableRow tableRow_0
            , TableRow tableRow0
            , TableRow tableRow_1
            , TableRow tableRow_10
            , TableRow tableRow1
            , TableRow tableRow_2
            , TableRow tableRow2
            , TableRow tableRow_3
            , TableRow tableRow3
            , TableRow tableRow_4
            , TableRow tableRow4
            , TableRow tableRow_5
            , TableRow tableRow5
            , TableRow tableRow6
            , TableRow tableRow_7
            , TableRow tableRow8
            , TableRow tableRow9
            , TableRow tableRow92
            , TextView text_point_data
            , TextView text_point_value
            , TextView text_r1
            , TextView text_r2
            , TextView text_r3
            , TextView text_resistance
            , TextView text_s1
            , TextView text_s2
            , TextView text_s3
            , TextView text_support
            , TextView totalBuyQty
            , TextView totalSellQty
            , TextView totalTradedValue
            , TextView totalTradedValueText
            , TableRow tr_point_data
            , TableRow tr_point_value
            , TableRow tr_s3
            , TextView txtClose
            , TextView txtCloseAmount
            , TextView txtHigh
            , TextView txtHighAmount
            , TextView txtLow
            , TextView txtLowAmount
            , TextView txtOpen
            , TextView txtOpenAmount
            , View view_3
            , View view_4
            , View view_5) {
        // Must come first, as Java requires. localFieldCount sizes the base class's slots for the
        // observable variables the subclass registers, so every local field id it uses has to be
        // below that count.
        super(bindingComponent, root, localFieldCount);
        // Plain reference assignments: no view is looked up, checked or copied here. Each field is
        // the same object as in the view tree, so a change made through it shows on screen.
        this.block_06 = block_06;
        this.block_07 = block_07;
        this.block_08 = block_08;
        this.block_09 = block_09;
        this.block1 = block1;
        this.block_10 = block_10;
        this.block2 = block2;
        this.block22 = block22;
        this.block3 = block3;
        this.block4 = block4;
        this.block9 = block9;
        this.blockButton = blockButton;
        this.blockNews = blockNews;
        this.cardViewNews = cardViewNews;
        this.constraintLayout_01 = constraintLayout_01;
        this.constraintLayout_02 = constraintLayout_02;
        this.contentLayout = contentLayout;
        this.constraintLayout_04 = constraintLayout_04;
        this.constraintLayout_marketDepthBody = constraintLayout_marketDepthBody;
        this.constraintLayout_marketDepthHeader = constraintLayout_marketDepthHeader;
        this.constraintLayout_OtherInfoHeader = constraintLayout_OtherInfoHeader;
        this.constraintLayout_pivot_table_Header = constraintLayout_pivot_table_Header;
        this.coordinatorLayoutQuotes = coordinatorLayoutQuotes;
        this.div_01 = div_01;
        this.div_02 = div_02;
        this.div_03 = div_03;
        this.div_04 = div_04;
        this.div_05 = div_05;
        this.div_06 = div_06;
        this.div_07 = div_07;
        this.div_08 = div_08;
        this.div_09 = div_09;
        this.div_10 = div_10;
        this.div_11 = div_11;
        this.div_12 = div_12;
        this.div_13 = div_13;
        this.div_14 = div_14;
        this.div_15 = div_15;
        this.div_155 = div_155;
        this.div_17 = div_17;
        this.div_18 = div_18;
        this.div_19 = div_19;
        this.div_20 = div_20;
        this.frameNews = frameNews;
        this.icon_fundamental = icon_fundamental;
        this.icon_ladder = icon_ladder;
        this.iconNews = iconNews;
        this.icon_optionChain = icon_optionChain;
        this.icon_viewChart = icon_viewChart;
        this.instrumentLayout = instrumentLayout;
        this.lastTradedQtyValue = lastTradedQtyValue;
        this.lastTradedQtyValueText = lastTradedQtyValueText;
        this.lbl52WeekHigh1 = lbl52WeekHigh1;
        this.lbl52WeekLowHighValue = lbl52WeekLowHighValue;
        this.lblAvgTradeAmount = lblAvgTradeAmount;
        this.lblAvgTradePrice = lblAvgTradePrice;
        this.lblBidMarketDepth = lblBidMarketDepth;
        this.lblBidMarketDepthValue = lblBidMarketDepthValue;
        this.lblBidMarketDepthValue1 = lblBidMarketDepthValue1;
        this.lblBidMarketDepthValue2 = lblBidMarketDepthValue2;
        this.lblBidMarketDepthValue3 = lblBidMarketDepthValue3;
        this.lblBidMarketDepthValue4 = lblBidMarketDepthValue4;
        this.lbl_buy = lbl_buy;
        this.lblLTPY = lblLTPY;
        this.lblLTd = lblLTd;
        this.lblLadder = lblLadder;
        this.lblLastTradeTime = lblLastTradeTime;
        this.lblLastTradeTimeValue = lblLastTradeTimeValue;
        this.lblMarketDepth = lblMarketDepth;
        this.lblNews = lblNews;
        this.lblOfferMarketDepth = lblOfferMarketDepth;
        this.lblOfferMarketDepthValue = lblOfferMarketDepthValue;
        this.lblOfferMarketDepthValue1 = lblOfferMarketDepthValue1;
        this.lblOfferMarketDepthValue2 = lblOfferMarketDepthValue2;
        this.lblOfferMarketDepthValue3 = lblOfferMarketDepthValue3;
        this.lblOfferMarketDepthValue4 = lblOfferMarketDepthValue4;
        this.lblOpenInterest = lblOpenInterest;
        this.lblOpenInterestPer = lblOpenInterestPer;
        this.lblOpenInterestValue = lblOpenInterestValue;
        this.lblOpenInterestValuePer = lblOpenInterestValuePer;
        this.lblOpenMarketDepthSr = lblOpenMarketDepthSr;
        this.lblOptionChain = lblOptionChain;
        this.lblOrderMarketDepth = lblOrderMarketDepth;
        this.lblOtherInfo = lblOtherInfo;
        this.lblPivotTable = lblPivotTable;
        this.lblQtyMarketDepth = lblQtyMarketDepth;
        this.lblQtyMarketDepth1 = lblQtyMarketDepth1;
        this.lblQtyMarketDepth1Value = lblQtyMarketDepth1Value;
        this.lblQtyMarketDepth1Value1 = lblQtyMarketDepth1Value1;
        this.lblQtyMarketDepth1Value2 = lblQtyMarketDepth1Value2;
        this.lblQtyMarketDepth1Value3 = lblQtyMarketDepth1Value3;
        this.lblQtyMarketDepth1Value4 = lblQtyMarketDepth1Value4;
        this.lblQtyMarketDepthValue = lblQtyMarketDepthValue;
        this.lblQtyMarketDepthValue1 = lblQtyMarketDepthValue1;
        this.lblQtyMarketDepthValue2 = lblQtyMarketDepthValue2;
        this.lblQtyMarketDepthValue3 = lblQtyMarketDepthValue3;
        this.lblQtyMarketDepthValue4 = lblQtyMarketDepthValue4;
        this.lbl_Sell = lbl_Sell;
        this.lblTerRange = lblTerRange;
        this.lblTerRangeAmount = lblTerRangeAmount;
        this.lblTotalAskOrder0 = lblTotalAskOrder0;
        this.lblTotalAskOrder1 = lblTotalAskOrder1;
        this.lblTotalAskOrder2 = lblTotalAskOrder2;
        this.lblTotalAskOrder3 = lblTotalAskOrder3;
        this.lblTotalAskOrder4 = lblTotalAskOrder4;
        this.lblTotalBidOrder0 = lblTotalBidOrder0;
        this.lblTotalBidOrder1 = lblTotalBidOrder1;
        this.lblTotalBidOrder2 = lblTotalBidOrder2;
        this.lblTotalBidOrder3 = lblTotalBidOrder3;
        this.lblTotalBidOrder4 = lblTotalBidOrder4;
        this.lblTotalBidQtyValue1 = lblTotalBidQtyValue1;
        this.lblUpdatedTime = lblUpdatedTime;
        this.lblUpdatedTimeValue = lblUpdatedTimeValue;
        this.lblUpperLimit = lblUpperLimit;
        this.lblUpperLimitAmount = lblUpperLimitAmount;
        this.lblViewChart = lblViewChart;
        this.lblVolume = lblVolume;
        this.lblVolumeValue = lblVolumeValue;
        this.lblfundamental = lblfundamental;
        this.ltdLayout = ltdLayout;
        this.ltdValue = ltdValue;
        this.ltpyLayout = ltpyLayout;
        this.ltpyValue = ltpyValue;
        this.market_depth_close = market_depth_close;
        this.market_depth_open = market_depth_open;
        this.nestedScrollView = nestedScrollView;
        this.other_info_close = other_info_close;
        this.other_info_open = other_info_open;
        this.pivot_close = pivot_close;
        this.pivot_open = pivot_open;
        this.progressBar = progressBar;
        this.rootLayout = rootLayout;
        this.support_layout = support_layout;
        this.tableLayout = tableLayout;
        this.tableRow_0 = tableRow_0;
        this.tableRow0 = tableRow0;
        this.tableRow_1 = tableRow_1;
        this.tableRow_10 = tableRow_10;
        this.tableRow1 = tableRow1;
        this.tableRow_2 = tableRow_2;
        this.tableRow2 = tableRow2;
        this.tableRow_3 = tableRow_3;
        this.tableRow3 = tableRow3;
        this.tableRow_4 = tableRow_4;
        this.tableRow4 = tableRow4;
        this.tableRow_5 = tableRow_5;
        this.tableRow5 = tableRow5;
        this.tableRow6 = tableRow6;
        this.tableRow_7 = tableRow_7;
        this.tableRow8 = tableRow8;
        this.tableRow9 = tableRow9;
        this.tableRow92 = tableRow92;
        this.text_point_data = text_point_data;
        this.text_point_value = text_point_value;
        this.text_r1 = text_r1;
        this.text_r2 = text_r2;
        this.text_r3 = text_r3;
        this.text_resistance = text_resistance;
        this.text_s1 = text_s1;
        this.text_s2 = text_s2;
        this.text_s3 = text_s3;
        this.text_support = text_support;
        this.totalBuyQty = totalBuyQty;
        this.totalSellQty = totalSellQty;
        this.totalTradedValue = totalTradedValue;
        this.totalTradedValueText = totalTradedValueText;
        this.tr_point_data = tr_point_data;
        this.tr_point_value = tr_point_value;
        this.tr_s3 = tr_s3;
        this.txtClose = txtClose;
        this.txtCloseAmount = txtCloseAmount;
        this.txtHigh = txtHigh;
        this.txtHighAmount = txtHighAmount;
        this.txtLow = txtLow;
        this.txtLowAmount = txtLowAmount;
        this.txtOpen = txtOpen;
        this.txtOpenAmount = txtOpenAmount;
        this.view_3 = view_3;
        this.view_4 = view_4;
        this.view_5 = view_5;
    }

    /**
     * Returns the field directly: the last model stored there, or null before any.
     */
    public InstrumentDetailViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Left abstract so the concrete binding decides what storing a model triggers. getViewModel
     * reads the viewModel field, so an implementation that does not assign that field leaves
     * getViewModel returning the earlier model or null.
     */
    public abstract void setViewModel(InstrumentDetailViewModel viewModel);
}
