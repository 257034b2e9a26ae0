/*
 * Base class for navigation fragments over a BaseViewModel; it passes false to
 * BaseFragmentNavigation's constructor.
 */
package app.ui.navigation

import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentNavigation
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

abstract class NavigationFragment<T : BaseViewModel> : BaseFragmentNavigation<T>(false)
