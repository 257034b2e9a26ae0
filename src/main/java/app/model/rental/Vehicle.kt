/*
 * Serializable vehicle description that Gson fills from JSON. It holds display fields such as
 * description, code, passenger and baggage counts, transmission and picture, and it nests VehType,
 * VehicleClass and VehMakeModel. The private fields are still parsed and appear in toString, but
 * other code cannot read them.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Vehicle : Serializable {
    @SerializedName(value = "Description")
    val description: String? = null

    @SerializedName(value = "AirConditionInd")
    private val airConditionInd: Boolean? = null

    @SerializedName(value = "Code")
    val code: String? = null

    /**
     * Passenger and baggage quantities are strings, not numbers, so callers must parse them before
     * comparing or doing math.
     */
    @SerializedName(value = "PassengerQuantity")
    val passengerQuantity: String? = null

    @SerializedName(value = "BaggageQuantity")
    val baggageQuantity: String? = null

    @SerializedName(value = "TransmissionType")
    val transmissionType: String? = null

    @SerializedName(value = "CodeContext")
    val codeContext: String? = null

    @SerializedName(value = "VehType")
    val vehType: VehType? = null

    /**
     * No SerializedName: Gson maps it by the field name isCybeNoPossible, so it stays false
     * unless that exact key appears.
     */
    private val isCybeNoPossible: Boolean = false

    @SerializedName(value = "VehClass")
    private val vehClass: VehicleClass? = null

    @SerializedName(value = "VehMakeModel")
    val vehMakeModel: VehMakeModel? = null

    @SerializedName(value = "PictureURL")
    val pictureURL: String? = null

    @SerializedName(value = "PictureURL2")
    private val pictureURL2: String? = null

    @SerializedName(value = "PictureURL3")
    private val pictureURL3: String? = null

    /**
     * Prints every field except pictureURL2 and pictureURL3; string fields are wrapped in single
     * quotes, so a null description prints as description='null'.
     */
    override fun toString(): String {
        return "Vehicle{" +
                "description='" + description + '\''.toString() +
                ", airConditionInd=" + airConditionInd +
                ", code='" + code + '\''.toString() +
                ", passengerQuantity='" + passengerQuantity + '\''.toString() +
                ", baggageQuantity='" + baggageQuantity + '\''.toString() +
                ", transmissionType='" + transmissionType + '\''.toString() +
                ", codeContext='" + codeContext + '\''.toString() +
                ", vehType=" + vehType +
                ", vehClass=" + vehClass +
                ", vehMakeModel=" + vehMakeModel +
                ", pictureURL='" + pictureURL + '\''.toString() +
                ", isCybeNoPossible=" + isCybeNoPossible +
                '}'.toString()
    }
}
