package app.offer

import com.google.gson.annotations.SerializedName

/**
 * Describes [PersonOffer] object
 *
 * @property [personId] [Int]
 * @property [isDigital] [Boolean]
 * @property [offers] [Boolean]
 */

class PersonOffer(
    @SerializedName("PessoaID") private val personId: Int,
    @SerializedName("IsDigital") private val isDigital: Boolean,
    @SerializedName("Ofertas") private val offers: Boolean
)
