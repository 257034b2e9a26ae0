/*
 * Builds analytics events for the reservation review and web check-in funnel and sends them
 * through createEvent and sendEvent. Most functions are Activity extensions that fill a Bundle
 * with the reservation code and, where available, the pickup and return store, date and hour, then
 * send one named event. Date and hour come from splitting a date-time string on spaces and taking
 * the first two parts, with "error" standing in for a missing part. The RentDetail-based variants
 * read the same data through nullable period getters. When a plate is given, it adds the vehicle
 * label and the plate's final character.
 */
package app.rent.dialogs

import android.app.Activity
import android.os.Bundle
import app.booking2.Reserva
import model.plans.PlanValue
import velralin.com.baseproject.marketing.createEvent
import velralin.com.baseproject.marketing.sendEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import app.rental.RentDetail
import upsell.UpsellOptionsResponse.UpsellPlate

/**
 * Analytics/Tracking Events
 */

// ============ FUNIL REVISÃO DE RESERVAS (PagReservas) ============

fun trackQrCodeClick() {
    createEvent("Pag_Reservas_QRcode")
}

fun Activity.trackContinuarClick(rentID: String, data: UpsellPlate) {
    // The plate is reduced to its last character, e.g. "ABC1234" gives "4"; an empty value
    // gives "".
    val finalPlaca = data.value.lastOrNull()?.toString() ?: ""
    val bundle = Bundle().apply {
        putString("CodigoReserva", rentID)
        putString("NomeVeiculo", data.label)
        putString("FinalPlaca", finalPlaca)
    }
    // createEvent and sendEvent are both called on this Activity, so the Bundle is attached to the
    // event before it is sent.
    sendEvent(createEvent("funil_continuar_click_webc", bundle))
}

// ============ TRACKING FUNIL ============

fun Activity.trackCybeNoClick(rent: Reserva) {
    // For a pickupDate shaped "DATE TIME", part 0 is the date and part 1 the hour. A value with no
    // space splits into one part, so the hour falls back to "error". An empty value yields the
    // date "" and the hour "error".
    val dataRetirada = rent.pickupDate.split(" ")
    val dataDevolucao = rent.returnDate.split(" ")

    val bundle = Bundle().apply {
        putString("CodigoReserva", rent.code)
        putString("LocalRetirada", rent.pickupStore)
        putString("LocalDevolucao", rent.returnStore)
        putString("DataRetirada", dataRetirada.getOrElse(0) { "error" })
        putString("DataDevolucao", dataDevolucao.getOrElse(0) { "error" })
        putString("HoraRetirada", dataRetirada.getOrElse(1) { "error" })
        putString("HoraDevolucao", dataDevolucao.getOrElse(1) { "error" })
    }
    // openCybeNoV2 calls this before launching, so each V2 launch sends exactly one such event.
    sendEvent(createEvent("funil_cybeno_click_webc", bundle))
}

/**
 * Only the reservation code is sent, and the two selfie events differ only in their event name.
 */
fun Activity.trackSelfieClick(rentID: String) {
    val bundle = Bundle().apply {
        putString("CodigoReserva", rentID)
    }
    sendEvent(createEvent("funil_selfie_click_webc", bundle))
}

fun Activity.trackSelfieStoreClick(rentID: String) {
    val bundle = Bundle().apply {
        putString("CodigoReserva", rentID)
    }
    sendEvent(createEvent("funil_selfieloja_click_webc", bundle))
}

/**
 * The same two PlanValue fields are sent by trackPaymentSuccessClick under a different event name.
 */
fun Activity.trackPreAuthorizeClick(model: PlanValue) {
    val bundle = Bundle().apply {
        putString("CodigoReserva", model.reservationData.ReservaIDCodigo)
        putString("ValorReserva", model.valuePre)
    }
    sendEvent(createEvent("funil_preautorizar_pv_webc", bundle))
}

fun Activity.trackPaymentSuccessClick(model: PlanValue) {
    val bundle = Bundle().apply {
        putString("CodigoReserva", model.reservationData.ReservaIDCodigo)
        putString("ValorReserva", model.valuePre)
    }
    sendEvent(createEvent("funil_sucesso_click_webc", bundle))
}

/**
 * Dates and hours are handled as in trackCybeNoClick.
 */
fun Activity.trackSummaryConfirmClick(rent: Reserva, plate: UpsellPlate?) {
    val dataRetirada = rent.pickupDate.split(" ")
    val dataDevolucao = rent.returnDate.split(" ")

    val bundle = Bundle().apply {
        putString("CodigoReserva", rent.code)
        putString("LocalRetirada", rent.pickupStore)
        putString("LocalDevolucao", rent.returnStore)
        putString("DataRetirada", dataRetirada.getOrElse(0) { "error" })
        putString("DataDevolucao", dataDevolucao.getOrElse(0) { "error" })
        putString("HoraRetirada", dataRetirada.getOrElse(1) { "error" })
        putString("HoraDevolucao", dataDevolucao.getOrElse(1) { "error" })

        // With a null plate the vehicle entries are simply absent. With a plate, last() needs a
        // non-empty value, since an empty one throws NoSuchElementException, unlike the lastOrNull
        // used in trackContinuarClick.
        plate?.let {
            putString("NomeVeiculo", it.label)
            putString("FinalPlaca", it.value.last().toString())
        }
    }
    sendEvent(createEvent("funil_resumoconfirmar_click_webc", bundle))
}

