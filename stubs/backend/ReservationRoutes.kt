// Backend stand-in for the app's APIs: the user's reservations, their details, cancel and QR code (RentDetailsEndPoints).
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Locale
import javax.imageio.ImageIO

/**
 * Reservations are the list "reservations", each in the v2 shape (RentDetail: reserva, reservaID,
 * status, periodos, grupo, totais, cybeNo; its owner by PessoaID or cpf; the extra drivers in
 * cybeNo.condutoresAdicionais), as the rent area makes them. The older screens read the Reserva
 * shape that [legacyReservation] builds from it. statusRS 1, 2 and 3 are open; 0 is cancelled, 4 finished.
 * Cancel reasons are the list "cancelReasons" (MotivoID, Motivo, tipo).
 */
fun reservationRoutes(router: Router) {
    router.post("${API}reserva/buscar") { request ->
        val body = request.json()
        val user = userByToken(request.header("User-Token")) ?: users.firstOrNull { it.str("PessoaID") == body.str("id") }
            ?: throw ApiError(401, "Usuário não autorizado")
        val filter = body.getAsJsonObject("filtros")
        val found = reservationsOf(user).map { legacyReservation(it, user) }.filter { matches(it, filter) }
        ok(JsonObject().apply {
            addProperty("count", found.size)
            add("registros", JsonArray().apply { found.forEach { add(it) } })
        })
    }

    router.get("${API}v2/reservas") { request ->
        val user = caller(request)
        val status = request.query["status"]?.toIntOrNull()
        val found = reservationsOf(user).filter { status == null || inFilter(it, status) }
        ok(JsonArray().apply { found.forEach { add(v2Reservation(it, user)) } })
    }

    router.get("${API}v2/reservas/{id}") { request ->
        val user = caller(request)
        ok(v2Reservation(reservationOf(user, request.param("id")), user))
    }

    router.post("${API}reservas/RetornaDadosReserva") { request ->
        val reservation = reservationByBody(request.json())
        val payment = reservation.getAsJsonObject("pagamento")
        ok(JsonArray().apply {
            add(JsonObject().apply {
                addProperty("FormaPagamento", payment?.str("FormaPagamento") ?: "Pagamento na retirada")
                addProperty("CartaoID", payment?.str("CartaoID"))
            })
        })
    }

    router.post("${API}reservas/OTA_VehRateRuleRQ") { request ->
        val body = request.json()
        val reservation = reservationByBody(body)
        Reply(200, JsonObject().apply {
            addProperty("success", true)
            addProperty("msg", "")
            add("VehAvailRSCore", vehAvailCore(reservation))
        })
    }

    router.get("${API}reservas/motivosCancelamento") { request ->
        val type = request.query["tipo"]
        ok(JsonArray().apply {
            list("cancelReasons").filter { type == null || it.str("tipo") == type }.forEach {
                add(JsonObject().apply {
                    addProperty("MotivoID", it.str("MotivoID"))
                    addProperty("Motivo", it.str("Motivo"))
                })
            }
        })
    }

    router.post("${API}reservas/OTA_VehCancelRQ") { request ->
        val body = request.json()
        val reservation = reservationByBody(body)
        // A rejection at web check-in names no reason; a named one must be known.
        val reasonId = body.str("motivoId").orEmpty()
        val reason = list("cancelReasons").firstOrNull { it.str("MotivoID") == reasonId }
        if (reasonId.isNotEmpty() && reason == null) return@post reservationRefusal("Motivo de cancelamento inválido")
        if (!isOpenReservation(reservation)) return@post reservationRefusal("Esta reserva não pode ser cancelada")
        reservation.add("status", JsonObject().apply {
            addProperty("titulo", "Cancelado")
            addProperty("statusRS", 0)
            addProperty("tipo", 0)
            addProperty("aberto", false)
        })
        reservation.add("cancelamento", JsonObject().apply {
            addProperty("motivo", reason?.str("Motivo"))
            addProperty("obs", body.str("obsRejeicao"))
            addProperty("data", now())
        })
        val msg = "Reserva ${reservation.str("reserva")} cancelada"
        Reply(200, JsonObject().apply {
            addProperty("success", true)
            addProperty("status", true)
            addProperty("msg", msg)
            addProperty("mensagem", msg)
        })
    }

    router.post("${API}reservas/getQrCode") { request ->
        val code = request.json().str("ReservaNro")
        val reservation = list("reservations").firstOrNull { it.str("reserva") == code }
            ?: throw ApiError(400, "Reserva não encontrada")
        if (!isOpenReservation(reservation)) throw ApiError(400, "Reserva sem QR Code")
        Reply(200, JsonObject().apply {
            addProperty("success", true)
            addProperty("msg", "")
            addProperty("qrcode", qrPng("${reservation.str("reserva")}|${reservation.str("reservaID")}|${reservation.str("cpf")}"))
            addProperty("type", "image/png")
        })
    }

    router.post("${API}cliente/isBloqueado") { request ->
        val user = user(request.query["CpfCnpj"]) ?: throw ApiError(400, "Usuário não encontrado")
        ok(JsonObject().apply {
            addProperty("Bloqueado", user.get("bloqueado")?.asBoolean ?: false)
            addProperty("Obs", user.str("obsBloqueio"))
        }, user.str("obsBloqueio") ?: "")
    }
}

