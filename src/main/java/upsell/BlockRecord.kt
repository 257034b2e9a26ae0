/*
 * One car block read from JSON as strings: a key, user, car, fleet, expiry in seconds and block
 * time. Only userId and fleetId can be read outside the class.
 */
package upsell

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BlockRecord {
    @SerializedName("ChaveRedis")
    @Expose
    private val redisKey: String? = null

    @SerializedName("UsuarioID")
    @Expose
    val userId: String? = null

    @SerializedName("CarroBloqueado")
    @Expose
    private val blockedCar: String? = null

    @SerializedName("FrotaID")
    @Expose
    val fleetId: String? = null

    @SerializedName("TempoExpiracaoEmSegundos")
    @Expose
    private val expirationSeconds: String? = null

    @SerializedName("BloqueadoEm")
    @Expose
    private val blockedAt: String? = null
}
