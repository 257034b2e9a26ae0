/*
 * One page of reservations: a private total count and the public records list.
 */
package app.booking2

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class ReservationListResponse : Serializable {
    @SerializedName("count")
    private var count: Int? = null

    @SerializedName("registros")
    var records: ArrayList<Reserva>? = null
}
