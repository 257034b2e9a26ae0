/*
 * Sits between the reservation details fragment and its interactor. Request methods usually show
 * loading, then call the interactor with the presenter itself so the interactor can report back
 * through the on* methods. Those callbacks forward results or messages to the view and hide the
 * indicator. Because view and interactor are nullable, every call is silently skipped when either
 * is null. Reject reasons are cached after the first load.
 */
package app.reservation3

import android.graphics.Bitmap
import app.booking2.CustomerIdRequest
import app.booking2.RejectReason
import app.booking2.ReservationCpfRequest
import app.booking2.ReservationDetailResponse
import app.booking2.ReservationQuery
import app.booking2.ReservationRejectRequest
import app.rental.SimpleRentDetailsResponse
import velralin.com.baseproject.coreUi.repository.user
import velralin.com.baseproject.coreUi.repository.userID
import velralin.com.baseproject.coreUi.view.generics.payment.repository.responseModels.ResponseCreditCardListV2

class ReservationPresenter(
    private var view: ReservationDetailsFragment?,
    private var interactor: ReservationDetailModel?
) {

    /**
     * This stays null until onGroupsLoaded fills it, and from then on showSelectionDialog reuses
     * it without calling the interactor.
     */
    private var groups: List<RejectReason>? = null

    fun showSelectionDialog() {
        // Reuses the cached list when it has already been loaded
        groups?.let { view?.showSelectionDialog(it) } ?: run {
            view?.onLoadingStarted()
            interactor?.verifyListCancel( this)
        }
    }

    fun cancelReservationRequest(reservationID: String) {
        view?.onLoadingStarted()
        // The CPF falls back to an empty string when there is no view, context or user.
        interactor?.getReservationDataSimple(
            this,
            request = ReservationCpfRequest(
                reserva = reservationID,
                cpf = view?.context?.user()?.cpf ?: ""
            )
        )
    }

    /**
     * The request has the same shape as in cancelReservationRequest, but it goes to
     * getReservationData instead of the simple variant.
     */
    fun checkInReservation(reservationID: String) {
        view?.onLoadingStarted()
        interactor?.getReservationData(
            this,
            request = ReservationCpfRequest(
                reserva = reservationID,
                cpf = view?.context?.user()?.cpf ?: ""
            )
        )
    }

    fun cancelReservation(reservationID: String, id: String, msg: String) {
        view?.onLoadingStarted()
        interactor?.cancelReservation(
            this,
            ReservationRejectRequest(
                reservationID,
                view?.context?.user()?.cpf ?: "",
                id,
                msg
            )
        )
    }

    /**
     * Unlike the reservation requests, this starts no loading indicator.
     */
    fun loadQrCode(reservationCode: String) {
        interactor?.getQrCode(
            this, ReservationQuery(
                reservaID = reservationCode
            )
        )
    }

    /**
     * The customer ID is null whenever the view or its context is null.
     */
    fun fetchCreditCards() {
        interactor?.getImageUser(
            this,
            request = CustomerIdRequest(
                customerId = view?.context?.userID()
            )
        )
    }

    fun fetchSelectedCard(cardID: String) {
        interactor?.getCreditCardUser(
            this,
            cardID = cardID,
            cpf = view?.context?.user()?.cpf ?: ""
        )
    }

    /**
     * The message goes to hideCardSection, not onError.
     */
    fun onFatalError(msg: String) {
        view?.hideCardSection(msg)
    }

    /**
     * The whole list is scanned and each card whose cartaoId matches is forwarded, so two matching
     * cards reach the view twice. A null list or no match does nothing.
     */
    fun onCreditCardsLoaded(
        list: ArrayList<ResponseCreditCardListV2.CreditCardModel>?,
        cardID: String
    ) {
        list?.forEach { card ->
            if (card.cartaoId == cardID) view?.onCreditCardLoaded(card)
        }
    }

    fun onQrCodeLoadError(mensagem: String) {
        view?.onQrCodeError(mensagem)
    }

    fun onQrCodeLoadSuccess(qrCodeBase64: Bitmap) {
        view?.onQrCodeLoaded(qrCodeBase64)
    }

    /**
     * An empty message is replaced with the fixed Portuguese text, and loading is hidden after the
     * error is shown.
     */
    fun onReservationLoadError(response: String) {
        if (response == "") {
            view?.onError("Erro ao buscar dados da reserva")
        } else {
            view?.onError(response)
        }
        view?.onLoadingHidden()
    }

    fun onDetailedReservationLoadError(response: String) {
        if (response == "") {
            view?.onError("Erro ao buscar dados da reserva")
        } else {
            view?.onError(response)
        }
        view?.onLoadingHidden()
    }

    /**
     * Detailed results are delivered to the view through onPaymentResponse.
     */
    fun onDetailedReservationLoadSuccess(response: SimpleRentDetailsResponse) {
        view?.onPaymentResponse(response)
        view?.onLoadingHidden()
    }

    fun onReservationLoadSuccess(response: ReservationDetailResponse) {
        view?.onReservationResponse(response)
        view?.onLoadingHidden()
    }

    /**
     * Success is reported before progress is hidden.
     */
    fun finishAtualization() {
        view?.onCancelSuccess()
        view?.hideProgress()
    }

    fun onErrorFound(mensagem: String) {
        view?.hideProgress()
        view?.showMessage(mensagem)
    }

    /**
     * An empty list is cached as well, so later dialogs show it without reloading.
     */
    fun onGroupsLoaded(response: List<RejectReason>) {
        groups = response
        view?.hideProgress()
        view?.showSelectionDialog(response)
    }

    /**
     * The bitmap is passed to the view as the user image.
     */
    fun onQrCodeLoad(response: Bitmap) {
        view?.onUserImageLoaded(response)
    }

    fun hideLoading() {
        view?.hideProgress()
    }
}
