/*
 * Carries a rental status text and its numeric id, filled by Gson from Status and StatusID; the
 * explicit toString replaces the one the data class would generate.
 */
package app.billing

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RentalStatus(
    @field:SerializedName("Status") val status: String,
    @field:SerializedName("StatusID") val statusId: Int
) : Serializable {
    override fun toString(): String {
        return "Status(Status='" + this.status + "', StatusID=" + this.statusId + ")"
    }
}
