/*
 * One card brand: number regex, name, id and its styling resources.
 */
package velralin.com.baseproject.coreUi.view.generics.payment.view.model

data class CreditCardData(
    val regex: String,
    var name: String,
    var id: Int,
    val backgroundColor: Int,
    val logo: Int,
    val logoCard: Int
)
