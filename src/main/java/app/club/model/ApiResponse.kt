/*
 * Gson model of a reply that holds a raw data string and a boolean flag, and is filled only by
 * deserialization.
 */
package app.club.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ApiResponse {
    @SerializedName("R_Data")
    @Expose
    var responseData: String? = null
        private set

    @SerializedName("Codigo")
    @Expose
    var isCode = false
        private set
}
