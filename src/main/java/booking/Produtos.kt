/*
 * One product line as Gson decodes it: quantity, unit and total values, discount, tax and the
 * linked Protecao. Only the text, the quantity and two of the values are readable through getters.
 */
package booking

import com.google.gson.annotations.SerializedName

data class Produtos(
    @SerializedName("ProdutoID") private val produtoID: String,
    @SerializedName("Descricao") private val descricao: String,
    @SerializedName("Sigla") private val sigla: String,
    @SerializedName("Qtde") private val qtde: Int,
    @SerializedName("ValorUnitario") private val valorUnitario: Double,
    @SerializedName("ValorTotal") private val valorTotal: Double,
    @SerializedName("ValorTotalDesconto") private val valorTotalDesconto: Double,
    @SerializedName("ValorTaxa") private val valorTaxa: Double,
    @SerializedName("ProtecaoID") private val protecaoID: String,
    @SerializedName("Protecao") private val protecao: String
) {
    fun getDescricao(): String {
        return descricao
    }

    fun getProtecao(): String {
        return protecao
    }

    fun getQtde(): Int {
        return qtde
    }

    /**
     * Returned as decoded; nothing here checks it against quantity times unit value.
     */
    fun getValorTotal(): Double {
        return valorTotal
    }

    fun getValorUnitario(): Double {
        return valorUnitario
    }
}
