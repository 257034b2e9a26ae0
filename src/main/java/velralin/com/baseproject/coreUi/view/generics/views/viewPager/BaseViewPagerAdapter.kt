/*
 * Fragment extensions that build a ViewPagerAdapter for the given pager, pages, refresh layout and
 * tabs without returning it. One uses childFragmentManager so the pages are nested in this
 * fragment; the other uses the fragment's own manager.
 */
package velralin.com.baseproject.coreUi.view.generics.views.viewPager

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

fun Fragment.childCreateViewPager(
    viewPager: ViewPager,
    pageList: ArrayList<ViewPagerModel>,
    swipeRefresh: SwipeRefreshLayout? = null,
    tabLayout: TabLayout? = null
) {
    ViewPagerAdapter(
        childFragmentManager,
        viewPager,
        pageList,
        swipeRefresh,
        tabLayout
    )
}

fun Fragment.createViewPager(
    viewPager: ViewPager,
    pageList: ArrayList<ViewPagerModel>,
    swipeRefresh: SwipeRefreshLayout? = null,
    tabLayout: TabLayout? = null
) {
    // Nothing is built when the fragment has no fragmentManager.
    fragmentManager?.let {
        ViewPagerAdapter(
            it,
            viewPager,
            pageList,
            swipeRefresh,
            tabLayout
        )
    }
}
