/*
 * Pager adapter like the custom variant but with a row of indicator dots in dotsLayout. On each
 * selection, callback redraws every dot and then passes the selected page view and its item to
 * view. Exceptions from view are only printed. addItems defers its first refresh with post, and
 * page clicks call viewClickAction.
 */
package velralin.com.baseproject.coreUi.view.generics.views.viewPager

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.view.get
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import velralin.com.baseproject.R
import velralin.com.baseproject.toolbox.extentions.vars.toDp
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener

/**
 * onColorRes and offColorRes hold resolved color values from getColor, not resource ids, and are
 * used as tint colors.
 */
class BaseViewPagerIndicator<T>(
    private val layoutRes: Int,
    private val dotsLayout: LinearLayout,
    private val viewPager: ViewPager,
    private val callback: BaseViewPagerCallback<T>,
    private val onColorRes: Int = viewPager.context.getColor(R.color.primaryTextColor),
    private val offColorRes: Int = viewPager.context.getColor(R.color.gray_b6)
) : PagerAdapter() {
    private val list = ArrayList<T>()

    interface BaseViewPagerCallback<T> {
        fun view(view: View, item: T)
        fun viewClickAction(item: T)
    }

    init {
        setAdapterConfig()
    }

    private fun callback(position: Int) {
        if (list.size > 0) {
            progressDots(position)
            viewData(position)
        }
    }

    private fun progressDots(position: Int) {
        // The dots are rebuilt from scratch on every call. With 3 items and position 1, three 16x6
        // dp dots are tinted offColorRes, then dot 1 is tinted onColorRes and widened to 20x6 dp.
        val count = list.size
        val dots = arrayOfNulls<ImageView>(count)

        dotsLayout.removeAllViews()
        for (i in list.indices) {
            dots[i] = ImageView(viewPager.context)
            val params = LinearLayout.LayoutParams(16.toDp, 6.toDp)
            params.setMargins(5.toDp, 5.toDp, 5.toDp, 5.toDp)
            dots[i]?.layoutParams = params
            dots[i]?.setImageResource(R.drawable.shape_circle_retangle)
            // SRC_IN replaces the drawable's colors with the tint while keeping its shape.
            dots[i]?.setColorFilter(offColorRes, PorterDuff.Mode.SRC_IN)
            dotsLayout.addView(dots[i])
        }

        if (count != 0) {
            dots[position]?.setImageResource(R.drawable.shape_circle_retangle)
            dots[position]?.setColorFilter(onColorRes, PorterDuff.Mode.SRC_IN)

            val params = LinearLayout.LayoutParams(20.toDp, 6.toDp)
            params.setMargins(5.toDp, 5.toDp, 5.toDp, 5.toDp)
            dots[position]?.layoutParams = params

        }
    }

    private fun setAdapterConfig() {
        viewPager.adapter = this
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                callback(position)
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })
        viewPager.currentItem = 0
        // The list is empty during construction, so nothing is drawn until addItems.
        callback(0)
    }

    private fun viewData(position: Int) {
        if (list.isNotEmpty()) {
            try {
                callback.view(viewPager[position], list[position])
            } catch (e: Exception) {
                // Failures, such as a missing child view at position, are printed and the page
                // keeps its current content.
                e.printStackTrace()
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
            // viewData can find each page's view.
            viewPager.offscreenPageLimit = list.size
            viewPager.currentItem = 0
            // Once the pager has made its page views (before its first layout it has none).
            viewPager.post { callback(0) }
        }
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Pages are the plain Views returned by instantiateItem.
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val layoutView = LayoutInflater.from(viewPager.context)
            .inflate(
                layoutRes, container, false
            )

        layoutView.setSafeOnClickListener {
            // The item is read at click time, so it matches the list contents when the click
            // happens.
            callback.viewClickAction(list[position])
        }

        container.addView(layoutView)
        return layoutView
    }
}
