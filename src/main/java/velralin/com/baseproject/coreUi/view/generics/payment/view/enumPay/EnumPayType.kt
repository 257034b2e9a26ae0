/*
 * Lists the two payment options, MY_CARD and ADD_CARD, with no further data attached.
 */
package velralin.com.baseproject.coreUi.view.generics.payment.view.enumPay

enum class EnumPayType {
    MY_CARD, ADD_CARD
}
