/*
 * MutableLiveData of Boolean that starts with the given value, false by default.
 */
package velralin.com.baseproject.toolbox.libs.liveData.variables

import androidx.lifecycle.MutableLiveData

class BooleanLiveData(initialValue: Boolean = false) : MutableLiveData<Boolean>() {
    init {
        value = initialValue
    }
}
