/*
 * The mode setters and configure only store flags and return the fragment, so they must run before
 * the view is built. onFinishViewLoad creates the ReservationPresenter, reads the extras, sets
 * section visibility from the flags and fills the Reserva and response sections. Results of
 * presenter requests arrive through the public methods, which write into views found by id on the
 * live view, and failures go to toast. Loading state uses BaseFragment's showProgress and
 * hideProgress.
 */
package app.reservation3

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.booking2.RejectReason
import app.booking2.Reserva
import app.booking2.ReservationDetailResponse
import app.rent.nav.showCancelReasons
import app.rent.nav.showCancelReservation
import app.rent.nav.showQrCode
import app.rent.nav.showReservationResult
import app.rental.SimpleRentDetailsResponse
import br.com.jalvonex.movida.R
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragment
import velralin.com.baseproject.coreUi.view.generics.payment.repository.responseModels.ResponseCreditCardListV2
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage
import velralin.com.baseproject.toolbox.extentions.view.hideView
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import velralin.com.baseproject.toolbox.extentions.view.showView

/**
 * Reservation detail screen built by ReservationNavigator. It shows a Reserva ("reservation_details_key"),
 * a ReservationDetailResponse ("reservation_data_key") or the response loaded for a reservation id
 * ("reservation_details_key_by_id"), and works through ReservationPresenter.
 *
 * configure(qrCode, cancel, card, userImage, reservationData) picks the actions: the QR code button,
 * the cancellation, the payment card, the user's photo and the reservation's payment data.
 * The modes pick the sections: standard (daily rates), configured (annual plan franchise),
 * charges (monthly breakdown), default (the Reserva section), summary (the response section) and
 * resume (contacts and the review notice of a finished booking).
 */
class ReservationDetailsFragment : BaseFragment() {

    /**
     * Set by configure; most are read while the view is built, and cardEnabled is read again when
     * payment data arrives.
     */
    private var qrCodeEnabled = false
    private var cancelEnabled = false
    private var cardEnabled = false
    private var userImageEnabled = false
    private var reservationDataEnabled = false

    /**
     * By default only the daily rate line and the Reserva section are on; any other mode needs its
     * setter called before the view loads.
     */
    private var standardMode = true
    private var configuredMode = false
    private var chargesMode = false
    private var defaultMode = true
    private var summaryMode = false
    private var resumeMode = false
    private var showContacts = false
    private var reviewRequired = false

    /**
     * Null until onFinishViewLoad, so every presenter?. call made earlier is skipped.
     */
    private var presenter: ReservationPresenter? = null
    /**
     * Reserva comes only from the extras, and the QR dialog title and the cancellation both read
     * it, so a screen opened from a response alone has an empty QR title and no cancellation.
     */
    private var reserva: Reserva? = null
    private var response: ReservationDetailResponse? = null

    fun configure(
        qrCode: Boolean,
        cancel: Boolean,
        card: Boolean,
        userImage: Boolean,
        reservationData: Boolean = false
    ): ReservationDetailsFragment = apply {
        qrCodeEnabled = qrCode
        cancelEnabled = cancel
        cardEnabled = card
        userImageEnabled = userImage
        reservationDataEnabled = reservationData
    }

    fun setStandardMode(enabled: Boolean) = apply { standardMode = enabled }

    fun setConfiguredMode(enabled: Boolean) = apply { configuredMode = enabled }

    fun setChargesMode(enabled: Boolean) = apply { chargesMode = enabled }

    fun setDefaultMode(enabled: Boolean) = apply { defaultMode = enabled }

    fun setSummaryMode(enabled: Boolean) = apply { summaryMode = enabled }

    fun setResumeMode(enabled: Boolean) = apply { resumeMode = enabled }

    fun setResumeOptions(contacts: Boolean, requiredUpdate: Boolean) = apply {
        showContacts = contacts
        reviewRequired = requiredUpdate
    }

    /** The intent's extras become the fragment's arguments. */
    fun withIntent(intent: Intent) = apply {
        // Extras overwrite arguments with the same key and other arguments stay; without extras
        // the arguments are unchanged, or an empty Bundle when there were none.
        arguments = (arguments ?: Bundle()).also { args -> intent.extras?.let { args.putAll(it) } }
    }

