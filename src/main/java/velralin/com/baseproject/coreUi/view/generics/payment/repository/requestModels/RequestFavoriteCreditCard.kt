/*
 * Body identifying a card and person by ID. Its keys use lowercase cartaoID, unlike CartaoID
 * elsewhere.
 */
package velralin.com.baseproject.coreUi.view.generics.payment.repository.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RequestFavoriteCreditCard(
    @Expose
    @SerializedName("cartaoID")
    var cartaoID: String,
    @Expose
    @SerializedName("pessoaID")
    var pessoaID: String,
    @Expose
    @SerializedName("canalID")
    var canalID: String = "26"
)
