package velralin.com.baseproject.toolbox.libs.firebase.remoteModel

import com.google.gson.annotations.SerializedName

/**
 * APP MODEL
 */

data class RemoteModel(
    @SerializedName("monthlyFlow")
    val monthlyFlow: Boolean = false,

    @SerializedName("maintenance")
    val maintenance: Boolean = false
)
