/*
 * Shows the group-price layout inside the base activity, with a NotificationViewModel. After the
 * view loads, it sets up a back toolbar titled "Notificações". It does nothing with the loaded
 * view model and returns a null tracking event.
 */
package com.pridera.rac.view.groupPriceList

import android.os.Bundle
import app.notification.NotificationViewModel
import app.resources.LayoutIds
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityViewModel
import velralin.com.baseproject.marketing.createNullEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent

class GroupPriceActivity :
    BaseActivityViewModel<NotificationViewModel>() {

    override fun onFinishViewLoad(b: Bundle?) {
        createBackToolbar("Notificações")
    }

    override fun setBaseContentView(): Int = LayoutIds.activityGroupPrice

    override fun onFinishLoadViewModel(viewModel: NotificationViewModel) {
    }

    override fun trackApp(): TrackEvent = createNullEvent()
}
