/*
 * Gson model of a CNH protocol reply: a status code, a message, an error and a result holding the
 * protocol number. The message and error fields are private, so only toString exposes them.
 */
package cnh.model

import com.google.gson.annotations.SerializedName

data class CnhProtocolResponse(
    @SerializedName("status_code")
    val statusCode: Int,
    @SerializedName("message")
    private val message: String,
    @SerializedName("error")
    private val error: String,
    @SerializedName("result")
    val result: CnhResult,
) {
    override fun toString(): String =
        "ResponseCnhProtocol(status_code=$statusCode, message=$message, error=$error, result=$result)"

    data class CnhResult(
        @SerializedName("numero")
        val number: String
    ) {
        override fun toString(): String = "ResultCnh(protocol=$number)"
    }
}
