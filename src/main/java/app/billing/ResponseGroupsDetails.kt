/*
 * Describes one vehicle group record as Gson maps it from JSON, each of the 29 constructor
 * properties bound to a PascalCase key by @SerializedName. Six properties are public vars readable
 * from outside, and the rest are private, so callers reach them only through equals, hashCode and
 * toString. equals and hashCode both walk all 29 fields in constructor order, letting instances
 * act as value keys in sets and maps. toString writes every field into one string.
 */
package app.billing

import com.google.gson.annotations.SerializedName

class ResponseGroupsDetails(
    @SerializedName("GrupoID")        var grupoID:String,
    @SerializedName("Grupo")     var grupo: String,
    @SerializedName("ACRIS")     private var aCRIS: String,
    @SerializedName("Picture")   private var picture: String,
    @SerializedName("CategoriaID")  private var categoriaID: String,
    @SerializedName("TamanhoID")   private var tamanhoID: String,
    @SerializedName("ArCondicionado")    private var arCondicionado: String,
    @SerializedName("CambioAutomatico")    private var cambioAutomatico: String,
    @SerializedName("Modelos")    var modelos: String,
    @SerializedName("StatusID")   private var statusID: String,
    @SerializedName("ValorCaucao")    private var valorCaucao: Double,
    @SerializedName("NroMalas")            var nroMalas: String,
    @SerializedName("NroPassageiros")   var nroPassageiros: String,
    @SerializedName("Motorizacao") private var motorizacao:String,
    @SerializedName("NroPortas")        private var nroPortas: String,
    @SerializedName("InfoComplementar")  private var infoComplementar: String,
    @SerializedName("GCategoriaID")  private var gCategoriaID: String,
    @SerializedName("Web_Categoria")    var web_Categoria: String,
    @SerializedName("DescricaoCurta")                private var descricaoCurta: String,
    @SerializedName("ValorDiaria_GTF")                private var valorDiaria_GTF: Double,
    @SerializedName("SimuladorAMPF_CodigoFIPE")        private var simuladorAMPF_CodigoFIPE: String,
    @SerializedName("ValorCaucaoSemProtecao")               private var valorCaucaoSemProtecao: Double,
    @SerializedName("Tamanho")                private var tamanho: String,
    @SerializedName("ModeloMFlex")               private var modeloMFlex: String,
    @SerializedName("Thumb")                  private var thumb: String,
    @SerializedName("Thumb2")                private var thumb2: String,
    @SerializedName("Thumb3")                private var thumb3: String,
    @SerializedName("Thumb4")                private var thumb4: String,
    @SerializedName("ThumbPerfil")                 private var thumbPerfil: String,
) {

    // Compares field by field in constructor order and returns false at the first mismatch, with
    // String fields compared by content. Six fields are public vars, and equals and hashCode both
    // read current values, so changing one after storing the object in a HashSet or as a HashMap
    // key breaks lookup.
    override fun equals(other: Any?): Boolean {
        // The identity check returns true before any field is read.
        if (this === other) return true
        // Any other type, including null, returns false here.
        if (other !is ResponseGroupsDetails)  return false
        if (grupoID != other.grupoID) return false
        if (grupo != other.grupo) return false
        if (aCRIS != other.aCRIS) return false
        if (picture != other.picture) return false
        if (categoriaID != other.categoriaID) return false
        if (tamanhoID != other.tamanhoID) return false
        if (arCondicionado != other.arCondicionado) return false
        if (cambioAutomatico != other.cambioAutomatico) return false
        if (modelos != other.modelos) return false
        if (statusID != other.statusID) return false
        // The three Double fields compare by exact numeric value, so 100.0 and 100.00001 differ.
        if (valorCaucao != other.valorCaucao) return false
        if (nroMalas != other.nroMalas) return false
        if (nroPassageiros != other.nroPassageiros) return false
        if (motorizacao != other.motorizacao) return false
        if (nroPortas != other.nroPortas) return false
        if (infoComplementar != other.infoComplementar) return false
        if (gCategoriaID != other.gCategoriaID) return false
        if (web_Categoria != other.web_Categoria) return false
        if (descricaoCurta != other.descricaoCurta) return false
        if (valorDiaria_GTF != other.valorDiaria_GTF) return false
        if (simuladorAMPF_CodigoFIPE != other.simuladorAMPF_CodigoFIPE) return false
        if (valorCaucaoSemProtecao != other.valorCaucaoSemProtecao) return false
        if (tamanho != other.tamanho) return false
        if (modeloMFlex != other.modeloMFlex) return false
        if (thumb != other.thumb) return false
        if (thumb2 != other.thumb2) return false
        if (thumb3 != other.thumb3) return false
        if (thumb4 != other.thumb4) return false
        if (thumbPerfil != other.thumbPerfil) return false

        return true
    }

    // Folds each field into the running result as 31 * result + field hash, in the same order
    // equals uses, so equal objects get equal hashes. Order matters: with grupoID "A" (65) and
    // grupo "B" (66), the second step gives 31 * 65 + 66 = 2081. Swapping the two values gives 31
    // * 66 + 65 = 2111.
    override fun hashCode(): Int {
        // Every field is typed non-null, so each hashCode() call is direct, with no null branch.
        var result = grupoID.hashCode()
        result = 31 * result + grupo.hashCode()
        result = 31 * result + aCRIS.hashCode()
        result = 31 * result + picture.hashCode()
        result = 31 * result + categoriaID.hashCode()
        result = 31 * result + tamanhoID.hashCode()
        result = 31 * result + arCondicionado.hashCode()
        result = 31 * result + cambioAutomatico.hashCode()
        result = 31 * result + modelos.hashCode()
        result = 31 * result + statusID.hashCode()
        // Double.hashCode() folds the value's 64-bit pattern into an Int.
        result = 31 * result + valorCaucao.hashCode()
        result = 31 * result + nroMalas.hashCode()
        result = 31 * result + nroPassageiros.hashCode()
        result = 31 * result + motorizacao.hashCode()
        result = 31 * result + nroPortas.hashCode()
        result = 31 * result + infoComplementar.hashCode()
        result = 31 * result + gCategoriaID.hashCode()
        result = 31 * result + web_Categoria.hashCode()
        result = 31 * result + descricaoCurta.hashCode()
        result = 31 * result + valorDiaria_GTF.hashCode()
        result = 31 * result + simuladorAMPF_CodigoFIPE.hashCode()
        result = 31 * result + valorCaucaoSemProtecao.hashCode()
        result = 31 * result + tamanho.hashCode()
        result = 31 * result + modeloMFlex.hashCode()
        result = 31 * result + thumb.hashCode()
        result = 31 * result + thumb2.hashCode()
        result = 31 * result + thumb3.hashCode()
        result = 31 * result + thumb4.hashCode()
        result = 31 * result + thumbPerfil.hashCode()
        // Int arithmetic wraps on overflow over the 29 steps, so the result can be negative, which
        // is still a valid hash.
        return result
    }


    // Includes the private fields, so the string shows every value, with Doubles printed in Kotlin
    // form such as 150.0. The literal is split across lines with +, but each break falls inside
    // the text, so the output has no line breaks.
    override fun toString(): String {
        return "ResponseGroupsDetails(grupoID=$grupoID, grupo=$grupo, aCRIS=$aCRIS, picture=$picture, categoriaID=$categoriaID, tamanhoID=$tamanhoID, arCondicionado=" +
                "$arCondicionado, cambioAutomatico=$cambioAutomatico, modelos=$modelos, statusID=$statusID, valorCaucao=$valorCaucao, nroMalas=$nroMalas, nroPassageiros=" +
                "$nroPassageiros, motorizacao=$motorizacao, nroPortas=$nroPortas, infoComplementar=$infoComplementar, gCategoriaID=$gCategoriaID, web_Categoria=$web_Categoria, " +
                "descricaoCurta=$descricaoCurta, valorDiaria_GTF=$valorDiaria_GTF, simuladorAMPF_CodigoFIPE=$simuladorAMPF_CodigoFIPE, valorCaucaoSemProtecao=" +
                "$valorCaucaoSemProtecao, tamanho=$tamanho, modeloMFlex=$modeloMFlex, thumb=$thumb, thumb2=$thumb2, thumb3=$thumb3, thumb4=$thumb4, thumbPerfil=$thumbPerfil)"
    }

}
