/*
 * Serializable equipment record that Gson fills from JSON and PricedEquipment pairs with a Charge.
 * Code, pictureURL and pictureURL2 are private; the rest can be read.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Equipment : Serializable {
    @SerializedName(value = "Code")
    private val code: Int? = null

    @SerializedName(value = "EquipType")
    val equipType: String? = null

    @SerializedName(value = "Sigla")
    val sigla: String? = null

    /**
     * A non-null Int with a 0 initializer, so a missing key reads as 0 and never as null.
     */
    @SerializedName(value = "Quantity")
    val quantity = 0

    @SerializedName(value = "Description")
    val description: String? = null

    @SerializedName(value = "ShortDescription")
    val shortDescription: String? = null

    @SerializedName(value = "Details")
    val details: String? = null

    @SerializedName(value = "PictureURL")
    private val pictureURL: String? = null

    @SerializedName(value = "PictureURL2")
    private val pictureURL2: String? = null

    @SerializedName(value = "PictureURL3")
    val pictureURL3: String? = null

}
