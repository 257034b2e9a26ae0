/*
 * Reservation lookup body built from a reservation number. The CPF/CNPJ, name and date fields
 * start null and have no accessor here.
 */
package app.booking2

import com.google.gson.annotations.SerializedName

class ReservationQuery(@SerializedName("ReservaNro") private var reservaID: String) {

    @SerializedName("CPFCNPJ")
    private var cpfCnpj: String? = null

    @SerializedName("Nome")
    private var name: String? = null

    @SerializedName("Data")
    private var date: String? = null
}
