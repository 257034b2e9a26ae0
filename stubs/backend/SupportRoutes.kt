// Backend stand-in for the app's APIs: the support screens' services (ClaimsApi tickets, PromotionsEndPoints banners, RatingAppEndPoints ratings, TripAdvisorEndPoints places, the complaints page).
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/** Places farther than this from the asked point are not near it. */
private const val NEAR_KM = 30.0

/**
 * Tickets are the "tickets" of the state (Ticket: protocol, status, area, what, date); banners the
 * "banners" (BannerID, Titulo, Descricao, cupom, DataInicial/DataFinal as yyyy-MM-dd); travel places
 * the "places" (the review site's place fields, with latitude and longitude). Ratings sent are kept
 * in "appRatings" and "rentalRatings". A ticket's "cpf" is its owner's.
 */
fun supportRoutes(router: Router) {
    router.get("${API}chamados/listar") { request ->
        val cpf = caller(request).str("cpf")
        val tickets = JsonArray()
        list("tickets").filter { it.str("cpf") == cpf }.forEach { tickets.add(it.deepCopy()) }
        ok(tickets)
    }

    // The banners whose period holds today.
    router.get("${API}banner/listar") {
        val banners = JsonArray()
        currentBanners().forEach { banners.add(it.deepCopy()) }
        Reply(200, JsonObject().apply {
            addProperty("success", true)
            addProperty("msg", "")
            add("banners", banners)
        })
    }

    // The app rating: a multipart form with Avaliacao (1 to 5), versions, system, an optional
    // Comentario and an optional image part "file".
    router.post("${API}avaliacao/geral") { request ->
        val parts = multipart(request)
        val rating = parts["Avaliacao"]?.value?.trim()?.toFloatOrNull()?.toInt()
        if (rating == null || rating !in 1..5) throw ApiError(400, "Avaliação inválida")
        list("appRatings").add(JsonObject().apply {
            addProperty("Avaliacao", rating)
            addProperty("Comentario", parts["Comentario"]?.value)
            addProperty("VersaoApp", parts["VersaoApp"]?.value)
            addProperty("VersaoBuild", parts["VersaoBuild"]?.value)
            addProperty("Sistema", parts["Sistema"]?.value)
            addProperty("Arquivo", parts["file"]?.fileName)
            addProperty("DataCadastro", now())
        })
        sent("Obrigado pela sua avaliação!")
    }

    // The rating of one rental: the Feedback body, ReservaID and Avaliacao (1 to 5).
    router.post("${API}avaliacao/reserva") { request ->
        val body = request.json()
        val rating = body.str("Avaliacao")?.toFloatOrNull()?.toInt()
        if (body.str("ReservaID").isNullOrBlank()) throw ApiError(400, "Reserva não informada")
        if (rating == null || rating !in 1..5) throw ApiError(400, "Avaliação inválida")
        list("rentalRatings").add(body.deepCopy().apply {
            addProperty("Avaliacao", rating)
            addProperty("DataCadastro", now())
        })
        sent("Obrigado pela sua avaliação!")
    }

    // The places of one category (hotels, restaurants, attractions) near "lat,lng", nearest first,
    // each with its distance in km.
    router.get("${API}tripadvisor/map/{point}/{category}") { request ->
        val point = request.param("point").split(',').mapNotNull { it.trim().toDoubleOrNull() }
        if (point.size != 2) throw ApiError(400, "Localização inválida")
        val category = request.param("category").removeSuffix("s")
        val places = list("places")
            .filter { it.getAsJsonObject("category")?.str("name") == category }
            .map { it to km(point[0], point[1], it.get("latitude").asDouble, it.get("longitude").asDouble) }
            .filter { it.second <= NEAR_KM }
            .sortedBy { it.second }
        val data = JsonArray()
        places.forEach { (place, distance) ->
            data.add(place.deepCopy().apply { addProperty("distance", String.format(java.util.Locale.ROOT, "%.1f", distance)) })
        }
        Reply(200, JsonObject().apply { add("data", data) })
    }

    // The complaints channel (DenunciasActivity's web page).
    router.get("/denuncias") {
        Reply(200, JsonObject(), html = """<!DOCTYPE html><html lang="pt-BR"><head><meta charset="utf-8">
            |<title>Canal de denúncias</title></head><body><h1>Canal de denúncias</h1>
            |<p>Relate aqui, de forma anônima, condutas contrárias ao código de ética.</p>
            |<form method="post" action="/denuncias"><textarea name="relato"></textarea>
            |<button type="submit">Enviar relato</button></form></body></html>""".trimMargin())
    }
}

/** The banners whose period holds today; their coupons (cupom, desconto) are the rent group's too. */
fun BackendState.currentBanners(): List<JsonObject> {
    val today = LocalDate.now()
    return list("banners").filter { banner ->
        val from = banner.str("DataInicial")?.let { LocalDate.parse(it, DateTimeFormatter.ISO_LOCAL_DATE) }
        val to = banner.str("DataFinal")?.let { LocalDate.parse(it, DateTimeFormatter.ISO_LOCAL_DATE) }
        (from == null || !today.isBefore(from)) && (to == null || !today.isAfter(to))
    }
}

/** A BaseResponseConnection answer (success, msg and mensagem). */
private fun sent(msg: String) = Reply(200, JsonObject().apply {
    addProperty("success", true)
    addProperty("status", true)
    addProperty("msg", msg)
    addProperty("mensagem", msg)
})

private class Part(val value: String, val fileName: String?)

/** The parts of a multipart/form-data body by name (file contents are kept as text). */
private fun multipart(request: Request): Map<String, Part> {
    val boundary = request.header("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
    if (boundary.isNullOrEmpty()) throw ApiError(400, "Solicitação inválida")
    return request.body.split("--$boundary").mapNotNull { chunk ->
        val headEnd = chunk.indexOf("\r\n\r\n")
        if (headEnd < 0) return@mapNotNull null
        val head = chunk.substring(0, headEnd)
        val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
        val fileName = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
        name to Part(chunk.substring(headEnd + 4).removeSuffix("\r\n"), fileName)
    }.toMap()
}

/** The great-circle distance in km. */
private fun km(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val dLat = Math.toRadians(lat2 - lat1)
    val dLng = Math.toRadians(lng2 - lng1)
    val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(2)
    return 2 * 6371.0 * asin(sqrt(a))
}
