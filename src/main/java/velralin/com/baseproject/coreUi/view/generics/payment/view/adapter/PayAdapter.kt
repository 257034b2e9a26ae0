/*
 * Drives a ViewPager of payment-card pages built from a list of card models, which can end with an
 * add-card page. Construction adds that page, attaches the adapter to the pager and registers a
 * page-change listener. addCreditList and deletePage change the shared list, notify the pager and
 * rebuild the dot indicator, which reports the selected page to the PayAdapterPageListener.
 * instantiateItem keeps the add-card page's view in the view field, and setDataInView and
 * setTypeCardInView can only draw typed card details on it after that.
 */
package velralin.com.baseproject.coreUi.view.generics.payment.view.adapter

import android.app.Activity
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.view.generics.payment.repository.responseModels.ResponseCreditCardListV2
import velralin.com.baseproject.coreUi.view.generics.payment.view.enumPay.EnumPayType
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.CreditCardData
import velralin.com.baseproject.coreUi.view.generics.payment.view.util.PayUtils
import velralin.com.baseproject.toolbox.extentions.vars.toDp
import velralin.com.baseproject.toolbox.libs.firebase.sendException

class PayAdapter(
    private var activity: Activity,
    private val callback: PayAdapterPageListener,
    private val dotsLayout: LinearLayout,
    private val viewPager: ViewPager,
    private val showAddCreditCard: Boolean = true
) : PagerAdapter() {

    /**
     * Set only when instantiateItem builds the add-card page; both setters check isInitialized
     * before touching it.
     */
    lateinit var view: View
    /**
     * Card type found from the typed number; stays null until a lookup returns a non-zero id, and
     * is cleared once fewer than six digits remain.
     */
    private var card: CreditCardData? = null

    private var refreshCardList: (() -> Unit)? = null

    /**
     * Set by initCreditCardView, so it holds the count before addCreditList inserts any cards.
     */
    var size: Int = 0

    /**
     * Shared page list: cards first, then the optional ADD_CARD entry last.
     */
    private val pageModel = ArrayList<ResponseCreditCardListV2.CreditCardModel>()

    /**
     * Matching offscreenPageLimit to the page count keeps every page alive; the pager then returns
     * to page 0 and the dots are redrawn, which also reports page 0 to the callback.
     */
    private fun verifyDataSetChanged() {
        this.notifyDataSetChanged()
        viewPager.offscreenPageLimit = pageModel.size
        viewPager.currentItem = 0
        progressDots(0)
    }

    /**
     * The list is filled before the adapter is attached, so the first progressDots call already
     * has pages to count.
     */
    init {
        initCreditCardView()
        setAdapterConfig(this)
    }

    private fun initCreditCardView() {
        addMethodsForCreateNewCard(pageModel)
        size = pageModel.size
    }

    /**
     * Adds an ADD_CARD entry only when showAddCreditCard is true.
     */
    private fun addMethodsForCreateNewCard(list: ArrayList<ResponseCreditCardListV2.CreditCardModel>?) {
        if (showAddCreditCard && list != null) {
            val addCredCard = ResponseCreditCardListV2.CreditCardModel()
            addCredCard.cardTypeFunctionEnum = EnumPayType.ADD_CARD
            list.add(addCredCard)
        }
    }

    /**
     * refresh defaults to null and the init call passes none, so the swipe-refresh toggling only
     * acts when a layout is supplied.
     */
    private fun setAdapterConfig(
        adapter: PayAdapter,
        refresh: SwipeRefreshLayout? = null
    ) {
        viewPager.adapter = adapter
        viewPager.pageMargin = activity.resources.getDimensionPixelSize(R.dimen.viewpager_margin_overlap_payment)
        viewPager.clipToPadding = false
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                enableDisableSwipeRefresh(state == ViewPager.SCROLL_STATE_IDLE, refresh)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                adapter.progressDots(position)
            }
        })
        adapter.progressDots(0)
    }

    /**
     * Rebuilding through initCreditCardView puts the add-card entry back after the list is
     * cleared.
     */
    private fun cleanViewAndList() {
        pageModel.clear()
        this.notifyDataSetChanged()
        initCreditCardView()
    }

    /**
     * Redraws one dot per page and widens and colours the current one. For 3 pages with cur 1, it
     * draws three 16x6 dp grey dots and makes the second 20x6 dp in primaryTextColor. Any
     * exception, such as cur past the end, is sent to sendException rather than thrown.
     */
    private fun progressDots(cur: Int) {
        try {
            if (pageModel.size > 0) {
                val dots: Array<ImageView?> = arrayOfNulls(pageModel.size)
                dotsLayout.removeAllViews()
                for (i in dots.indices) {
                    dots[i] = ImageView(viewPager.context)
                    val layoutParams = LinearLayout.LayoutParams(16.toDp, 6.toDp)
                    layoutParams.setMargins(5.toDp, 5.toDp, 5.toDp, 5.toDp)
                    dots[i]?.layoutParams = layoutParams
                    dots[i]?.setImageResource(R.drawable.shape_circle_retangle)
                    dots[i]?.setColorFilter(
                        viewPager.context.getColor(R.color.gray_b6),
                        PorterDuff.Mode.SRC_IN
                    )
                    dotsLayout.addView(dots[i])
                }
                if (dots.isNotEmpty()) {
                    dots[cur]?.setImageResource(R.drawable.shape_circle_retangle)
                    dots[cur]?.setColorFilter(
                        viewPager.context.getColor(R.color.primaryTextColor),
                        PorterDuff.Mode.SRC_IN
                    )
                    val layoutParams = LinearLayout.LayoutParams(20.toDp, 6.toDp)
                    layoutParams.setMargins(5.toDp, 5.toDp, 5.toDp, 5.toDp)
                    dots[cur]?.layoutParams = layoutParams
                }
                // Runs on every redraw, including after list changes, so the listener also hears
                // about page resets.
                callback.pageSelected(cur, pageModel.size, pageModel[cur])
            }
        } catch (e: Exception) {
            sendException(e)
        }
    }

    private fun enableDisableSwipeRefresh(enable: Boolean, refresh: SwipeRefreshLayout?) {
        refresh?.let {
            it.isEnabled = enable
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * Example: two cards with showAddCreditCard true give [card1, card2, ADD_CARD] and a count of
     * 3.
     */
    fun addCreditList(cardList: ArrayList<ResponseCreditCardListV2.CreditCardModel>) {
        cleanViewAndList()
        if (!showAddCreditCard) {
            pageModel.clear()
        }
        // Inserting at index 0 keeps the add-card entry after all real cards.
        pageModel.addAll(0, cardList)
        verifyDataSetChanged()
    }

    /**
     * Detect card type by credit card number and change view appearance accordingly
     */
    private fun verifyCardType(number: String) {
        val cardType = PayUtils.getCardTypeByNumber(number)
        // A zero id clears the card visuals but keeps any card type found earlier.
        if (cardType.id == 0) {
            view.findViewById<ImageView>(R.id.cardChip)?.visibility = View.GONE
            view.findViewById<ImageView>(R.id.cardBackground)?.setImageResource(0)
            view.findViewById<ImageView>(R.id.cardLogo)?.setImageDrawable(null)
        } else {
            card = cardType
            view.findViewById<ImageView>(R.id.cardChip)?.visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.cardBackground)?.setImageResource(cardType.backgroundColor)
            view.findViewById<ImageView>(R.id.cardLogo)?.setImageResource(cardType.logo)
        }
    }

    fun setDataInView(
        textNumber: String,
        textName: String,
        textDate: String
    ) {
        if (::view.isInitialized) {
            // Detection runs at exactly six digits and, for longer input, only while no type is
            // known yet. Typing "4111111" keeps the type found at "411111".
            if (textNumber.length == 6) {
                verifyCardType(textNumber)
            } else if (textNumber.length > 6) {
                if (card == null) {
                    verifyCardType(textNumber)
                }
            } else if (textNumber.length < 6) {
                card = null
                view.findViewById<ImageView>(R.id.cardChip)?.visibility = View.GONE
                view.findViewById<ImageView>(R.id.cardBackground)?.setImageResource(0)
                view.findViewById<ImageView>(R.id.cardLogo)?.setImageDrawable(null)
            }

            view.findViewById<TextView>(R.id.cardNumber)?.text = textNumber
            view.findViewById<TextView>(R.id.cardName)?.text = textName
            view.findViewById<TextView>(R.id.cardExpire)?.text = textDate
        }
    }

    fun setTypeCardInView(type: Int) {
        if (::view.isInitialized) {
            val cardType: CreditCardData = PayUtils.getCardTypeByID(type)
            // A value of -1 for backgroundColor or logo means that part is hidden or cleared.
            if (cardType.backgroundColor == -1) {
                view.findViewById<ImageView>(R.id.cardChip).visibility = View.GONE
                view.findViewById<ImageView>(R.id.cardBackground).setImageResource(0)
            } else {
                view.findViewById<ImageView>(R.id.cardChip).visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.cardBackground)
                    .setImageResource(cardType.backgroundColor)
            }
            if (cardType.logo == -1) {
                view.findViewById<ImageView>(R.id.cardLogo).setImageDrawable(null)
            } else {
                view.findViewById<ImageView>(R.id.cardLogo).setImageResource(cardType.logo)
            }
        }
    }

    /**
     * Returning POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all pages.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    /**
     * pageId is a list index. The dots are redrawn with that same index as the current page, and
     * errors go to sendException.
     */
    fun deletePage(pageId: Int) {
        try {
            pageModel.removeAt(pageId)
            this.notifyDataSetChanged()
            viewPager.offscreenPageLimit = pageModel.size
            progressDots(pageId)
        } catch (e: java.lang.Exception) {
            sendException(e)
        }
    }

    override fun getCount(): Int {
        return pageModel.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = pageModel[position]
        when (page.cardTypeFunctionEnum) {
            EnumPayType.MY_CARD -> {
                val view = LayoutInflater.from(activity).inflate(R.layout.cell_card_payment, container, false)
                // bandeiraId must hold a numeric string; the lookup may return null, and then the
                // background and logo stay at their layout defaults.
                val cardType = PayUtils.getCardTypeByFlag(
                    Integer.parseInt(
                        pageModel[position].bandeiraId!!
                    )
                )
                cardType?.let {
                    view.findViewById<ImageView>(R.id.cardBackground).setImageResource(cardType.backgroundColor)
                    view.findViewById<ImageView>(R.id.cardLogo).setImageResource(cardType.logo)
                }
                view.findViewById<ImageView>(R.id.cardChip).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.cardNumber)
                    .text = PayUtils.formatCardNumberForView(
                    pageModel[position].numero!!,
                    cardType
                )
                view.findViewById<TextView>(R.id.cardName).text = pageModel[position].titular
                view.findViewById<TextView>(R.id.cardExpire)
                    .text = PayUtils.formatDateForView(pageModel[position].validade!!)
                container.addView(view)
                return view
            }
            EnumPayType.ADD_CARD -> {
                // Stored in the view field so the setters can update the add-card page later.
                view = LayoutInflater.from(activity).inflate(R.layout.cell_card_payment, container, false)
                container.addView(view)
                return view
            }
        }
    }

    /**
     * instantiateItem returns the page view itself, so the key object and the view are compared
     * directly.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    fun setOnRefreshListener(refresh: () -> Unit) {
        refreshCardList = refresh
    }

}
