/*
 * Copies a WatchItem's group name, scrip count and group ID into observable fields for data
 * binding, once at construction.
 */
package unnamed

import androidx.databinding.ObservableField

class SymbolDataViewModel(mManage : WatchItem, private var mListener: ItemCallback) {
     val manager: WatchItem = mManage;

     val stringData: ObservableField<String> = ObservableField(mManage.groupName);
     val selectedSymbol = ObservableField(manager.scripCount);
     val longData: ObservableField<Long> = ObservableField(manager.groupId);

    interface ItemCallback {
    }

}
