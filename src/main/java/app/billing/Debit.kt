/*
 * A debit record that Gson reads from JSON: id, referenced debit, wallet, type, reference,
 * quantity and creation date. It is the debit side of a WalletTransaction.
 */
package app.billing

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Debit : Serializable {

    @SerializedName("DebitoID")
    private val debitId: Int? = null

    @SerializedName("DebitoReferenciaID")
    private val debitReferenceId: Int? = null

    @SerializedName("CarteiraID")
    private val walletId: Int? = null

    @SerializedName("TipoID")
    private val typeId: Int? = null

    /**
     * Unlike the other id fields, this one is declared as a String, so the JSON value is kept as
     * text.
     */
    @SerializedName("ReferenciaID")
    val referenceId: String? = null

    @SerializedName("Quantidade")
    val quantity: Int? = null

    /**
     * The type is nullable, but the field starts as "". It therefore reads "" when the key is
     * absent and null only when the JSON carries an explicit null.
     */
    @SerializedName("DataCriacao")
    val creationDate: String? = ""

    override fun toString(): String {
        return "Debito(DebitoID=" + this.debitId + ", DebitoReferenciaID=" + this.debitReferenceId + ", CarteiraID=" + this.walletId + ", TipoID=" + this.typeId + ", ReferenciaID=" + this.referenceId + ", Quantidade=" + this.quantity + ", DataCriacao=" + this.creationDate + ")"
    }
}