/** A refusal as BaseResponseConnection reads it: its message under "mensagem" too. */
fun reservationRefusal(msg: String): Reply = fail(400, msg).apply { (body as JsonObject).addProperty("mensagem", msg) }

fun JsonObject.objectAt(key: String): JsonObject = getAsJsonObject(key) ?: JsonObject()

private fun reservationStatus(reservation: JsonObject): Int = reservation.objectAt("status").get("statusRS")?.asInt ?: 1

/**
 * The status filter of the reservations screen (RentStatusDialog): 1 all, 0 reserved, 3 in
 * progress (contract made), 2 finished, 4 cancelled.
 */
private fun inFilter(reservation: JsonObject, filter: Int): Boolean = when (filter) {
    1 -> true
    0 -> reservationStatus(reservation) in 1..2
    3 -> reservationStatus(reservation) == 3
    2 -> reservationStatus(reservation) == 4
    4 -> reservationStatus(reservation) !in 1..4
    else -> false
}

/** Whether the reservation is still open (its status.aberto). */
fun isOpenReservation(reservation: JsonObject): Boolean = reservation.objectAt("status").get("aberto")?.asBoolean == true

/** The extra drivers of a reservation, each with CPF, nome, email and checkin. */
fun extraDrivers(reservation: JsonObject): List<JsonObject> =
    reservation.objectAt("cybeNo").getAsJsonArray("condutoresAdicionais")?.map { it.asJsonObject } ?: emptyList()

private fun owns(reservation: JsonObject, user: JsonObject): Boolean =
    reservation.str("PessoaID") == user.str("PessoaID") || reservation.str("cpf")?.filter(Char::isDigit) == user.str("cpf")

/** The reservations the user made, and those the user is an extra driver of. */
private fun BackendState.reservationsOf(user: JsonObject): List<JsonObject> = list("reservations").filter { r ->
    owns(r, user) || extraDrivers(r).any { it.str("CPF")?.filter(Char::isDigit) == user.str("cpf") }
}

/** A reservation of this user by its code or its id. */
private fun BackendState.reservationOf(user: JsonObject, id: String?): JsonObject =
    reservationsOf(user).firstOrNull { it.str("reserva") == id || it.str("reservaID") == id }
        ?: throw ApiError(400, "Reserva não encontrada")

/** A reservation by code or id, of the user the body names ("reserva"; "cpf": CPF or person id). */
private fun BackendState.reservationByBody(body: JsonObject): JsonObject {
    val user = user(body.str("cpf")) ?: users.firstOrNull { it.str("PessoaID") == body.str("cpf") || it.str("id") == body.str("cpf") }
        ?: throw ApiError(400, "Usuário não encontrado")
    return reservationOf(user, body.str("reserva"))
}

/** The reservation as the v2 API gives it to this user: main driver or extra driver. */
private fun v2Reservation(r: JsonObject, user: JsonObject?): JsonObject = r.deepCopy().apply {
    remove("pedido")
    remove("pagamento")
    add("cybeNo", objectAt("cybeNo").apply { addProperty("condutorPrincipal", user == null || owns(r, user)) })
}

private val DATE = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ROOT)

