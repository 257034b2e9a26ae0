/*
 * Activity variant that finds its view model class from the subclass's type argument and passes
 * the instance to onFinishLoadViewModel on resume. Unlike the simple variant, it also leaves both
 * toolbar methods empty.
 */
package velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.DefaultBaseActivity
import java.lang.reflect.ParameterizedType

abstract class BaseActivityOnlyViewModel<T>
@JvmOverloads constructor(private val reloadInOnResume: Boolean = false) :
    DefaultBaseActivity() where T : ViewModel {

    private fun getClassByT(): Class<T> {
        // The concrete activity must extend this class directly, with a concrete ViewModel as the
        // type argument. Otherwise one of these casts fails at runtime.
        val parameterizedType = javaClass.genericSuperclass as ParameterizedType
        return parameterizedType.actualTypeArguments[0] as Class<T>
    }

    lateinit var viewModel: T

    abstract fun onFinishLoadViewModel(vm: T)

    override fun onResume() {
        super.onResume()
        if (!this::viewModel.isInitialized) {
            viewModel = ViewModelProviders.of(this).get(getClassByT())
            onFinishLoadViewModel(viewModel)
        } else if (reloadInOnResume)
            onFinishLoadViewModel(viewModel)
    }

    override fun createToolbar(toolbarTitle: String?) {}

    override fun createBackToolbar(toolbarTitle: String?) {}
}
