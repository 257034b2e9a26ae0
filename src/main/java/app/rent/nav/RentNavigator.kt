/*
 * Builds and launches the rental screens, mostly RentActivityV3, choosing the mode by a boolean
 * extra or by which key carries the data. Reservations from a RentDetail or a
 * ReservationDetailResponse are first converted to a RentPriceRequest, and both dates fall back to
 * now and tomorrow when either is missing. Payment screens get their listener through a call on
 * the activity class right after the launch request, and some launches add FLAG_ACTIVITY_NEW_TASK.
 */
package app.rent.nav

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.booking2.ReservationDetailResponse
import points2.CancellableTask
import app.rent.model.RentPaymentModel
import app.rent.model.RentPaymentWithPointsModel
import app.rental.RentDetail
import app.rental.request.RentPriceRequest
import app.store.model.StoreSimpleItem
import com.pridera.rac.view.mensalFlex.MensalFlexActivity
import com.pridera.rac.view.rentFlowV3.RentActivityV3
import com.pridera.rac.view.rentFlowV3.payment.points.RentPaymentWithPointsActivity
import com.pridera.rac.view.rentFlowV3.payment.prePayment.RentPaymentActivity
import com.pridera.rac.view.rentList.details.RentDetailsActivity
import com.pridera.rac.view.pelvaNex.PelvaNexActivity
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import points.ResponsePoints
import velralin.com.baseproject.coreUi.view.generics.payment.view.callback.OnPaymentListener
import velralin.com.baseproject.toolbox.extentions.system.openPDFByUrl
import velralin.com.baseproject.toolbox.extentions.vars.dateFormat
import velralin.com.baseproject.toolbox.extentions.vars.now
import velralin.com.baseproject.toolbox.extentions.vars.tomorrow
import velralin.com.baseproject.toolbox.libs.firebase.firebaseRentID
import velralin.com.baseproject.toolbox.libs.firebase.sendException
import velralin.com.baseproject.toolbox.libs.firebase.sendToFireBaseCrashlytics
import store.StoreResponse.StoreData

/**
 * Copies reservation id, store names, IATA codes and dates from the rent's pickup and return
 * periods into a request, then opens it in edit mode through startRentActivity. If a period has no
 * store, its fields keep the request's defaults and do not trigger the date fallback.
 */
fun Activity.openRentFromRent(rent: RentDetail) {
    val rentPriceRequest = RentPriceRequest()
    firebaseRentID(rent.reservation)
    rentPriceRequest.reservationId = rent.reservation

    var missingDate = false
    rent.periods.getPickupStore()?.let {
        rentPriceRequest.pickupLocationName = it.getStoreName() ?: ""
        rentPriceRequest.pickupLocation = it.getIataCode() ?: ""
        if (it.getDateTime() == null) {
            sendToFireBaseCrashlytics("${rent.reservation} pickUpDateTime is NULL")
            missingDate = true
        } else {
            rentPriceRequest.pickupDate = it.getDateTime()
        }
    }

    rent.periods.getReturnStore()?.let {
        rentPriceRequest.returnLocationName = it.getStoreName() ?: ""
        rentPriceRequest.returnLocation = it.getIataCode() ?: ""
        if (it.getDateTime() == null) {
            sendToFireBaseCrashlytics("${rent.reservation} returnDateTime is NULL")
            missingDate = true
        } else {
            rentPriceRequest.returnDate = it.getDateTime()
        }
    }

    // One missing date discards both, so the pair stays consistent: a rent with a pickup date but
    // no return date opens as now to tomorrow.
    if (missingDate) {
        rentPriceRequest.pickupDate = now()
        rentPriceRequest.returnDate = tomorrow()
    }
    startRentActivity(rentPriceRequest)
}

/**
 * Same conversion for a reservation response, where each step of the chain may be null and the
 * receiver itself may be null. A null activity skips only the launch; the analytics id and error
 * reports are still sent.
 */
