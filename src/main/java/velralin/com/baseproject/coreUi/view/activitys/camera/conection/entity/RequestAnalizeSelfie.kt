/*
 * Single-field JSON body for the selfie analysis query, sent under key id.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.conection.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RequestAnalizeSelfie(
    @SerializedName("id")
    @Expose
    val id: String
)
