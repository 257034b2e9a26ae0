// Backend stand-in for the app's APIs: the profile's bank slips, saved cards and driver's licence (BankSlipEndPoints, UserEndPointsV2 cards, CnhEndPointsV2).
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Base64

/**
 * Bank slips are the "bankSlips" of seed-user.json (ResponseBankSlip fields, by PessoaID). Cards are
 * the "cards" the payment group keeps; the card list without a body is the caller's (User-Token).
 * A licence sent as a PDF opens a protocol in "cnhProtocols" ({ProtocoloCNH, PessoaID, arquivoPdf,
 * status}): it is "pendente" when first asked for, then analysed: a PDF file is "valida", with the
 * user's licence data read from it, anything else "invalida". A licence captured by the SDK opens
 * one too (CaptureRoutes), which stays "pendente".
 */
fun profileRoutes(router: Router) {
    router.post("${API}pessoaspf/lista_faturas") { request ->
        val user = user(request.json().str("cpf")) ?: throw ApiError(400, "Usuário não encontrado")
        val slips = JsonArray()
        list("bankSlips").filter { it.str("PessoaID") == user.str("PessoaID") }.forEach { slips.add(it.deepCopy()) }
        ok(slips)
    }

    router.get("${API}cartao/consultaCartoes") { request ->
        val user = caller(request)
        val cards = JsonArray()
        userCards(user).forEach { cards.add(it.deepCopy()) }
        ok(cards)
    }

    router.post("${API}cartao/consultaCartoes") { request ->
        val id = request.json().str("CartaoID")
        val cards = JsonArray()
        list("cards").filter { it.str("CartaoID") == id && it.str("Excluido") != "1" }.forEach { cards.add(it.deepCopy()) }
        ok(cards)
    }

    router.post("${API}cartao/insertCartao") { request ->
        val card = insertCard(request.json())
        val id = card.str("CartaoID")!!.toInt()
        Reply(200, JsonObject().apply {
            addProperty("success", true)
            addProperty("msg", "Cartão cadastrado. Confirme o valor cobrado para ativá-lo.")
            addProperty("cadastrado", true)
            addProperty("ativo", false)
            addProperty("CartaoID", id)
            add("data", JsonObject().apply {
                addProperty("cadastrado", true)
                addProperty("ativo", false)
                addProperty("debito", false)
                addProperty("CartaoID", id)
            })
        })
    }

    // Also the prepayment of a reservation by card (RentRoutes' prepaymentCard), told apart by its ReservaID.
    router.post("${API}cliente/insertCartao") { request ->
        prepaymentCard(request.json())?.let { return@post it }
        val card = insertCard(request.json())
        Reply(200, JsonObject().apply {
            addProperty("success", true)
            addProperty("msg", "Cartão cadastrado")
            addProperty("CartaoID", card.str("CartaoID"))
        })
    }

    router.post("${API}cliente/favoriteCard") { request ->
        val body = request.json()
        val user = userById(body.str("pessoaID"))
        val cards = userCards(user)
        val card = cards.firstOrNull { it.str("CartaoID") == body.str("cartaoID") } ?: throw ApiError(400, "Cartão não encontrado")
        if (card.get("Ativo")?.asBoolean != true) throw ApiError(400, "Valide o cartão antes de torná-lo principal")
        cards.forEach { it.addProperty("Favorite", it === card) }
        ok(null, "Cartão principal alterado")
    }

    router.post("${API}cliente/inserirImagemCnhPdf") { request ->
        val body = request.json()
        val user = userById(body.str("PessoaID"))
        val pdf = body.str("image_base64")
        if (pdf.isNullOrBlank()) throw ApiError(400, "Envie o arquivo da CNH")
        val protocol = openCnhProtocol(user, "recebida", "arquivoPdf" to pdf)
        Reply(200, JsonObject().apply {
            addProperty("success", true)
            addProperty("status", true)
            addProperty("msg", "CNH enviada para análise")
            addProperty("ProtocoloCNH", protocol)
        })
    }

    router.post("${API}cliente/recuperaAnaliseCNH") { request ->
        val protocolId = request.json().str("ProtocoloCNH")
        val protocol = list("cnhProtocols").firstOrNull { it.str("ProtocoloCNH") == protocolId }
            ?: throw ApiError(400, "Protocolo não encontrado")
        val user = users.first { it.str("PessoaID") == protocol.str("PessoaID") }
        when (protocol.str("status")) {
            "recebida" -> protocol.addProperty("status", "pendente")
            // A licence captured by the SDK (CaptureRoutes) has no file to read here: it stays in analysis
            "pendente" -> protocol.str("arquivoPdf")?.let { pdf ->
                val isPdf = try {
                    String(Base64.getMimeDecoder().decode(pdf), Charsets.ISO_8859_1).startsWith("%PDF")
                } catch (e: IllegalArgumentException) {
                    false
                }
                protocol.addProperty("status", if (isPdf) "valida" else "invalida")
                protocol.addProperty("atualizado_em", now())
                // A refused licence leaves the user free to send another
                if (!isPdf) user.remove("cnh_token")
            }
        }
        val status = protocol.str("status")
        ok(JsonObject().apply {
            addProperty("status", status)
            addProperty("numero", protocolId)
            addProperty("atualizado_em", protocol.str("atualizado_em"))
            addProperty("mensagem", when (status) {
                "valida" -> "CNH aprovada"
                "invalida" -> "O arquivo enviado não é uma CNH digital"
                else -> "CNH em análise"
            })
            if (status == "valida") add("documento_ocr", JsonObject().apply {
                addProperty("nome", user.str("nome"))
                addProperty("cpf", user.str("cpf"))
                addProperty("numero_registro", user.str("cnh_nro"))
                addProperty("categoria", user.str("cnh_categoria"))
                addProperty("validade", user.str("cnh_validade"))
                addProperty("data_de_emissao", user.str("cnh_dataemissao"))
                addProperty("data_de_nascimento", user.str("data_nascimento"))
            })
        })
    }
}

