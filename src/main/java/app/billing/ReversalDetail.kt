/*
 * The detail node inside a DebitReversal, linking the reversed Credit with an id and a quantity
 * kept as strings.
 */
package app.billing

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ReversalDetail : Serializable {

    @SerializedName("Credito")
    val credit: Credit? = null

    @SerializedName("DetalheID")
    private val detailId: String = ""

    @SerializedName("Quantidade")
    private val quantity: String = ""
}
