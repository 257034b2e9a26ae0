/*
 * Backs a rental-details screen: each load method launches a coroutine against RentDetailsApi and
 * publishes the outcome into LiveData that the view observes. Most repository calls return a
 * result whose first marks success, second carries the error to alert, and third holds the data.
 * cancelRent (without an explicit reservation id) and verifyQrCode read rentDetails, so
 * loadRentDetails must have succeeded before they run. Selfie and QR fetches use plain
 * coroutineScopeLaunch and drive their own loading flags.
 */
package app.rentdetails.viewmodel

import android.graphics.Bitmap

import androidx.lifecycle.MutableLiveData

import app.booking2.RejectReason
import app.rental.RentDetail

import rent.details.calls.RentDetailsApi

import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunch
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.SessionViewModel
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.ListLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.setFalse
import velralin.com.baseproject.toolbox.libs.liveData.variables.setTrue
import velralin.com.baseproject.toolbox.libs.liveData.variables.setTrueClean

class RentDetailsViewModel : SessionViewModel() {
    /**
     * Built once per view model from the appContext provided by SessionViewModel.
     */
    private val repository = RentDetailsApi(appContext)

    private val rentDetails = MutableLiveData<RentDetail>()
    fun getRentDetails() = rentDetails
    /**
     * Publishes data only when the call succeeded and returned a non-null detail; a success with
     * null data is alerted through second just like a failure, and the previous rentDetails value
     * is left in place.
     */
    fun loadRentDetails(rentID: String) {
        coroutineScopeLaunchLoading {
            repository.getRentDetails(rentID).apply {
                if (first) {
                    if (third == null) {
                        second.alertError()
                    } else {
                        rentDetails.value = third!!
                    }
                } else {
                    second.alertError()
                }
            }
        }
    }

    val cancelListReady = BooleanLiveData()
    val cancelListFailed = BooleanLiveData()
    val cancelSuccess = BooleanLiveData()
    private val cancelList = ListLiveData<RejectReason>()
    fun getCancelList() = cancelList
    fun loadCancelList() {
        // The list is fetched only once. Later calls reuse it; each call signals cancelListReady.
        if (cancelList.value == null)
            coroutineScopeLaunchLoading {
                repository.getCancelRentList().apply {
                    if (first) {
                        third?.let {
                            cancelList.value = it
                            cancelListReady.setTrueClean()
                        } ?: run {
                            // A successful call with a null list is treated as a failure, so
                            // cancelList stays null and the next loadCancelList call fetches
                            // again.
                            cancelListFailed.setTrueClean()
                        }
                    } else {
                        cancelListFailed.setTrueClean()
                    }
                }
            }
        else cancelListReady.setTrueClean()

    }

    /**
     * When reservationId is null the loaded rent's reservation is used, so rentDetails must
     * already hold a value or the !! throws inside the coroutine. Success only raises
     * cancelSuccess; rentDetails is not reloaded.
     */
    fun cancelRent(id: String, msg: String, reservationId: String? = null) {
        coroutineScopeLaunchLoading {
            val rs: String = reservationId ?: rentDetails.value!!.reservation
            repository.cancelReservation(rs, id, msg).apply {
                if (first) {
                    cancelSuccess.setTrueClean()
                } else {
                    second.alertError()
                }
            }
        }
    }

    private val qrLoading = BooleanLiveData()
    fun getQrLoading() = qrLoading
    private val qrBitmap = MutableLiveData<Bitmap>()
    fun getQrBitmap() = qrBitmap
    private val selfie = MutableLiveData<String>()
    fun getSelfie() = selfie
    /**
     * Starts at false so observers see not-loading before the first fetch, unlike qrLoading which
     * has no initial value.
     */
    private val selfieLoading = BooleanLiveData().apply { value = false }
    fun getSelfieLoading() = selfieLoading
    /**
     * The flag is raised before and cleared after the fetch; a null image leaves the previous
     * selfie unchanged.
     */
    fun loadUserSelfie() {
        coroutineScopeLaunch {
            selfieLoading.setTrue()
            repository.getUserImage()?.apply {
                selfie.value = this
            }
            selfieLoading.setFalse()
        }
    }

    /**
     * Requests a fresh QR bitmap for the loaded rent's reservation; qrLoading is cleared on both
     * paths, and a null result keeps the previous bitmap.
     */
    fun verifyQrCode() {
        coroutineScopeLaunch {
            qrLoading.setTrue()
            repository.refreshQrCode(rentDetails.value!!.reservation)?.apply {
                qrBitmap.value = this
                qrLoading.setFalse()
            } ?: run {
                qrLoading.setFalse()
            }
        }
    }
}
