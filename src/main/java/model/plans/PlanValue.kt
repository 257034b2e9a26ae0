/*
 * Describes one plan price offer as read from or written to JSON with Gson, carrying display text
 * and a PrePaymentRequest.
 */
package model.plans

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

import app.model2.PrePaymentRequest

/**
 * Java serialization also writes reservationData, so writing fails unless PrePaymentRequest is
 * Serializable as well.
 */
class PlanValue(
    @field:Expose @field:SerializedName("planoId") private val planoId: String,
    @field:Expose @field:SerializedName("valueId") private val valueId: String,
    @field:Expose @field:SerializedName("value") val value: String,
    @field:Expose @field:SerializedName("valuePre") val valuePre: String,
    @field:Expose @field:SerializedName("title") val title: String,
    @field:Expose @field:SerializedName("description") val description: String,
    @field:Expose @field:SerializedName("img") val img: String,
    @field:Expose @field:SerializedName("vaga") val vaga: String,
    @field:Expose @field:SerializedName("reservationData") val reservationData: PrePaymentRequest,
    val active: Boolean,
) : Serializable
