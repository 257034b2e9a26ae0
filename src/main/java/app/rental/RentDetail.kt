package app.rental

import app.booking.model.Channel
import app.booking.model.CybeNo
import app.booking.model.LegalEntity
import app.booking.model.RentalPeriod
import app.booking.model.Status2
import app.booking.model.Totals
import app.booking.model.VehicleGroup
import com.google.gson.annotations.SerializedName

/**
 * One reservation of the v2 reservations API (v2/reservas and v2/reservas/{id}): its code and id,
 * status, pickup and return, car group, channel, totals, web check-in data, the legal entity of a
 * company reservation and the rental type ("Mensal", "Anual" or a daily rental).
 */
data class RentDetail(
    @SerializedName("reserva") val reservation: String,
    @SerializedName("reservaID") val reservationId: Int?,
    @SerializedName("status") val status: Status2,
    @SerializedName("periodos") val periods: RentalPeriod,
    @SerializedName("grupo") val group: VehicleGroup,
    @SerializedName("canal") val channel: Channel?,
    @SerializedName("totais") val totals: Totals,
    @SerializedName("cybeNo") val cybeNo: CybeNo?,
    @SerializedName("juridico") val legal: LegalEntity?,
    @SerializedName("tipoLocacao") val rentalType: String
)
