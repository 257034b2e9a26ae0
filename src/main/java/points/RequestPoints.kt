/*
 * Gson request carrying a value under "Valor", defaulting to 0.0. Its type id is under "TipoID"
 * and can only be changed through setTipoID.
 */
package points

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RequestPoints(
	@field:SerializedName("Valor")
	@field:Expose
	var valor: Double? = 0.0,

	@field:SerializedName("TipoID")
	@field:Expose
	private var tipoID: Int? = null
) {
	fun setTipoID(tipoID: Int?) {
		this.tipoID = tipoID
	}
}
