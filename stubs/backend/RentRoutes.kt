// Backend stand-in for the app's APIs: booking a rental (RentEndPointsV2, RentPreAuthorizationEndPoints).
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.roundToInt

private const val DAY_MS = 24 * 60 * 60 * 1000.0
private const val LONG_RENTAL_DAYS = 27

/**
 * Availability and prices are computed from the fleet groups ("groups": daily rate, monthly daily
 * rate, fleet size per store), the stores ("stores": airport stores add a fee), the protections and
 * equipment ("protections", "equipments"; what a store's "promotions" offers is free there), the
 * coupons ("coupons" and the current promotion banners' ones) and the dates. A group is
 * unavailable when its fleet at the pickup store is taken by open reservations of the period.
 * Every reservation made is a RentDetail-like object in "reservations" (with the request it came
 * from under "pedido"), which the reservations screens read. Booking routes answer under both the
 * booking API and the main API, as RentApiV2 calls them on both.
 */
fun rentRoutes(router: Router) {
    for (base in listOf(BOOKING, API)) {
        router.post("${base}reservas/OTA_VehAvailRateRQ") { request ->
            availability(request.json(), request.header("BookChannel"))
        }
        router.post("${base}reservas/OTA_VehResRQ") { request -> reserve(request.json(), null) }
        router.post("${base}reservas/OTA_VehModifyRQ") { request ->
            val body = request.json()
            val code = body.str("reserva") ?: throw ApiError(400, "Reserva não informada")
            reserve(body, reservation(code) ?: throw ApiError(400, "Reserva não encontrada"))
        }
        router.post("${base}reservas/buscar_reserva") { request ->
            val body = request.json()
            val day = parseDate(body.str("data_retirada"))?.let(::dayOf)
            val held = list("reservations").any {
                it.str("cpf")?.digits() == body.str("cpf")?.digits() && isOpenReservation(it) &&
                    day != null && parseDate(it.getAsJsonObject("pedido")?.str("data_retirada"))?.let(::dayOf) == day
            }
            Reply(200, JsonObject().apply {
                addProperty("success", held)
                addProperty("status", held)
                addProperty("msg", if (held) "Você já possui uma reserva para esta data" else "")
            })
        }
        router.get("${base}reservas/ultimaReserva") { request ->
            val cpf = userByToken(request.header("User-Token"))?.str("cpf")
            val last = list("reservations").lastOrNull { cpf == null || it.str("cpf") == cpf }
                ?: throw ApiError(400, "Nenhuma reserva encontrada")
            ok(last.getAsJsonObject("pedido").deepCopy().apply { addProperty("reserva", last.str("reserva")) })
        }
        router.post("${base}reservas/valida_cupom") { request ->
            val code = request.json().str("cupom")
            val coupon = coupon(code) ?: throw ApiError(400, "Cupom inválido ou expirado")
            ok(coupon.deepCopy(), "Cupom aplicado: ${coupon.str("desconto")}% de desconto nas diárias")
        }
        router.get("${base}reservas/OTA_VehGroups") { _ ->
            ok(JsonArray().apply { list("groups").forEach { add(it.deepCopy().apply { remove("frota") }) } })
        }
    }

    router.post("${API}frotas/getGrupoDestaque") { request ->
        val body = request.json()
        val pickup = parseDate(body.str("data_retirada"))
        val promotion = list("promotions").firstOrNull {
            it.str("filial") == body.str("filial") && it.str("categoria") != null && pickup != null &&
                pickup >= parseDay(it.str("inicio")) && pickup <= parseDay(it.str("fim"))
        } ?: throw ApiError(400, "Nenhum grupo em destaque")
        ok(gsonString(promotion.str("categoria")))
    }
    router.post("${API}destaque/getProduto") { request ->
        val store = request.json().str("filial")
        val promotion = list("promotions").firstOrNull { it.str("filial") == store && it.str("Sigla") != null }
            ?: throw ApiError(400, "Nenhum produto em destaque")
        ok(JsonObject().apply {
            addProperty("id", promotion.get("id").asInt)
            addProperty("descricao", promotion.str("descricao"))
            addProperty("Sigla", promotion.str("Sigla"))
        })
    }

    // Points: 1 point per real spent (2 with the bonus type 4); a point pays FACTOR cents.
    router.post("${API}fidelidade/aplicarFatorCredito") { request ->
        val body = request.json()
        val value = body.get("Valor")?.asDouble ?: 0.0
        val bonus = body.get("TipoID")?.takeIf { !it.isJsonNull }?.asInt == 4
        status(pointsAnswer(value.toInt() * (if (bonus) 2 else 1), 0, 1, true))
    }
    router.post("${API}fidelidade/aplicarFatorDebito") { request ->
        val value = request.json().get("Valor")?.asDouble ?: 0.0
        val balance = pointsOwner(request)?.let(::balanceOf) ?: 0
        status(pointsAnswer(ceil(value * 100 / FACTOR).toInt(), balance, FACTOR, balance > 0))
    }
    router.post("${API}fidelidade/pagarPontos") { request ->
        val body = request.json()
        val booking = reservation(body.str("ReservaID")) ?: throw ApiError(400, "Reserva não encontrada")
        val percent = body.get("Porcentagem")?.asDouble ?: throw ApiError(400, "Porcentagem inválida")
        if (percent <= 0 || percent > 100) throw ApiError(400, "Porcentagem inválida")
        val user = user(booking.str("cpf")) ?: throw ApiError(400, "Usuário não encontrado")
        val total = booking.getAsJsonObject("totais").get("totalComDesconto").asDouble
        val used = ceil(total * percent / 100 * 100 / FACTOR).toInt()
        val balance = balanceOf(user)
        if (used > balance) throw ApiError(400, "Saldo de pontos insuficiente")
        user.getAsJsonObject("clubeMovida").addProperty("Pontuacao", (balance - used).toString())
        booking.add("pagamentoPontos", JsonObject().apply {
            addProperty("pontos", used)
            addProperty("valor", round2(used * FACTOR / 100.0))
        })
        ok(JsonObject().apply { addProperty("pontos", used) }, "Pagamento com pontos realizado")
    }

    router.post("${API}cliente/recuperarFoto") { request ->
        val user = users.firstOrNull { it.str("PessoaID") == request.json().str("PessoaID") }
            ?: throw ApiError(400, "Usuário não encontrado")
        val photo = user.str("foto") ?: throw ApiError(400, "Usuário sem foto")
        ok(JsonObject().apply {
            addProperty("ArquivoID", "F${user.str("PessoaID")}")
            addProperty("BinaryData", photo)
        })
    }

    // The prepayment of a reservation by card (prepaymentCard) answers on ProfileRoutes' cliente/insertCartao.
    router.post("${API}prepagamento/pay") { request ->
        val body = request.json()
        val booking = reservation(body.str("ReservaID")) ?: throw ApiError(400, "Reserva não encontrada")
        val card = list("cards").firstOrNull { it.str("CartaoID") == body.str("CartaoID") && it.str("PessoaID") == booking.str("PessoaID") }
            ?: throw ApiError(400, "Cartão não encontrado")
        if (booking.has("prePagamento")) throw ApiError(400, "Esta reserva já foi paga")
        val value = body.get("ValorTotal")?.takeIf { !it.isJsonNull }?.asDouble
            ?: booking.getAsJsonObject("totais").get("totalComDesconto").asDouble
        booking.add("prePagamento", JsonObject().apply {
            addProperty("CartaoID", card.str("CartaoID"))
            addProperty("valor", value)
            addProperty("parcelas", body.get("Parcelas")?.takeIf { !it.isJsonNull }?.asInt ?: 1)
            addProperty("data", now())
        })
        Reply(200, JsonObject().apply {
            addProperty("success", true)
            addProperty("status", true)
            addProperty("msg", "Pagamento realizado")
            addProperty("mensagem", "Pagamento realizado")
        })
    }
}

