/*
 * Response that adds a public QR code string and a private type field to the base response fields.
 */
package app.booking2

import com.google.gson.annotations.SerializedName
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection

class QrCodeResponse : BaseResponseConnection() {
    @SerializedName("qrcode")
    var qrCode: String? = null

    @SerializedName("type")
    private var type: String? = null
}
