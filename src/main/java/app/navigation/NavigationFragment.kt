/*
 * Gives subclasses of BaseFragmentNavigation two shortcuts that call goNavigationFragment with
 * fixed destination ids from ResourceIdsBlockA; each subclass chooses the view model type T.
 */
package app.navigation

import app.resources.ResourceIdsBlockA

import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentNavigation
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

abstract class NavigationFragment<T : BaseViewModel> : BaseFragmentNavigation<T>() {
    fun navigateToFirstScreen() {
        goNavigationFragment(ResourceIdsBlockA.firstScreenDestination)
    }

    fun navigateToSecondScreen() {
        goNavigationFragment(ResourceIdsBlockA.secondScreenDestination)
    }
}