fun Activity?.openRentFromResponse(response: ReservationDetailResponse?) {
    val rentPriceRequest = RentPriceRequest()
    firebaseRentID(response?.vehAvailCore?.vehSegmentCore?.confId ?: "")
    // dateFormat rewrites the year-month-day T hour:minute:second text into day/month/year
    // hour:minute; a throw is reported with the confirmation id and leaves the field null.
    rentPriceRequest.pickupDate =
        try {
            dateFormat(
                response?.vehAvailCore?.vehRentalCore?.pickUpDateTime,
                "yyyy-MM-dd'T'HH:mm:ss",
                "dd/MM/yyyy HH:mm"
            )
        } catch (e: Exception) {
            e.sendException("${response?.vehAvailCore?.vehSegmentCore?.confId} pickUpDateTime is NULL or Other format")
            null
        }

    rentPriceRequest.returnDate =
        try {
            dateFormat(
                response?.vehAvailCore?.vehRentalCore?.returnDateTime,
                "yyyy-MM-dd'T'HH:mm:ss",
                "dd/MM/yyyy HH:mm"
            )
        } catch (e: Exception) {
            e.sendException("${response?.vehAvailCore?.vehSegmentCore?.confId} returnDateTime is NULL or Other format")
            null
        }

    // Either date being null resets both to now and tomorrow, as in openRentFromRent.
    if (rentPriceRequest.pickupDate == null || rentPriceRequest.returnDate == null) {
        rentPriceRequest.pickupDate = now()
        rentPriceRequest.returnDate = tomorrow()
    }

    rentPriceRequest.reservationId = response?.vehAvailCore?.vehSegmentCore?.confId
    // Location details are positional: entry 0 is pickup, entry 1 is return, and an absent entry
    // or field becomes an empty string.
    rentPriceRequest.pickupLocationName =
        response?.vehAvailCore?.vehVendorAvails?.vehVendorAvail?.info?.locationDetails?.getOrNull(
            0
        )?.name ?: ""
    rentPriceRequest.pickupLocation =
        response?.vehAvailCore?.vehVendorAvails?.vehVendorAvail?.info?.locationDetails?.getOrNull(
            0
        )?.code ?: ""

    rentPriceRequest.returnLocationName =
        response?.vehAvailCore?.vehVendorAvails?.vehVendorAvail?.info?.locationDetails?.getOrNull(
            1
        )?.name ?: ""
    rentPriceRequest.returnLocation =
        response?.vehAvailCore?.vehVendorAvails?.vehVendorAvail?.info?.locationDetails?.getOrNull(
            1
        )?.code ?: ""

    this?.startRentActivity(rentPriceRequest)
}

/**
 * Every request opened through this path is flagged as an edit, since it only forwards to
 * startRentEditActivity.
 */
fun Context.startRentActivity(response: RentPriceRequest) {
    startRentEditActivity(response)
}

fun Context.startRentEditActivity(response: RentPriceRequest) {
    startActivity<RentActivityV3>(
        "rentDataKey" to response,
        "rentEditDataKey" to true
    )
}

//--------------------------------------------------------------------------------------------
// MensalFlex
//--------------------------------------------------------------------------------------------
fun Activity.startMensalFlexActivity() {
    startActivity<MensalFlexActivity>()
}

/**
 * Opens a fixed contract document address with openPDFByUrl; no activity is started here.
 */
fun Activity.openRentContractPdf() {
    openPDFByUrl("https://www.rentals.example/mensalflex_src/assets/documents/contrato.pdf")
}

fun Context.startRentHome() {
    startActivity<RentActivityV3>()
}

/**
 * The inverted mode is requested only through the boolean extra; no reservation data is passed.
 */
fun Context.startRentInverted() {
    startActivity<RentActivityV3>("rentInvertedDataKey" to true)
}

/**
 * Here "rentDataKey" carries a plain id string, while the edit, QR and repeat launches put a
 * RentPriceRequest under the same key.
 */
fun Context.startRentDetails(rentID: String) {
    startActivity<RentDetailsActivity>("rentDataKey" to rentID)
}

fun Context.startRentWithQr(response: RentPriceRequest) {
    startActivity<RentActivityV3>(
        "rentDataKey" to response,
        "rentQRDataKey" to true
    )
}

/**
 * The listener is not put in the intent but handed to RentPaymentActivity through a call on the
 * class, after startActivity returns.
 */
fun Activity.startRentPayment(model: RentPaymentModel, callback: OnPaymentListener) {
    val intent = intentFor<RentPaymentActivity>(
        "activity_payment_key" to model
    )
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
    RentPaymentActivity.setPaymentListener(callback)
}