/** The search text (code or store), pickup and return date ranges and status of a filter, on a Reserva. */
private fun matches(reservation: JsonObject, filter: JsonObject?): Boolean {
    if (filter == null) return true
    // Stored dates are "dd/MM/yyyy HH:mm"; the filter's "yyyy-MM-dd"
    fun day(value: String?) = value?.takeIf { it.isNotBlank() }?.trim()?.take(10)
        ?.let { if (it[4] == '-') it.split('-').reversed().joinToString("/") else it }?.let { DATE.parse("$it 00:00") }
    fun inRange(date: String?, from: String?, to: String?): Boolean {
        val d = day(date) ?: return from == null && to == null
        return (day(from)?.let { !d.before(it) } ?: true) && (day(to)?.let { !d.after(it) } ?: true)
    }
    val search = filter.str("search")?.trim().orEmpty()
    return (search.isEmpty() || listOf("ReservaCodigo", "R_Loja", "D_Loja").any { reservation.str(it)?.contains(search, true) == true }) &&
        inRange(reservation.str("R_Data"), filter.str("R_DataInicial"), filter.str("R_DataFinal")) &&
        inRange(reservation.str("D_Data"), filter.str("D_DataInicial"), filter.str("D_DataFinal")) &&
        (filter.str("Status") == null || filter.str("Status") == reservation.str("StatusRS"))
}

/** The Reserva shape (reserva/buscar, OTA_VehRateRuleRQ) of a stored reservation, for this user. */
fun legacyReservation(r: JsonObject, user: JsonObject?): JsonObject = JsonObject().apply {
    val status = r.objectAt("status")
    val periods = r.objectAt("periodos")
    val group = r.objectAt("grupo")
    val totals = r.objectAt("totais")
    val cybeNo = r.objectAt("cybeNo")
    val extra = cybeNo.objectAt("dadosAdicionais")
    fun money(key: String) = "%.2f".format(Locale.ROOT, totals.get(key)?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0)
    addProperty("ReservaCodigo", r.str("reserva"))
    addProperty("Codigo", r.str("reserva"))
    addProperty("ReservaID", r.str("reservaID"))
    addProperty("RID", r.str("reservaID"))
    addProperty("StatusRS", reservationStatus(r).toString())
    addProperty("StatusReserva", status.str("titulo"))
    // credit and criminal analyses of the booking, approved unless it says otherwise
    addProperty("AnaliseCredito", r.str("analiseCredito") ?: "2")
    addProperty("AnaliseCriminal", r.str("analiseCriminal") ?: "2")
    addProperty("AnaliseCriminalPagador", r.str("analiseCriminalPagador") ?: "2")
    addProperty("R_Data", periods.objectAt("retirada").str("data"))
    addProperty("D_Data", periods.objectAt("devolucao").str("data"))
    addProperty("R_Loja", periods.objectAt("retirada").str("loja"))
    addProperty("D_Loja", periods.objectAt("devolucao").str("loja"))
    addProperty("R_FilialID", periods.objectAt("retirada").str("filialID"))
    addProperty("D_FilialID", periods.objectAt("devolucao").str("filialID"))
    addProperty("GrupoID", group.str("id"))
    addProperty("Modelos", group.str("modelo"))
    addProperty("Titulo", group.str("descricao"))
    addProperty("KMFranquia", group.str("kmFranquia"))
    addProperty("MensalFlex", if (r.str("tipoLocacao") == "Mensal") "1" else "0")
    addProperty("ReservaAnual", r.str("tipoLocacao") == "Anual")
    addProperty("qtdDiarias", periods.str("numeroDiarias"))
    addProperty("td", money("diaria"))
    addProperty("totalDiarias", money("totalDiarias"))
    addProperty("totalProtecoes", money("protecoes"))
    addProperty("totalAdicionais", money("produtos"))
    addProperty("totalSemTaxa", money("totalComDesconto"))
    addProperty("totalComTaxa", money("totalComTaxa"))
    addProperty("ValorCaucao", money("valorCaucao"))
    addProperty("ValorCaucaoSemProtecao", money("valorCaucaoSemProtecao"))
    addProperty("CanalID", r.objectAt("canal").str("canalID") ?: extra.str("canalID"))
    addProperty("EmpresaID", extra.str("empresaID"))
    addProperty("AgenciaID", extra.str("agenciaID"))
    addProperty("TabelaID", extra.str("tabelaID").orEmpty())
    addProperty("Protecoes", extra.str("protecoes"))
    addProperty("ServicosEspeciais", extra.str("servicosEspeciais").orEmpty())
    addProperty("StatusPrePagamento", extra.str("statusPrePagamento"))
    extra.getAsJsonObject("respPreA")?.let { add("respPreA", it.deepCopy()) }
    addProperty("isPessoaFisica", r.get("juridico")?.isJsonNull ?: true)
    addProperty("CybeNo", cybeNo.get("disponivel")?.asBoolean ?: false)
    addProperty("mostraBtnCheckin", (cybeNo.get("mostraBtn")?.asBoolean ?: false) && isOpenReservation(r))
    addProperty("CybeNoRealizado", cybeNo.get("realizado")?.asBoolean ?: false)
    addProperty("CybeNoExibeMensagem", cybeNo.get("mostraMsg")?.asBoolean ?: false)
    addProperty("CybeNoMensagem", cybeNo.str("msg").orEmpty())
    addProperty("CybeNoStatusMensagem", cybeNo.str("msg").orEmpty())
    addProperty("patio", cybeNo.str("patio"))
    addProperty("vaga", cybeNo.str("vaga"))
    // a selfie still to validate before check-in: v2's validacaoSelfie true, the older 0
    addProperty("ValidacaoSelfie", if (cybeNo.get("validacaoSelfie")?.asBoolean == true) 0 else 1)
    addProperty("QtdCondutoresAdicionaisReserva", extraDrivers(r).size)
    addProperty("CondutorPrincipal", user == null || owns(r, user))
}

