// Backend stand-in for the app's APIs: the prepaid wallet (PrePagoEndPoints carteira/*, pagamento/insertCartao).
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

private const val ACTIVE = 1
private const val IN_ANALYSIS = 2
private const val MAX_INSTALLMENTS = 10

/**
 * Plans are the "prepaidPlans" (PlanDetails fields: periods, each with values of N daily rates).
 * A user's wallet is in "walletCredits" (a bought value: Quantidade days, Saldo days left, StatusID
 * 1 active or 2 in analysis) and "walletDebits" (days used by a reservation, ReferenciaID). The
 * user is the one of the User-Token header. Buying a package adds a credit; using credits debits
 * the active ones, those that expire first first.
 */
fun carteiraRoutes(router: Router) {
    router.get("${API}carteira/listarPlanos") { _ ->
        walletReply(JsonArray().apply { list("prepaidPlans").filter { it.get("Status").asBoolean }.forEach { add(it.deepCopy()) } })
    }

    router.get("${API}carteira/getSaldo") { request ->
        val id = walletOwner(request)
        val summaries = JsonArray()
        list("walletCredits").filter { it.str("PessoaID") == id && it.get("StatusID").asInt == ACTIVE && it.get("Saldo").asInt > 0 }
            .groupBy { it.get("PlanoID").asInt }
            .forEach { (planId, credits) ->
                summaries.add(JsonObject().apply {
                    addProperty("QuantidadeTotal", credits.sumOf { it.get("Quantidade").asInt })
                    addProperty("SaldoTotal", credits.sumOf { it.get("Saldo").asInt })
                    add("Plano", planOf(planId))
                })
            }
        walletReply(summaries)
    }

    router.get("${API}carteira/getExtrato") { request ->
        val id = walletOwner(request)
        val entries = mutableListOf<Pair<String, JsonObject>>()
        list("walletCredits").filter { it.str("PessoaID") == id }.forEach { credit ->
            entries += credit.str("DataCriacao")!! to transaction(credit, "credito", "Credito", creditDetail(credit))
        }
        list("walletDebits").filter { it.str("PessoaID") == id }.forEach { debit ->
            entries += debit.str("DataCriacao")!! to transaction(debit, "debito", "Debito", debit.deepCopy())
        }
        walletReply(JsonArray().apply { entries.sortedByDescending { it.first }.forEach { add(it.second) } })
    }

    router.get("${API}carteira/haPrepago") { request ->
        val id = walletOwner(request)
        val inAnalysis = list("walletCredits").any { it.str("PessoaID") == id && it.get("StatusID").asInt == IN_ANALYSIS }
        Reply(200, JsonObject().apply {
            addProperty("status", true)
            addProperty("success", true)
            addProperty("msg", if (inAnalysis) "Pedido do Pré Pago em análise" else "Nenhum pedido em análise")
            addProperty("HaPrePago", inAnalysis)
        })
    }

    router.post("${API}pagamento/insertCartao") { request ->
        val body = request.json()
        val user = userByToken(request.header("User-Token")) ?: user(body.str("cpf"))
            ?: throw ApiError(401, "Usuário não autorizado")
        val number = body.str("Nro").orEmpty().filter(Char::isDigit)
        if (number.length !in 13..19) throw ApiError(400, "Número do cartão inválido")
        if (body.str("cvv").orEmpty().filter(Char::isDigit).length !in 3..4) throw ApiError(400, "Código de segurança inválido")
        if (!validUntilNow(body.str("Validade"))) throw ApiError(400, "Cartão vencido ou validade inválida")
        val antifraudId = "AF${100000 + list("antifraud").size + 1}"
        list("antifraud").add(JsonObject().apply {
            addProperty("AntiFraudeID", antifraudId)
            addProperty("PessoaID", user.str("PessoaID"))
            addProperty("Final", number.takeLast(4))
        })
        Reply(200, JsonObject().apply {
            addProperty("success", true)
            addProperty("msg", "Cartão final ${number.takeLast(4)} aceito")
            add("data", JsonObject().apply { addProperty("AntiFraudeID", antifraudId) })
        })
    }

    router.post("${API}carteira/pagarCreditos") { request ->
        val id = walletOwner(request)
        val body = request.json()
        if (list("walletCredits").any { it.str("PessoaID") == id && it.get("StatusID").asInt == IN_ANALYSIS }) {
            throw ApiError(400, "Você já possui um pedido do Pré Pago em análise")
        }
        val plan = list("prepaidPlans").firstOrNull { it.str("PlanoID") == body.str("PlanoID") }
            ?: throw ApiError(400, "Plano não encontrado")
        val value = plan.getAsJsonArray("Periodos").flatMap { it.asJsonObject.getAsJsonArray("Valores") }
            .map { it.asJsonObject }.firstOrNull { it.str("ValorID") == body.str("ValorID") }
            ?: throw ApiError(400, "Valor do plano não encontrado")
        val installments = body.get("Parcelas")?.takeIf { !it.isJsonNull }?.asInt ?: 1
        if (installments !in 1..MAX_INSTALLMENTS) throw ApiError(400, "Número de parcelas inválido")
        val paidWith = body.str("CartaoID")?.let { card ->
            list("cards").firstOrNull { it.str("CartaoID") == card && it.str("PessoaID") == id && it.str("Excluido") != "1" }
        } ?: body.str("AntiFraudeID")?.let { af ->
            list("antifraud").firstOrNull { it.str("AntiFraudeID") == af && it.str("PessoaID") == id }
        }
        if (paidWith == null) throw ApiError(400, "Cartão não encontrado")
        val days = value.getAsJsonObject("Diaria").get("Quantidade").asInt
        val credit = JsonObject().apply {
            addProperty("CreditoID", (list("walletCredits").maxOfOrNull { it.get("CreditoID").asInt } ?: 500) + 1)
            addProperty("PessoaID", id)
            addProperty("PlanoID", plan.get("PlanoID").asInt)
            addProperty("ValorID", value.str("ValorID"))
            addProperty("Quantidade", days)
            addProperty("Saldo", days)
            addProperty("StatusID", ACTIVE)
            addProperty("Parcelas", installments)
            addProperty("DataCriacao", now())
            addProperty("DataValidade", daysFromNow(plan.get("Validade").asInt))
        }
        list("walletCredits").add(credit)
        Reply(200, JsonObject().apply {
            addProperty("status", true)
            addProperty("msg", "Compra realizada com sucesso: $days diárias do ${plan.str("Plano")} em ${installments}x")
            add("data", JsonObject().apply {
                addProperty("creditoID", credit.get("CreditoID").asLong)
                addProperty("quantidade", days)
                addProperty("saldo", days)
                addProperty("dataValidade", credit.str("DataValidade"))
                addProperty("dataCriacao", credit.str("DataCriacao"))
            })
        })
    }

    router.post("${API}carteira/utilizarCredito") { request ->
        val id = walletOwner(request)
        val body = request.json()
        val reservation = body.str("ReservaID").orEmpty()
        val booking = list("reservations").firstOrNull { it.str("reserva") == reservation || it.str("reservaID") == reservation }
            ?: throw ApiError(400, "Reserva não encontrada")
        if (users.firstOrNull { it.str("PessoaID") == id }?.str("cpf") != booking.str("cpf")) throw ApiError(400, "Reserva de outro cliente")
        var days = booking.getAsJsonObject("periodos")?.get("numeroDiarias")?.asInt ?: throw ApiError(400, "Reserva sem diárias")
        val credits = list("walletCredits").filter { it.str("PessoaID") == id && it.get("StatusID").asInt == ACTIVE && it.get("Saldo").asInt > 0 }
            .sortedBy { it.str("DataValidade") }
        if (credits.sumOf { it.get("Saldo").asInt } < days) throw ApiError(400, "Saldo de diárias insuficiente")
        val debits = JsonArray()
        for (credit in credits) {
            if (days == 0) break
            val used = minOf(days, credit.get("Saldo").asInt)
            credit.addProperty("Saldo", credit.get("Saldo").asInt - used)
            days -= used
            val debit = JsonObject().apply {
                addProperty("DebitoID", (list("walletDebits").maxOfOrNull { it.get("DebitoID").asInt } ?: 800) + 1)
                addProperty("PessoaID", id)
                addProperty("CreditoID", credit.get("CreditoID").asInt)
                addProperty("ReferenciaID", reservation)
                addProperty("Quantidade", used)
                addProperty("DataCriacao", now())
            }
            list("walletDebits").add(debit)
            debits.add(debit.deepCopy())
        }
        Reply(200, JsonObject().apply {
            addProperty("success", true)
            addProperty("msg", "Diárias utilizadas na reserva $reservation")
            add("data", JsonObject().apply {
                add("debito", debits.first())
                add("diferencas", JsonArray())
            })
        })
    }
}

