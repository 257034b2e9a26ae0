/*
 * Loads notification history from the local NotificationDataBase inside a loading coroutine and
 * publishes it through list and showList; the first fetch starts when the view model is created.
 */
package velralin.com.baseproject.coreUi.view.activitys.notificationHistory

import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.coreUi.repository.dataBase.notification.NotificationDataBase
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.ListLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.setFalse
import velralin.com.baseproject.toolbox.libs.liveData.variables.setTrue
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel
import velralin.com.baseproject.toolbox.system.notification.model.NotificationModel

class NotificationHistoryViewModel : BaseViewModel() {

    private val repository = NotificationDataBase(appContext)

    val showList = BooleanLiveData(false)
    val list: ListLiveData<NotificationModel> = ListLiveData()

    fun fetchList() {
        coroutineScopeLaunchLoading {
            // Reset first, so an empty or null result leaves list null rather than the previous
            // items.
            list.value = null
            repository.getNotificationHistory {
                it?.let {
                    // Empty or null results only set showList false; three stored notifications
                    // set list to those three, then showList true.
                    if (it.isEmpty()) {
                        showList.setFalse()
                    } else {
                        list.value = it
                        showList.setTrue()
                    }
                } ?: showList.setFalse()
            }
        }
    }

    init {
        fetchList()
    }
}
