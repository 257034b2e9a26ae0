/*
 * Resolves the activity-scoped view model lazily and delivers it to onFinishLoadViewModel from
 * onViewCreated rather than onResume.
 */
package velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import java.lang.reflect.ParameterizedType
import kotlin.reflect.KClass
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

/**
 * Base fragment that lazily loads a [BaseViewModel] of type [T] when the view is created.
 *
 */
abstract class BaseFragmentViewModelV2<T : BaseViewModel>(private val reloadInOnResume: Boolean = true) :
    BaseFragment() {

    /**
     * lazy keeps its first result, so if the first read happens while activity is null, viewModel
     * stays null for this fragment instance.
     */
    val viewModel: T? by lazy {
        activity?.let {
            ViewModelProviders.of(it).get(getClassByT())
        }
    }

    private fun getKClass(): KClass<T> {
        val type = this::class.java.genericSuperclass
        val clazz =
            ((type as ParameterizedType).actualTypeArguments[0] as Class<T>)
        return clazz.kotlin
    }

    private fun getClassByT(): Class<T> {
        val type = this::class.java.genericSuperclass
        // Works only when the direct superclass is declared with a concrete first type argument.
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super runs verifyActivity and onFinishViewLoad first, so onFinishLoadViewModel follows
        // them and fires again each time the view is recreated.
        super.onViewCreated(view, savedInstanceState)
        viewModel?.let { onFinishLoadViewModel(it) }
    }

    abstract fun onFinishLoadViewModel(viewModel: T)

}