/**
 * The prepayment card of a reservation (a body with ReservaID; null without one): a new card is
 * saved to the user's cards; a card whose holder's first and last names are not the driver's goes
 * to anti-fraud review.
 */
fun BackendState.prepaymentCard(body: JsonObject): Reply? {
    if (body.str("ReservaID").isNullOrBlank()) return null
    val booking = reservation(body.str("ReservaID")) ?: throw ApiError(400, "Reserva não encontrada")
    val user = user(booking.str("cpf")) ?: throw ApiError(400, "Usuário não encontrado")
    val card = body.str("CartaoID")?.takeIf { it.isNotBlank() && it != "0" }?.let { id ->
        list("cards").firstOrNull { it.str("CartaoID") == id && it.str("PessoaID") == user.str("PessoaID") }
            ?: throw ApiError(400, "Cartão não encontrado")
    } ?: newCard(body, user)
    val holder = (body.str("CardHolder") ?: card.str("Titular")).orEmpty().uppercase().split(' ').filter { it.isNotBlank() }
    val name = user.str("nome").orEmpty().uppercase().split(' ').filter { it.isNotBlank() }
    val review = holder.firstOrNull() != name.firstOrNull() || holder.lastOrNull() != name.lastOrNull()
    if (review) booking.add("prePagamento", JsonObject().apply {
        addProperty("CartaoID", card.str("CartaoID"))
        addProperty("status", "EM_ANALISE")
        addProperty("data", now())
    })
    return Reply(200, JsonObject().apply {
        addProperty("success", !review)
        addProperty("msg", if (review) "Seu pagamento está em análise" else "Cartão aprovado")
        add("data", JsonObject().apply {
            if (!review) addProperty("CartaoID", card.str("CartaoID")!!.toInt())
            addProperty("AntiFraudeID", "AF${booking.str("reservaID")}")
            addProperty("reasonCode", if (review) "480" else "100")
            addProperty("decision", if (review) "REVIEW" else "ACCEPT")
        })
    })
}

