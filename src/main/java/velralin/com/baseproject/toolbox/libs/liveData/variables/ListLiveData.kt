/*
 * Plain MutableLiveData of List with no initial value, so it starts null.
 */
package velralin.com.baseproject.toolbox.libs.liveData.variables

import androidx.lifecycle.MutableLiveData

class ListLiveData<T> : MutableLiveData<List<T>>()
