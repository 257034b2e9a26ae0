/*
 * Pager adapter that shows one inflated layoutRes per item and hands the selected page's view to
 * the callback for filling. On construction it attaches itself and a page listener. Each selection
 * and each addItems call runs callback for that position. callback does nothing while the list is
 * empty; otherwise it passes the page view, item and position to view and reports any exception to
 * error. Page clicks call viewClickAction.
 */
package velralin.com.baseproject.coreUi.view.generics.views.viewPager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.get
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener

class BaseViewPagerCustom<T>(
    private val layoutRes: Int, private val viewPager: ViewPager,
    private val callback: CallBackViewPageCustom<T>
) : PagerAdapter() {
    private val list = ArrayList<T>()

    interface CallBackViewPageCustom<T> {
        fun view(view: View, item: T, position: Int)
        fun viewTouch(view: View, item: T)
        fun viewClickAction(item: T)
        fun error(e: Exception)
    }

    init {
        setAdapterConfig()
    }

    private fun callback(position: Int) {
        if (list.size > 0) {
            viewData(position)
        }
    }

    private fun setAdapterConfig() {
        viewPager.adapter = this
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                callback(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        viewPager.currentItem = 0
        // The list is still empty here, so this call does nothing.
        callback(0)
    }

    private fun viewData(position: Int) {
        if (list.isNotEmpty()) {
            try {
                // viewPager[position] is the pager's child at that index; if no such child exists
                // yet, the exception goes to error.
                callback.view(viewPager[position], list[position], position)

            } catch (e: Exception) {
                callback.error(e)
            }
        }
    }

    fun addItems(lisItens: List<T>, clear: Boolean = false) {
        if (lisItens.isNotEmpty()) {
            if (clear) {
                list.clear()
                list.addAll(lisItens)
            } else {
                list.addAll(lisItens)
            }
            notifyDataSetChanged()
            // Setting the off-screen limit to the item count keeps every page instantiated, so
            // index lookups of child views have a view to find.
            viewPager.offscreenPageLimit = list.size
            viewPager.currentItem = 0
            callback(0)
        }
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * The default returns POSITION_UNCHANGED, so notifyDataSetChanged keeps existing page views
     * rather than rebuilding them for replaced items.
     */
    override fun getItemPosition(`object`: Any): Int {
        return super.getItemPosition(`object`)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutView = LayoutInflater.from(viewPager.context)
            .inflate(
                layoutRes, container, false
            )
        layoutView.setSafeOnClickListener {
            // The item is read at click time, so it reflects the list contents when the click
            // happens.
            callback.viewClickAction(list[position])
        }
        container.addView(layoutView)
        return layoutView
    }
}
