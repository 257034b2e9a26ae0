/*
 * Lets PayAdapter report each selected card page, with its index, the total page count and the
 * card model.
 */
package velralin.com.baseproject.coreUi.view.generics.payment.view.adapter

import velralin.com.baseproject.coreUi.view.generics.payment.repository.responseModels.ResponseCreditCardListV2

interface PayAdapterPageListener {
    fun pageSelected(nowPage: Int, totalPages: Int, page: ResponseCreditCardListV2.CreditCardModel)
}
