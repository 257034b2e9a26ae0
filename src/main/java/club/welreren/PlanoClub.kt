/*
 * Holds one plan record read from JSON by Gson, which matches each field to the key named in its
 * SerializedName annotation and sets it by reflection. Six fields can be read from outside but
 * only written inside the class, and plano, pontuacaoAdesao and carencia are fully private.
 * equals, hashCode and toString each cover all nine fields, so two records count as the same plan
 * only when every parsed value matches.
 */
package club.welreren

import com.google.gson.annotations.SerializedName

class PlanoClub {
    @SerializedName("PlanoID")
    var planoID = 0
        private set

    @SerializedName("Plano")
    private var plano = ""

    @SerializedName("PeriodoTeste")
    var periodoTeste = false
        private set

    @SerializedName("DescontoDiaria")
    var descontoDiaria = 0.0
        private set

    @SerializedName("Pontuacao")
    var pontuacao = 0
        private set

    @SerializedName("PontuacaoAdesao")
    private var pontuacaoAdesao = 0

    @SerializedName("Valor")
    var valor = 0.0
        private set

    @SerializedName("DescontoSeminovos")
    var descontoSeminovos = 0.0
        private set

    @SerializedName("Carencia")
    private var carencia = 0

    /**
     * Compares fields in the same order hashCode folds them, returning false at the first
     * mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanoClub) return false

        if (planoID != other.planoID) return false
        if (plano != other.plano) return false
        if (periodoTeste != other.periodoTeste) return false
        if (descontoDiaria != other.descontoDiaria) return false
        if (pontuacao != other.pontuacao) return false
        if (pontuacaoAdesao != other.pontuacaoAdesao) return false
        if (valor != other.valor) return false
        if (descontoSeminovos != other.descontoSeminovos) return false
        return carencia == other.carencia
    }

    /**
     * Folds each field with multiplier 31, counting the Boolean as 1 or 0; an all-default record
     * (0, "", false, 0.0, …) hashes to 0.
     */
    override fun hashCode(): Int {
        var result = planoID
        result = 31 * result + plano.hashCode()
        result = 31 * result + if (periodoTeste) 1 else 0
        result = 31 * result + descontoDiaria.hashCode()
        result = 31 * result + pontuacao
        result = 31 * result + pontuacaoAdesao
        result = 31 * result + valor.hashCode()
        result = 31 * result + descontoSeminovos.hashCode()
        result = 31 * result + carencia
        return result
    }

    override fun toString(): String {
        return "PlanoClub(planoID=$planoID, plano=$plano, periodoTeste=$periodoTeste, descontoDiaria=$descontoDiaria, pontuacao=$pontuacao, pontuacaoAdesao=$pontuacaoAdesao, valor=$valor, descontoSeminovos=$descontoSeminovos, carencia=$carencia)"
    }
}
