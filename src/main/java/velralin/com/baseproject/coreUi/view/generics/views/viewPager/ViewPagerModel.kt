/*
 * Pairs a fragment with the title shown for its pager tab.
 */
package velralin.com.baseproject.coreUi.view.generics.views.viewPager

import androidx.fragment.app.Fragment

class ViewPagerModel(
    var fragmentName: String,
    var fragment: Fragment
)