private const val FACTOR = 2

private val dateFormat get() = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ROOT).apply { isLenient = false }

private fun parseDate(text: String?): Date? = try {
    text?.let { dateFormat.parse(it) }
} catch (e: Exception) {
    null
}

private fun parseDay(text: String?): Date = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(text ?: "1970-01-01")!!

private fun dayOf(date: Date) = SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(date)

private fun String.digits() = filter(Char::isDigit)

private fun round2(value: Double) = (value * 100).roundToInt() / 100.0

private fun moneyText(value: Double) = String.format(Locale.ROOT, "%.2f", value)

private fun gsonString(text: String?): JsonElement = com.google.gson.JsonPrimitive(text)

private fun BackendState.reservation(code: String?): JsonObject? =
    list("reservations").firstOrNull { code != null && (it.str("reserva") == code || it.str("reservaID") == code) }

private fun BackendState.store(code: String?): JsonObject? =
    list("stores").firstOrNull { code != null && (it.str("SIGLA") == code || it.str("IATA") == code || it.str("FILIALID") == code) }

/** A coupon of "coupons" within its validade, or the one a current promotion banner offers. */
private fun BackendState.coupon(code: String?): JsonObject? =
    (list("coupons").filter { Date() <= parseDay(it.str("validade")) } + currentBanners()).firstOrNull {
        code != null && it.str("cupom").equals(code.trim(), ignoreCase = true)
    }

private fun balanceOf(user: JsonObject) = user.getAsJsonObject("clubeMovida")?.str("Pontuacao")?.toIntOrNull() ?: 0

/** The user that the header's session names, else the driver of the latest reservation. */
private fun BackendState.pointsOwner(request: Request): JsonObject? =
    userByToken(request.header("User-Token")) ?: list("reservations").lastOrNull()?.let { user(it.str("cpf")) }

private fun pointsAnswer(points: Int, balance: Int, factor: Int, allowed: Boolean) = JsonObject().apply {
    addProperty("pontos", points)
    addProperty("saldo", balance)
    addProperty("fator", factor)
    addProperty("permitido", allowed)
}

private fun status(data: JsonElement) = Reply(200, JsonObject().apply {
    addProperty("success", true)
    addProperty("status", true)
    addProperty("msg", "")
    addProperty("code", "200")
    add("data", data)
})

