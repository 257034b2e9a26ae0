/*
 * Holds the totals object of the same JSON reply, reached through Valores.getInfoTotais. Gson
 * fills each private property from the key named in its @SerializedName. Six getters expose a
 * subset of the totals to callers, and the remaining values are visible only through data-class
 * members such as toString and equals.
 */
package app.reservation2

import com.google.gson.annotations.SerializedName

/**
 * Every amount is a Double, so a JSON value of either 150 or 150.75 parses. TaxasInclusas is the
 * only list, and its elements are strings.
 */
data class InfoTotais(
    @SerializedName("TotalDespesas") private val totalDespesas: Double,
    @SerializedName("TaxasInclusas") private val taxasInclusas: List<String>,
    @SerializedName("TotalTaxasInclusas") private val totalTaxasInclusas: Double,
    @SerializedName("TotalGeral") private val totalGeral: Double,
    @SerializedName("TotalReservaGeral") private val totalReservaGeral: Double,
    @SerializedName("TotalGeralComTaxa") private val totalGeralComTaxa: Double,
    @SerializedName("TotalReservaGeralComTaxa") private val totalReservaGeralComTaxa: Double,
    @SerializedName("TotalGeralSemProt") private val totalGeralSemProt: Double,
    @SerializedName("TotalGeralBruto") private val totalGeralBruto: Double,
    @SerializedName("TotalReservaProdutos") private val totalReservaProdutos: Double,
    @SerializedName("TotalProdutos") private val totalProdutos: Double,
    @SerializedName("TotalProtecoes") private val totalProtecoes: Double,
    @SerializedName("TotalProtecoesSemHR") private val totalProtecoesSemHR: Double,
    @SerializedName("TotalParticipacoes") private val totalParticipacoes: Double,
    @SerializedName("TotalProdutosBasicos") private val totalProdutosBasicos: Double,
    @SerializedName("TotalProdutosCoparticipacao") private val totalProdutosCoparticipacao: Double,
    @SerializedName("TotalPeriodoBlack") private val totalPeriodoBlack: Double,
    @SerializedName("TotalProtecoesOb") private val totalProtecoesOb: Double,
    @SerializedName("TotalProtecoesOp") private val totalProtecoesOp: Double,
    @SerializedName("TotalGeralSemProtOp") private val totalGeralSemProtOp: Double,
    @SerializedName("TotalGeralSemProtOpComTaxa") private val totalGeralSemProtOpComTaxa: Double,
    @SerializedName("TotalDiaria") private val totalDiaria: Double,
    @SerializedName("TotalLocacao") private val totalLocacao: Double,
    @SerializedName("TotalDiariaComDesconto") private val totalDiariaComDesconto: Double,
    @SerializedName("TotalLiquido") private val totalLiquido: Double,
    @SerializedName("TaxaAdmFilial") private val taxaAdmFilial: Double,
    @SerializedName("TotalTaxaAdm") private val totalTaxaAdm: Double,
    @SerializedName("TotalReservaTaxaAdm") private val totalReservaTaxaAdm: Double,
    @SerializedName("TotalAvarias") private val totalAvarias: Double,
) {
    // An explicit getter is needed because the constructor property is private. It returns the
    // value exactly as parsed, with no rounding or recomputation.
    fun getTaxaAdmFilial(): Double {
        return (taxaAdmFilial)
    }

    fun getTotalDiaria(): Double {
        return (totalDiaria)
    }

    // The value is read straight from the TotalGeralComTaxa key. It is not summed in this class
    // from TotalGeral and TotalTaxaAdm.
    fun getTotalGeralComTaxa(): Double {
        return (totalGeralComTaxa)
    }

    fun getTotalProdutos(): Double {
        return (totalProdutos)
    }

    fun getTotalProtecoes(): Double {
        return (totalProtecoes)
    }

    // This is distinct from getTaxaAdmFilial: each getter returns its own JSON key, TotalTaxaAdm
    // versus TaxaAdmFilial.
    fun getTotalTaxaAdm(): Double {
        return (totalTaxaAdm)
    }
}
