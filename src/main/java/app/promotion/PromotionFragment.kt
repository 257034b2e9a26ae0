/*
 * Gives promotion screens two actions: opening a promotion passes it, serialized under
 * promotionKey, to the promotion destination. Redeeming one logs a click_promocoes event carrying
 * its name, starts a rental with the ticket and then finishes the fragment.
 */
package app.promotion

import android.os.Bundle
import navigation.ViewIds
import app.promotions.PromotionsResponse
import velralin.com.baseproject.application.callRentWithTicket
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentNavigation
import velralin.com.baseproject.marketing.sendEvent
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

abstract class PromotionFragment<T : BaseViewModel> : BaseFragmentNavigation<T>() {
    val promotionKey = "promotion_key_data"

    fun openPromotion(t: PromotionsResponse.Promotion) {
        val bundle = Bundle()
        bundle.putSerializable(promotionKey, t)
        goNavigationFragment(ViewIds.promotion, bundle)
    }

    fun redeemPromotion(ticket: String, name: String) {
        val bundle = Bundle().apply {
            putString("nome_promocao", name)
        }
        sendEvent("click_promocoes", bundle)
        callRentWithTicket(ticket)
        finish()
    }
}
