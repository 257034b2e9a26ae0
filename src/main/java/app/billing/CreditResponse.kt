/*
 * Holds a credit reply that Gson fills from JSON. The "status" flag and "msg" text are read
 * through their getters, while the "data" object maps into the nested CreditData value.
 */
package app.billing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CreditResponse {

    /**
     * Defaults to false, so a reply with no "status" key reads as false after Gson runs the no-arg
     * constructor.
     */
    @SerializedName("status")
    @Expose
    private var status: Boolean = false

    @SerializedName("msg")
    @Expose
    private val msg = ""

    fun getMsg(): String {
        return msg
    }

    fun getStatus(): Boolean {
        return status
    }

    @SerializedName("data")
    @Expose
    private var data: CreditData? = null

    class CreditData(
        @SerializedName("creditoID")
        @Expose
        private val creditoId: Long? = null,
        @SerializedName("quantidade")
        @Expose
        private val quantidade: Long? = null,
        @SerializedName("saldo")
        @Expose
        private val saldo: Long? = null,
        @SerializedName("dataValidade")
        @Expose
        private val dataValidade: String? = null,
        @SerializedName("dataCriacao")
        @Expose
        private val dataCriacao: Any? = null,
        @SerializedName("carteira")
        @Expose
        private val carteira: List<Any>? = null
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CreditData) return false

            // Each of the six fields is compared with Kotlin's null-aware ==, so two nulls count
            // as equal.
            if (creditoId != other.creditoId) return false
            if (quantidade != other.quantidade) return false
            if (saldo != other.saldo) return false
            if (dataValidade != other.dataValidade) return false
            if (dataCriacao != other.dataCriacao) return false
            if (carteira != other.carteira) return false

            return true
        }

        override fun hashCode(): Int {
            // Kotlin's hashCode() on a nullable value gives 0 for null. With creditoId = 1 and the
            // other five null, the result is 31^5 = 28629151.
            var result = creditoId.hashCode()
            result = 31 * result + quantidade.hashCode()
            result = 31 * result + saldo.hashCode()
            result = 31 * result + dataValidade.hashCode()
            result = 31 * result + dataCriacao.hashCode()
            result = 31 * result + carteira.hashCode()
            return result
        }

        override fun toString(): String {
            // The printed label is Data, not CreditData, and null fields appear as the text null.
            return "Data(creditoID=$creditoId, quantidade=$quantidade, saldo=$saldo, dataValidade=$dataValidade, dataCriacao=$dataCriacao, carteira=$carteira)"
        }
    }
}
