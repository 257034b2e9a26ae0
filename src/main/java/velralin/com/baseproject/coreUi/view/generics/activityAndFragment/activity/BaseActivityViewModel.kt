/*
 * Gets a ViewModel whose class is read from the subclass's generic type argument and passes it to
 * onFinishLoadViewModel during onCreate. The lazy delegate means the provider lookup first happens
 * there.
 */
package velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity

import android.os.Bundle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

import java.lang.reflect.ParameterizedType

abstract class BaseActivityViewModel<T : ViewModel>(
    private val reloadInOnResume: Boolean = false
) : BaseActivity() {

    private val viewModelDelegate = lazy {
        ViewModelProviders.of(this).get(getClassByT())
    }

    /**
     * Reflection reads the direct superclass only, so the runtime class must extend this class
     * directly with a concrete type argument, or the casts fail.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getClassByT(): Class<T> = (this::class.java
        .genericSuperclass as ParameterizedType)
        .actualTypeArguments[0] as Class<T>

    val viewModel: T? by viewModelDelegate

    abstract fun onFinishLoadViewModel(model: T)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel?.let {
            onFinishLoadViewModel(it)
        }
    }
}
