/*
 * Fetches claims and sorts them into open and closed ticket lists. loadList runs inside
 * coroutineScopeLaunchLoading, then either publishes both lists or alerts the repository's error.
 */
package callCenter

import app.claims.ClaimsRepository
import kotlinx.coroutines.delay
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.toolbox.libs.liveData.variables.ListLiveData
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel
import app.ticket.Ticket

class CallCenterViewModel : BaseViewModel() {
    val repository = ClaimsRepository(appContext)
    val openTickets = ListLiveData<Ticket>()
    val closedTickets = ListLiveData<Ticket>()

    fun loadList() {
        coroutineScopeLaunchLoading {
            // Every load waits a fixed 3000 ms before the request starts.
            delay(3000)
            val res = repository.fetchClaims()
            if (res.first) {
                val open = arrayListOf<Ticket>()
                val closed = arrayListOf<Ticket>()
                // A successful result with a null list still publishes two empty lists.
                res.third?.let {
                    it.forEach { t ->
                        if (t.status == "EM ABERTO") {
                            open.add(t)
                        } else {
                            closed.add(t)
                        }
                    }
                }
                // Both lists are replaced wholesale on each call, not appended to.
                openTickets.value = open
                closedTickets.value = closed
            } else {
                res.second.alertError()
            }
        }
    }

}
