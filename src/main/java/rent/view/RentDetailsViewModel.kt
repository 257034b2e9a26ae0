/*
 * Sorts the signed-in user's reservations into two live lists by rental status, remembers which
 * reservation is selected, and fetches QR codes and the user's block status on request.
 * loadUserRents takes either a supplied list or the repository search, publishes the grouped
 * results, then passes any id stored by selectRentId to selectRent once it appears. selectRent
 * fills the private status, rentCode and hasChanges read by isCode25, isStatusZero and isChanged,
 * so these report their defaults until a reservation is selected. One-shot values (QR code, status
 * message) are posted and then reset to null.
 */
package rent.view

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import app.booking2.Reserva
import app.booking2.ReservationQuery
import app.rent.dialogs.trackQrCodeClick
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunch
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.SessionViewModel
import velralin.com.baseproject.toolbox.extentions.system.errorToast
import velralin.com.baseproject.toolbox.libs.liveData.variables.ArrayListLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.ListLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.setFalse
import velralin.com.baseproject.toolbox.libs.liveData.variables.setTrue
import velralin.com.baseproject.toolbox.libs.liveData.variables.setTrueClean
import rent.details.calls.RentDetailsApi

class RentDetailsViewModel : SessionViewModel() {

    /**
     * Rent Detail Info
     */
    var selectedRent: Reserva? = null
        private set
    /**
     * rentCode is only changed by selectRent, which copies the reservation's channelId into it.
     */
    fun isCode25() = rentCode == "25"
    /**
     * status starts at -1, so this stays false until selectRent copies a selfieValidation of 0.
     */
    fun isStatusZero() = status == 0
    private var status: Int = -1
    private var rentCode: String? = ""

    private var repository = RentDetailsApi(appContext)

    /**
     * Data Live Details
     */
    val rentsLive = ListLiveData<Reserva>()
    val activeRentsLive = ListLiveData<Reserva>()
    val rentIdsLive = ArrayListLiveData<String>()
    private var hasChanges: Boolean = false
    /**
     * Mirrors the selected reservation's isMainDriver and is false before any selection.
     */
    val isChanged get() = hasChanges

    /**
     * Control Live Details
     */
    private val loadingLive = BooleanLiveData()
    /**
     * Exposes loadingLive, which is set true by showLoginRequired when there is no session and
     * false at the start of each load.
     */
    val loading4 get() = loadingLive
    val qrCodeLive = MutableLiveData<Pair<String, Bitmap?>>()
    val statusMessageLive = MutableLiveData<String>()
    val noSessionLive = BooleanLiveData()

    /**
     * Initial Functions. Given the date filter's result, those reservations are sorted instead of
     * the user's full list.
     */
    fun loadUserRents(filtered: List<Reserva>? = null) {
        refreshSession()
        if (login.value == true) {
            coroutineScopeLaunchLoading {
                loadingLive.setFalse()
                showLoading()
                // The result is (success, message, list); a supplied list is wrapped as a success
                // with an empty message and skips the repository, while null fetches by userId.
                val res = filtered?.let { Triple(true, "", it) } ?: repository.searchReservations(userId)
                if (res.first) {
                    val resultsOpen = arrayListOf<Reserva>()
                    val resultsClose = arrayListOf<Reserva>()
                    val resultsIds = arrayListOf<String>()
                    // Statuses -1, 0 and 4 are closed, 1 and 2 open, and any other value is
                    // dropped from both groups; every closed reservation also adds its code to
                    // resultsIds.
                    res.third!!.forEach { rs ->
                        when (rs.rentalStatus) {
                            "-1", "0", "4" -> {
                                resultsClose.add(rs)
                                resultsIds.add(rs.code)
                            }
                            "1", "2" -> resultsOpen.add(rs)
                            "3" -> {
                                // Status 3 is open when isCybeNoDone; otherwise a main driver is
                                // closed and any other driver is open only if the check-in button
                                // is shown, e.g. not done, not main driver, button shown → open.
                                if (rs.isCybeNoDone) {
                                    resultsOpen.add(rs)
                                } else {
                                    if (rs.isMainDriver) {
                                        resultsClose.add(rs)
                                        resultsIds.add(rs.code)
                                    } else {
                                        if (rs.isShowCheckInButton) {
                                            resultsOpen.add(rs)
                                        } else {
                                            resultsClose.add(rs)
                                            resultsIds.add(rs.code)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // rentsLive receives the open group and activeRentsLive the closed group, and
                    // rentIdsLive lists the closed codes in the same order.
                    rentsLive.setValue(resultsOpen)
                    activeRentsLive.setValue(resultsClose)
                    rentIdsLive.setValue(resultsIds)
                    // The pending id is matched against reservationCode or reservationId across
                    // the whole result and is cleared only on a match, so it survives loads that
                    // lack it.
                    pendingRentId?.let { id ->
                        res.third!!.firstOrNull { it.reservationCode == id || it.reservationId == id }?.let { rent ->
                            pendingRentId = null
                            selectRent(rent)
                        }
                    }
                } else {
                    res.second.alertError()
                }
            }
        } else {
            showLoginRequired()
        }
    }

    fun loadQrCode(rentCode: String) {
        // The click is tracked before the request, so it is counted even when no bitmap comes
        // back.
        coroutineScopeLaunchLoading {
            trackQrCodeClick()
            val qrCodeRes = repository.refreshQrCodeFor(ReservationQuery(rentCode))
            if (qrCodeRes != null) {
                qrCodeLive.setValue(Pair(rentCode, qrCodeRes))
                // Cleared right away so the value is consumed only once
                qrCodeLive.setValue(null)
            } else {
                appContext.errorToast("Erro no Qr Code")
            }
        }
    }

    /** A reservation named before the list loads (the home's "CybeNo" service): selected once it loads. */
    private var pendingRentId: String? = null

    /**
     * Only stores the id; the selection happens on the next successful loadUserRents whose result
     * contains it.
     */
    fun selectRentId(rentID: String) {
        pendingRentId = rentID
    }

    /**
     * The three private fields and selectedRent are overwritten together so the derived checks
     * always describe the same reservation.
     */
    fun selectRent(rentSelected: Reserva) {
        status = rentSelected.selfieValidation
        rentCode = rentSelected.channelId
        hasChanges = rentSelected.isMainDriver
        selectedRent = rentSelected
    }


    fun showLoginRequired() {
        loadingLive.setTrue()
    }

    fun loadUserStatus() {
        coroutineScopeLaunchLoading {
            // On success the returned message is posted and immediately reset to null; otherwise
            // noSessionLive is raised.
            val res = repository.isUserBlocked()
            if (res.first) {
                statusMessageLive.setValue(res.second)
                statusMessageLive.setValue(null)
            } else {
                noSessionLive.setTrueClean()
            }
        }
    }
}
