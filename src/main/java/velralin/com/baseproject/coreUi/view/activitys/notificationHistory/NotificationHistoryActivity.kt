/*
 * Notification history screen: it builds the list adapter when the view loads, then observes the
 * view model's loading, showList and list values to switch the two flippers and fill the adapter;
 * pull-to-refresh asks the view model to fetch again.
 */
package velralin.com.baseproject.coreUi.view.activitys.notificationHistory

import android.os.Bundle
import androidx.lifecycle.Observer
import kotlinx.android.synthetic.main.activity_base_list.*
import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityViewModel
import velralin.com.baseproject.marketing.createNullEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent

class NotificationHistoryActivity :
    BaseActivityViewModel<NotificationHistoryViewModel>() {

    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
        createBackToolbar("Notificações")

        recyclerList.apply {
            adapterList = AdapterNotificationHistory(this)
        }

        refreshLayout.apply {
            setColorSchemeColors(getColor(R.color.orangeMovida))
            // The swipe spinner is hidden at once and fetchList is called; a null viewModel skips
            // the fetch.
            setOnRefreshListener {
                isRefreshing = false
                viewModel?.fetchList()
            }
        }
    }

    override fun setBaseContentView(): Int = R.layout.activity_base_list

    override fun trackApp(): TrackEvent = createNullEvent()

    override fun onFinishLoadViewModel(viewModel: NotificationHistoryViewModel) {
        viewModel.apply {
            loading.observe(this@NotificationHistoryActivity, Observer {
                it?.let {
                    // Child 0 is shown while loading is true and child 1 otherwise; showList below
                    // uses the same 0-for-true mapping.
                    flipperListLoading.displayedChild = if (it) 0 else 1
                }
            })
            showList.observe(this@NotificationHistoryActivity, Observer {
                it?.let {
                    flipperList.displayedChild = if (it) 0 else 1
                }
            })
            list.observe(this@NotificationHistoryActivity, Observer {
                it?.let {
                    adapterList.addAllWithClear(it)
                }
            })
        }
    }

    /**
     * Set in onFinishViewLoad; if list emits before then, reading it throws.
     */
    private lateinit var adapterList: AdapterNotificationHistory
}
