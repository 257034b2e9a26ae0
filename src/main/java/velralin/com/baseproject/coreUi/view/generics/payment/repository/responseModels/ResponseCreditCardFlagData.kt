/*
 * Parsed reply with a success flag, a message and an ID and name pair; every parameter has a
 * default, so Kotlin adds a no-argument constructor and absent JSON keys keep those defaults, such
 * as bandeiraID becoming "0".
 */
package velralin.com.baseproject.coreUi.view.generics.payment.repository.responseModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponseCreditCardFlagData(
    @Expose
    @SerializedName("success")
    var success: Boolean = false,
    @Expose
    @SerializedName("msg")
    var msg: String = "",
    @Expose
    @SerializedName("bandeiraID")
    var bandeiraID: String = "0",
    @Expose
    @SerializedName("bandeira")
    var bandeira: String = ""
)
