/*
 * Maps card data between the entry form, the insert request and the displayed card. Both NewCard
 * builders clean up the number, holder name and CVV. They then fill in the user's cpf, wallet id
 * "1", type "C", and the device fingerprint and IP from the Context helpers. createInsertModel
 * also sets the amount and reservation when they are given. toCard goes the other way: it turns a
 * request plus a given card id into a view Card styled by its flag.
 */
package velralin.com.baseproject.coreUi.view.generics.payment.view.extentions

import android.content.Context

import velralin.com.baseproject.coreUi.repository.user
import velralin.com.baseproject.coreUi.view.generics.payment.repository.reservation.RequestRentInsertCard
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.Card
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.NewCard
import velralin.com.baseproject.coreUi.view.generics.payment.view.util.PayUtils
import velralin.com.baseproject.toolbox.extentions.vars.priceStringToDouble

fun NewCard.createInsertModel(
    context: Context,
    amount: String? = null,
    reservaId: String? = null
): RequestRentInsertCard {
    // Removes every space, so "4111 1111 1111 1111" becomes "4111111111111111"; trim then drops
    // any other whitespace at the ends.
    val cardNumber = number?.replace(" ".toRegex(), "")?.trim()
    val cardName = name?.trim()
    val cardCvv = cvv?.trim()
    val card = RequestRentInsertCard()
    card.cpf = context.user()?.cpf
    card.carteiraId = "1"
    card.deviceFingerprintId = context.deviceFingerPrint()
    card.ip = context.ip()
    card.cardHolder = cardName
    card.numeroCartao = cardNumber
    card.validade = date
    card.cvv = cardCvv
    card.bandeiraID = flagID
    card.tipo = "C"
    // The amount and reservation are set only when passed; otherwise the request keeps its own
    // defaults.
    amount?.let {
        card.amount = priceStringToDouble(it)
    }
    reservaId?.let {
        card.reservaId = it
    }
    return card
}

fun NewCard.requestNewCard(context: Context): RequestRentInsertCard {
    val cardNumber = number?.replace(" ".toRegex(), "")?.trim()
    val cardName = name?.trim()
    val cardCvv = cvv?.trim()
    val card = RequestRentInsertCard()
    card.cpf = context.user()?.cpf
    card.tipo = "C"
    card.numeroCartao = cardNumber
    card.validade = date
    card.cvv = cardCvv
    card.carteiraId = "1"
    card.bandeiraID = flagID
    card.deviceFingerprintId = context.deviceFingerPrint()
    card.ip = context.ip()
    card.cardHolder = cardName
    return card
}

fun RequestRentInsertCard.toCard(
    cardID: String
): Card {
    val mCard = Card(cardID, "", bandeiraID, cardHolder, "")
    // A missing flag id maps to -1; if no card type matches, the card keeps empty number text and
    // -1 resources.
    val cardImage = PayUtils.getCardTypeByFlag(bandeiraID?.toInt() ?: -1)
    cardImage?.let { card ->
        mCard.backgroundRes = card.backgroundColor
        mCard.logoRes = card.logo
        mCard.numberFormated = PayUtils.formatCardNumberForView(numeroCartao ?: "")
        mCard.bandeira = card.name
    }
    return mCard
}