/** The PessoaID of the User-Token's user. */
private fun BackendState.walletOwner(request: Request): String =
    caller(request).str("PessoaID")!!

private fun walletReply(data: JsonArray): Reply = Reply(200, JsonObject().apply {
    addProperty("status", true)
    addProperty("msg", "")
    add("data", data)
})

/** The Plano object of a credit or summary. */
private fun BackendState.planOf(planId: Int): JsonObject {
    val plan = list("prepaidPlans").first { it.get("PlanoID").asInt == planId }
    return JsonObject().apply {
        listOf("PlanoID", "Plano", "ImagemID", "ImagemMobile", "Validade", "Status", "Grupos").forEach { add(it, plan.get(it)) }
    }
}

private fun BackendState.creditDetail(credit: JsonObject): JsonObject = credit.deepCopy().apply {
    add("Plano", planOf(credit.get("PlanoID").asInt))
    add("PlanoValor", JsonObject().apply {
        addProperty("ValorID", credit.str("ValorID")!!.toInt())
        addProperty("Valor", list("prepaidPlans").flatMap { p -> p.getAsJsonArray("Periodos").flatMap { it.asJsonObject.getAsJsonArray("Valores") } }
            .map { it.asJsonObject }.first { it.str("ValorID") == credit.str("ValorID") }.str("Valor"))
    })
    add("Status", JsonObject().apply {
        val statusId = credit.get("StatusID").asInt
        addProperty("StatusID", statusId)
        addProperty("Status", if (statusId == ACTIVE) "Ativo" else "Em análise")
    })
}

private fun transaction(entry: JsonObject, type: String, key: String, detail: JsonObject) = JsonObject().apply {
    addProperty("TransacaoID", entry.get(if (key == "Credito") "CreditoID" else "DebitoID").asInt)
    addProperty("TransacaoTipo", type)
    addProperty("PessoaID", entry.str("PessoaID")!!.toInt())
    addProperty("DataUso", entry.str("DataCriacao"))
    add(key, detail)
}

/** "MM/yy", "MM/yyyy" or "dd/MM/yyyy" not before this month. */
private fun validUntilNow(value: String?): Boolean {
    val parts = value.orEmpty().split('/').takeLast(2)
    if (parts.size != 2) return false
    val month = parts[0].toIntOrNull() ?: return false
    var year = parts[1].toIntOrNull() ?: return false
    if (year < 100) year += 2000
    val today = Calendar.getInstance()
    return month in 1..12 && year * 12 + month >= today.get(Calendar.YEAR) * 12 + today.get(Calendar.MONTH) + 1
}

private fun daysFromNow(days: Int): String =
    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, days) }.time)
