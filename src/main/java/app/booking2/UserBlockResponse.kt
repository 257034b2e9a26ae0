/*
 * Blocked-user flag with an optional note, read from JSON. equals and hashCode are value-based
 * over both fields.
 */
package app.booking2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UserBlockResponse(@field:Expose @field:SerializedName("Bloqueado") val blocked: Boolean = false,
                        @field:Expose @field:SerializedName("Obs") private val obs: String? = null) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserBlockResponse) return false

        if (blocked != other.blocked) return false
        if (obs != other.obs) return false

        return true
    }

    /**
     * blocked true with a null note gives 31*1+0 = 31, and false with a null note gives 0.
     */
    override fun hashCode(): Int {
        var result = if (blocked) 1 else 0
        result = 31 * result + (obs?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ResponseUsuarioBloqueado(" +
                "bloqueado=" + blocked +
                ", obs=" + obs +
                ')'
    }
}
