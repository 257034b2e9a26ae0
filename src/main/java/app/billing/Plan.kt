/*
 * A plan record that Gson reads from JSON, with value-based equality. Every field is non-null with
 * a default of false, 0 or "", and equals and hashCode read the same ten fields, so plans that are
 * equal always hash alike. That lets a Plan serve as a set member or map key, for example to group
 * credits by plan.
 */
package app.billing

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Plan : Serializable {

    @SerializedName("Editavel")
    private val editable: Boolean = false

    @SerializedName("ImagemDesktop")
    private val desktopImage: String = ""

    @SerializedName("ImagemID")
    private val imageId: Int = 0

    @SerializedName("ImagemMobile")
    private val mobileImage: String = ""

    @SerializedName("NoShow")
    private val noShow: Boolean = false

    @SerializedName("Plano")
    val planName: String = ""

    @SerializedName("PlanoID")
    private val planId: Int = 0

    @SerializedName("Status")
    private val status: Boolean = false

    @SerializedName("TaxaAdministrativa")
    private val adminFee: Boolean = false

    @SerializedName("Validade")
    private val validity: Int = 0

    /**
     * Each '\''.toString() adds a closing single quote, so the string fields print wrapped in
     * quotes, for example Plano='Gold'.
     */
    override fun toString(): String {
        return "Plano(Editavel=" + this.editable + ", ImagemDesktop='" + this.desktopImage + '\''.toString() + ", ImagemID=" + this.imageId + ", ImagemMobile='" + this.mobileImage + '\''.toString() + ", NoShow=" + this.noShow + ", Plano='" + this.planName + '\''.toString() + ", PlanoID=" + this.planId + ", Status=" + this.status + ", TaxaAdministrativa=" + this.adminFee + ", Validade=" + this.validity + ")"
    }

    /**
     * Equality is checked field by field in the order they are declared, and the method returns at
     * the first field that differs. The fields are never null, so direct comparison with != is
     * enough.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // This type check also smart-casts other, which lets the lines below read its private
        // fields.
        if (other !is Plan) {
            return false
        }
        if (this.editable != other.editable) {
            return false
        }
        if (this.desktopImage != other.desktopImage) {
            return false
        }
        if (this.imageId != other.imageId) {
            return false
        }
        if (this.mobileImage != other.mobileImage) {
            return false
        }
        if (this.noShow != other.noShow) {
            return false
        }
        if (this.planName != other.planName) {
            return false
        }
        if (this.planId != other.planId) {
            return false
        }
        if (this.status != other.status) {
            return false
        }
        if (this.adminFee != other.adminFee) {
            return false
        }
        return this.validity == other.validity
    }

    /**
     * A 31-multiplier hash over the fields in the order they are declared, counting each Boolean
     * as 1 or 0. For example, with planId 5, validity 30 and all else at default: 5 becomes 155,
     * then 4805, then 4805*31+30 = 148985. Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = if (this.editable) 1 else 0
        result = result * 31 + desktopImage.hashCode()
        result = result * 31 + imageId
        result = result * 31 + mobileImage.hashCode()
        result = result * 31 + if (this.noShow) 1 else 0
        result = result * 31 + planName.hashCode()
        result = result * 31 + planId
        result = result * 31 + if (this.status) 1 else 0
        result = result * 31 + if (this.adminFee) 1 else 0
        result = result * 31 + validity
        return result
    }
}
