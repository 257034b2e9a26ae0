/*
 * Shows the activityPromotions layout with a back toolbar titled by a fixed literal rather than a
 * string resource, and reports the event from createEvent for tracking.
 */
package com.pridera.supportscreens.promotions.view

import android.os.Bundle
import navigation.LayoutIds
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivity
import velralin.com.baseproject.marketing.createEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent

class PromotionsActivity : BaseActivity() {
    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
        createBackToolbar("Promoções")
    }

    override fun setBaseContentView(): Int {
        return LayoutIds.activityPromotions
    }

    override fun trackApp(): TrackEvent = createEvent()
}
