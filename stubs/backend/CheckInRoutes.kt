// Backend stand-in for the app's APIs: web check-in (CybeNoEndPoints, CybeNoEndPointsV2) and its pre-authorisation (PreAuthorizationEndPoints).
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * The cars in the stores' yards are the list "fleet" (FrotaID, FilialID, GrupoID, placa, marca,
 * modelo, patio, vaga, kmAtual, combustivel, imagem). A car blocked for a user ("fleetBlocks")
 * is offered to no one else until its time runs out. Check-in of a reservation ends with a
 * contract ("contracts") that the user's saved card pre-authorises.
 */
fun checkInRoutes(router: Router) {
    router.post("${API}contrato/opcoesUpSell") { request ->
        val body = request.json()
        val reservation = reservationById(body.str("ReservaID"))
        val store = body.str("R_FilialID") ?: reservation.objectAt("periodos").objectAt("retirada").str("filialID")
        val group = body.str("GrupoID") ?: reservation.objectAt("grupo").str("id")
        val cars = list("fleet").filter { it.str("FilialID") == store && blockOf(it.str("FrotaID"), null) == null }
        if (cars.isEmpty()) throw ApiError(400, "Nenhum carro disponível no pátio")
        val data = JsonObject()
        cars.groupBy { it.str("GrupoID")!! }.forEach { (carGroup, groupCars) ->
            data.add(carGroup, JsonObject().apply {
                addProperty("grupo_contrato", carGroup == group)
                add("placas", JsonArray().apply {
                    groupCars.forEach { car ->
                        add(JsonObject().apply {
                            addProperty("id", car.str("FrotaID"))
                            addProperty("value", car.str("placa"))
                            addProperty("label", "${car.str("modelo")} - ${car.str("placa")}")
                            addProperty("patio", car.str("patio"))
                            addProperty("vaga", car.str("vaga"))
                            addProperty("kmAtual", car.str("kmAtual"))
                            addProperty("combustivel", car.str("combustivel"))
                            addProperty("modeloid", car.str("modelo"))
                            addProperty("marca", car.str("marca"))
                            addProperty("imagem", car.str("imagem").orEmpty())
                            addProperty("grupo", carGroup)
                        })
                    }
                })
                add("valores", JsonObject().apply {
                    addProperty("TotalGeralComTaxa", reservation.objectAt("totais").get("totalComTaxa")?.asDouble ?: 0.0)
                    addProperty("Diaria", reservation.objectAt("periodos").get("numeroDiarias")?.asInt ?: 0)
                })
            })
        }
        if (data.entrySet().none { it.value.asJsonObject.get("grupo_contrato").asBoolean }) {
            throw ApiError(400, "Nenhum carro do grupo da reserva no pátio")
        }
        Reply(200, JsonObject().apply {
            addProperty("success", true)
            addProperty("msg", "")
            add("data", data)
        })
    }

    router.post("${API}frotas/bloquearFrota") { request ->
        val body = request.json()
        val car = list("fleet").firstOrNull { it.str("FrotaID") == body.str("FrotaID") }
            ?: throw ApiError(400, "Carro não encontrado")
        val userId = body.str("UsuarioID").orEmpty()
        if (blockOf(car.str("FrotaID"), null)?.let { it.str("UsuarioID") != userId } == true) {
            throw ApiError(400, "Este carro acabou de ser escolhido por outro cliente")
        }
        list("fleetBlocks").removeAll { it.str("FrotaID") == car.str("FrotaID") || it.str("UsuarioID") == userId }
        val seconds = body.get("TempoExpiracaoEmSegundos")?.asLong ?: 600
        val block = JsonObject().apply {
            addProperty("ChaveRedis", "frota:${car.str("FrotaID")}")
            addProperty("UsuarioID", userId)
            addProperty("CarroBloqueado", car.str("placa"))
            addProperty("FrotaID", car.str("FrotaID"))
            addProperty("TempoExpiracaoEmSegundos", seconds.toString())
            addProperty("BloqueadoEm", now())
            addProperty("expira", System.currentTimeMillis() + seconds * 1000)
        }
        list("fleetBlocks").add(block)
        ok(block.deepCopy().apply { remove("expira") }, "Carro ${car.str("placa")} reservado para você")
    }

    router.post("${API}frotas/statusBloqueio") { request ->
        val body = request.json()
        val block = blockOf(body.str("FrotaID"), body.str("UsuarioID"))
            ?: return@post reservationRefusal("O tempo para escolher este carro acabou")
        Reply(200, JsonObject().apply {
            addProperty("success", true)
            addProperty("status", true)
            addProperty("msg", "Carro ${block.str("CarroBloqueado")} bloqueado")
        })
    }

    router.post("${API}reservas/dadosMotoristasAdicionais") { request ->
        val body = request.json()
        val reservation = reservationById(body.str("ReservaID"))
        val drivers = body.getAsJsonArray("Condutores")?.map { it.asJsonObject } ?: emptyList()
        if (drivers.isEmpty()) throw ApiError(400, "Informe ao menos um condutor")
        drivers.forEach {
            if (it.str("CPF").isNullOrBlank() || it.str("nome").isNullOrBlank() || it.str("email")?.contains('@') != true) {
                throw ApiError(400, "Dados do condutor incompletos")
            }
        }
        val cybeNo = reservation.getAsJsonObject("cybeNo") ?: JsonObject().also { reservation.add("cybeNo", it) }
        val stored = cybeNo.getAsJsonArray("condutoresAdicionais") ?: JsonArray().also { cybeNo.add("condutoresAdicionais", it) }
        drivers.forEach { driver ->
            stored.add(JsonObject().apply {
                addProperty("CPF", driver.str("CPF"))
                addProperty("nome", driver.str("nome"))
                addProperty("email", driver.str("email"))
                addProperty("checkin", false)
            })
        }
        cybeNo.addProperty("qtdeCondutoresAdicionais", stored.size())
        ok(JsonArray(), "Condutores adicionados à reserva")
    }

    router.post("${API}contrato/addMotoristaCybeno") { request ->
        val body = request.json()
        val reservation = reservationById(body.str("ReservaID"))
        val driver = users.firstOrNull { it.str("PessoaID") == body.str("ClienteID") || it.str("id") == body.str("ClienteID") }
            ?: return@post reservationRefusal("Condutor não encontrado")
        val entry = extraDrivers(reservation).firstOrNull { it.str("CPF")?.filter(Char::isDigit) == driver.str("cpf") }
            ?: return@post reservationRefusal("Você não é condutor adicional desta reserva")
        entry.addProperty("checkin", true)
        Reply(200, JsonObject().apply {
            addProperty("success", true)
            addProperty("status", true)
            addProperty("msg", "Check-in do condutor adicional concluído")
        })
    }

    router.post("${API}contrato/create") { request ->
        val body = request.json()
        val reservation = reservationById(body.str("ReservaID"))
        val number = (list("contracts").size + 700001).toString()
        list("contracts").add(JsonObject().apply {
            addProperty("ContratoNro", number)
            addProperty("ReservaID", reservation.str("reservaID"))
            addProperty("CartaoPreA", body.str("CartaoPreA"))
            addProperty("ValorPreA", body.str("ValorPreA"))
            addProperty("FrotaID", body.str("FrotaID"))
            addProperty("assinado", false)
        })
        reservation.objectAt("cybeNo").addProperty("contrato", number)
        ok(JsonObject().apply { addProperty("ContratoNro", number) }, "Contrato $number criado")
    }

    router.post("${API}contrato/assinarContratoAutomaticamente") { request ->
        val number = request.json().str("ContratoNro")
        val contract = list("contracts").firstOrNull { it.str("ContratoNro") == number }
            ?: throw ApiError(400, "Contrato não encontrado")
        contract.addProperty("assinado", true)
        reservationById(contract.str("ReservaID")).apply {
            getAsJsonObject("cybeNo")?.addProperty("realizado", true)
            add("status", JsonObject().apply {
                addProperty("titulo", "Contrato Gerado")
                addProperty("statusRS", 3)
                addProperty("tipo", 3)
                addProperty("aberto", true)
            })
        }
        Reply(200, JsonObject().apply {
            addProperty("success", true)
            addProperty("status", true)
            addProperty("msg", "Contrato $number assinado")
            addProperty("ContratoPdfGeradoEAnexado", true)
            addProperty("ExisteAssinaturaCadastradaNaFormalizar", true)
        })
    }
}

/** A reservation by its id or its code. */
private fun BackendState.reservationById(id: String?): JsonObject =
    list("reservations").firstOrNull { it.str("reservaID") == id || it.str("reserva") == id }
        ?: throw ApiError(400, "Reserva não encontrada")

/** The running block of this car (by this user, when one is named); expired ones are dropped. */
private fun BackendState.blockOf(fleetId: String?, userId: String?): JsonObject? {
    list("fleetBlocks").removeAll { it.get("expira").asLong < System.currentTimeMillis() }
    return list("fleetBlocks").firstOrNull { it.str("FrotaID") == fleetId && (userId == null || it.str("UsuarioID") == userId) }
}
