/*
 * Binds a large quote-screen layout whose views fill 180 array slots, but drives only one view
 * from data: the progress bar, shown while the view model's loading flag is true. Construction
 * maps every view with mapBindings, passes them to the base class and schedules a first full bind.
 * setViewModel, changes to the loading observable and invalidateAll each set a bit in mDirtyFlags
 * under the instance lock and request a rebind. executeBindings snapshots and clears those bits
 * and sets the progress bar's visibility when any bit was set. Nothing here writes to the other
 * views; they are only handed to the base class.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ssbpl.xts.R;
import com.solnonex.xts.ui.textView.IconTextView;
import androidx.databinding.DataBindingComponent;

public class QuotesFragmentBinding extends QuotesBindingBase {

    /**
     * No included layouts, so mapBindings receives null here.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Pending-change bits: 1 for a loading value change, 2 for a new view model, 4 for a full
     * rebind. Any nonzero value makes hasPendingBindings return true.
     */
    public long mDirtyFlags;

    static {
        sIncludes = null;

        // Maps each layout view id to its fixed slot in the bindings array. Slots run from 3 to
        // 179 with no gaps. Each slot must belong to exactly one id, since a slot shared by two
        // ids would hold only one of those views and the constructor's cast for it could fail.
        sViewsWithIds = new SparseIntArray();
        // Slot 3 is the first id-mapped slot because 0 to 2 are filled from binding tags: the
        // SwipeRefreshLayout root at 0, a ConstraintLayout at 1 and the progress bar at 2, as the
        // constructor casts them.
        sViewsWithIds.put(R.id.instrumentLayout, 3);
        sViewsWithIds.put(R.id.coordinatorLayoutQuotes, 4);
        sViewsWithIds.put(R.id.constraintLayout_01, 5);
        sViewsWithIds.put(R.id.nestedScrollView, 6);
        sViewsWithIds.put(R.id.constraintLayout_02, 7);
        // Slot 8 is the only one passed as a LinearLayout, so the view with this id must be that
        // class.
        sViewsWithIds.put(R.id.blockButton, 8);
        sViewsWithIds.put(R.id.lbl_buy, 9);
        sViewsWithIds.put(R.id.lbl_Sell, 10);
        sViewsWithIds.put(R.id.block1, 11);
        sViewsWithIds.put(R.id.block2, 12);
        sViewsWithIds.put(R.id.icon_viewChart, 13);
        sViewsWithIds.put(R.id.lblViewChart, 14);
        sViewsWithIds.put(R.id.block22, 15);
        sViewsWithIds.put(R.id.icon_fundamental, 16);
        sViewsWithIds.put(R.id.lblfundamental, 17);
        sViewsWithIds.put(R.id.block3, 18);
        sViewsWithIds.put(R.id.icon_optionChain, 19);
        sViewsWithIds.put(R.id.lblOptionChain, 20);
        sViewsWithIds.put(R.id.block4, 21);
        sViewsWithIds.put(R.id.icon_ladder, 22);
        sViewsWithIds.put(R.id.lblLadder, 23);
        sViewsWithIds.put(R.id.constraintLayout_04, 24);
        // Open, high, low and close each take a block, a label, a value and, for the first three,
        // a trailing divider view. That is why the blocks step by four, from 26 to 38.
        sViewsWithIds.put(R.id.block_06, 25);
        sViewsWithIds.put(R.id.block_07, 26);
        sViewsWithIds.put(R.id.txtOpen, 27);
        sViewsWithIds.put(R.id.txtOpenAmount, 28);
        sViewsWithIds.put(R.id.view_3, 29);
        sViewsWithIds.put(R.id.block_08, 30);
        sViewsWithIds.put(R.id.txtHigh, 31);
        sViewsWithIds.put(R.id.txtHighAmount, 32);
        sViewsWithIds.put(R.id.view_4, 33);
        sViewsWithIds.put(R.id.block_09, 34);
        sViewsWithIds.put(R.id.txtLow, 35);
        sViewsWithIds.put(R.id.txtLowAmount, 36);
        sViewsWithIds.put(R.id.view_5, 37);
        sViewsWithIds.put(R.id.block_10, 38);
        sViewsWithIds.put(R.id.txtClose, 39);
        sViewsWithIds.put(R.id.txtCloseAmount, 40);
        // Section headers at 41, 103 and 157 each pair a title label with open and close icons,
        // which the constructor casts to IconTextView.
        sViewsWithIds.put(R.id.constraintLayout_marketDepthHeader, 41);
        sViewsWithIds.put(R.id.lblMarketDepth, 42);
        sViewsWithIds.put(R.id.market_depth_open, 43);
        sViewsWithIds.put(R.id.market_depth_close, 44);
        sViewsWithIds.put(R.id.constraintLayout_marketDepthBody, 45);
        // Market depth table: a header row at 46 with six labels and a divider, then five data
        // rows. Each data row takes a row, six cells and a divider, so the rows start eight slots
        // apart: 54, 62, 70, 78 and 86.
        sViewsWithIds.put(R.id.tableRow_0, 46);
        sViewsWithIds.put(R.id.lblOpenMarketDepthSr, 47);
        sViewsWithIds.put(R.id.lblQtyMarketDepth, 48);
        sViewsWithIds.put(R.id.lblBidMarketDepth, 49);
        sViewsWithIds.put(R.id.lblOfferMarketDepth, 50);
        sViewsWithIds.put(R.id.lblQtyMarketDepth1, 51);
        sViewsWithIds.put(R.id.lblOrderMarketDepth, 52);
        sViewsWithIds.put(R.id.div_01, 53);
        sViewsWithIds.put(R.id.tableRow_1, 54);
        sViewsWithIds.put(R.id.lblTotalBidOrder0, 55);
        sViewsWithIds.put(R.id.lblQtyMarketDepthValue, 56);
        sViewsWithIds.put(R.id.lblBidMarketDepthValue, 57);
        sViewsWithIds.put(R.id.lblOfferMarketDepthValue, 58);
        sViewsWithIds.put(R.id.lblQtyMarketDepth1Value, 59);
        sViewsWithIds.put(R.id.lblTotalAskOrder0, 60);
        sViewsWithIds.put(R.id.div_02, 61);
        sViewsWithIds.put(R.id.tableRow_2, 62);
        sViewsWithIds.put(R.id.lblTotalBidOrder1, 63);
        sViewsWithIds.put(R.id.lblQtyMarketDepthValue1, 64);
        sViewsWithIds.put(R.id.lblBidMarketDepthValue1, 65);
        sViewsWithIds.put(R.id.lblOfferMarketDepthValue1, 66);
        sViewsWithIds.put(R.id.lblQtyMarketDepth1Value1, 67);
        sViewsWithIds.put(R.id.lblTotalAskOrder1, 68);
        sViewsWithIds.put(R.id.div_03, 69);
        sViewsWithIds.put(R.id.tableRow_3, 70);
        sViewsWithIds.put(R.id.lblTotalBidOrder2, 71);
        sViewsWithIds.put(R.id.lblQtyMarketDepthValue2, 72);
        sViewsWithIds.put(R.id.lblBidMarketDepthValue2, 73);
        sViewsWithIds.put(R.id.lblOfferMarketDepthValue2, 74);
        sViewsWithIds.put(R.id.lblQtyMarketDepth1Value2, 75);
        sViewsWithIds.put(R.id.lblTotalAskOrder2, 76);
        sViewsWithIds.put(R.id.div_04, 77);
        sViewsWithIds.put(R.id.tableRow_4, 78);
        sViewsWithIds.put(R.id.lblTotalBidOrder3, 79);
        sViewsWithIds.put(R.id.lblQtyMarketDepthValue3, 80);
        sViewsWithIds.put(R.id.lblBidMarketDepthValue3, 81);
        sViewsWithIds.put(R.id.lblOfferMarketDepthValue3, 82);
        sViewsWithIds.put(R.id.lblQtyMarketDepth1Value3, 83);
        sViewsWithIds.put(R.id.lblTotalAskOrder3, 84);
        sViewsWithIds.put(R.id.div_05, 85);
        sViewsWithIds.put(R.id.tableRow_5, 86);
        sViewsWithIds.put(R.id.lblTotalBidOrder4, 87);
        sViewsWithIds.put(R.id.lblQtyMarketDepthValue4, 88);
        sViewsWithIds.put(R.id.lblBidMarketDepthValue4, 89);
        sViewsWithIds.put(R.id.lblOfferMarketDepthValue4, 90);
        sViewsWithIds.put(R.id.lblQtyMarketDepth1Value4, 91);
        sViewsWithIds.put(R.id.lblTotalAskOrder4, 92);
        sViewsWithIds.put(R.id.div_06, 93);
        sViewsWithIds.put(R.id.tableRow_7, 94);
        sViewsWithIds.put(R.id.totalBuyQty, 95);
        sViewsWithIds.put(R.id.lblTotalBidQtyValue1, 96);
        sViewsWithIds.put(R.id.totalSellQty, 97);
        // Slot 98 is cast to ConstraintLayout and the frame at 102 to FrameLayout. A change to
        // either view's class in the layout must be mirrored in the constructor casts.
        sViewsWithIds.put(R.id.cardViewNews, 98);
        sViewsWithIds.put(R.id.blockNews, 99);
        sViewsWithIds.put(R.id.lblNews, 100);
        sViewsWithIds.put(R.id.iconNews, 101);
        sViewsWithIds.put(R.id.frameNews, 102);
        sViewsWithIds.put(R.id.constraintLayout_OtherInfoHeader, 103);
        sViewsWithIds.put(R.id.lblOtherInfo, 104);
        sViewsWithIds.put(R.id.other_info_open, 105);
        sViewsWithIds.put(R.id.other_info_close, 106);
        // Other-info table: each row takes the row, a label, a value and a divider, so the rows
        // start four slots apart, from 108 to 140.
        sViewsWithIds.put(R.id.tableLayout, 107);
        sViewsWithIds.put(R.id.tableRow0, 108);
        sViewsWithIds.put(R.id.lblVolume, 109);
        sViewsWithIds.put(R.id.lblVolumeValue, 110);
        sViewsWithIds.put(R.id.div_07, 111);
        sViewsWithIds.put(R.id.tableRow1, 112);
        sViewsWithIds.put(R.id.lblAvgTradePrice, 113);
        sViewsWithIds.put(R.id.lblAvgTradeAmount, 114);
        sViewsWithIds.put(R.id.div_08, 115);
        sViewsWithIds.put(R.id.tableRow2, 116);
        sViewsWithIds.put(R.id.lblUpperLimit, 117);
        sViewsWithIds.put(R.id.lblUpperLimitAmount, 118);
        sViewsWithIds.put(R.id.div_09, 119);
        sViewsWithIds.put(R.id.tableRow3, 120);
        sViewsWithIds.put(R.id.lblTerRange, 121);
        sViewsWithIds.put(R.id.lblTerRangeAmount, 122);
        sViewsWithIds.put(R.id.div_10, 123);
        sViewsWithIds.put(R.id.tableRow4, 124);
        sViewsWithIds.put(R.id.lblLastTradeTime, 125);
        sViewsWithIds.put(R.id.lblLastTradeTimeValue, 126);
        sViewsWithIds.put(R.id.div_11, 127);
        sViewsWithIds.put(R.id.tableRow5, 128);
        sViewsWithIds.put(R.id.lblUpdatedTime, 129);
        sViewsWithIds.put(R.id.lblUpdatedTimeValue, 130);
        sViewsWithIds.put(R.id.div_12, 131);
        sViewsWithIds.put(R.id.tableRow6, 132);
        sViewsWithIds.put(R.id.lbl52WeekHigh1, 133);
        sViewsWithIds.put(R.id.lbl52WeekLowHighValue, 134);
        sViewsWithIds.put(R.id.div_13, 135);
        sViewsWithIds.put(R.id.tableRow8, 136);
        sViewsWithIds.put(R.id.totalTradedValueText, 137);
        sViewsWithIds.put(R.id.totalTradedValue, 138);
        sViewsWithIds.put(R.id.div_14, 139);
        sViewsWithIds.put(R.id.tableRow_10, 140);
        sViewsWithIds.put(R.id.lastTradedQtyValueText, 141);
        sViewsWithIds.put(R.id.lastTradedQtyValue, 142);
        sViewsWithIds.put(R.id.div_15, 143);
        // From 144 the four-slot pattern stops. The rows at 144, 147, 150 and 154 have no dividers
        // except the one at 153.
        sViewsWithIds.put(R.id.ltpyLayout, 144);
        sViewsWithIds.put(R.id.lblLTPY, 145);
        sViewsWithIds.put(R.id.ltpyValue, 146);
        sViewsWithIds.put(R.id.tableRow92, 147);
        sViewsWithIds.put(R.id.lblOpenInterestPer, 148);
        sViewsWithIds.put(R.id.lblOpenInterestValuePer, 149);
        sViewsWithIds.put(R.id.tableRow9, 150);
        sViewsWithIds.put(R.id.lblOpenInterest, 151);
        sViewsWithIds.put(R.id.lblOpenInterestValue, 152);
        sViewsWithIds.put(R.id.div_155, 153);
        sViewsWithIds.put(R.id.ltdLayout, 154);
        sViewsWithIds.put(R.id.lblLTd, 155);
        sViewsWithIds.put(R.id.ltdValue, 156);
        sViewsWithIds.put(R.id.constraintLayout_pivot_table_Header, 157);
        sViewsWithIds.put(R.id.lblPivotTable, 158);
        sViewsWithIds.put(R.id.pivot_open, 159);
        sViewsWithIds.put(R.id.pivot_close, 160);
        // Pivot section: slot 162 is passed as a TableLayout, and its support and resistance
        // values are separated by dividers at 165, 168, 171 and 175.
        sViewsWithIds.put(R.id.support_layout, 161);
        sViewsWithIds.put(R.id.block9, 162);
        sViewsWithIds.put(R.id.text_support, 163);
        sViewsWithIds.put(R.id.text_resistance, 164);
        sViewsWithIds.put(R.id.div_20, 165);
        sViewsWithIds.put(R.id.text_s1, 166);
        sViewsWithIds.put(R.id.text_r1, 167);
        sViewsWithIds.put(R.id.div_17, 168);
        sViewsWithIds.put(R.id.text_s2, 169);
        sViewsWithIds.put(R.id.text_r2, 170);
        sViewsWithIds.put(R.id.div_18, 171);
        sViewsWithIds.put(R.id.tr_s3, 172);
        sViewsWithIds.put(R.id.text_s3, 173);
        sViewsWithIds.put(R.id.text_r3, 174);
        sViewsWithIds.put(R.id.div_19, 175);
        sViewsWithIds.put(R.id.tr_point_data, 176);
        sViewsWithIds.put(R.id.text_point_data, 177);
        sViewsWithIds.put(R.id.tr_point_value, 178);
        // Slot 179 is the highest, which is why the array is sized to 180.
        sViewsWithIds.put(R.id.text_point_value, 179);
    }

    public QuotesFragmentBinding(DataBindingComponent bindingComponent, View view) {
        // The count 180 must be one more than the highest slot. A mapped id missing from the
        // inflated view leaves its slot null.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 180, sIncludes, sViewsWithIds));
    }

    public QuotesFragmentBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 is the number of observable registration slots, used only for the loading
        // observable at slot 0. Arguments follow the base class's parameter order, not slot order,
        // so each slot number and cast must stay in step with both the id map and that parameter
        // list. For example, the first argument is slot 25, block_06, and slot 162, block9, is
        // passed as a TableLayout. A cast that doesn't match the view's real class makes
        // construction throw ClassCastException.
        super(bindingComponent, view, 1
                , (ConstraintLayout) bindings[25]
                , (ConstraintLayout) bindings[26]
                , (ConstraintLayout) bindings[30]
                , (ConstraintLayout) bindings[34]
                , (ConstraintLayout) bindings[11]
                , (ConstraintLayout) bindings[38]
                , (ConstraintLayout) bindings[12]
                , (ConstraintLayout) bindings[15]
                , (ConstraintLayout) bindings[18]
                , (ConstraintLayout) bindings[21]
                , (TableLayout) bindings[162]
                , (LinearLayout) bindings[8]
                , (ConstraintLayout) bindings[99]
                , (ConstraintLayout) bindings[98]
                , (ConstraintLayout) bindings[5]
                , (ConstraintLayout) bindings[7]
                , (ConstraintLayout) bindings[1]
                , (ConstraintLayout) bindings[24]
                , (ConstraintLayout) bindings[45]
                , (ConstraintLayout) bindings[41]
                , (ConstraintLayout) bindings[103]
                , (ConstraintLayout) bindings[157]
                , (CoordinatorLayout) bindings[4]
                , (View) bindings[53]
                , (View) bindings[61]
                , (View) bindings[69]
                , (View) bindings[77]
                , (View) bindings[85]
                , (View) bindings[93]
                , (View) bindings[111]
                , (View) bindings[115]
                , (View) bindings[119]
                , (View) bindings[123]
                , (View) bindings[127]
                , (View) bindings[131]
                , (View) bindings[135]
                , (View) bindings[139]
                , (View) bindings[143]
                , (View) bindings[153]
                , (View) bindings[168]
                , (View) bindings[171]
                , (View) bindings[175]
                , (View) bindings[165]
                , (FrameLayout) bindings[102]
                , (ImageView) bindings[16]
                , (ImageView) bindings[22]
                , (ImageView) bindings[101]
                , (ImageView) bindings[19]
                , (ImageView) bindings[13]
                , (View) bindings[3]
                , (TextView) bindings[142]
                , (TextView) bindings[141]
                , (TextView) bindings[133]
                , (TextView) bindings[134]
                , (TextView) bindings[114]
                , (TextView) bindings[113]
                , (TextView) bindings[49]
                , (TextView) bindings[57]
                , (TextView) bindings[65]
                , (TextView) bindings[73]
                , (TextView) bindings[81]
                , (TextView) bindings[89]
                , (TextView) bindings[9]
                , (TextView) bindings[145]
                , (TextView) bindings[155]
                , (TextView) bindings[23]
                , (TextView) bindings[125]
                , (TextView) bindings[126]
                , (TextView) bindings[42]
                , (TextView) bindings[100]
                , (TextView) bindings[50]
                , (TextView) bindings[58]
                , (TextView) bindings[66]
                , (TextView) bindings[74]
                , (TextView) bindings[82]
                , (TextView) bindings[90]
                , (TextView) bindings[151]
                , (TextView) bindings[148]
                , (TextView) bindings[152]
                , (TextView) bindings[149]
                , (TextView) bindings[47]
                , (TextView) bindings[20]
                , (TextView) bindings[52]
                , (TextView) bindings[104]
                , (TextView) bindings[158]
                , (TextView) bindings[48]
                , (TextView) bindings[51]
                , (TextView) bindings[59]
                , (TextView) bindings[67]
                , (TextView) bindings[75]
                , (TextView) bindings[83]
                , (TextView) bindings[91]
                , (TextView) bindings[56]
                , (TextView) bindings[64]
                , (TextView) bindings[72]
                , (TextView) bindings[80]
                , (TextView) bindings[88]
                , (TextView) bindings[10]
                , (TextView) bindings[121]
                , (TextView) bindings[122]
                , (TextView) bindings[60]
                , (TextView) bindings[68]
                , (TextView) bindings[76]
                , (TextView) bindings[84]
                , (TextView) bindings[92]
                , (TextView) bindings[55]
                , (TextView) bindings[63]
                , (TextView) bindings[71]
                , (TextView) bindings[79]
                , (TextView) bindings[87]
                , (TextView) bindings[96]
                , (TextView) bindings[129]
                , (TextView) bindings[130]
                , (TextView) bindings[117]
                , (TextView) bindings[118]
                , (TextView) bindings[14]
                , (TextView) bindings[109]
                , (TextView) bindings[110]
                , (TextView) bindings[17]
                , (TableRow) bindings[154]
                , (TextView) bindings[156]
                , (TableRow) bindings[144]
                , (TextView) bindings[146]
                , (IconTextView) bindings[44]
                , (IconTextView) bindings[43]
                , (NestedScrollView) bindings[6]
                , (IconTextView) bindings[106]
                , (IconTextView) bindings[105]
                , (IconTextView) bindings[160]
                , (IconTextView) bindings[159]
                , (ContentLoadingProgressBar) bindings[2]
                , (SwipeRefreshLayout) bindings[0]
                , (ConstraintLayout) bindings[161]
                , (TableLayout) bindings[107]
                , (TableRow) bindings[46]
                , (TableRow) bindings[108]
                , (TableRow) bindings[54]
                , (TableRow) bindings[140]
                , (TableRow) bindings[112]
                , (TableRow) bindings[62]
                , (TableRow) bindings[116]
                , (TableRow) bindings[70]
                , (TableRow) bindings[120]
                , (TableRow) bindings[78]
                , (TableRow) bindings[124]
                , (TableRow) bindings[86]
                , (TableRow) bindings[128]
                , (TableRow) bindings[132]
                , (TableRow) bindings[94]
                , (TableRow) bindings[136]
                , (TableRow) bindings[150]
                , (TableRow) bindings[147]
                , (TextView) bindings[177]
                , (TextView) bindings[179]
                , (TextView) bindings[167]
                , (TextView) bindings[170]
                , (TextView) bindings[174]
                , (TextView) bindings[164]
                , (TextView) bindings[166]
                , (TextView) bindings[169]
                , (TextView) bindings[173]
                , (TextView) bindings[163]
                , (TextView) bindings[95]
                , (TextView) bindings[97]
                , (TextView) bindings[138]
                , (TextView) bindings[137]
                , (TableRow) bindings[176]
                , (TableRow) bindings[178]
                , (TableRow) bindings[172]
                , (TextView) bindings[39]
                , (TextView) bindings[40]
                , (TextView) bindings[31]
                , (TextView) bindings[32]
                , (TextView) bindings[35]
                , (TextView) bindings[36]
                , (TextView) bindings[27]
                , (TextView) bindings[28]
                , (View) bindings[29]
                , (View) bindings[33]
                , (View) bindings[37]
        );
        // The -1 is replaced by invalidateAll a few steps later, which leaves only bit 4 set.
        this.mDirtyFlags = -1L;
        // Clears the binding tags that let mapBindings place these three views in slots 0 to 2.
        this.contentLayout.setTag(null);
        this.progressBar.setTag(null);
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so the data binding library can find it from that
        // view later.
        setRootTag(view);
        // Schedules the first pass. Because bit 4 is set, the pass applies the progress bar
        // visibility even before any view model is set, and with no model that gives GONE.
        invalidateAll();
    }

    /**
     * Marks bit 2 and notifies observers of variable 91 before scheduling the rebind. The new
     * model's loading observable is registered only when executeBindings runs.
     */
    public void setViewModel(InstrumentDetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        // 91 is the binding variable id of the view model
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    /**
     * True whenever any dirty bit is set, including right after construction, since invalidateAll
     * leaves 4.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs. That is enough because bit 4 alone already passes every check
        // in executeBindings, so earlier bits need not be kept.
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 91 is accepted; any other id returns false without changing state. A value of
        // another type throws ClassCastException at the cast.
        if (91 == variableId) {
            setViewModel((InstrumentDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the slot registered in executeBindings for the loading observable. The
        // constructor declares only one slot, so no other local field id occurs.
        switch (localFieldId) {
            case 0:
                return onChangeLoading((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    public final boolean onChangeLoading(ObservableBoolean Loading, int fieldId) {
        // ObservableBoolean notifies with field id 0 when set. Bit 1 makes the next
        // executeBindings reread the value, and returning true tells the library to request a
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change that lands while this pass runs sets
            // new bits and gets its own pass instead of being wiped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ObservableBoolean viewModelLoading = null;
        BaseViewModel viewModel = this.viewModel;
        int viewModelLoadingViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 7L) != 0) {

                // With no view model the observable stays null.
                if (viewModel != null) {
                    viewModelLoading = viewModel.getLoading();
                }
                // Moves registration slot 0 to the current observable, dropping the listener on
                // any previous model's observable; null unregisters it.
                updateRegistration(0, viewModelLoading);

                boolean viewModelLoadingBoolean = false;
                if (viewModelLoading != null) {
                    viewModelLoadingBoolean = viewModelLoading.get();
                }
                if ((dirtyFlags & 7L) != 0) {
                    if (viewModelLoadingBoolean) {
                        dirtyFlags |= 16L;
                    }
                    else {
                        dirtyFlags |= 8L;
                    }
                }

                    // Example: loading true gives VISIBLE, while a null model or null observable
                    // reads as false and gives GONE.
                    viewModelLoadingViewVISIBLEViewGONE = viewModelLoadingBoolean ? View.VISIBLE : View.GONE;
        }

        // Reached for any of bits 1, 2 or 4. For example, setViewModel alone sets 2, and 2 & 7 =
        // 2, so the progress bar is updated.
        if ((dirtyFlags & 7L) != 0) {

            this.progressBar.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
    }
}
