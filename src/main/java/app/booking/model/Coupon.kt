/*
 * Pairs a coupon code with its description, both read by Gson from their mapped keys.
 */
package app.booking.model

import com.google.gson.annotations.SerializedName

data class Coupon(
    @SerializedName(value = "codigo")
    val code: String,
    @SerializedName(value = "descricao")
    val description: String
) {
    override fun toString(): String = "Cupom(codigo=$code, descricao=$description)"
}
