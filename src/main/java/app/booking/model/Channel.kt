/*
 * Every parameter has a default, so a JSON key that is missing keeps its default value, such as 0
 * for the channel id.
 */
package app.booking.model

import com.google.gson.annotations.SerializedName

data class Channel(
    @SerializedName("canalID")
    val channelId: Int = 0,
    @SerializedName("descricao")
    val description: String = ""
) {
    override fun toString(): String = "Canal(canalID=$channelId, descricao=$description)"
}
