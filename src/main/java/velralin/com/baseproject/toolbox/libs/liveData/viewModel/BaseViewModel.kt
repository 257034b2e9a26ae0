/*
 * Holds a loading flag and an error stream as LiveData for screens to observe, with helpers that
 * set them. Each error is set and then at once cleared to null, so observers must skip null
 * values.
 */
package velralin.com.baseproject.toolbox.libs.liveData.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import org.jetbrains.anko.toast
import velralin.com.baseproject.application.BaseApplication

open class BaseViewModel(
    private val context: Context? = BaseApplication.context
) : ViewModel() {
    open var loading: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    var throwable: MutableLiveData<Throwable> = MutableLiveData()

    protected var appContext = context ?: BaseApplication.context

    fun Throwable.alertError() {
        throwable.value = this
        throwable.value = null
    }

    fun String.alertError() {
        throwable.value = Throwable(this)
        throwable.value = null
    }

    fun showLoading() {
        this.loading.value = true
    }

    fun hideLoading() {
        this.loading.value = false
    }

    /**
     * A true first element hands second to callback; false turns second into a Throwable through
     * String.alertError.
     */
    fun Pair<Boolean, String>.responseSuccess(
        callback: (String) -> Unit
    ) {
        if (first)
            callback.invoke(second)
        else
            second.alertError()
    }

    /**
     * Uses the constructor context rather than appContext, so no toast is shown when the
     * constructor got null.
     */
    open fun String.showToast() {
        if (context != null)
            context.toast(this)
    }
}
