/*
 * A debit reversal that Gson reads from JSON. The reversed credit sits one level down, inside
 * detail, instead of directly on this class as in CreditReversal.
 */
package app.billing

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DebitReversal : Serializable {

    /**
     * To reach the reversed credit, follow detail, then credit. Either link may be null.
     */
    @SerializedName("Detalhe")
    val detail: ReversalDetail? = null

    @SerializedName("EstornoID")
    private val reversalId: String = ""

    @SerializedName("Quantidade")
    private val quantity: String = ""

    @SerializedName("Observacao")
    private val note: String = ""

    @SerializedName("DataCriacao")
    private val creationDate: String = ""
}
