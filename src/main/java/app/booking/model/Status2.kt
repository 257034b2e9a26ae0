/*
 * Carries a status entry read from JSON, with the title, numeric type and open flag exposed by
 * getters. The numeric status code appears only in toString, equality and copy.
 */
package app.booking.model

import com.google.gson.annotations.SerializedName

data class Status2(
    @SerializedName("titulo")
    private val title: String,
    @SerializedName("statusRS")
    private val statusCode: Int,
    @SerializedName("tipo")
    private val type: Int,
    @SerializedName("aberto")
    private val open: Boolean
) {
    fun isOpen(): Boolean {
        return open
    }

    fun getType(): Int {
        return type
    }

    fun getTitle(): String {
        return title
    }

    // String form uses the JSON field names
    override fun toString(): String {
        return "Status(titulo=$title, statusRS=$statusCode, tipo=$type, aberto=$open)"
    }
}
