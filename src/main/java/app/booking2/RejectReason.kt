/*
 * One rejection reason, read from JSON as an id and its text.
 */
package app.booking2

import com.google.gson.annotations.SerializedName

class RejectReason {
    @SerializedName("MotivoID")
    var reasonId: String? = null

    @SerializedName("Motivo")
    var reason: String? = null
}
