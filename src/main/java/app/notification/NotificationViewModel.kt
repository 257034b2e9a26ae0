/*
 * Loads the stored notification history when the view model is created and exposes it as list,
 * with a showList flag for the screen to observe. getList clears list, asks NotificationDataBase
 * for the history, and in the callback either sets showList false for a null or empty result or
 * publishes the items and sets showList true. It can be called again to refresh.
 */
package app.notification

import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.coreUi.repository.dataBase.notification.NotificationDataBase
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.ListLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.setFalse
import velralin.com.baseproject.toolbox.libs.liveData.variables.setTrue
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel
import velralin.com.baseproject.toolbox.system.notification.model.NotificationModel

class NotificationViewModel : BaseViewModel() {

    private val notificationDatabase = NotificationDataBase(appContext)

    val showList = BooleanLiveData(false)
    val list = ListLiveData<NotificationModel>()

    init {
        getList()
    }

    fun getList() {
        coroutineScopeLaunchLoading {
            // Clearing first means a refresh that comes back null or empty leaves list null
            // instead of still holding the previous items.
            list.value = null
            notificationDatabase.getNotificationHistory {
                if (it == null) {
                    showList.setFalse()
                    return@getNotificationHistory
                }
                if (it.isEmpty()) {
                    // Empty Result
                    showList.setFalse()
                    return@getNotificationHistory
                }
                list.value = it
                showList.setTrue()
            }
        }
    }
}