/**
 * Same pattern as startRentPayment: reservation and points travel in the intent, and the
 * CancellableTask is set on RentPaymentWithPointsActivity after the launch request. A null
 * reservation is passed as a null extra.
 */
fun Activity.startRentPaymentWithPoints(
    reservation: RentPaymentWithPointsModel?,
    responsePoints: ResponsePoints,
    callback: CancellableTask
) {
    val intent = intentFor<RentPaymentWithPointsActivity>(
        "activity_payment_reservation" to reservation,
        "activity_payment_points_reservation" to responsePoints
    )
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
    RentPaymentWithPointsActivity.setCallback(callback)
}

fun Context.startPelvaNex() {
    startActivity<PelvaNexActivity>()
}

fun Context.openRentFromStore(store: StoreData) {
    startRentFromStoreData(store)
}

/**
 * Maps StoreData's fields one by one onto a StoreSimpleItem and opens the rent screen with that
 * store under "rentStoreKey". NEW_TASK is needed because this receiver can be a non-Activity
 * Context.
 */
fun Context.startRentFromStoreData(data: StoreData) {
    val storeSimpleItem = StoreSimpleItem()
    storeSimpleItem.filialId = data.filialId
    storeSimpleItem.iata = data.iata
    storeSimpleItem.name = data.nome
    storeSimpleItem.latitude = data.latitude
    storeSimpleItem.longitude = data.longitude
    storeSimpleItem.locality = data.localidade
    storeSimpleItem.uf = data.uf
    storeSimpleItem.address = data.endereco
    storeSimpleItem.city = data.cidade
    storeSimpleItem.bussinesHours = data.horarioAtendimento
    storeSimpleItem.phone = data.fone
    val intent = intentFor<RentActivityV3>(
        "rentStoreKey" to storeSimpleItem
    )
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

fun Context.openRentByTicket(ticket: String) {
    startRentByTicket(ticket)
}

/**
 * The ticket goes in unchanged under "rentTicketKey"; NEW_TASK again lets a non-Activity Context
 * launch it.
 */
fun Context.startRentByTicket(ticket: String) {
    val intent = intentFor<RentActivityV3>(
        "rentTicketKey" to ticket
    )
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

fun Context.repeatRent(response: RentPriceRequest) {
    startRepeatRentActivity(response)
}

/**
 * Repeats openRentFromRent's conversion and date fallback but launches with the repeat flag
 * instead of the edit flag; a null receiver still sends the analytics id and reports but opens
 * nothing.
 */
fun Activity?.repeatRentFromModel(rent: RentDetail) {
    val rentPriceRequest = RentPriceRequest()
    firebaseRentID(rent.reservation)
    rentPriceRequest.reservationId = rent.reservation

    var missingDate = false
    rent.periods.getPickupStore()?.let {
        rentPriceRequest.pickupLocationName = it.getStoreName() ?: ""
        rentPriceRequest.pickupLocation = it.getIataCode() ?: ""
        if (it.getDateTime() == null) {
            sendToFireBaseCrashlytics("${rent.reservation} pickUpDateTime is NULL")
            missingDate = true
        } else {
            rentPriceRequest.pickupDate = it.getDateTime()
        }
    }

    rent.periods.getReturnStore()?.let {
        rentPriceRequest.returnLocationName = it.getStoreName() ?: ""
        rentPriceRequest.returnLocation = it.getIataCode() ?: ""
        if (it.getDateTime() == null) {
            sendToFireBaseCrashlytics("${rent.reservation} returnDateTime is NULL")
            missingDate = true
        } else {
            rentPriceRequest.returnDate = it.getDateTime()
        }
    }

    if (missingDate) {
        rentPriceRequest.pickupDate = now()
        rentPriceRequest.returnDate = tomorrow()
    }
    this?.repeatRent(rentPriceRequest)
}

fun Context.startRepeatRentActivity(response: RentPriceRequest) {
    startActivity<RentActivityV3>(
        "rentDataKey" to response,
        "rentRepeatDataKey" to true
    )
}

/**
 * Only builds the intent for the caller: a non-null ticket goes under "rentTicketKey", a null one
 * gives a bare RentActivityV3 intent. No flags are added.
 */
fun Context.createRentIntent(ticket: String?): Intent {
    return ticket?.let {
        intentFor<RentActivityV3>(
            "rentTicketKey" to ticket
        )
    } ?: intentFor<RentActivityV3>()
}