private fun BackendState.newCard(body: JsonObject, user: JsonObject): JsonObject {
    val number = body.str("Nro")?.digits().orEmpty()
    if (number.length < 13 || body.str("Validade").isNullOrBlank() || body.str("cvv").isNullOrBlank()) {
        throw ApiError(400, "Dados do cartão inválidos")
    }
    val id = ((list("cards").mapNotNull { it.str("CartaoID")?.toIntOrNull() }.maxOrNull() ?: 0) + 1).toString()
    return JsonObject().apply {
        addProperty("CartaoID", id)
        addProperty("PessoaID", user.str("PessoaID"))
        addProperty("Nro", number.take(6) + "*".repeat(number.length - 10) + number.takeLast(4))
        addProperty("Titular", body.str("CardHolder"))
        addProperty("Validade", body.str("Validade"))
        addProperty("BandeiraID", body.str("BandeiraID"))
        addProperty("Ativo", true)
        list("cards").add(this)
    }
}

/** A refusal in the shape ResponseVehicleAvailability reads: success false with msg and error_code. */
private class Refusal(val code: String, message: String) : Exception(message)

private fun refuse(code: String, message: String): Nothing = throw Refusal(code, message)

private fun availabilityReply(block: () -> JsonObject): Reply = try {
    Reply(200, JsonObject().apply {
        addProperty("success", true)
        addProperty("msg", "")
        addProperty("error_code", "-1")
        add("VehAvailRSCore", block())
    })
} catch (e: Refusal) {
    Reply(200, JsonObject().apply {
        addProperty("success", false)
        addProperty("msg", e.message)
        addProperty("error_code", e.code)
    })
}

/** The period and stores of a request, checked. */
private class Period(val pickup: Date, val back: Date, val pickupStore: JsonObject, val returnStore: JsonObject) {
    val days = maxOf(1, ceil((back.time - pickup.time) / DAY_MS - 1.0 / 24).toInt())
    val long = days > LONG_RENTAL_DAYS
}

private fun BackendState.period(body: JsonObject): Period {
    val pickup = parseDate(body.str("data_retirada")) ?: refuse("100", "Informe a data e a hora de retirada")
    val back = parseDate(body.str("data_devolucao")) ?: refuse("100", "Informe a data e a hora de devolução")
    if (pickup.before(Date())) refuse("102", "A data de retirada já passou. Escolha outra data.")
    if (!back.after(pickup)) refuse("101", "A devolução deve ser depois da retirada")
    val pickupStore = store(body.str("local_retirada")) ?: refuse("103", "Loja de retirada não encontrada")
    val returnStore = body.str("local_devolucao")?.takeIf { it.isNotBlank() }?.let { store(it) ?: refuse("103", "Loja de devolução não encontrada") }
        ?: pickupStore
    return Period(pickup, back, pickupStore, returnStore)
}

/** Open reservations of the group at the store whose period crosses this one. */
private fun BackendState.taken(group: JsonObject, period: Period, except: String?): Int = list("reservations").count {
    val order = it.getAsJsonObject("pedido") ?: return@count false
    isOpenReservation(it) && it.str("reserva") != except && order.str("codigo_veiculo") == group.str("ACRIS") &&
        store(order.str("local_retirada"))?.str("SIGLA") == period.pickupStore.str("SIGLA") &&
        (parseDate(order.str("data_retirada"))?.before(period.back) ?: false) &&
        (parseDate(order.str("data_devolucao"))?.after(period.pickup) ?: false)
}

private fun charge(sigla: String, description: String, unit: Double, quantity: Int, included: Boolean, total: Double = unit * quantity) =
    JsonObject().apply {
        addProperty("Sigla", sigla)
        addProperty("Description", description)
        addProperty("Purpose", sigla)
        addProperty("Amount", moneyText(total))
        addProperty("CurrencyCode", "BRL")
        addProperty("IncludedInRate", included)
        add("Calculation", JsonObject().apply {
            addProperty("UnitCharge", moneyText(unit))
            addProperty("UnitCalcTotal", moneyText(total))
            addProperty("UnitName", "Dia")
            addProperty("Quantity", quantity)
        })
    }

