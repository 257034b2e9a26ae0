/*
 * Activity variant that gets its ViewModel on the first onResume and passes it to
 * onFinishLoadViewModel. It takes the ViewModel class from the first type argument of the
 * subclass's declared superclass.
 */
package velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.DefaultBaseActivity
import java.lang.reflect.ParameterizedType

abstract class BaseActivitySimpleViewModel<T>
@JvmOverloads constructor(
    private val reloadInOnResume: Boolean = false
) : DefaultBaseActivity() where T : ViewModel {
    private fun getClassByT(): Class<T> {
        // genericSuperclass is read from the runtime class. For subclasses of
        // BaseActivityNavigation, the type argument must therefore be declared on that direct
        // parent.
        val parameterizedType = javaClass.genericSuperclass as ParameterizedType
        return parameterizedType.actualTypeArguments[0] as Class<T>
    }

    lateinit var viewModel: T

    abstract fun onFinishLoadViewModel(vm: T)

    override fun onResume() {
        super.onResume()
        if (!this::viewModel.isInitialized) {
            // ViewModelProviders keeps the instance in this activity's store. A recreated activity
            // gets the same view model, and the callback runs again on it.
            viewModel = ViewModelProviders.of(this).get(getClassByT())
            onFinishLoadViewModel(viewModel)
        } else if (reloadInOnResume)
            onFinishLoadViewModel(viewModel)
    }
}
