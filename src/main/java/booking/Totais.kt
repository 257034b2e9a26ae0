/*
 * Gson decodes this class through its no-argument constructor, so any key missing from the JSON
 * keeps that field's initializer: 0.0, or "0" for TaxaAdmFilial, which is kept as a string.
 */
package booking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Totais {
    @SerializedName("Diarias")
    @Expose
    private val diarias = 0.0

    @SerializedName("TotalProtecoes")
    @Expose
    private val totalProtecoes = 0.0

    @SerializedName("TotalProdutos")
    @Expose
    private val totalProdutos = 0.0

    @SerializedName("Total")
    @Expose
    private val total = 0.0

    /**
     * Keys match case-sensitively, so this field reads the lowercase key "totalTaxa", unlike its
     * neighbours.
     */
    @SerializedName("totalTaxa")
    @Expose
    private val totalTaxa = 0.0

    @SerializedName("TaxaAdmFilial")
    @Expose
    private val taxaAdmFilial = "0"

    fun getDiarias(): Double {
        return diarias
    }

    fun getTaxaAdmFilial(): String {
        return taxaAdmFilial
    }

    fun getTotal(): Double {
        return total
    }

    fun getTotalProdutos(): Double {
        return totalProdutos
    }

    fun getTotalProtecoes(): Double {
        return totalProtecoes
    }

    fun getTotalTaxa(): Double {
        return totalTaxa
    }
}
