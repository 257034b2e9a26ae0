/*
 * Holds the ProdutosBasicos object nested in InfoReserva, with Gson filling each private list from
 * the array under the named key. The data is laid out as one array per attribute, and nothing here
 * checks that the arrays share a length.
 */
package app.reservation2

import com.google.gson.annotations.SerializedName

/**
 * Integer lists such as Qtde and ValorDesconto reject fractional JSON numbers during parsing.
 * Valor, Total, Taxa and TotalComTaxa are Double lists and accept them.
 */
data class ProdutosBasicos(
    @SerializedName("Blackout") private val blackout: List<Int>,
    @SerializedName("ValorDescontoCupom") private val valorDescontoCupom: List<Int>,
    @SerializedName("DescontoCupom") private val descontoCupom: List<Int>,
    @SerializedName("Desconto") private val desconto: List<Int>,
    @SerializedName("Item") private val item: List<Int>,
    @SerializedName("ProdutoID") private val produtoID: List<Int>,
    @SerializedName("OTAProdutoID") private val oTAProdutoID: List<Int>,
    @SerializedName("OTAFinalidadeID") private val oTAFinalidadeID: List<Int>,
    @SerializedName("Sigla") private val sigla: List<String>,
    @SerializedName("Descricao") private val descricao: List<String>,
    @SerializedName("TipoCB") private val tipoCB: List<Int>,
    @SerializedName("Qtde") private val qtde: List<Int>,
    @SerializedName("Valor") private val valor: List<Double>,
    @SerializedName("Total") private val total: List<Double>,
    @SerializedName("ValorDesconto") private val valorDesconto: List<Int>,
    @SerializedName("CobrarTaxa") private val cobrarTaxa: List<Int>,
    @SerializedName("PermiteComissao") private val permiteComissao: List<Int>,
    @SerializedName("Taxa") private val taxa: List<Double>,
    @SerializedName("TotalComTaxa") private val totalComTaxa: List<Double>
)
