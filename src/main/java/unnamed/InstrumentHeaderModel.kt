/*
 * Exposes one instrument group's name, series and segment as bindable fields, copied once when the
 * object is built; later changes to the group are not reflected.
 */
package unnamed

import androidx.databinding.ObservableField

class InstrumentHeaderModel
constructor(val mManage: InstrumentExpandableDataProvider.InstrumentGroupData,
            mListener : InstrumentHeaderModel.Listener
) {
    val displayName = ObservableField<String>(mManage.instrumentData?.displayName)
    val series = ObservableField<String>(mManage.instrumentData?.series)
    // When instrumentData is null, toString() on the null result gives the text "null" rather than
    // a null field.
    val exchangeSegment = ObservableField<String>(mManage.instrumentData?.exchangeSegment.toString())

    interface Listener{

    }

}