/** One group's offer for the period, with the request's protections, equipment and coupon priced. */
private fun BackendState.offer(group: JsonObject, period: Period, body: JsonObject, except: String? = null): JsonObject {
    val days = period.days
    val available = taken(group, period, except) < (group.get("frota")?.asInt ?: 0)
    val baseDaily = group.get(if (period.long) "ValorDiariaMensal" else "ValorDiaria_GTF").asDouble
    val discount = coupon(body.str("cupom"))?.get("desconto")?.asDouble ?: 0.0
    val daily = round2(baseDaily * (1 - discount / 100))
    val rentalTotal = round2(daily * days)
    val chosenProtections = body.getAsJsonArray("protecoes")?.mapNotNull { it.asJsonObject.str("codigo") }.orEmpty()
    val chosenEquipment = body.getAsJsonArray("equipamentos")?.associate {
        it.asJsonObject.str("tipo") to (it.asJsonObject.str("quantidade")?.toIntOrNull() ?: 1)
    }.orEmpty()
    var protectionsTotal = 0.0
    val coverages = JsonArray()
    list("protections").forEach { protection ->
        val code = protection.str("codigo")!!
        val included = protection.get("incluida")?.asBoolean == true || code in chosenProtections
        val unit = protection.get("valor").asDouble
        if (included) protectionsTotal += unit * days
        coverages.add(JsonObject().apply {
            add("PricedCoverage", JsonObject().apply {
                add("Coverage", JsonObject().apply {
                    addProperty("Code", code)
                    addProperty("CoverageType", 1)
                    addProperty("PictureURL", "")
                    add("Details", JsonArray().apply {
                        add(JsonObject().apply { addProperty("CoverageTextType", "Name"); addProperty("value", protection.str("nome")) })
                        add(JsonObject().apply { addProperty("CoverageTextType", "Description"); addProperty("value", protection.str("descricao")) })
                    })
                })
                add("Charge", JsonObject().apply {
                    addProperty("Amount", moneyText(unit * days))
                    addProperty("IncludedInRate", included)
                    add("Calculation", JsonObject().apply {
                        addProperty("UnitCharge", moneyText(unit))
                        addProperty("Quantity", days)
                    })
                })
            })
        })
    }
    var extrasTotal = 0.0
    val equips = JsonArray()
    list("equipments").forEach { equipment ->
        val sigla = equipment.str("Sigla")!!
        val quantity = chosenEquipment[sigla] ?: chosenEquipment[equipment.str("tipo")] ?: 0
        val free = list("promotions").any { it.str("Sigla") == sigla && store(it.str("filial")) == period.pickupStore }
        val unit = if (free) 0.0 else equipment.get("valor").asDouble
        extrasTotal += unit * days * quantity
        equips.add(JsonObject().apply {
            add("PricedEquip", JsonObject().apply {
                add("Equipment", JsonObject().apply {
                    addProperty("Code", equipment.get("id").asInt)
                    addProperty("EquipType", equipment.str("tipo"))
                    addProperty("Sigla", sigla)
                    addProperty("Description", equipment.str("descricao"))
                    addProperty("ShortDescription", equipment.str("descricaoCurta"))
                    addProperty("Details", equipment.str("detalhes"))
                    addProperty("PictureURL3", "")
                    addProperty("Quantity", quantity)
                })
                add("Charge", JsonObject().apply {
                    addProperty("Amount", moneyText(unit * days * maxOf(quantity, 1)))
                    addProperty("IncludedInRate", quantity > 0)
                    add("Calculation", JsonObject().apply {
                        addProperty("UnitCharge", moneyText(unit))
                        addProperty("Quantity", days)
                    })
                })
            })
        })
    }
    val drivers = body.getAsJsonArray("condutores")?.size() ?: 0
    val driverDaily = group.get("ValorCondutor")?.asDouble ?: 15.0
    extrasTotal += driverDaily * days * drivers
    val subtotal = rentalTotal + protectionsTotal + extrasTotal
    val feePercent = period.pickupStore.get("TAXA_ADM")?.asDouble ?: 12.0
    val fee = round2(subtotal * feePercent / 100)
    val total = round2(subtotal + fee)
    val charges = JsonArray().apply {
        add(JsonObject().apply { add("VehicleCharge", charge("DI", "Diárias", daily, days, true, rentalTotal)) })
        add(JsonObject().apply {
            add("VehicleCharge", charge("ADD", "Condutor adicional", driverDaily, drivers, drivers > 0, driverDaily * days * drivers))
        })
        add(JsonObject().apply {
            add("VehicleCharge", charge("TAD", "Taxa administrativa", fee, 1, true).apply { addProperty("PercTaxa", feePercent) })
        })
    }
    val deposit = group.get("ValorCaucao").asDouble
    val prepaidDiscount = 5.0
    return JsonObject().apply {
        addProperty("Status", if (available) "Available" else "Unavailable")
        add("TPA_Extensions", JsonObject().apply {
            addProperty("DescricaoGrupo", group.str("InfoComplementar"))
            addProperty("DescricaoCurta", group.str("DescricaoCurta"))
        })
        add("Vehicle", JsonObject().apply {
            addProperty("Description", group.str("Grupo"))
            addProperty("Code", group.str("ACRIS"))
            addProperty("CodeContext", group.str("GrupoID"))
            addProperty("AirConditionInd", group.str("ArCondicionado") == "1")
            addProperty("PassengerQuantity", group.str("NroPassageiros"))
            addProperty("BaggageQuantity", group.str("NroMalas"))
            addProperty("TransmissionType", if (group.str("CambioAutomatico") == "1") "Automatic" else "Manual")
            add("VehType", JsonObject().apply { addProperty("DoorCount", group.str("NroPortas")); addProperty("VehicleCategory", group.str("Web_Categoria")) })
            add("VehClass", JsonObject().apply { addProperty("Size", group.str("Tamanho")) })
            add("VehMakeModel", JsonObject().apply { addProperty("Code", group.str("GrupoID")); addProperty("Name", group.str("Modelos")) })
            addProperty("PictureURL", group.str("Picture"))
        })
        add("RentalRate", JsonObject().apply {
            add("RateQualifier", JsonObject().apply {
                addProperty("RateQualifier", if (period.long) "MENSAL" else "DIARIA")
                addProperty("RateCategory", group.str("Web_Categoria"))
            })
            add("VehicleCharges", charges)
            add("RateDistance", JsonObject().apply {
                val franchise = body.str("franquia")?.toIntOrNull()
                addProperty("Unlimited", (franchise == null || franchise == 0).toString())
                addProperty("Quantity", franchise ?: 0)
                addProperty("DistUnitName", "Km")
                addProperty("Amount", if (franchise == null || franchise == 0) "0" else moneyText(0.6))
            })
        })
        add("TotalCharge", JsonObject().apply {
            addProperty("RateTotalAmount", moneyText(rentalTotal))
            addProperty("EstimatedTotalAmount", moneyText(total))
            addProperty("CurrencyCode", "BRL")
            addProperty("QuantidadeParcelamento", 10)
            addProperty("ValorCaucao", moneyText(deposit))
            add("ValorCaucaoSemProtecao", JsonObject().apply {
                addProperty("Valor", moneyText(group.get("ValorCaucaoSemProtecao").asDouble))
                addProperty("Descricao", "Caução sem proteção")
            })
            addProperty("KMAcumulado", days * 10)
            addProperty("TotalProtecoes", round2(protectionsTotal))
            addProperty("TotalAdicionais", round2(extrasTotal))
            addProperty("TotalComTaxa", total)
            if (period.long) {
                val months = ceil(days / 30.0).toInt()
                add("Periods", JsonArray().apply {
                    for (month in 1..months) add(JsonObject().apply {
                        val monthDays = if (month < months) 30 else days - 30 * (months - 1)
                        addProperty("periodo", "$month")
                        addProperty("diarias", monthDays)
                        addProperty("valor_diaria", daily)
                        addProperty("valor_mensal", round2(daily * 30))
                        addProperty("valor_diaria_equips_total", round2(total / days))
                    })
                })
                add("PeriodsSumary", JsonObject().apply {
                    addProperty("numero_total_diarias", days)
                    addProperty("valor_total_periodos_equips_taxa", total)
                    addProperty("valor_medio_diaria_periodos", daily)
                })
            }
        })
        add("PrePagamento", JsonObject().apply {
            addProperty("TotalComDesconto", moneyText(total * (1 - prepaidDiscount / 100)))
            addProperty("PercDesconto", moneyText(prepaidDiscount))
        })
        add("PricedEquips", equips)
        add("FranquiasDisponiveis", JsonArray().apply { listOf("0", "100", "200").forEach { add(it) } })
        add("VehAvailInfo", JsonObject().apply { add("PricedCoverages", coverages) })
    }
}

