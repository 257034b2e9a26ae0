/*
 * Gson-mapped core of one vehicle offer, gathering status, extension texts, vehicle, rate, totals,
 * prepayment discount, priced equipment, coverages and a list of franchise strings. Each nested
 * object or list stays null when its key is absent from the JSON.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class VehAvailCore : Serializable {
    @SerializedName("Status")
    val status: String? = null

    @SerializedName("TPA_Extensions")
    val tpaExtensions: TpaExtensions? = null

    @SerializedName("Vehicle")
    val vehicle: Vehicle? = null

    @SerializedName("RentalRate")
    val rentalRate: RentalRate? = null

    @SerializedName("TotalCharge")
    val totalCharge: TotalCharge? = null

    @SerializedName("PrePagamento")
    val prePagamento: PaymentDiscount? = null

    @SerializedName("PricedEquips")
    val pricedEquips: ArrayList<PricedEquipItem>? = null

    @SerializedName("FranquiasDisponiveis")
    val franchises: ArrayList<String>? = null

    @SerializedName("VehAvailInfo")
    val vehAvailInfo: PricedCoverages? = null

    /**
     * Starts false; unlike the other fields it is mutable and carries no SerializedName.
     */
    private var selected = false

    /**
     * Prints every field except franchises, quoting status and rendering nested objects through
     * their own toString.
     */
    override fun toString(): String {
        return "VehAvailCore{" +
                "status='" + status + '\''.toString() +
                ", tpaExtensions=" + tpaExtensions +
                ", vehicle=" + vehicle +
                ", rentalRate=" + rentalRate +
                ", totalCharge=" + totalCharge +
                ", prePagamento=" + prePagamento +
                ", pricedEquips=" + pricedEquips +
                ", vehAvailInfo=" + vehAvailInfo +
                ", selected=" + selected +
                '}'.toString()
    }
}
