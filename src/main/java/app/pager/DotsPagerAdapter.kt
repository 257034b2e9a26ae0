/*
 * Drives a ViewPager that starts with one rent card and can gain a second repeat card, and
 * rebuilds a row of dot indicators in dotsLayout on every page change. The constructor attaches
 * the adapter and its page listener to the pager. addRepeatPage and removeRepeatPage edit the
 * pages list and reset the pager to page 0. viewRepeat is set only once the repeat card is
 * instantiated, so showData, showNoConnection and the delayed error state need that page created
 * first. The repeat card's ViewFlipper shows child 0 while retrying, 1 with data, 2 with no
 * connection and 3 on error.
 */
package app.pager

import android.content.Context
import android.graphics.PorterDuff
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.cardview.widget.CardView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.rental.request.RentPriceRequest
import app.resources.ColorResources
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.ResourceIdsBlockA
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import velralin.com.baseproject.toolbox.extentions.vars.clearSpacesString
import velralin.com.baseproject.toolbox.extentions.vars.toDp

class DotsPagerAdapter(
    private val dotsLayout: LinearLayout,
    private val viewPager: ViewPager,
    callbackR: Callback2?
) : PagerAdapter() {

    private val context: Context? = viewPager.context
    // Page types: 1 = rent card, 2 = repeat card
    private val pages: MutableList<Int> = ArrayList()
    private val callback = callbackR

    /**
     * Each holds the card of its type inflated most recently, and later calls update that view
     * directly.
     */
    private lateinit var viewRepeat: View
    private lateinit var viewRent: View
    /**
     * True while the list lacks the repeat card, so add and remove each act only once per state.
     */
    private var noRepeatPage = false
    /**
     * Gates showRepeatState, and showData clears it so that returning to page 1 keeps the loaded
     * data instead of flipping back to retry.
     */
    private var showRetry = false

    interface Callback2 {
        fun onBound(onBindHolder: DotsPagerAdapter?)
        fun onDetailClick(response: RentPriceRequest)
        fun onOpenWindow()
    }

    /**
     * setAdapterConfig runs while only the rent page exists, so the dots stay hidden until
     * addRepeatPage.
     */
    init {
        pages.add(1)
        this.setAdapterConfig()
        noRepeatPage = true
        showRetry = true
    }

    /**
     * Notifies the host with this adapter so it can request data, shows the retry child and
     * disables clicks on the card.
     */
    private fun showRepeatState() {
        if (showRetry) {
            callback?.onBound(this)
            viewRepeat.findViewById<ViewFlipper>(ResourceIdsBlockA.viewFlipper).displayedChild = 0
            viewRepeat.setSafeOnClickListener { }
        }
    }

    private fun showErrorState() {
        viewRepeat.findViewById<ViewFlipper>(ResourceIdsBlockA.viewFlipper).displayedChild = 3
        viewRepeat.setSafeOnClickListener { reloadPage() }
    }

    private fun updateDotsVisibility() {
        if (pages.size == 1) {
            dotsLayout.visibility = View.INVISIBLE
        } else {
            dotsLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Rebuilds every dot on each call. Each dot is 16x6 dp and tinted blue, then the current one
     * is widened to 20 dp and tinted green. With two pages and current 1, the second dot is the
     * wide green one. A null context falls back to a color of -1.
     */
    private fun progressDots(current: Int) {
        val total = pages.size
        val mDots = arrayOfNulls<ImageView>(total)
        dotsLayout.removeAllViews()
        for (i in pages.indices) {
            mDots[i] = ImageView(context)

            val lp = LinearLayout.LayoutParams(16.toDp, 6.toDp)
            lp.setMargins(5.toDp, 5.toDp, 5.toDp, 5.toDp)
            mDots[i]!!.layoutParams = lp
            mDots[i]!!.setImageResource(DrawableIds.heart_red)
            val color: Int = context?.resources?.getColor(ColorResources.colorBlueBase, null) ?: -1
            mDots[i]!!.setColorFilter(color, PorterDuff.Mode.SRC_IN)

            dotsLayout.addView(mDots[i])
        }
        // Skips highlighting when there are no pages, since indexing the empty array would fail.
        // current must be below total.
        if (total != 0) {
            mDots[current]!!.setImageResource(DrawableIds.heart_red)
            val color: Int = context?.resources?.getColor(ColorResources.colorGreenBase, null) ?: -1
            mDots[current]!!.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            val lp = LinearLayout.LayoutParams(20.toDp, 6.toDp)
            lp.setMargins(5.toDp, 5.toDp, 5.toDp, 5.toDp)
            mDots[current]!!.layoutParams = lp
        }
    }

    private fun setAdapterConfig() {
        viewPager.adapter = this
        // Keeps every page alive, so the views held in viewRent and viewRepeat stay attached while
        // the user swipes.
        viewPager.offscreenPageLimit = pages.size
        viewPager.clipToPadding = false
        viewPager.setPadding(24.toDp, 0, 24.toDp, 0)
        viewPager.pageMargin = (8.toDp)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
            override fun onPageSelected(i: Int) {
                progressDots(i)
                onPageChanged(i)
            }

            override fun onPageScrollStateChanged(i: Int) {}
        })
        progressDots(0)
        updateDotsVisibility()
    }

    /**
     * After the page list changes, jumps back to page 0 and redraws the dots, whose visibility
     * follows the new count.
     */
    private fun verifyDataSetChanged() {
        notifyDataSetChanged()
        viewPager.offscreenPageLimit = pages.size
        viewPager.currentItem = 0
        progressDots(0)
        updateDotsVisibility()
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return pages.size
    }

    /**
     * Type 2 builds the repeat card, and any other value builds the rent card.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return when (pages[position]) {
            2 -> createRepeatView(container)
            else -> createRentView(container)
        }
    }

    /**
     * instantiateItem returns the view itself as the page key.
     */
    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view == o
    }

    private fun createRentView(container: ViewGroup): View {
        viewRent = LayoutInflater.from(context).inflate(LayoutIds.item_rent_in_show_home, container, false)
        val itemNewBook = viewRent.findViewById<CardView>(ResourceIdsBlockA.cardWindowOpen)
        itemNewBook.setSafeOnClickListener { callback?.onOpenWindow() }

        container.addView(viewRent)
        return viewRent
    }

    /**
     * Replaces viewRepeat and sets showRetry, so the next selection of page 1 requests data again.
     */
    private fun createRepeatView(container: ViewGroup): View {
        viewRepeat = LayoutInflater.from(context).inflate(LayoutIds.item_rent_repeat, container, false)
        val repeat = viewRepeat.findViewById<ImageView>(ResourceIdsBlockA.repeatReload)
        repeat.setSafeOnClickListener { reloadPage() }
        showRetry = true


        container.addView(viewRepeat)
        return viewRepeat
    }

    private fun reloadPage() {
        showRetry = true
        showRepeatState()
    }

    /**
     * Posts to the calling thread's looper and switches to the error child after 1000 ms.
     */
    fun scheduleErrorState() {
        Handler().postDelayed(Runnable { showErrorState() }, 1000)
    }

    fun showNoConnection() {
        viewRepeat.findViewById<ViewFlipper>(ResourceIdsBlockA.viewFlipper).displayedChild = 2
        viewRepeat.setSafeOnClickListener { reloadPage() }
    }

    fun addRepeatPage() {
        // Appends the type-2 page only if it is absent.
        if (noRepeatPage) {
            pages.add(2)
            verifyDataSetChanged()
            noRepeatPage = false
        }
    }

    fun removeRepeatPage() {
        // Removes index 1 only while the repeat page is present.
        if (pages.size > 1 && !noRepeatPage) {
            pages.removeAt(1)

            verifyDataSetChanged()
            noRepeatPage = true
        }
    }

    fun showData(response: RentPriceRequest) {
        viewRepeat.findViewById<TextView>(ResourceIdsBlockA.nameCity).text =
            response.group.clearSpacesString()
        viewRepeat.findViewById<TextView>(ResourceIdsBlockA.status).text =
            response.description.clearSpacesString()
        viewRepeat.findViewById<TextView>(ResourceIdsBlockA.pickupLocation).text =
            response.pickupLocationName
        // Keeps the second space-separated token. For example, "a b" gives "b", and a null or
        // single-token date gives an empty string.
        viewRepeat.findViewById<TextView>(ResourceIdsBlockA.pickupDate).text = response.pickupDate?.split(" ")
            ?.getOrNull(1) ?: ""
        viewRepeat.findViewById<ViewFlipper>(ResourceIdsBlockA.viewFlipper).displayedChild = 1
        // Tapping the filled card passes this response to the host.
        viewRepeat.setSafeOnClickListener { callback?.onDetailClick(response) }
        showRetry = false
    }

    fun onPageChanged(current: Int) {
        // Index 1 is always the repeat card when it exists.
        if (current == 1) {
            showRepeatState()
        }
    }
}
