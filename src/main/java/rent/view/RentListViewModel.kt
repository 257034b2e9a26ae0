/*
 * Loads the user's RentDetail list, keeps the last unfiltered result in memory, and splits any
 * list into open and closed live lists by status.isOpen(). Unfiltered loads replace the cached
 * rents, filtered loads show only the server's filtered result without touching the cache, and a
 * filter with clearFilter set re-splits the cache with no network call. selectRent copies three
 * CybeNo flags into read-only properties and then checks whether the user is blocked.
 */
package rent.view

import androidx.lifecycle.MutableLiveData
import app.booking.model.CybeNo
import app.booking2.ReservationFilter
import app.rental.RentDetail
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunch
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.SessionViewModel
import velralin.com.baseproject.toolbox.libs.liveData.variables.ArrayListLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.ListLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.setFalse
import velralin.com.baseproject.toolbox.libs.liveData.variables.setTrue
import velralin.com.baseproject.toolbox.libs.liveData.variables.setTrueClean
import rent.details.calls.RentDetailsApi

class RentListViewModel : SessionViewModel() {

    /**
     * Rent Detail Info
     */
    var selectedRentId: String? = null
        private set

    private var repository = RentDetailsApi(appContext)

    /**
     * Holds the last unfiltered load; filtered results are never stored here, so clearing a filter
     * restores it, and before any load it splits to three empty lists.
     */
    private val rents = arrayListOf<RentDetail>()

    /**
     * Data Live Details
     */
    val activeRentsLive = ListLiveData<RentDetail>()
    val inactiveRentsLive = ListLiveData<RentDetail>()
    val rentIdsLive = ArrayListLiveData<String>()

    /**
     * Each call replaces all three live values; closed entries add their reservation to
     * rentIdsLive in the same order as inactiveRentsLive.
     */
    private fun splitRents(data: List<RentDetail>) {
        val resultsOpen = arrayListOf<RentDetail>()
        val resultsClose = arrayListOf<RentDetail>()
        val resultsIds = arrayListOf<String>()
        data.forEach { rs ->
            if (rs.status.isOpen()) {
                resultsOpen.add(rs)
            } else {
                resultsClose.add(rs)
                resultsIds.add(rs.reservation)
            }
        }
        activeRentsLive.setValue(resultsOpen)
        inactiveRentsLive.setValue(resultsClose)
        rentIdsLive.setValue(resultsIds)
    }

    private var checkInEnabled: Boolean = true
    val isCheckInEnabled get() = checkInEnabled

    private var cybeNoAllowed: Boolean = true
    val isCybeNoAllowed get() = cybeNoAllowed

    var canModify: Boolean = true
        private set

    /**
     * Control Live Details
     */
    val loadingLive = BooleanLiveData()
    val errorMessageLive = MutableLiveData<String>()
    val noSessionLive = BooleanLiveData()

    /**
     * Initial Functions
     */
    fun loadUserRents(filter: ReservationFilter? = null) {
        refreshSession()
        if (login.value == true) {
            // This path runs synchronously and shows no loading indicator.
            if (filter?.clearFilter == true) {
                splitRents(rents)
            } else {
                coroutineScopeLaunch {
                    showLoading()
                    loadingLive.setFalse()
                    val res = repository.getRentList(filter)
                    if (res.first) {
                        // A filtered result is shown directly, leaving the cached list intact for
                        // a later clearFilter.
                        if (filter != null) {
                            splitRents(res.third!!)
                        } else {
                            rents.clear()
                            rents.addAll(res.third!!)
                            splitRents(rents)
                        }
                        hideLoading()
                    } else {
                        res.second.alertError()
                    }
                }
            }
        } else {
            // With no session, loadingLive is set true instead of loading.
            loadingLive.setTrue()
        }
    }

    fun selectRent(rentID: String, cybeNo: CybeNo) {
        // The flags and selectedRentId are set before the block check starts, so they can be read
        // at once whatever the check returns.
        canModify = cybeNo.selfieValidated
        cybeNoAllowed = cybeNo.documentRequired
        checkInEnabled = cybeNo.mainDriver
        selectedRentId = rentID
        coroutineScopeLaunchLoading {
            val res = repository.isUserBlocked()
            // On success the message is posted and reset to null; otherwise noSessionLive is
            // raised.
            if (res.first) {
                errorMessageLive.setValue(res.second)
                errorMessageLive.setValue(null)
            } else {
                noSessionLive.setTrueClean()
            }
        }
    }
}
