/*
 * Holds the reservation-details object of a JSON reply as Gson reads it. Each constructor property
 * is bound by @SerializedName to the capitalized key beside it, so the Kotlin names can differ
 * from the wire names. Valores keeps one instance next to InfoTotais. The nested objects
 * ProdutosBasicos and ParticipacoesInclusas become their own types, JSON arrays become Kotlin
 * lists, and numbers become Int or Double. Every property is private and no accessor is declared,
 * so outside code reaches these values only through data-class members such as toString and
 * equals.
 */
package app.reservation2

import com.google.gson.annotations.SerializedName

/**
 * Int fields take only whole JSON numbers: Gson rejects a value such as 12.5 with a parse error,
 * while the Double fields accept both 12 and 12.5. Boolean fields expect JSON true or false. The
 * List<String> fields accept string elements, and Gson also reads numeric elements into them as
 * their text. ProdutosSomenteUltimoPeriodo is a List<Int>, so its elements must be whole numbers.
 */
data class InfoReserva(
    @SerializedName("Diarias") private val diarias: Int,
    @SerializedName("Tabela") private val tabela: String,
    @SerializedName("Sigla") private val sigla: String,
    @SerializedName("AplicaTaxaAdmDiferencial") private val aplicaTaxaAdmDiferencial: Int,
    @SerializedName("ValorDiaria") private val valorDiaria: Double,
    @SerializedName("ValorDiariaComDesconto") private val valorDiariaComDesconto: Double,
    @SerializedName("DescontoDiaria") private val descontoDiaria: Int,
    @SerializedName("DescPerc") private val descPerc: Boolean,
    @SerializedName("ValorDesconto") private val valorDesconto: Int,
    @SerializedName("DescontoUpgrade") private val descontoUpgrade: Int,
    @SerializedName("ValorTarifaBase") private val valorTarifaBase: Double,
    @SerializedName("PreviaTaxaAdmin") private val previaTaxaAdmin: Double,
    @SerializedName("Protecoes") private val protecoes: List<String>,
    @SerializedName("FranquiaKM") private val franquiaKM: Int,
    @SerializedName("AvariasInclusas") private val avariasInclusas: List<String>,
    @SerializedName("ProdutosBasicos") private val produtosBasicos: ProdutosBasicos,
    @SerializedName("Coparticipacao") private val coparticipacao: List<String>,
    @SerializedName("DespesasAdicionais") private val despesasAdicionais: List<String>,
    @SerializedName("TaxaInclusa") private val taxaInclusa: Int,
    @SerializedName("PDescontos") private val pDescontos: List<String>,
    @SerializedName("PDescontosQtde") private val pDescontosQtde: List<String>,
    @SerializedName("DescontosEspeciaisCupom") private val descontosEspeciaisCupom: List<String>,
    @SerializedName("ADescontos") private val aDescontos: List<String>,
    @SerializedName("ADescontosQtde") private val aDescontosQtde: List<String>,
    @SerializedName("ParticipacoesInclusas") private val participacoesInclusas: ParticipacoesInclusas,
    @SerializedName("TarifasEspeciais") private val tarifasEspeciais: List<String>,
    @SerializedName("Produtos") private val produtos: List<String>,
    @SerializedName("ProdutosQtde") private val produtosQtde: List<String>,
    @SerializedName("ProdutosValor") private val produtosValor: List<String>,
    @SerializedName("ProdutosOcorrenciaID") private val produtosOcorrenciaID: List<String>,
    @SerializedName("ProdutosItem") private val produtosItem: List<String>,
    @SerializedName("Avarias") private val avarias: List<String>,
    @SerializedName("PercTaxa") private val percTaxa: Double,
    @SerializedName("VerifyHorarioLoja") private val verifyHorarioLoja: Boolean,
    @SerializedName("CobrarTaxaGeral") private val cobrarTaxaGeral: Boolean,
    @SerializedName("CombustivelAdd") private val combustivelAdd: Boolean,
    @SerializedName("GruposSubs") private val gruposSubs: List<String>,
    @SerializedName("GruposValores") private val gruposValores: List<String>,
    @SerializedName("ProdutosSomentePrimeiroPeriodo") private val produtosSomentePrimeiroPeriodo: List<String>,
    @SerializedName("ProdutosSomenteUltimoPeriodo") private val produtosSomenteUltimoPeriodo: List<Int>
)