/** Opens the user's licence protocol in "cnhProtocols", with its file or the SDK's token; its number. */
fun BackendState.openCnhProtocol(user: JsonObject, status: String, source: Pair<String, String?>): String {
    val protocol = "CNH" + (100000 + list("cnhProtocols").size + 1)
    list("cnhProtocols").add(JsonObject().apply {
        addProperty("ProtocoloCNH", protocol)
        addProperty("PessoaID", user.str("PessoaID"))
        addProperty(source.first, source.second)
        addProperty("status", status)
        addProperty("atualizado_em", now())
    })
    user.addProperty("cnh_token", protocol)
    return protocol
}

private fun BackendState.userCards(user: JsonObject) =
    list("cards").filter { it.str("PessoaID") == user.str("PessoaID") && it.str("Excluido") != "1" }

/** A new card of the user the body names (by cpf), waiting for its validation debit. */
private fun BackendState.insertCard(body: JsonObject): JsonObject {
    val user = user(body.str("cpf")) ?: throw ApiError(400, "Usuário não encontrado")
    val number = body.str("Nro").orEmpty().filter(Char::isDigit)
    if (number.length < 13) throw ApiError(400, "Número do cartão inválido")
    val masked = number.take(6) + "*".repeat(number.length - 10) + number.takeLast(4)
    if (userCards(user).any { it.str("Nro") == masked }) throw ApiError(400, "Este cartão já está cadastrado")
    val id = (list("cards").mapNotNull { it.str("CartaoID")?.toIntOrNull() }.maxOrNull() ?: 9000) + 1
    return JsonObject().apply {
        addProperty("CartaoID", id.toString())
        addProperty("PessoaID", user.str("PessoaID"))
        addProperty("BandeiraID", body.str("BandeiraID"))
        addProperty("Bandeira", list("cardBrands").firstOrNull { it.str("bandeiraID") == body.str("BandeiraID") }?.str("bandeira"))
        addProperty("Tipo", body.str("Tipo") ?: "C")
        addProperty("Titular", body.str("CardHolder"))
        addProperty("Nro", masked)
        // The app sends "01/MM/yyyy"; cards keep "yyyy-MM-dd"
        addProperty("Validade", body.str("Validade").orEmpty().split('/').reversed().joinToString("-"))
        addProperty("DataCadastro", now())
        addProperty("Excluido", "0")
        addProperty("StatusID", "0")
        addProperty("Ativo", false)
        addProperty("Favorite", false)
        list("cards").add(this)
    }
}
