/*
 * MutableLiveData holding an ArrayList that starts non-null, filled with any constructor items in
 * order.
 */
package velralin.com.baseproject.toolbox.libs.liveData.variables

import androidx.lifecycle.MutableLiveData

class ArrayListLiveData<T>(vararg item: T) : MutableLiveData<ArrayList<T>>() {
    init {
        value = ArrayList()
        if (item.isNotEmpty())
            value?.addAll(item)
    }
}
