/*
 * Fills a promotion detail screen from a promotion passed in the extras: the banner image, title
 * and HTML-decoded description go into their views, and the button forwards the coupon and title
 * to redeemPromotion.
 */
package com.pridera.supportscreens.promotions.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.promotion.PromotionFragment
import app.promotions.PromotionsResponse
import listing.viewmodel.ReportListViewModel
import navigation.LayoutIds
import navigation.ViewIds
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage
import velralin.com.baseproject.toolbox.extentions.vars.decodeHTML
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener

class PromotionDetailsFragment : PromotionFragment<ReportListViewModel>() {
    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {
        // The cast targets a nullable type, so a missing extra yields null instead of throwing;
        // each view below then receives null values.
        val promotion = getSerializableExtra(promotionKey) as PromotionsResponse.Promotion?
        this.view?.findViewById<ImageView>(ViewIds.bannerPromoDetails)!!.setImage(promotion?.image)
        this.view?.findViewById<TextView>(ViewIds.titlePromoDetails)!!.text = promotion?.title
        this.view?.findViewById<TextView>(ViewIds.descriptionPromoDetails)!!.text = promotion?.description.decodeHTML()
        this.view?.findViewById<View>(ViewIds.btnPromoDetails)!!.setSafeOnClickListener {
            // Null fields fall back to empty strings; for example, a promotion with coupon null
            // and title X calls redeemPromotion with an empty string and X.
            redeemPromotion(promotion?.coupon ?: "", promotion?.title ?: "")
        }
    }

    override fun onFinishLoadViewModel(viewModel: ReportListViewModel) {}
    override fun setBaseContentView(): Int {
        return LayoutIds.fragmentPromotionDetails
    }

    override fun trackApp() = TrackEvent()
}
