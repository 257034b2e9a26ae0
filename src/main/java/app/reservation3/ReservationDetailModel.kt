/*
 * Runs the reservation-detail calls in coroutines and routes each outcome to a
 * ReservationPresenter callback. RentDetailsApi serves cancel reasons, cancellation, the user
 * image, reservation data and QR codes. PaymentApi serves the card list. Several results are read
 * as a success flag in first, a message in second and data in third. A labelled return after a
 * successful delivery stops the fallback callback below it from also running. The presenter is
 * nullable, so every callback is skipped when it is null.
 */
package app.reservation3

import android.content.Context
import app.booking2.CustomerIdRequest
import app.booking2.ReservationCpfRequest
import app.booking2.ReservationQuery
import app.booking2.ReservationRejectRequest
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunch
import velralin.com.baseproject.coreUi.view.generics.payment.repository.PaymentApi
import rent.details.calls.RentDetailsApi

class ReservationDetailModel(context: Context) {

    private val rep = RentDetailsApi(context)
    private val repositoryCardUser = PaymentApi(context)

    /**
     * Cancel reasons reach the presenter only when the flag is true and data is present. Any other
     * outcome hides loading without reporting an error.
     */
    fun verifyListCancel(presenter: ReservationPresenter?) =
        coroutineScopeLaunch(
            block = {
                rep.run {
                    getCancelReasons().let {
                        if (it.first) {
                            it.third?.let { data ->
                                presenter?.onGroupsLoaded(data)
                                // Returning here skips hideLoading, so that call is made only when
                                // no reasons were delivered.
                                return@coroutineScopeLaunch
                            }
                        }
                    }
                }
                presenter?.hideLoading()
            }
        )

    fun cancelReservation(presenter: ReservationPresenter?, request: ReservationRejectRequest) =
        coroutineScopeLaunch(
            block = {
                rep.run {
                    cancelReservation(request).let {
                        if (it.first) {
                            presenter?.finishAtualization()
                        } else {
                            // On failure second goes to onErrorFound; success needs no payload here.
                            presenter?.onErrorFound(it.second)
                        }
                    }
                }
            }
        )

    /**
     * When getUserImageBitmap returns null, nothing reaches the presenter, not even an error.
     */
    fun getImageUser(presenter: ReservationPresenter?, request: CustomerIdRequest) =
        coroutineScopeLaunch(
            block = {
                rep.run {
                    getUserImageBitmap(request)?.let {
                        presenter?.onQrCodeLoad(it)
                    }
                }
            }
        )

    /**
     * Uses the OTA variant of the reservation call. A null message becomes an empty string before
     * it reaches the error callback.
     */
    fun getReservationData(
        presenter: ReservationPresenter?,
        request: ReservationCpfRequest
    ) = coroutineScopeLaunch(block = {
        rep.run {
            getReservationDataOta(request).let {
                if (it.first) {
                    it.third?.let { data ->
                        presenter?.onReservationLoadSuccess(data)
                        return@coroutineScopeLaunch
                    }
                }
                // Reached on failure or on success without a payload; onReservationLoadError
                // gets second either way.
                presenter?.onReservationLoadError(it.second.orEmpty())
            }
        }
    })

    /**
     * Same flow as getReservationData, but it uses the plain getReservationData call and the
     * detailed success and error callbacks.
     */
    fun getReservationDataSimple(
        presenter: ReservationPresenter?,
        request: ReservationCpfRequest
    ) = coroutineScopeLaunch(block = {
        rep.run {
            getReservationData(request).let {
                if (it.first) {
                    it.third?.let { data ->
                        presenter?.onDetailedReservationLoadSuccess(data)
                        return@coroutineScopeLaunch
                    }
                }
                // As above, failure and empty success both reach onDetailedReservationLoadError.
                presenter?.onDetailedReservationLoadError(it.second.orEmpty())
            }
        }
    })

    fun getQrCode(presenter: ReservationPresenter?, request: ReservationQuery) =
        coroutineScopeLaunch(block = {
            rep.run {
                // A non-null refreshed code ends at onQrCodeLoadSuccess. A null result falls
                // through to the fixed error message below.
                refreshQrCodeFor(request)?.let {
                    presenter?.onQrCodeLoadSuccess(it)
                    return@coroutineScopeLaunch
                }
                presenter?.onQrCodeLoadError("Problema com QR Code")
            }
        })

    /**
     * cardID is only forwarded to onCreditCardsLoaded together with the list taken from second.
     */
    fun getCreditCardUser(
        presenter: ReservationPresenter?,
        cardID: String,
        cpf: String
    ) = coroutineScopeLaunch(block = {
        repositoryCardUser.run {
            // A null result from getCreditCardList triggers no callback at all. A false flag leads
            // to onFatalError.
            getCreditCardList()?.let {
                if (it.first) {
                    presenter?.onCreditCardsLoaded(it.second, cardID)
                } else {
                    presenter?.onFatalError("Error")
                }
            }
        }
    })
}
