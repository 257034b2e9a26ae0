/*
 * Gives fragments an activity-scoped view model whose class is read from the subclass's generic
 * type argument. It is created on the first onResume and handed to onFinishLoadViewModel, and
 * later resumes pass it again only when reloadInOnResume is true.
 */
package velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import java.lang.reflect.ParameterizedType
import kotlin.reflect.KClass
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

/**
 * Base fragment that loads a [BaseViewModel] of type [T] in onResume.
 *
 */
abstract class BaseFragmentViewModel<T : BaseViewModel>(private val reloadInOnResume: Boolean = true) :
    BaseFragment() {

    lateinit var viewModel: T

    private fun getKClass(): KClass<T> {
        val type = this::class.java.genericSuperclass
        val clazz =
            ((type as ParameterizedType).actualTypeArguments[0] as Class<T>)
        return clazz.kotlin
    }

    private fun getClassByT(): Class<T> {
        val type = this::class.java.genericSuperclass
        // Needs the concrete class's direct superclass to carry a concrete first type argument,
        // e.g. class Home : BaseFragmentNavigation<HomeVm>(); otherwise the cast throws.
        return ((type as ParameterizedType).actualTypeArguments[0] as Class<T>)
    }

    /**
     * Create ViewModel with [T]
     *
     * @return ViewModel
     */
    fun <T : ViewModel> createViewModelByClass(clazz: Class<T>): T {
        return ViewModelProviders.of(requireActivity()).get(clazz)
    }

    override fun onResume() {
        super.onResume()
        if (!::viewModel.isInitialized) {
            // Scoped to the activity, so fragments of one activity asking for the same class share
            // one instance.
            viewModel = ViewModelProviders.of(requireActivity()).get(getClassByT())
            onFinishLoadViewModel(viewModel)
        } else {
            if (reloadInOnResume) onFinishLoadViewModel(viewModel)
        }
        hideKeyboard()
    }

    abstract fun onFinishLoadViewModel(viewModel: T)

}