    override fun setBaseContentView(): Int = R.layout.fragment_reservation_details

    override fun trackApp(): TrackEvent = TrackEvent()

    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {
        // Built first because showReserva and the response handlers below call the presenter.
        presenter = ReservationPresenter(this, ReservationDetailModel(requireContext()))
        reserva = getSerializableExtra<Reserva>("reservation_details_key")
        response = getSerializableExtra<ReservationDetailResponse>("reservation_data_key")
        // The Reserva section needs both defaultMode and a Reserva; the summary, card and photo
        // start hidden and are shown only by the callbacks that fill them.
        section(R.id.sectionReserva).visibility = if (defaultMode && reserva != null) View.VISIBLE else View.GONE
        section(R.id.sectionSummary).hideView()
        section(R.id.sectionCard).hideView()
        section(R.id.imgUser).hideView()
        reserva?.let { showReserva(it) }
        response?.let { onReservationResponse(it) }
        // A resume opened by id loads the response first
        arguments?.getString("reservation_details_key_by_id")?.let { presenter?.checkInReservation(it) }
        // Runs in every mode; its views stay hidden unless resumeMode, showContacts or
        // reviewRequired is set.
        showResume()
        if (userImageEnabled) presenter?.fetchCreditCards()
    }

    /**
     * requireView throws IllegalStateException when there is no view, so a result that arrives
     * after the view is destroyed throws here.
     */
    private fun section(id: Int): View = requireView().findViewById(id)

    /**
     * A null value shows as an empty text rather than as "null".
     */
    private fun text(id: Int, value: String?) {
        requireView().findViewById<TextView>(id).text = value.orEmpty()
    }

    private fun showReserva(rent: Reserva) {
        text(R.id.tvReservationCode, rent.reservationCode)
        text(R.id.tvPickupStore, rent.pickupStore)
        text(R.id.tvPickupDate, rent.pickupDate)
        text(R.id.tvReturnStore, rent.returnStore)
        text(R.id.tvReturnDate, rent.returnDate)
        text(R.id.tvModels, rent.models)
        text(R.id.tvTotal, getString(R.string.reservation_details_total, rent.totalWithFee))
        // Every line gets its text whatever its visibility, and the modes decide only which lines
        // show: standard shows the daily rates, configured the franchise and charges the
        // breakdown.
        section(R.id.tvDailyRates).visibility = if (standardMode) View.VISIBLE else View.GONE
        text(R.id.tvDailyRates, getString(R.string.reservation_details_daily_rates, rent.dailyCount, rent.totalDiarias))
        section(R.id.tvFranchise).visibility = if (configuredMode) View.VISIBLE else View.GONE
        text(R.id.tvFranchise, getString(R.string.reservation_details_franchise, rent.franchiseKm))
        section(R.id.tvCharges).visibility = if (chargesMode) View.VISIBLE else View.GONE
        text(
            R.id.tvCharges,
            getString(R.string.reservation_details_charges, rent.totalProtecoes, rent.totalAdicionais, rent.totalSemTaxa)
        )
        section(R.id.btnQrCode).visibility = if (qrCodeEnabled) View.VISIBLE else View.GONE
        // The click asks for a QR code for this reservation code; this fragment takes the results
        // in onQrCodeLoaded and onQrCodeError.
        section(R.id.btnQrCode).setSafeOnClickListener { presenter?.loadQrCode(rent.reservationCode) }
        section(R.id.btnCancel).visibility = if (cancelEnabled) View.VISIBLE else View.GONE
        // After the user confirms, the presenter's showSelectionDialog runs; the reasons shown by
        // this fragment's showSelectionDialog lead to cancelReservation with the chosen id and
        // text.
        section(R.id.btnCancel).setSafeOnClickListener {
            activity?.showCancelReservation { presenter?.showSelectionDialog() }
        }
        // Without a prepaid card id no card is requested, and the card section stays hidden.
        if (cardEnabled) rent.cartaoIDPrePagamento?.let { presenter?.fetchSelectedCard(it) }
        if (reservationDataEnabled) presenter?.cancelReservationRequest(rent.reservationId)
    }