private fun core(period: Period, offers: List<JsonObject>, confId: String? = null) = JsonObject().apply {
    add("VehSegmentCore", JsonObject().apply { addProperty("ConfID", confId) })
    add("VehRentalCore", JsonObject().apply {
        addProperty("PickUpDateTime", dateFormat.format(period.pickup))
        addProperty("ReturnDateTime", dateFormat.format(period.back))
        add("PickUpLocation", JsonObject().apply { addProperty("LocationCode", period.pickupStore.str("SIGLA")) })
        add("ReturnLocation", JsonObject().apply { addProperty("LocationCode", period.returnStore.str("SIGLA")) })
    })
    add("VehVendorAvails", JsonObject().apply {
        add("VehVendorAvail", JsonObject().apply {
            add("Vendor", JsonObject().apply { addProperty("Code", "MV") })
            add("VehAvails", JsonArray().apply { offers.forEach { offer -> add(JsonObject().apply { add("VehAvail", JsonObject().apply { add("VehAvailCore", offer) }) }) } })
        })
    })
}

private fun BackendState.availability(body: JsonObject, bookChannel: String?): Reply = availabilityReply {
    val period = period(body)
    if (period.long && bookChannel == null) refuse("145", "Para mais de $LONG_RENTAL_DAYS diárias, reserve pelo Mensal Flex")
    val groups = list("groups").filter { group ->
        body.str("codigo_veiculo").let { it.isNullOrBlank() || it == group.str("ACRIS") }
    }
    if (groups.isEmpty()) refuse("104", "Grupo não encontrado")
    val offers = groups.map { offer(it, period, body) }
    if (offers.none { it.str("Status") == "Available" }) refuse("105", "Não há carros disponíveis nesta loja para as datas escolhidas")
    core(period, offers)
}