/** The priced booking (VehAvailRSCore) of a stored reservation: its code, period, stores, car and total. */
private fun vehAvailCore(r: JsonObject) = JsonObject().apply {
    val periods = r.objectAt("periodos")
    fun location(store: JsonObject) = JsonObject().apply {
        addProperty("Code", store.str("sigla"))
        addProperty("Name", store.str("loja"))
        add("Address", JsonObject().apply {
            addProperty("AddressLine", store.str("endereco"))
            addProperty("CityName", store.str("cidade"))
            addProperty("PostalCode", store.str("cep"))
            add("TPA_Extensions", JsonObject().apply {
                addProperty("Latitude", store.get("latitude")?.asDouble ?: 0.0)
                addProperty("Longitude", store.get("longitude")?.asDouble ?: 0.0)
            })
        })
    }
    add("VehSegmentCore", JsonObject().apply { addProperty("ConfID", r.str("reserva")) })
    add("VehRentalCore", JsonObject().apply {
        addProperty("PickUpDateTime", periods.objectAt("retirada").str("data"))
        addProperty("ReturnDateTime", periods.objectAt("devolucao").str("data"))
    })
    add("VehVendorAvails", JsonObject().apply {
        add("VehVendorAvail", JsonObject().apply {
            add("Info", JsonObject().apply {
                add("LocationDetails", JsonArray().apply {
                    add(location(periods.objectAt("retirada")))
                    add(location(periods.objectAt("devolucao")))
                })
            })
            add("VehAvails", JsonArray().apply {
                add(JsonObject().apply {
                    add("VehAvail", JsonObject().apply {
                        add("VehAvailCore", JsonObject().apply {
                            addProperty("Status", "Available")
                            add("Vehicle", JsonObject().apply {
                                addProperty("Description", r.objectAt("grupo").str("descricao"))
                                add("VehMakeModel", JsonObject().apply { addProperty("Name", r.objectAt("grupo").str("modelo")) })
                            })
                            add("TotalCharge", JsonObject().apply {
                                addProperty("EstimatedTotalAmount", "%.2f".format(Locale.ROOT, r.objectAt("totais").get("totalComTaxa")?.asDouble ?: 0.0))
                                addProperty("CurrencyCode", "BRL")
                            })
                        })
                    })
                })
            })
        })
    })
}

/** A PNG of the QR code of text, base64. */
private fun qrPng(text: String): String {
    val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
    val image = BufferedImage(matrix.width, matrix.height, BufferedImage.TYPE_INT_RGB)
    for (x in 0 until matrix.width) for (y in 0 until matrix.height) {
        image.setRGB(x, y, if (matrix.get(x, y)) 0x000000 else 0xFFFFFF)
    }
    val out = ByteArrayOutputStream()
    ImageIO.write(image, "png", out)
    return Base64.getEncoder().encodeToString(out.toByteArray())
}
