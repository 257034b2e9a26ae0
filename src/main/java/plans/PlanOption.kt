/*
 * Serializable plan option that Gson fills from JSON keys matching the property names. Its
 * fullDescription defaults to empty when the Kotlin constructor omits it.
 */
package plans

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PlanOption(
	@field:SerializedName("planoId")
	@field:Expose
	val planoId: String,
	@field:SerializedName("valueId")
	@field:Expose
	val valueId: String,
	@field:SerializedName("value")
	@field:Expose
	val value: String,
	@field:SerializedName("title")
	@field:Expose
	val title: String,
	@field:SerializedName("description")
	@field:Expose
	val description: String,
	@field:SerializedName("fullDescription")
	@field:Expose
	val fullDescription: String = ""
) : Serializable
