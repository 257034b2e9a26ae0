// Backend stand-in for the app's APIs: the loyalty club and the points statement (CyveRelEndPoints, ClubPayEndPoints, FidelityEndPoints.getStatement).
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The caller is the user of the User-Token header. A member is a user with a "clubeMovida" object
 * (ClubMembership fields; Status "Ativo", "Suspenso" or "Cancelado"). Plans are "clubPlans" (PlanoClub),
 * partners "clubPartners", a member's monthly fees "clubPayments" (PaymentEntry, LancamentoStatus
 * "Confirmado" or "Pendente"), the timeline "clubEvents" (MembershipEvent), generated vouchers
 * "clubVouchers" and the points statements "loyaltyStatements", each with the member's PessoaID.
 * Fees are paid with the user's saved cards ("cards", the payment group's) or a new card that is
 * saved there.
 */
fun clubRoutes(router: Router) {
    router.post("${API}clubemovida/validarAdesao") { request ->
        val user = caller(request)
        val plan = plan(request.json().str("PlanoID"))
        if (activeMembership(user) != null) return@post refused("Você já é membro do Clube")
        if (user.get("cadastro_completo")?.asBoolean == false) return@post refused("Complete seu cadastro para assinar o Clube")
        ok(null, "Plano ${plan.str("Plano")} disponível para adesão")
    }

    router.get("${API}clubemovida/listarplanos") { _ ->
        ok(JsonArray().apply { list("clubPlans").forEach { add(it.deepCopy()) } })
    }

    router.get("${API}clubemovida/listarparceiros") { _ ->
        ok(JsonArray().apply { list("clubPartners").sortedBy { it.get("Ordem").asInt }.forEach { add(it.deepCopy()) } })
    }

    router.get("${API}clubemovida/listarplanoporcliente") { request ->
        val user = caller(request)
        val membership = membership(user) ?: return@get ok(null, "Cliente sem plano")
        ok(membership.deepCopy().apply {
            addProperty("BloqueioDeAcoes", membership.str("Status") == "Cancelado")
        })
    }

    router.get("${API}clubemovida/listarhistoricoporcliente") { request ->
        val user = caller(request)
        ok(JsonArray().apply { ofMember("clubPayments", user).forEach { add(it.deepCopy()) } })
    }

    router.get("${API}clubemovida/listarpendencias") { request ->
        val user = caller(request)
        val pending = ofMember("clubPayments", user).firstOrNull { it.str("LancamentoStatus") == "Pendente" }
            ?: return@get ok(null, "Nenhuma pendência")
        val membership = membership(user)!!
        val card = cardOf(user, membership.str("CartaoID"))
        ok(JsonObject().apply {
            addProperty("Plano", pending.str("Plano"))
            addProperty("InicioVigencia", pending.str("PeriodoVigencia")?.substringBefore(" a "))
            addProperty("FimVigencia", LocalDate.parse(pending.str("DataDeVencimento")).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")))
            addProperty("Valor", pending.str("Valor"))
            addProperty("Bandeira", card?.str("Bandeira"))
            addProperty("NumeroCartao", membership.str("FinalCartao"))
        })
    }

    router.get("${API}clubemovida/timeline") { request ->
        val user = caller(request)
        ok(JsonArray().apply {
            ofMember("clubEvents", user).sortedByDescending { it.str("DataEvento") }.forEach { add(it.deepCopy()) }
        })
    }

    router.get("${API}clubemovida/dadosCancelamento") { request ->
        val user = caller(request)
        val membership = activeMembership(user) ?: throw ApiError(400, "Nenhum plano ativo")
        val plan = plan(membership.str("PlanoID"))
        val offers = listOf(
            "Você deixará de ganhar ${points(plan.get("Pontuacao").asInt)} pontos por mês no Programa Fidelidade",
            "Você perderá ${plan.get("DescontoDiaria").asDouble.toInt()}% de desconto nas diárias",
            "Você perderá ${money(plan.get("DescontoSeminovos").asDouble)} de bônus na compra de seminovos"
        )
        ok(JsonArray().apply {
            offers.forEachIndexed { i, text -> add(JsonObject().apply { addProperty("R_Data", text); addProperty("Codigo", i == 0) }) }
        })
    }

    router.post("${API}clubemovida/solicitaCancelamento") { request ->
        val user = caller(request)
        val body = request.json()
        val membership = activeMembership(user)
            ?.takeIf { it.str("AdesaoID") == body.str("AdesaoID") }
            ?: throw ApiError(400, "Adesão não encontrada")
        if (body.str("Motivo").isNullOrBlank()) throw ApiError(400, "Informe o motivo do cancelamento")
        membership.addProperty("Status", "Cancelado")
        membership.addProperty("StatusID", "3")
        membership.addProperty("DataCancelamento", now())
        membership.addProperty("MotivoCancelamento", body.str("Motivo"))
        event(user, "Cancelamento", "cancel", "Plano ${membership.str("PlanoTitulo")} cancelado: ${body.str("Motivo")}")
        ok(null, "Seu plano foi cancelado")
    }

    router.post("${API}clubemovida/gerarvoucher") { request ->
        val user = caller(request)
        val body = request.json()
        val membership = membership(user)?.takeIf { it.str("AdesaoID") == body.str("AdesaoID") }
            ?: throw ApiError(400, "Adesão não encontrada")
        if (membership.str("Status") != "Ativo") return@post refused("Regularize seu plano para gerar o voucher")
        val storeId = body.str("FilialID")
        if (storeId.isNullOrBlank()) throw ApiError(400, "Escolha uma loja de seminovos")
        val voucher = JsonObject().apply {
            addProperty("Codigo", "SN-${membership.str("AdesaoID")}-${list("clubVouchers").size + 1}")
            addProperty("PessoaID", user.str("PessoaID"))
            addProperty("AdesaoID", membership.str("AdesaoID"))
            addProperty("FilialID", storeId)
            addProperty("Valor", membership.str("ValorDesc"))
            addProperty("DataGeracao", now())
        }
        list("clubVouchers").add(voucher)
        ok(voucher.deepCopy(), "Voucher gerado")
    }

    router.post("${API}clubemovida/cadastraradesao") { request ->
        val user = caller(request)
        val body = request.json()
        val plan = plan(body.str("PlanoID"))
        val current = activeMembership(user)
        if (current?.str("PlanoID") == plan.str("PlanoID")) return@post payRefused("Você já está no plano ${plan.str("Plano")}")
        val card = payingCard(user, body)
        if (current != null) {
            // A member who signs another plan changes to it; the new value is charged from the next fee.
            current.usePlan(plan)
            current.useCard(card)
            event(user, "Troca de plano", "plan", "Plano alterado para ${plan.str("Plano")}")
            return@post payOk("Seu plano foi alterado para ${plan.str("Plano")}")
        }
        val today = LocalDate.now()
        val adhesionId = (5000 + list("clubVouchers").size + users.size * 100 + ofMember("clubEvents", user).size + 1).toString()
        val membership = JsonObject().apply {
            addProperty("AdesaoID", adhesionId)
            addProperty("Status", "Ativo")
            addProperty("StatusID", "1")
            addProperty("Aprovado", "1")
            addProperty("Pontuacao", plan.str("PontuacaoAdesao"))
            addProperty("MembroDesde", today.toString())
            addProperty("data_adesao", today.toString())
            addProperty("ProximoPagamento", today.plusMonths(1).toString())
            addProperty("TipoPagamento", body.str("TipoPagamento"))
        }
        membership.usePlan(plan)
        membership.useCard(card)
        user.add("clubeMovida", membership)
        payment(user, membership, today, "Confirmado")
        event(user, "Adesão", "signature", "Adesão ao plano ${plan.str("Plano")}")
        payOk("Bem-vindo ao Clube! Sua adesão ao plano ${plan.str("Plano")} foi confirmada")
    }

    router.post("${API}clubemovida/trocapagamento") { request ->
        val user = caller(request)
        val body = request.json()
        val membership = membership(user)?.takeIf { it.str("AdesaoID") == body.str("AdesaoID") && it.str("Status") != "Cancelado" }
            ?: return@post payRefused("Adesão não encontrada")
        val card = payingCard(user, body)
        membership.useCard(card)
        event(user, "Troca de cartão", "card", "Pagamento no cartão final ${membership.str("FinalCartao")}")
        val pending = ofMember("clubPayments", user).filter { it.str("LancamentoStatus") == "Pendente" }
        if (pending.isEmpty()) return@post payOk("Cartão de pagamento alterado")
        pending.forEach {
            it.addProperty("LancamentoStatus", "Confirmado")
            it.addProperty("DataDePagamento", LocalDate.now().toString())
            it.addProperty("NroCartaoDeCredito", card.str("Nro"))
        }
        membership.addProperty("Status", "Ativo")
        membership.addProperty("StatusID", "1")
        event(user, "Pagamento", "payment", "Mensalidade em aberto paga")
        payOk("Pagamento realizado e plano regularizado")
    }

    router.get("${API}clubemovida/pontuacaocliente") { request ->
        val user = caller(request)
        // A club member without entries yet has an empty statement, at the tier of the plan.
        val statement = list("loyaltyStatements").firstOrNull { it.str("PessoaID") == user.str("PessoaID") }
            ?: membership(user)?.let { member ->
                JsonObject().apply {
                    add("carteira", JsonObject().apply { addProperty("tipoCartao", "Fidelidade"); addProperty("nivel", member.str("PlanoTitulo")?.removePrefix("Clube ")) })
                    add("results", JsonArray())
                }
            }
            ?: throw ApiError(400, "Cliente não participa do Programa Fidelidade")
        val results = statement.getAsJsonArray("results")
        ok(statement.deepCopy().apply {
            remove("PessoaID")
            addProperty("saldo", results.sumOf { it.asJsonObject.get("pontos").asInt })
        })
    }
}

private fun BackendState.plan(id: String?): JsonObject =
    list("clubPlans").firstOrNull { it.str("PlanoID") == id } ?: throw ApiError(400, "Plano não encontrado")

/**
 * The user's membership. One recorded as the session keeps it (plan under A009_PlanosClubeMovidaID,
 * value "39,90", card by its last digits) gets the fields the club answers carry.
 */
private fun BackendState.membership(user: JsonObject): JsonObject? {
    val membership = user.get("clubeMovida")?.takeIf { it.isJsonObject }?.asJsonObject ?: return null
    if (membership.get("PlanoID") == null) membership.addProperty("PlanoID", membership.str("A009_PlanosClubeMovidaID")?.toIntOrNull())
    membership.str("Valor")?.let { membership.addProperty("Valor", it.replace(',', '.')) }
    membership.str("ValorDesc")?.let { membership.addProperty("ValorDesc", it.replace(',', '.')) }
    if (membership.get("CartaoID") == null) {
        list("cards").firstOrNull {
            it.str("PessoaID") == user.str("PessoaID") && it.str("Nro")?.takeLast(4) == membership.str("FinalCartao")
        }?.let { membership.useCard(it) }
    }
    return membership
}

/** The membership, unless it was cancelled. */
private fun BackendState.activeMembership(user: JsonObject): JsonObject? = membership(user)?.takeIf { it.str("Status") != "Cancelado" }

private fun BackendState.ofMember(name: String, user: JsonObject) = list(name).filter { it.str("PessoaID") == user.str("PessoaID") }

private fun BackendState.cardOf(user: JsonObject, id: String?): JsonObject? =
    list("cards").firstOrNull { it.str("CartaoID") == id && it.str("PessoaID") == user.str("PessoaID") && it.str("Excluido") != "1" }

/**
 * The saved card of CartaoID, or the new card of NumeroCartao/Validade/CVV, saved to the user's
 * cards; its brand is found as the payment group finds it.
 */
private fun BackendState.payingCard(user: JsonObject, body: JsonObject): JsonObject {
    body.str("CartaoID")?.takeIf { it.isNotBlank() }?.let { return cardOf(user, it) ?: throw ApiError(400, "Cartão não encontrado") }
    val number = body.str("NumeroCartao").orEmpty().filter(Char::isDigit)
    if (number.length !in 13..19) throw ApiError(400, "Número do cartão inválido")
    if (body.str("CVV").orEmpty().length !in 3..4) throw ApiError(400, "CVV inválido")
    // "01/08/2027" as the app sends it, or "08/27".
    val (month, year) = body.str("Validade").orEmpty().split('/').mapNotNull { it.trim().toIntOrNull() }.takeLast(2).let {
        if (it.size != 2) throw ApiError(400, "Validade inválida") else it[0] to (if (it[1] < 100) 2000 + it[1] else it[1])
    }
    if (month !in 1..12 || LocalDate.of(year, month, 1).plusMonths(1) <= LocalDate.now()) throw ApiError(400, "Cartão vencido")
    val brand = cardBrand(number)
    return JsonObject().apply {
        addProperty("CartaoID", (9000 + list("cards").size + 1).toString())
        addProperty("PessoaID", user.str("PessoaID"))
        addProperty("BandeiraID", brand.str("bandeiraID"))
        addProperty("Bandeira", brand.str("bandeira"))
        addProperty("Tipo", "C")
        addProperty("Titular", user.str("nome")?.uppercase())
        addProperty("Nro", number.take(6) + "*".repeat(number.length - 10) + number.takeLast(4))
        addProperty("Validade", String.format(Locale.ROOT, "%04d-%02d-01", year, month))
        addProperty("DataCadastro", now())
        addProperty("Excluido", "0")
        addProperty("StatusID", "1")
        addProperty("Ativo", true)
        addProperty("Favorite", false)
        list("cards").add(this)
    }
}

private fun JsonObject.usePlan(plan: JsonObject) {
    addProperty("PlanoID", plan.get("PlanoID").asInt)
    addProperty("A009_PlanosClubeMovidaID", plan.str("PlanoID"))
    addProperty("PlanoTitulo", plan.str("Plano"))
    addProperty("Valor", decimal(plan.get("Valor").asDouble))
    addProperty("Desconto", decimal(plan.get("DescontoDiaria").asDouble))
    addProperty("Bonus", plan.str("Pontuacao"))
    addProperty("ValorDesc", decimal(plan.get("DescontoSeminovos").asDouble))
}

private fun JsonObject.useCard(card: JsonObject) {
    addProperty("CartaoID", card.str("CartaoID"))
    addProperty("BandeiraID", card.str("BandeiraID"))
    addProperty("FinalCartao", card.str("Nro")?.takeLast(4))
}

private fun BackendState.payment(user: JsonObject, membership: JsonObject, date: LocalDate, status: String) {
    list("clubPayments").add(JsonObject().apply {
        addProperty("C038_LancamentosID", (list("clubPayments").size + 1).toString())
        addProperty("C038_AdesoesClubeMovidaID", membership.str("AdesaoID"))
        addProperty("PessoaID", user.str("PessoaID"))
        addProperty("A009_PlanosClubeMovidaID", membership.str("PlanoID"))
        addProperty("Plano", membership.str("PlanoTitulo"))
        addProperty("DataDeVencimento", date.toString())
        addProperty("PeriodoVigencia", "$date a ${date.plusMonths(1).minusDays(1)}")
        addProperty("DataDePagamento", if (status == "Confirmado") date.toString() else null)
        addProperty("Valor", membership.str("Valor"))
        addProperty("NroCartaoDeCredito", "************${membership.str("FinalCartao")}")
        addProperty("LancamentoStatus", status)
    })
}

private fun BackendState.event(user: JsonObject, title: String, icon: String, text: String) {
    list("clubEvents").add(JsonObject().apply {
        addProperty("PessoaID", user.str("PessoaID"))
        addProperty("DataEvento", now())
        addProperty("Observacao", text)
        add("Tipo", JsonObject().apply { addProperty("Titulo", title); addProperty("Icone", icon) })
    })
}

/** A refusal the app shows as the server's message: success false in a 200 answer. */
private fun refused(msg: String) = Reply(200, JsonObject().apply {
    addProperty("success", false)
    addProperty("status", false)
    addProperty("msg", msg)
    addProperty("code", "200")
})

/** The payment calls' answer (BaseResponseConnection), whose message some callers read as "mensagem". */
private fun payOk(msg: String) = Reply(200, JsonObject().apply {
    addProperty("success", true)
    addProperty("status", true)
    addProperty("msg", msg)
    addProperty("mensagem", msg)
})

private fun payRefused(msg: String) = refused(msg).also { (it.body as JsonObject).addProperty("mensagem", msg) }

private fun decimal(value: Double) = String.format(Locale.ROOT, "%.2f", value)

private fun money(value: Double) = "R$ " + String.format(Locale("pt", "BR"), "%,.2f", value)

private fun points(value: Int) = String.format(Locale("pt", "BR"), "%,d", value)
