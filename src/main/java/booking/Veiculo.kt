package booking

import com.google.gson.annotations.SerializedName

//'GrupoID', 'Grupo', 'Modelos', 'ValorCaucao', 'ValorCaucaoSemProtecao', 'NroMalas', 'NroPassageiros','ArCondicionado', 'CambioAutomatico', 'DescricaoCurta', 'InfoComplementar', 'ModelosTags', 'NroPortas', 'Tamanho', 'Multimedia', 'Web_Categoria'
data class Veiculo(
    @SerializedName("GrupoID") private val grupoID: String,
    @SerializedName("Grupo") private val grupo: String,
    @SerializedName("ArCondicionado") private val arCondicionado: Int,
    @SerializedName("CambioAutomatico") private val cambioAutomatico: Int,
    @SerializedName("Modelos") private val modelos: String,
    @SerializedName("ValorCaucao") private val valorCaucao: String,
    @SerializedName("ValorCaucaoSemProtecao") private val valorCaucaoSemProtecao: String,
    @SerializedName("NroMalas") private val nroMalas: Int,
    @SerializedName("NroPassageiros") private val nroPassageiros: Int,
    @SerializedName("ModelosTags") private val modelosTags: String,
    @SerializedName("NroPortas") private val nroPortas: Int,
    @SerializedName("InfoComplementar") private val infoComplementar: String,
    @SerializedName("DescricaoCurta") private val descricaoCurta: String,
    @SerializedName("Tamanho") private val tamanho: String,
    @SerializedName("Multimedia") private val multimedia: String,
    @SerializedName("Web_Categoria") private val web_Categoria: String
)