/** Makes a reservation, or changes [current]: the group must be free for the period. */
private fun BackendState.reserve(body: JsonObject, current: JsonObject?): Reply = availabilityReply {
    val period = period(body)
    val group = list("groups").firstOrNull { it.str("ACRIS") == body.str("codigo_veiculo") }
        ?: refuse("104", "Escolha um grupo de carro")
    val cpf = body.str("cpf")?.digits()
    if (cpf.isNullOrEmpty() || body.str("nome").isNullOrBlank() || body.str("email").isNullOrBlank()) {
        refuse("106", "Informe os dados do condutor")
    }
    val offer = offer(group, period, body, current?.str("reserva"))
    if (offer.str("Status") != "Available") refuse("105", "Não há carros disponíveis nesta loja para as datas escolhidas")
    val reservation = current ?: JsonObject().also { list("reservations").add(it) }
    val id = current?.str("reservaID") ?: ((list("reservations").mapNotNull { it.str("reservaID")?.toIntOrNull() }.maxOrNull() ?: 100000) + 1).toString()
    val code = current?.str("reserva") ?: "MV${id.padStart(8, '0')}BR"
    val total = offer.getAsJsonObject("TotalCharge").str("EstimatedTotalAmount")!!.toDouble()
    val rentalTotal = offer.getAsJsonObject("TotalCharge").str("RateTotalAmount")!!.toDouble()
    val fee = offer.getAsJsonObject("RentalRate").getAsJsonArray("VehicleCharges")[2].asJsonObject
        .getAsJsonObject("VehicleCharge").str("Amount")!!.toDouble()
    reservation.apply {
        addProperty("reserva", code)
        addProperty("reservaID", id.toInt())
        addProperty("cpf", cpf)
        addProperty("PessoaID", user(cpf)?.str("PessoaID"))
        addProperty("tipoLocacao", if (period.long) "Mensal" else "Diaria")
        add("status", JsonObject().apply {
            addProperty("titulo", "Reservado")
            addProperty("statusRS", 1)
            addProperty("tipo", 1)
            addProperty("aberto", true)
        })
        add("periodos", JsonObject().apply {
            add("retirada", bookingStore(period.pickupStore, dateFormat.format(period.pickup)))
            add("devolucao", bookingStore(period.returnStore, dateFormat.format(period.back)))
            addProperty("numeroDiarias", period.days)
            addProperty("periodoPrevisto", "${period.days} diária(s)")
        })
        add("grupo", JsonObject().apply {
            addProperty("id", group.str("GrupoID"))
            addProperty("descricao", group.str("Grupo"))
            addProperty("categoria", group.str("Web_Categoria"))
            addProperty("modelo", group.str("Modelos"))
            addProperty("img", group.str("Picture"))
            addProperty("motorizacao", group.str("Motorizacao"))
            addProperty("tamanho", group.str("Tamanho"))
            addProperty("arCondicionado", group.str("ArCondicionado") == "1")
            addProperty("cambioAutomatico", group.str("CambioAutomatico") == "1")
            addProperty("nroMalas", group.str("NroMalas")?.toIntOrNull() ?: 0)
            addProperty("nroPassageiros", group.str("NroPassageiros")?.toIntOrNull() ?: 0)
            addProperty("nroPortas", group.str("NroPortas")?.toIntOrNull() ?: 0)
            addProperty("kmFranquia", body.str("franquia")?.toIntOrNull() ?: 0)
            addProperty("adicionais", body.getAsJsonArray("equipamentos")?.joinToString { it.asJsonObject.str("tipo").orEmpty() }.orEmpty())
        })
        add("canal", JsonObject().apply { addProperty("canalID", 6); addProperty("descricao", "App") })
        add("totais", JsonObject().apply {
            addProperty("diaria", rentalTotal / period.days)
            addProperty("diariaQtd", period.days)
            addProperty("totalDiarias", rentalTotal)
            addProperty("protecoes", offer.getAsJsonObject("TotalCharge").get("TotalProtecoes").asDouble)
            addProperty("produtos", offer.getAsJsonObject("TotalCharge").get("TotalAdicionais").asDouble)
            addProperty("taxaAdmFilial", fee)
            addProperty("totalTaxaAdm", fee)
            addProperty("totalComTaxa", total)
            addProperty("reservaGeralComTaxa", total)
            addProperty("desconto", 0.0)
            addProperty("percentualDesconto", 0.0)
            addProperty("totalComDesconto", total)
            addProperty("reservaGeralComTaxaEDesconto", total)
            addProperty("valorCaucao", group.get("ValorCaucao").asDouble)
            addProperty("valorCaucaoSemProtecao", group.get("ValorCaucaoSemProtecao").asDouble)
        })
        add("pedido", body.deepCopy().apply {
            addProperty("reserva", code)
            addProperty("grupo", group.str("ACRIS"))
            addProperty("descricao", group.str("Grupo"))
            addProperty("localRetiradaNome", period.pickupStore.str("NOME"))
            addProperty("localDevolucaoNome", period.returnStore.str("NOME"))
            addProperty("local_devolucao", period.returnStore.str("SIGLA"))
        })
        addProperty("dataAtualizacao", now())
    }
    core(period, listOf(offer), code)
}

/** A store as the reservation models read it (app.booking.model.Store). */
private fun bookingStore(store: JsonObject, date: String) = JsonObject().apply {
    addProperty("filialID", store.str("FILIALID")?.toIntOrNull())
    addProperty("sigla", store.str("SIGLA"))
    addProperty("loja", store.str("NOME"))
    addProperty("endereco", store.str("ENDERECO"))
    addProperty("nro", store.str("NUMERO"))
    addProperty("cidade", store.str("CIDADE"))
    addProperty("uf", store.str("UF"))
    addProperty("cep", store.str("CEP"))
    addProperty("fone", store.str("FONE"))
    addProperty("horarioAtendimento", store.str("HORARIO_ATENDIMENTO"))
    addProperty("latitude", store.str("LATITUDE")?.toDoubleOrNull() ?: 0.0)
    addProperty("longitude", store.str("LONGITUDE")?.toDoubleOrNull() ?: 0.0)
    addProperty("taxaAdministrativa", store.get("TAXA_ADM")?.asDouble ?: 12.0)
    addProperty("data", date)
}
