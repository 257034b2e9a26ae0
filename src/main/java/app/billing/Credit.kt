/*
 * A credit record that Gson fills from JSON, nesting a Plan and a PlanValue. It is Serializable so
 * that it can be passed or stored whole, along with those nested objects.
 */
package app.billing

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Credit : Serializable {

    @SerializedName("CreditoID")
    private val creditId: Int? = null

    @SerializedName("DataCriacao")
    val creationDate: String? = null

    @SerializedName("DataValidade")
    private val validityDate: String? = null

    @SerializedName("Plano")
    val plan: Plan? = null

    @SerializedName("PlanoValor")
    val planValue: PlanValue? = null

    @SerializedName("Quantidade")
    val quantity: Int? = null

    @SerializedName("Saldo")
    private val balance: Int? = null

    @SerializedName("Status")
    val status: RentalStatus? = null

    /**
     * The labels reuse the JSON key names. The nested plan and planValue print through their own
     * toString, and any field left unset prints as "null".
     */
    override fun toString(): String {
        return "Credito(CreditoID=" + this.creditId + ", DataCriacao=" + this.creationDate + ", DataValidade=" + this.validityDate + ", Plano=" + this.plan + ", PlanoValor=" + this.planValue + ", Quantidade=" + this.quantity + ", Saldo=" + this.balance + ", Status=" + this.status + ")"
    }
}
