/*
 * Serializable coverage description with a code, a picture and a list of CoverageText details.
 * PricedCoverage pairs it with its Charge.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Coverage : Serializable {
    @SerializedName(value = "CoverageType")
    private val coverageType: Int? = null

    @SerializedName(value = "Code")
    val code: String? = null

    /**
     * Non-null with an empty-string default, so a response without this key leaves it empty rather
     * than null.
     */
    @SerializedName(value = "PictureURL")
    val pictureURL: String = ""

    @SerializedName(value = "Details")
    val details: ArrayList<CoverageText>? = null

    override fun toString(): String {
        return "Coverage{" +
                "coverageType=" + coverageType +
                ", code='" + code + '\''.toString() +
                ", pictureURL='" + pictureURL + '\''.toString() +
                ", details=" + details +
                '}'.toString()
    }
}
