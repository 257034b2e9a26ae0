/*
 * Carries one nullable person id, which Gson writes under the JSON key PessoaID.
 */
package app.rental.request

import com.google.gson.annotations.SerializedName

class PersonIdRequest(
    @SerializedName("PessoaID")
    private val personId: String?
)
