/*
 * Base fragment that passes false to BaseFragmentNavigation and adds three shortcuts, each calling
 * goNavigationFragment with a section id from ViewIds.
 */
package app.fragment

import navigation.ViewIds
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentNavigation
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

abstract class NavigationFragment<T : BaseViewModel> : BaseFragmentNavigation<T>(false) {
    fun openFirstSection() = goNavigationFragment(ViewIds.firstSection)
    fun openSecondSection() = goNavigationFragment(ViewIds.secondSection)
    fun openThirdSection() = goNavigationFragment(ViewIds.thirdSection)
}
