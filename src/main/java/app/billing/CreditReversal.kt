/*
 * A credit reversal that Gson reads from JSON, wrapping the reversed Credit with an id, quantity,
 * note and creation date, all kept as strings.
 */
package app.billing

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson can call the generated no-arg constructor, so a missing key leaves these strings at "".
 */
class CreditReversal : Serializable {

    @SerializedName("Credito")
    val credit: Credit? = null

    @SerializedName("EstornoID")
    private val reversalId: String = ""

    @SerializedName("Quantidade")
    private val quantity: String = ""

    @SerializedName("Observacao")
    private val note: String = ""

    @SerializedName("DataCriacao")
    val creationDate: String = ""
}
