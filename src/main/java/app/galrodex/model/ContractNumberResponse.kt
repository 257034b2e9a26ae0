/*
 * Holds the contract number that Gson reads from the JSON key "ContratoNro", exposed read-only
 * through its getter.
 */
package app.galrodex.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ContractNumberResponse {

    @Expose
    @SerializedName("ContratoNro")
    private var contractNumber: String? = null

    fun getContractNumber(): String? {
        return contractNumber
    }
}
