/*
 * The envelope for a plan-catalog reply: a "status" flag read into success and a "data" list of
 * PlanDetails.
 */
package app.billing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PlansResponse : Serializable {

    @Expose
    @SerializedName("status")
    val success: Boolean = false

    @Expose
    @SerializedName("data")
    val data: List<PlanDetails>? = null

    /**
     * The data list prints through each PlanDetails element's toString.
     */
    override fun toString(): String {
        return "PlansDataResponse(status=" + this.success + ", data=" + this.data + ")"
    }
}
