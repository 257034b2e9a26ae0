/*
 * Record decoded by Gson. Latitude and Longitude are nullable Doubles, so an entry without
 * coordinates still maps, while the other fields are declared non-null.
 */
package booking

import com.google.gson.annotations.SerializedName

data class FilialDetalhes(
    @SerializedName("FilialID") private val filialID: Int,
    @SerializedName("Loja") private val loja: String,
    @SerializedName("Sigla") private val sigla: String,
    @SerializedName("Latitude") private val latitude: Double?,
    @SerializedName("Longitude") private val longitude: Double?,
    @SerializedName("Endereco") private val endereco: String
)