fun Activity.trackIncompleteDataAction(rent: RentDetail) {
    // Each split is null when the store or its date-time is null, and then the date and hour
    // entries are stored as null instead of "error". "error" appears only when a present string
    // has no second part.
    val dataRetirada = rent.periods.getPickupStore()?.getDateTime()?.split(" ")
    val dataDevolucao = rent.periods.getReturnStore()?.getDateTime()?.split(" ")

    val bundle = Bundle().apply {
        putString("CodigoReserva", rent.reservation)
        putString("LocalRetirada", rent.periods.getPickupStore()?.getStoreName())
        putString("LocalDevolucao", rent.periods.getReturnStore()?.getStoreName())
        putString("DataRetirada", dataRetirada?.let { it.getOrElse(0) { "error" } })
        putString("DataDevolucao", dataDevolucao?.let { it.getOrElse(0) { "error" } })
        putString("HoraRetirada", dataRetirada?.let { it.getOrElse(1) { "error" } })
        putString("HoraDevolucao", dataDevolucao?.let { it.getOrElse(1) { "error" } })
    }
    // This shares its event name with trackIncompleteDataActionFromReserva, which reads the same
    // fields from a Reserva, so both sources report as one funnel step.
    sendEvent(createEvent("funil_incompletedata_action_webc", bundle))
}

fun Activity.trackIncompleteDataActionFromReserva(rent: Reserva) {
    val dataRetirada = rent.pickupDate.split(" ")
    val dataDevolucao = rent.returnDate.split(" ")

    val bundle = Bundle().apply {
        putString("CodigoReserva", rent.code)
        putString("LocalRetirada", rent.pickupStore)
        putString("LocalDevolucao", rent.returnStore)
        putString("DataRetirada", dataRetirada.getOrElse(0) { "error" })
        putString("DataDevolucao", dataDevolucao.getOrElse(0) { "error" })
        putString("HoraRetirada", dataRetirada.getOrElse(1) { "error" })
        putString("HoraDevolucao", dataDevolucao.getOrElse(1) { "error" })
    }
    sendEvent(createEvent("funil_incompletedata_action_webc", bundle))
}

fun trackMaisDetalhes() {
    createEvent("Pag_Reservas_MaisDetalhes")
}

/**
 * Here the store entries take the city rather than the store name. Date and hour come from
 * separate getters instead of a split, so there is no "error" fallback, and a missing store gives
 * null entries.
 */
fun Activity.trackSummaryConfirmClickFromRental(rent: RentDetail, plate: UpsellPlate?) {

    val bundle = Bundle().apply {
        putString("CodigoReserva", rent.reservation)
        putString("LocalRetirada", rent.periods.getPickupStore()?.getCity())
        putString("LocalDevolucao", rent.periods.getReturnStore()?.getCity())
        putString("DataRetirada", rent.periods.getPickupStore()?.getDate())
        putString("DataDevolucao", rent.periods.getReturnStore()?.getDate())
        putString("HoraRetirada", rent.periods.getPickupStore()?.getTime())
        putString("HoraDevolucao", rent.periods.getReturnStore()?.getTime())

        plate?.let {
            putString("NomeVeiculo", it.label)
            putString("FinalPlaca", it.value.last().toString())
        }
    }
    sendEvent(createEvent("funil_resumoconfirmar_click_webc", bundle))
}

fun Activity.trackRodizioClick(rentID: String, rodizioTime: String?) {
    // Only the first part, the date, is reported. A null rodizioTime stores a null DataRetirada.
    val dataRetirada = rodizioTime?.split(" ")

    val bundle = Bundle().apply {
        putString("CodigoReserva", rentID)
        putString("DataRetirada", dataRetirada?.let { it.getOrElse(0) { "error" } })
    }
    sendEvent(createEvent("funil_rodizio_click_webc", bundle))
}

fun Activity.trackResumoPvClick() {
    // The event is sent with its name only and no Bundle.
    sendEvent(createEvent("funil_resumo_pv_webc"))
}

/**
 * Helper para criar TrackEvent de pagReservas
 */
fun buildPagReservasEvent(activity: Activity?): TrackEvent {
    // A null activity yields a default-constructed TrackEvent instead of calling createEvent, so
    // callers still get a non-null value.
    return if (activity != null) {
        activity.createEvent("Pag_Reservas")
    } else {
        TrackEvent()
    }
}