    private fun showResume() {
        // The contacts text is built from the email and cel extras; a missing one becomes an empty
        // string in the formatted text.
        section(R.id.sectionResume).visibility = if (resumeMode) View.VISIBLE else View.GONE
        section(R.id.tvContacts).visibility = if (showContacts) View.VISIBLE else View.GONE
        text(
            R.id.tvContacts,
            getString(
                R.string.reservation_details_contacts,
                arguments?.getString("reservation_data_key_email").orEmpty(),
                arguments?.getString("reservation_data_key_cel").orEmpty()
            )
        )
        section(R.id.tvReview).visibility = if (reviewRequired) View.VISIBLE else View.GONE
    }

    /**
     * The response is stored in every mode, but only summaryMode fills and shows the summary
     * section.
     */
    fun onReservationResponse(response: ReservationDetailResponse) {
        this.response = response
        if (!summaryMode) return
        val core = response.vehAvailCore
        // Index 0 is the pickup and index 1 the return; with a single location, getOrNull leaves
        // the return name empty.
        val locations = core?.vehVendorAvails?.vehVendorAvail?.info?.locationDetails
        // Only the first vehicle availability supplies the vehicle name and the total.
        val charge = core?.vehVendorAvails?.vehVendorAvail?.vehAvails?.firstOrNull()?.vehAvail?.vehAvailCore
        text(R.id.tvConfirmation, core?.vehSegmentCore?.confId)
        text(R.id.tvSummaryPickup, locations?.getOrNull(0)?.name)
        text(R.id.tvSummaryPickupDate, core?.vehRentalCore?.pickUpDateTime)
        text(R.id.tvSummaryReturn, locations?.getOrNull(1)?.name)
        text(R.id.tvSummaryReturnDate, core?.vehRentalCore?.returnDateTime)
        text(R.id.tvSummaryVehicle, charge?.vehicle?.description)
        text(R.id.tvSummaryTotal, charge?.totalCharge?.estimatedTotalAmount)
        section(R.id.btnPickupMap).setOnClickListener(OpenFirstLocationMap(response, this))
        section(R.id.btnReturnMap).setOnClickListener(OpenSecondLocationMap(response, this))
        section(R.id.sectionSummary).showView()
    }

    fun onPaymentResponse(response: SimpleRentDetailsResponse) {
        text(R.id.tvPayment, response.paymentDescription)
        section(R.id.tvPayment).showView()
        // The same card request as in showReserva, here made with the payment data's card id.
        if (cardEnabled) response.cardId?.let { presenter?.fetchSelectedCard(it) }
    }

    fun onCreditCardLoaded(card: ResponseCreditCardListV2.CreditCardModel) {
        text(R.id.tvCardHolder, card.titular)
        text(R.id.tvCardNumber, card.numero)
        section(R.id.sectionCard).showView()
    }

    fun hideCardSection(msg: String) {
        section(R.id.sectionCard).hideView()
        toast(msg)
    }

    fun onQrCodeLoaded(qrCode: Bitmap) {
        // Without a context, as after detaching, nothing is shown; the title is the Reserva code,
        // or empty when there is no Reserva.
        context?.let { showQrCode(it, reserva?.reservationCode.orEmpty(), qrCode) }
    }

    fun onQrCodeError(msg: String) {
        toast(msg)
    }

    fun onUserImageLoaded(image: Bitmap) {
        requireView().findViewById<ImageView>(R.id.imgUser).also {
            it.setImage(image)
            it.showView()
        }
    }

    /**
     * The chosen reason id and text cancel the Reserva's reservation; without a Reserva the choice
     * does nothing.
     */
    fun showSelectionDialog(reasons: List<RejectReason>) {
        activity?.showCancelReasons(reasons) { id, msg ->
            reserva?.let { presenter?.cancelReservation(it.reservationId, id, msg) }
        }
    }

    fun onCancelSuccess() {
        // Hiding the button stops a second cancel request from this screen; the result screen is
        // shown with an empty callback.
        section(R.id.btnCancel).hideView()
        activity?.showReservationResult(true) {}
    }

    fun onLoadingStarted() = showProgress()

    fun onLoadingHidden() = hideProgress()

    fun onError(msg: String) {
        toast(msg)
    }

    fun showMessage(msg: String) {
        toast(msg)
    }
}
