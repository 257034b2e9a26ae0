/*
 * Gives BaseFragmentViewModelV2 subclasses the same two navigation paths: the controller comes
 * either from this fragment's view or from a nav host view looked up by id in the hosting
 * activity.
 */
package velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment

import android.os.Bundle
import androidx.navigation.Navigation
import androidx.navigation.findNavController
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.interfaces.ConstructBaseActivity
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

/**
 * Implements [ConstructBaseActivity.ConstructFragmentNavigation]
 *
 */
abstract class BaseFragmentNavigationV2<T : BaseViewModel>(reloadInOnResume: Boolean = true) : BaseFragmentViewModelV2<T>(reloadInOnResume),
    ConstructBaseActivity.ConstructFragmentNavigation {

    /**
     * Go fragment to Fragment Navigation
     *
     * @param destinationId The destination fragment id
     * @param bundle The Data
     */
    fun goNavigationFragment(destinationId: Int, bundle: Bundle? = null) {
        // With no view yet, or after it is gone, no navigation happens and the current stack trace
        // is reported through sendException.
        view?.let { v ->
            bundle?.let {
                v.findNavController().navigate(destinationId, it)
            } ?: run {
                v.findNavController().navigate(destinationId)
            }
        } ?: run {
            sendException(Thread.currentThread().stackTrace)
        }
    }

    /**
     * requireActivity throws if the fragment is detached. A navigate without a bundle that throws
     * is caught and ends the host activity via finish().
     */
    fun goNavigationFragment(hostId: Int, destinationId: Int, bundle: Bundle? = null) {
        bundle?.let {
            Navigation.findNavController(requireActivity(), hostId).navigate(destinationId, it)
        } ?: try {
            Navigation.findNavController(requireActivity(), hostId).navigate(destinationId)
        } catch (e: Exception) {
            finish()
        }
    }
}
