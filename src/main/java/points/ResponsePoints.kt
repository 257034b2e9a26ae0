/*
 * Points reply read by Gson, which maps the Portuguese JSON keys onto the factor, allowed, points
 * and balance properties. Each of these defaults to 0 or false.
 */
package points

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ResponsePoints : Serializable {
	@field:SerializedName("fator")
	@field:Expose
	val factor = 0

	@field:SerializedName("permitido")
	@field:Expose
	val allowed = false

	@field:SerializedName("pontos")
	@field:Expose
	val points = 0

	@field:SerializedName("saldo")
	@field:Expose
	val balance = 0

	/**
	 * Labels each value with its JSON key rather than its property name.
	 */
	override fun toString(): String =
		"ResponsePoints(pontos=$points, saldo=$balance, fator=$factor, permitido=$allowed)"
}
