/*
 * Data binding for one order-history row that copies ten ObservableField<String> values of an
 * OrderHistoryItemViewModel into text views. Each field owns one dirty bit (0x1 to 0x200), the
 * view model owns 0x400 and a full invalidation owns 0x800. Setters and field-change callbacks set
 * bits and request a rebind. executeBindings then takes and clears the bits, rereads only the
 * fields whose mask matches, re-registers on them and writes the matching views. The transaction
 * type also picks a text color shared by its label and value.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ssbpl.xts.R;
import androidx.databinding.ObservableField;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemOrderHistoryBinding2 extends ItemOrderHistoryBinding{

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids of views that receive no bound value to binding-array slots 12 to 23. Slots
     * 0 to 11 hold the root and the views written by executeBindings.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 12);
        sViewsWithIds.put(R.id.drag_handle1, 13);
        sViewsWithIds.put(R.id.block_1, 14);
        sViewsWithIds.put(R.id.txtSlash, 15);
        sViewsWithIds.put(R.id.iconClock, 16);
        sViewsWithIds.put(R.id.txtTime, 17);
        sViewsWithIds.put(R.id.block_2, 18);
        sViewsWithIds.put(R.id.txtSymbolName, 19);
        sViewsWithIds.put(R.id.txtScripExpire, 20);
        sViewsWithIds.put(R.id.txtPrice, 21);
        sViewsWithIds.put(R.id.txtAtTheRate, 22);
        sViewsWithIds.put(R.id.block_3, 23);
    }
    /**
     * Starts with every bit set, so the first pass binds everything. Layout: 0x1 to 0x200 are the
     * observable fields in local-id order 0 to 9, 0x400 is the view model, 0x800 is a full
     * invalidation.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout root;

    public ItemOrderHistoryBinding2(DataBindingComponent bindingComponent, View root) {
        // 24 is the size of the binding array, slots 0 to 23 as laid out in sViewsWithIds and the
        // constructor below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    public ItemOrderHistoryBinding2(DataBindingComponent bindingComponent, View root,
                                    Object[] bindings) {
        // 10 is the number of observable slots this binding can register, matching local ids 0 to
        // 9 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 10,
                (ConstraintLayout) bindings[14],
                (ConstraintLayout) bindings[18],
                (ConstraintLayout) bindings[23],
                (ConstraintLayout) bindings[12],
                (View) bindings[13],
                (ImageView) bindings[16],
                (TextView) bindings[11],
                (TextView) bindings[10],
                (TextView) bindings[1],
                (TextView) bindings[22],
                (TextView) bindings[2],
                (TextView) bindings[7],
                (TextView) bindings[5],
                (TextView) bindings[8],
                (TextView) bindings[21],
                (TextView) bindings[9],
                (TextView) bindings[6],
                (TextView) bindings[20],
                (TextView) bindings[4],
                (TextView) bindings[15],
                (TextView) bindings[19],
                (TextView) bindings[17],
                (TextView) bindings[3]);
        // Tags are cleared only on views that take bound values: slots 1 to 11 here, plus the root
        // in slot 0.
        this.lblTransactionType.setTag(null);
        this.txtTransactionType.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.txtProductType.setTag(null);
        this.txtOrderQuantity.setTag(null);
        this.txtExchange.setTag(null);
        this.txtOrderAverageTradedPrice.setTag(null);
        this.txtExtension.setTag(null);
        this.txtOrderSide.setTag(null);
        this.txtOrderPrice.setTag(null);
        this.txtSymbol.setTag(null);
        this.txtScripExpiry.setTag(null);
        setRootTag(root);
        // Sets 0x800 so the first scheduled pass rereads every field.
        invalidateAll();
    }

    /**
     * Any bit still set counts, including bits set by a change that arrived after the last
     * executeBindings cleared them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 0x800 is part of every mask in executeBindings, so this forces all ten fields to be reread
     * and all views to be rewritten.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * Variable id 50 is the only one accepted. Any other id changes nothing and returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (50 == variableId) {
            setViewModel((OrderHistoryItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the view model without observing it, since its fields are registered in
     * executeBindings. 0x400 is in every field mask, so a new view model rereads all ten fields.
     */
    @Override
    public void setViewModel(OrderHistoryItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateRegistration in executeBindings, 0 to 9. Any other
     * slot returns false and marks nothing dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFieldBit0((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeFieldBit1((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeFieldBit2((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeFieldBit3((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeFieldBit4((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeFieldBit5((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeFieldBit6((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeFieldBit7((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeFieldBit8((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeFieldBit9((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of these handlers sets its own bit only for fieldId 0, the id an ObservableField
     * reports when its value is set. Other ids return false, so no pass is scheduled for them.
     */
    public final boolean onChangeFieldBit0(ObservableField<String> FieldBit, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFieldBit1(ObservableField<String> FieldBit, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFieldBit2(ObservableField<String> FieldBit, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFieldBit3(ObservableField<String> FieldBit, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFieldBit4(ObservableField<String> FieldBit, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFieldBit5(ObservableField<String> FieldBit, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFieldBit6(ObservableField<String> FieldBit, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFieldBit7(ObservableField<String> FieldBit, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFieldBit8(ObservableField<String> FieldBit, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFieldBit9(ObservableField<String> FieldBit, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads and writes only the groups whose bits are set, so a single field change touches a
     * single view, or two views for the transaction type.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Bits are read and cleared together under the lock, so a change arriving mid-pass
            // sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass uses one view model even if setViewModel runs meanwhile.
        OrderHistoryItemViewModel viewModel = mViewModel;
        String FieldBitExtension = null;
        String FieldBitName = null;
        String FieldBitExchangeDescription = null;
        String FieldBitColorResAlias = null;
        String FieldBitTransactionTypeColor = null;
        String FieldBitPositionId = null;
        String FieldBitPrice = null;
        String FieldBitProductColor = null;
        int FieldBitOrderId = 0;
        ObservableField<String> VMB = null;
        String FieldBitExchangeInstrumentId = null;
        ObservableField<String> VMProductType = null;
        ObservableField<String> VMOrderAverageTradedPrice = null;
        String VMOrderQuantity = null;
        ObservableField<String> VMOrderSide = null;
        ObservableField<String> VMTransactionType = null;
        ObservableField<String> VMF = null;
        String VMSymbolName = null;
        ObservableField<String> VME = null;
        ObservableField<String> VMScripExpiry = null;
        ObservableField<String> VMD = null;
        ObservableField<String> VMC = null;

        // 0xfff is the union of all twelve bits. With none set, nothing is read, and every write
        // block below is skipped as well.
        if ((dirtyFlags & 0xfffL) != 0) {
            // Each mask is the field's own bit plus 0x400 and 0x800. Example: flags 0x2 after an
            // orderQuantity change match 0xc02 but not 0xc01, so only the quantity is reread and
            // only txtOrderQuantity is rewritten.
            if ((dirtyFlags & 0xc01L) != 0) {


                if (viewModel != null) {
                    // read viewModel.exchangeInstrumentId
                    VMB = viewModel.getExchangeInstrumentId();
                }
                // Slot 0 is pointed at the current field, or cleared when the view model or its
                // field is null, so changes to a replaced field no longer reach this binding.
                updateRegistration(0, VMB);


                if (VMB != null) {
                    // read viewModel.exchangeInstrumentId.get()
                    FieldBitExchangeInstrumentId = VMB.get();
                }


                // The exchange text is derived from the instrument id through
                // SessionConfig.findExchangeSegment rather than shown as-is. A missing id is
                // passed on as null.
                FieldBitExchangeDescription = SessionConfig.findExchangeSegment(FieldBitExchangeInstrumentId);
            }
            if ((dirtyFlags & 0xc02L) != 0) {


                if (viewModel != null) {
                    // read viewModel.orderQuantity
                    VMC = viewModel.getOrderQuantity();
                }
                updateRegistration(1, VMC);


                if (VMC != null) {
                    // read viewModel.orderQuantity.get()
                    VMOrderQuantity = VMC.get();
                }
            }
            if ((dirtyFlags & 0xc04L) != 0) {


                if (viewModel != null) {
                    // read viewModel.productType
                    VMProductType = viewModel.getProductType();
                }
                updateRegistration(2, VMProductType);


                // The productType value is carried in FieldBitPositionId and written to
                // txtProductType.
                if (VMProductType != null) {
                    // read viewModel.productType.get()
                    FieldBitPositionId = VMProductType.get();
                }
            }
            if ((dirtyFlags & 0xc08L) != 0) {


                if (viewModel != null) {
                    // read viewModel.price
                    VMF = viewModel.getPrice();
                }
                updateRegistration(3, VMF);


                if (VMF != null) {
                    // read viewModel.price.get()
                    FieldBitPrice = VMF.get();
                }
            }
            if ((dirtyFlags & 0xc10L) != 0) {


                if (viewModel != null) {
                    // read viewModel.extension
                    VMD = viewModel.getExtension();
                }
                updateRegistration(4, VMD);


                if (VMD != null) {
                    // read viewModel.extension.get()
                    FieldBitExtension = VMD.get();
                }
            }
            if ((dirtyFlags & 0xc20L) != 0) {


                if (viewModel != null) {
                    // read viewModel.scripExpiry
                    VMScripExpiry = viewModel.getScripExpiry();
                }
                updateRegistration(5, VMScripExpiry);


                // The scripExpiry value is carried in FieldBitTransactionTypeColor and written to
                // txtScripExpiry.
                if (VMScripExpiry != null) {
                    // read viewModel.scripExpiry.get()
                    FieldBitTransactionTypeColor = VMScripExpiry.get();
                }
            }
            if ((dirtyFlags & 0xc40L) != 0) {


                if (viewModel != null) {
                    // read viewModel.orderSide
                    VMOrderSide = viewModel.getOrderSide();
                }
                updateRegistration(6, VMOrderSide);


                if (VMOrderSide != null) {
                    // read viewModel.orderSide.get()
                    FieldBitName = VMOrderSide.get();
                }
            }
            if ((dirtyFlags & 0xc80L) != 0) {


                if (viewModel != null) {
                    // read viewModel.symbolName
                    VME = viewModel.getSymbolName();
                }
                updateRegistration(7, VME);


                if (VME != null) {
                    // read viewModel.symbolName.get()
                    VMSymbolName = VME.get();
                }
            }
            if ((dirtyFlags & 0xd00L) != 0) {


                if (viewModel != null) {
                    // read viewModel.orderAverageTradedPrice
                    VMOrderAverageTradedPrice = viewModel.getOrderAverageTradedPrice();
                }
                updateRegistration(8, VMOrderAverageTradedPrice);


                // The orderAverageTradedPrice value is carried in FieldBitProductColor and written
                // to txtOrderAverageTradedPrice.
                if (VMOrderAverageTradedPrice != null) {
                    // read viewModel.orderAverageTradedPrice.get()
                    FieldBitProductColor = VMOrderAverageTradedPrice.get();
                }
            }
            // The transaction type also drives the color. Exactly "BUY" passes 1.0 to
            // PriceFormatter.getChangeColor, and any other value, including null from a missing
            // view model, passes -1.0.
            if ((dirtyFlags & 0xe00L) != 0) {


                if (viewModel != null) {
                    // read viewModel.transactionType
                    VMTransactionType = viewModel.getTransactionType();
                }
                updateRegistration(9, VMTransactionType);


                if (VMTransactionType != null) {
                    // read viewModel.transactionType.get()
                    FieldBitColorResAlias = VMTransactionType.get();
                }


                // text color picked for the transaction type
                FieldBitOrderId = PriceFormatter.getChangeColor(getRoot().getContext(), "BUY".equals(FieldBitColorResAlias) ? 1.0 : -1.0);
            }
        }
        // The color goes to both the label and the value, and only under this mask. Outside it,
        // FieldBitOrderId stays 0 and would overwrite the color with 0.
        if ((dirtyFlags & 0xe00L) != 0) {

            this.lblTransactionType.setTextColor(FieldBitOrderId);
            TextViewBindingAdapter.setText(this.txtTransactionType, FieldBitColorResAlias);
            this.txtTransactionType.setTextColor(FieldBitOrderId);
        }
        // The write blocks use the same masks as the reads above, so each view is touched only in
        // a pass that computed its value. With a null view model, these values stay null and null
        // is passed to setText.
        if ((dirtyFlags & 0xc04L) != 0) {

            TextViewBindingAdapter.setText(this.txtProductType, FieldBitPositionId);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            TextViewBindingAdapter.setText(this.txtOrderQuantity, VMOrderQuantity);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            TextViewBindingAdapter.setText(this.txtExchange, FieldBitExchangeDescription);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            TextViewBindingAdapter.setText(this.txtOrderAverageTradedPrice, FieldBitProductColor);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            TextViewBindingAdapter.setText(this.txtExtension, FieldBitExtension);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            TextViewBindingAdapter.setText(this.txtOrderSide, FieldBitName);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            TextViewBindingAdapter.setText(this.txtOrderPrice, FieldBitPrice);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            TextViewBindingAdapter.setText(this.txtSymbol, VMSymbolName);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            TextViewBindingAdapter.setText(this.txtScripExpiry, FieldBitTransactionTypeColor);
        }
    }
}
