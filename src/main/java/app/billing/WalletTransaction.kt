/*
 * One wallet-history entry that Gson reads from JSON, as used in MyPlansResponse. It holds
 * nullable slots for a credit, a debit and each kind of reversal, along with the wallet, person,
 * transaction ids and transaction type. Which slots are filled depends on the keys present in the
 * payload, so callers check each slot for null.
 */
package app.billing

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WalletTransaction : Serializable {

    @SerializedName("CarteiraID")
    private val walletId: Int? = null

    @SerializedName("Credito")
    val credit: Credit? = null

    @SerializedName("CreditoEstorno")
    val creditReversal: CreditReversal? = null

    @SerializedName("DebitoEstorno")
    val debitReversal: DebitReversal? = null

    @SerializedName("Debito")
    val debit: Debit? = null

    @SerializedName("DataUso")
    private val usageDate: String? = null

    @SerializedName("PessoaID")
    private val personId: Int? = null

    @SerializedName("TransacaoID")
    private val transactionId: Int? = null

    /**
     * This is the raw type text from the JSON. Nothing in this class maps it to the slots above.
     */
    @SerializedName("TransacaoTipo")
    val transactionType: String? = null

    /**
     * creditReversal and debitReversal are left out of this string. Credit and Debit print through
     * their own toString.
     */
    override fun toString(): String {
        return "DataMyPlans(CarteiraID=" + this.walletId + ", Credito=" + this.credit + ", Debito=" + this.debit + ", DataUso=" + this.usageDate + ", PessoaID=" + this.personId + ", TransacaoID=" + this.transactionId + ", TransacaoTipo=" + this.transactionType + ")"
    }
}
