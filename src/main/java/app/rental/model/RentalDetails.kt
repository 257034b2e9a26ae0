/*
 * Carries a rental's dates, locations, vehicle code and coupon under snake_case JSON keys, and is
 * Serializable so it can also go through Java serialization.
 */
package app.rental.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RentalDetails : Serializable {

    /**
     * Fields start as empty strings, not null, so unset ones are still written as ""; a setter
     * given null replaces that.
     */
    @SerializedName("data_retirada")
    private var pickupDate: String? = ""

    @SerializedName("data_devolucao")
    private var returnDate: String? = ""

    /**
     * vehicleCode and coupon have no setter, so only deserialization changes them.
     */
    @SerializedName("codigo_veiculo")
    private var vehicleCode: String? = ""

    @SerializedName("cupom")
    private var coupon: String? = ""

    @SerializedName("local_retirada")
    private var pickupLocation: String? = ""

    @SerializedName("local_devolucao")
    private var returnLocation: String? = ""

    fun setReturnDate(returnDate: String?) {
        this.returnDate = returnDate
    }

    fun setPickupDate(pickupDate: String?) {
        this.pickupDate = pickupDate
    }

    fun setReturnLocation(returnLocation: String?) {
        this.returnLocation = returnLocation
    }

    fun setPickupLocation(pickupLocation: String?) {
        this.pickupLocation = pickupLocation
    }
}
