/*
 * Shows promotions as pages of a view pager with a dot indicator, backed by ReportListViewModel
 * and wrapped in pull-to-refresh. onFinishViewLoad creates the view model and the pager adapter
 * and wires the touch and refresh listeners. onFinishLoadViewModel routes loading, error and list
 * data to private handlers. onPromotionsLoaded reads the lateinit adapter, so list data must
 * arrive only after onFinishViewLoad has built it.
 */
package com.pridera.supportscreens.promotions.view.fragment

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.pridera.supportscreens.R
import listing.viewmodel.ReportListViewModel
import org.jetbrains.anko.share
import app.promotion.PromotionFragment
import app.promotions.PromotionsResponse
import velralin.com.baseproject.coreUi.repository.userID
import velralin.com.baseproject.coreUi.view.generics.views.viewPager.BaseViewPagerIndicator
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage
import velralin.com.baseproject.toolbox.extentions.system.warningToast
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener

class PromotionsFragment : PromotionFragment<ReportListViewModel>() {


    /**
     * Binds each Promotion into a pager page and keeps the dots in R.id.layoutDots in step with
     * it.
     */
    private lateinit var adapter: BaseViewPagerIndicator<PromotionsResponse.Promotion>
    /**
     * Observers are bound to this fragment's lifecycle through `this`.
     */
    override fun onFinishLoadViewModel(viewModel: ReportListViewModel) {
        viewModel.loading.observe(this) {
            onLoadingChanged(it)
        }
        viewModel.throwable.observe(this) {
            onError(it)
        }
        viewModel.listLiveData.observe(this) {
            onPromotionsLoaded(it)
        }
    }

    override fun onFinishViewLoad(v: View?, savedInstanceState: Bundle?) {
        // Assigned before the adapter is built, so page click actions and refreshes find a view
        // model in place.
        viewModel = createViewModel(ReportListViewModel::class.java)
        adapter = BaseViewPagerIndicator(
            R.layout.item_view_pager_indicator,
            requireView().findViewById(R.id.layoutDots),
            requireView().findViewById(R.id.view_pager),
            object : BaseViewPagerIndicator.BaseViewPagerCallback<PromotionsResponse.Promotion> {
                // Tapping a page redeems its coupon, and a null title is passed as an empty
                // string.
                override fun viewClickAction(t: PromotionsResponse.Promotion) {
                    redeemPromotion(t.coupon, t.title ?: "")
                }

                // Fills one page: the banner image, the description button and the share button.
                override fun view(view: View, t: PromotionsResponse.Promotion) {
                    view.findViewById<ImageView>(R.id.sharePromoMoreDetails).let { shareBt ->
                        view.findViewById<ImageView>(R.id.bannerPromoMoreDetails).also {
                            it.setImage(t.image)
                        }
                        view.findViewById<TextView>(R.id.promotionDescriptionBt).apply {
                            // Only an exactly empty description hides the button; a null
                            // description does not equal "" and takes the visible branch.
                            if (t.description == "") {
                                this.visibility = View.GONE
                                // The empty listener replaces any earlier click action on this
                                // view.
                                this.setSafeOnClickListener {}
                            } else {
                                this.visibility = View.VISIBLE
                                this.setSafeOnClickListener { openPromotion(t) }
                            }
                        }
                        // Shares the coupon text through the host activity; nothing happens when
                        // hostActivity() returns null.
                        shareBt.setSafeOnClickListener {
                            hostActivity()?.apply {
                                share(
                                    t.coupon,
                                    "Movida"
                                )
                            }
                        }
                    }
                }

            }
        )
        requireView().findViewById<ViewPager>(R.id.view_pager).setOnTouchListener { v, event ->
            onPagerTouch(v, event)
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).also {
            it.setOnRefreshListener { onRefresh() }
            // Sets the refresh spinner's color.
            it.setColorSchemeColors(requireActivity().getColor(R.color.gray_color));
        }
    }

    private fun loadPromotions() {
        viewModel.loadList()
    }

    /**
     * Both true and false stop the swipe spinner, so only the progress indicator shows loading;
     * null changes nothing.
     */
    private fun onLoadingChanged(it: Boolean?) {
        if (it == true) {
            showProgress()
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
        } else if (it == false) {
            hideProgress()
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
        }
    }

    /**
     * The message may be null, and finish() follows the toast, so any load error closes the
     * screen.
     */
    private fun onError(it: Throwable?) {
        warningToast(it?.message)
        finish()
    }

    /**
     * A null or empty list keeps the current pages; otherwise the list goes to addItems with true.
     */
    private fun onPromotionsLoaded(it: ArrayList<PromotionsResponse.Promotion>?) {
        it?.also { list ->
            if (list.size > 0) adapter.addItems(list, true)
        }
    }

    // Pull-to-refresh is disabled while the pager is touched and enabled again on ACTION_UP
    private fun onPagerTouch(v: View, event: MotionEvent): Boolean {
        // Runs on every touch event, so pager drags cannot start a refresh gesture.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isEnabled = false
        if (event.action == 1) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isEnabled = true
        }
        // Returning false leaves the event to the pager's own scrolling.
        return false
    }


    override fun setBaseContentView(): Int = R.layout.fragment_promotions

    /**
     * userID is stored as null when the fragment has no context.
     */
    override fun trackApp(): TrackEvent {
        val bundle = Bundle()
        bundle.putString(
            "userID",
            context?.let { it.userID() }
        )
        return TrackEvent("Promocoes", bundle)
    }

    /**
     * Reloads through the view model; the spinner is stopped by onLoadingChanged once loading
     * changes.
     */
    private fun onRefresh() {
        loadPromotions()
    }

}
