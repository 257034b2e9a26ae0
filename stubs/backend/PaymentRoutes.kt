// Backend stand-in for the app's APIs: cards and their validation by a small debit (PaymentEndPoints).
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.math.RoundingMode
import kotlin.random.Random

private const val MAX_ATTEMPTS = 3

/**
 * Cards are the "cards" of the state (CreditCardModel fields), brands the "cardBrands" (number
 * prefixes or prefix ranges). A card is validated by a debit of a few reais ("debits": CartaoID,
 * valor in cents, tentativas left) whose value the user confirms.
 */
fun paymentRoutes(router: Router) {
    router.post("${API}contrato/cartaoBandeira") { request ->
        val number = request.json().str("card").orEmpty().filter(Char::isDigit)
        if (number.isEmpty()) throw ApiError(400, "Número do cartão inválido")
        val brand = cardBrand(number)
        Reply(200, JsonObject().apply {
            addProperty("success", true)
            addProperty("msg", "")
            addProperty("bandeiraID", brand.str("bandeiraID"))
            addProperty("bandeira", brand.str("bandeira"))
        })
    }

    router.post("${API}cliente/consultaCartao") { request ->
        val user = user(request.json().str("cpf")) ?: throw ApiError(400, "Usuário não encontrado")
        val cards = JsonArray()
        list("cards").filter { it.str("PessoaID") == user.str("PessoaID") }.forEach { cards.add(it.deepCopy()) }
        Reply(200, JsonObject().apply {
            addProperty("status", true)
            addProperty("success", true)
            addProperty("msg", "")
            add("data", cards)
        })
    }

    router.post("${API}cartao/insertDebito") { request ->
        val card = activeCard(request.json().str("CartaoID"))
        if (card.get("Ativo")?.asBoolean == true) throw ApiError(400, "Este cartão já está validado")
        val id = card.str("CartaoID")!!
        val debit = list("debits").firstOrNull { it.str("CartaoID") == id }
            ?: JsonObject().apply {
                addProperty("CartaoID", id)
                addProperty("valor", Random.nextInt(101, 500))
                addProperty("tentativas", MAX_ATTEMPTS)
                list("debits").add(this)
                card.addProperty("DataDebito", now())
            }
        if (debit.get("tentativas").asInt == 0) throw ApiError(400, "Número máximo de tentativas atingido")
        card.addProperty("tentativas", debit.get("tentativas").asInt)
        card.addProperty("maxTentativas", MAX_ATTEMPTS)
        val data = JsonObject().apply {
            addProperty("ativo", false)
            addProperty("debito", true)
            addProperty("cadastrado", true)
            addProperty("CartaoID", id.toInt())
        }
        Reply(200, JsonObject().apply {
            addProperty("success", true)
            addProperty("msg", "Enviamos uma cobrança ao cartão final ${card.str("Nro")?.takeLast(4)}. Informe o valor que aparece na fatura.")
            addProperty("cadastrado", true)
            addProperty("ativo", false)
            addProperty("CartaoID", id.toInt())
            add("data", data)
        })
    }

    router.post("${API}cartao/confirmaDebito") { request ->
        val body = request.json()
        val card = activeCard(body.str("CartaoID"))
        val id = card.str("CartaoID")!!
        val debit = list("debits").firstOrNull { it.str("CartaoID") == id }
            ?: throw ApiError(400, "Nenhuma cobrança pendente para este cartão")
        val cents = toCents(body.str("valorDebito")) ?: throw ApiError(400, "Valor inválido")
        var left = debit.get("tentativas").asInt
        val confirmed = left > 0 && cents == debit.get("valor").asInt
        val msg = when {
            confirmed -> "Cartão validado com sucesso"
            left == 0 -> "Número máximo de tentativas atingido"
            else -> "Valor incorreto"
        }
        if (confirmed) {
            list("debits").remove(debit)
            card.addProperty("Ativo", true)
            card.addProperty("StatusID", "1")
        } else if (left > 0) {
            left--
            debit.addProperty("tentativas", left)
        }
        card.addProperty("tentativas", left)
        ok(JsonObject().apply {
            addProperty("cadastrado", true)
            addProperty("ativo", confirmed)
            addProperty("CartaoID", id.toInt())
            addProperty("maxTentativas", MAX_ATTEMPTS.toString())
            addProperty("tentativas", left.toString())
            addProperty("debitoConfirmado", confirmed)
        }, msg)
    }

    router.post("${API}cliente/excluirCartao") { request ->
        val body = request.json()
        val user = user(body.str("cpf")) ?: throw ApiError(400, "Usuário não encontrado")
        val card = activeCard(body.str("CartaoID"))
        if (card.str("PessoaID") != user.str("PessoaID")) throw ApiError(400, "Cartão não encontrado")
        card.addProperty("Excluido", "1")
        card.addProperty("LastDTExcluido", now())
        card.addProperty("Favorite", false)
        list("debits").removeAll { it.str("CartaoID") == card.str("CartaoID") }
        Reply(200, JsonObject().apply {
            addProperty("success", true)
            addProperty("msg", "Cartão excluído com sucesso")
        })
    }
}

/** The card with this id, unless it is unknown or deleted. */
private fun BackendState.activeCard(id: String?): JsonObject =
    list("cards").firstOrNull { it.str("CartaoID") == id && it.str("Excluido") != "1" }
        ?: throw ApiError(400, "Cartão não encontrado")

/** The brand of "cardBrands" one of whose prefixes the card number starts with. */
fun BackendState.cardBrand(number: String): JsonObject =
    list("cardBrands").firstOrNull { brand -> brand.getAsJsonArray("prefixos").any { prefixMatches(number, it.asString) } }
        ?: throw ApiError(400, "Bandeira não identificada")

/** "4" or a range of prefixes of the same length, "51-55". */
private fun prefixMatches(number: String, prefixes: String): Boolean {
    val from = prefixes.substringBefore('-')
    val to = prefixes.substringAfter('-')
    return number.length >= from.length && number.take(from.length).toLong() in from.toLong()..to.toLong()
}

/** "1.23", "1,23" or "R$ 1,23" in cents. */
private fun toCents(value: String?): Int? {
    var text = value.orEmpty().replace("R$", "").trim()
    if (text.contains(',')) text = text.replace(".", "").replace(',', '.')
    return text.toBigDecimalOrNull()?.movePointRight(2)?.setScale(0, RoundingMode.HALF_UP)?.toInt()
}
