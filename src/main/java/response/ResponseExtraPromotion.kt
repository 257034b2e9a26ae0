/*
 * Maps a promotion entry from JSON through Gson names. It adds equality, hashing and text output
 * that all use the same three fields, so two entries with matching id, description and
 * abbreviation count as equal.
 */
package response

import com.google.gson.annotations.SerializedName

class ResponseExtraPromotion(
    @SerializedName("id")
    val promotionId: Int? = -1,
    @SerializedName("descricao")
    val description: String? = null,
    @SerializedName("Sigla")
    val sigla: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResponseExtraPromotion) return false

        if (promotionId != other.promotionId) return false
        if (description != other.description) return false
        if (sigla != other.sigla) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a null value gives 0, so null fields hash without throwing. The
        // factor of 31 mixes each field in, in the same order that equals checks them.
        var result = promotionId.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + sigla.hashCode()
        return result
    }

    override fun toString(): String {
        return "ResponseExtraPromotion(id=$promotionId, descricao=$description, sigla=$sigla)"
    }
}
