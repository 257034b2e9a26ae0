/*
 * Lists notification history rows in a RecyclerView: the adapter wires itself into the given list
 * on construction, inflates item_notification for each row, and CardHolder fills it from a
 * NotificationModel.
 */
package velralin.com.baseproject.coreUi.view.activitys.notificationHistory

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.item_notification.view.*
import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.view.setVerticalLayout
import velralin.com.baseproject.toolbox.system.notification.model.NotificationModel

class AdapterNotificationHistory(recyclerView: RecyclerView) : BaseRecyclerViewAdapter<NotificationModel, AdapterNotificationHistory.CardHolder>(recyclerView.context) {

    /**
     * Callers only need to construct the adapter; it sets a vertical layout and installs itself as
     * the list's adapter, so no separate setAdapter call is needed.
     */
    init {
        recyclerView.setVerticalLayout()
        recyclerView.adapter = this
    }

    inner class CardHolder(val view: View) : BaseViewHolder<NotificationModel>(view) {
        override fun onBind(item: NotificationModel) {
            with(item) {
                view.notTitle.apply {
                    text = item.title
                }
                view.notTime.apply {
                    // The time field is cleared on each bind, so a recycled view never shows stale
                    // text.
                    text = ""
                }
                view.notMsg.apply {
                    text = item.messageBody
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
        val viewM = inflate(R.layout.item_notification, parent, false)
        return CardHolder(viewM)
    }
}
