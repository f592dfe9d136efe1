/*
 * Holds the current alert's details in a MutableLiveData, so observers receive each AlertDetails
 * value set on it.
 */
package unnamed

import com.solnonex.xts.data.models.alert.AlertDetails
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AlertViewModel : ViewModel(){
    val alertDetails : MutableLiveData<AlertDetails> = MutableLiveData()

}
