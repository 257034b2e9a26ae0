/*
 * Reservation detail response that adds a vehicle availability core object and an untyped info
 * list to the base response fields.
 */
package app.booking2

import app.model.rental.VehAvailResponse
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection

class ReservationDetailResponse : BaseResponseConnection() {
    @SerializedName("VehAvailRSCore")
    var vehAvailCore: VehAvailResponse? = null

    @SerializedName("vehAvailRSInfo")
    private var vehAvailInfo: ArrayList<Any>? = null
    /**
     * Prints both fields, including the private info list that has no other accessor here. A null
     * field prints as null.
     */
    override fun toString(): String {
        return "DetalheReservaResponse{" +
                "Core=" + vehAvailCore +
                ", info=" + vehAvailInfo +
                '}'
    }
}
