/*
 * Gson body holding one nullable person id, with value equality: two instances are equal exactly
 * when their pessoaID values match, both null included.
 */
package cnh.request

import com.google.gson.annotations.SerializedName

class RequestCnhImage {
    @SerializedName("PessoaID")
    private var pessoaID: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is RequestCnhImage) {
            return false
        }

        if (pessoaID != other.pessoaID) return false

        return true
    }

    override fun hashCode(): Int {
        // A null id hashes to 0, which keeps hashCode consistent with equals.
        return pessoaID?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "RequestCnhImage(pessoaId=$pessoaID)"
    }
}
