/*
 * Builds the body of a rental booking call: callers fill customer, vehicle, date, location and
 * rate fields through setters, and Gson writes them under snake_case keys. Fields left null are,
 * with Gson's default settings, left out of the JSON.
 */
package app.rental.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RentalRequest {

    @SerializedName("cupom")
    private var coupon: String? = null

    @SerializedName("codigo_veiculo")
    private var vehicleCode: String? = null

    /**
     * vehicleContextCode, equipment, reservation, areaCode and coupon have no setters here, so
     * they stay null unless deserialization fills them.
     */
    @SerializedName("codigo_veiculo_contexto")
    private var vehicleContextCode: String? = null

    @SerializedName("cpf")
    private var customerCpf: String? = null

    @SerializedName("nome")
    private var customerName: String? = null

    @SerializedName("fone")
    private var phone: String? = null

    @SerializedName("equipamentos")
    private var equipment: ArrayList<Any?>? = null

    @SerializedName("email")
    private var email: String? = null

    @SerializedName("tarifa")
    private var rate: String? = null

    @SerializedName("reserva")
    private var reservation: String? = null

    @SerializedName("data_devolucao")
    private var returnDate: String? = null

    @SerializedName("local_devolucao")
    private var returnLocation: String? = null

    @SerializedName("local_retirada")
    private var pickupLocation: String? = null

    @SerializedName("data_retirada")
    private var pickupDate: String? = null

    @SerializedName("ddd")
    private var areaCode: String? = null

    /**
     * Starts as an empty list rather than null, so with no protections set the request still
     * carries protecoes as [].
     */
    @SerializedName("protecoes")
    private var protections = arrayListOf<Protection?>()

    fun setVehicleCode(vehicleCode: String?) {
        this.vehicleCode = vehicleCode
    }

    fun setCustomerCpf(customerCpf: String?) {
        this.customerCpf = customerCpf
    }

    fun setReturnDate(returnDate: String?) {
        this.returnDate = returnDate
    }

    fun setPickupDate(pickupDate: String?) {
        this.pickupDate = pickupDate
    }

    fun setEmail(email: String?) {
        this.email = email
    }

    fun setPhone(phone: String?) {
        this.phone = phone
    }

    fun setReturnLocation(returnLocation: String?) {
        this.returnLocation = returnLocation
    }

    fun setPickupLocation(pickupLocation: String?) {
        this.pickupLocation = pickupLocation
    }

    fun setCustomerName(customerName: String?) {
        this.customerName = customerName
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this request.
     */
    fun setProtections(protections: ArrayList<Protection?>) {
        this.protections = protections
    }

    fun setRate(rate: String?) {
        this.rate = rate
    }

    /**
     * Has no setter or constructor argument, so each Protection created here serializes as codigo
     * BAS; a list of three sends that code three times.
     */
    class Protection {
        // Basic protection is the default code
        @SerializedName("codigo")
        @Expose
        private var code = "BAS"
    }
}
