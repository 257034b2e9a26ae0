// Backend stand-in for the capture SDK's servers (remote configs, file upload, metrics) and for the
// app's camera calls (ApiCamera: proof of address, selfie and its anti-fraud analysis).
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.ByteArrayInputStream
import java.util.Base64
import java.util.UUID
import javax.imageio.ImageIO

/** Base path of the capture SDK's servers, as in src/main/res/values/settings_capture.xml. */
const val CAPTURE = "/capture/"

/** A selfie is judged after this many status polls; before that it is still being processed. */
private const val POLLS_TO_DECIDE = 2

/** A selfie whose grey levels spread less than this (a blank or covered lens) is refused. */
private const val MIN_CONTRAST = 12.0

/**
 * The SDK's data: "captureConfigs" (remote configs by device_platform), "captureKeys" (the auth keys
 * of the apps that may upload), "captureUploads" (one per upload, with its token) and
 * "captureMetrics" (events and quality metrics as sent); an upload's token opens a CNH protocol in the
 * profile's "cnhProtocols". The camera screens' data: "documents"
 * (photos sent, by PessoaID), "selfieAnalyses" (id, PessoaID, polls, the verdict) and
 * "selfieAttempts" (failed selfie attempts).
 */
fun captureRoutes(router: Router) {
    router.post("${CAPTURE}remote-configs") { request ->
        val platform = request.json().getAsJsonObject("filters")?.str("device_platform").orEmpty()
        val config = list("captureConfigs").firstOrNull { it.str("device_platform") == platform }
            ?: list("captureConfigs").first { it.str("device_platform") == "default" }
        Reply(200, JsonObject().apply { add("remote_configs", config.getAsJsonObject("remote_configs").deepCopy()) })
    }

    router.post("${CAPTURE}file") { request ->
        authorized(request)
        val parts = multipartNames(request.body)
        val files = parts.filter { it.startsWith("file_") }
        if (files.isEmpty()) throw ApiError(400, "Nenhum arquivo enviado")
        val token = UUID.randomUUID().toString()
        list("captureUploads") += JsonObject().apply {
            addProperty("token", token)
            addProperty("sessionId", multipartValue(request.body, "sessionId"))
            add("files", JsonArray().apply { files.forEach { add(it) } })
            addProperty("date", now())
        }
        Reply(200, JsonObject().apply { addProperty("token", token) })
    }

    // A CNH captured and uploaded by the SDK becomes a protocol of the caller (User-Token), in analysis
    router.post("${CAPTURE}cnh/protocolo") { request ->
        val user = caller(request)
        val token = request.json().getAsJsonObject("parametros")?.str("token_sdk")
        if (list("captureUploads").none { it.str("token") == token }) throw ApiError(400, "Token do SDK não encontrado")
        val protocol = openCnhProtocol(user, "pendente", "token_sdk" to token)
        Reply(200, JsonObject().apply {
            addProperty("status_code", 200)
            addProperty("message", "CNH enviada para análise")
            add("result", JsonObject().apply { addProperty("numero", protocol) })
        })
    }

    for (kind in listOf("behavior", "technical", "quality")) {
        router.post("${CAPTURE}metrics/$kind") { request ->
            if (kind != "quality") authorized(request)
            list("captureMetrics") += JsonObject().apply {
                addProperty("kind", kind)
                add("body", request.json())
            }
            Reply(200, JsonObject().apply { addProperty("success", true) })
        }
    }

    router.post("${API}cliente/inserirComprovanteResidencia") { request ->
        val body = request.json()
        val id = saveDocument(body, "comprovante")
        ok(JsonObject().apply { addProperty("ArquivoID", id) }, "Comprovante enviado com sucesso")
    }

    router.post("${API}cliente/inserirFoto") { request ->
        val body = request.json()
        val image = decodeImage(body.str("image_base64"))
        val fileId = saveDocument(body, "selfie")
        val analysis = JsonObject().apply {
            addProperty("id", UUID.randomUUID().toString())
            addProperty("PessoaID", body.str("PessoaID"))
            addProperty("polls", 0)
            addProperty("aprovado", contrast(image) >= MIN_CONTRAST)
        }
        list("selfieAnalyses") += analysis
        Reply(200, JsonObject().apply {
            addProperty("success", true)
            addProperty("msg", "Foto recebida")
            add("data", JsonObject().apply { addProperty("ArquivoID", fileId) })
            add("credDefence", JsonObject().apply {
                addProperty("id", analysis.str("id"))
                addProperty("state", "processing")
                addProperty("state_id", 1)
            })
        })
    }

    router.post("${API}cliente/recuperaAnaliseSelfie") { request ->
        val analysis = list("selfieAnalyses").firstOrNull { it.str("id") == request.json().str("id") }
            ?: throw ApiError(400, "Análise não encontrada")
        val polls = analysis.get("polls").asInt + 1
        analysis.addProperty("polls", polls)
        val processing = polls < POLLS_TO_DECIDE
        val approved = !processing && analysis.get("aprovado").asBoolean
        Reply(200, JsonObject().apply {
            addProperty("success", true)
            addProperty("msg", if (processing) "Em análise" else if (approved) "Selfie aprovada" else "Selfie reprovada")
            addProperty("processando", processing)
            addProperty("aprovado", approved)
            add("credDefence", JsonObject().apply {
                addProperty("id", polls)
                addProperty("processando", processing)
                addProperty("aprovado", approved)
                addProperty("state", if (processing) "processing" else if (approved) "approved" else "refused")
            })
        })
    }

    router.post("${API}cliente/registraTentativaCapturaSelfieSemSucesso") {
        list("selfieAttempts") += JsonObject().apply { addProperty("date", now()) }
        ok(com.google.gson.JsonPrimitive(list("selfieAttempts").size))
    }

    // The selfie must be taken in the store once the user failed it three times.
    router.post("${API}cliente/verificaSeSelfieNaLojaSeraObrigatoria") {
        ok(com.google.gson.JsonPrimitive(if (list("selfieAttempts").size >= 3) "S" else "N"))
    }
}

private fun BackendState.authorized(request: Request) {
    val key = request.header("Authorization")
    if (key.isNullOrBlank() || list("captureKeys").none { it.str("key") == key }) {
        throw ApiError(401, "Chave de autenticação inválida")
    }
}

/** Stores a photo sent by the camera screens; answers its ArquivoID. */
private fun BackendState.saveDocument(body: JsonObject, type: String): Int {
    val person = body.str("PessoaID").orEmpty()
    if (person.isEmpty()) throw ApiError(400, "Usuário não informado")
    val image = decodeImage(body.str("image_base64"))
    val id = list("documents").size + 1
    list("documents") += JsonObject().apply {
        addProperty("ArquivoID", id)
        addProperty("PessoaID", person)
        addProperty("tipo", type)
        addProperty("nome", body.str("image_name"))
        addProperty("largura", image.width)
        addProperty("altura", image.height)
        addProperty("data", now())
    }
    return id
}

private fun decodeImage(base64: String?): java.awt.image.BufferedImage {
    val bytes = try {
        Base64.getMimeDecoder().decode(base64.orEmpty())
    } catch (e: IllegalArgumentException) {
        throw ApiError(400, "Imagem inválida")
    }
    return ImageIO.read(ByteArrayInputStream(bytes)) ?: throw ApiError(400, "Imagem inválida")
}

/** Standard deviation of the image's grey levels (0..255), on a grid of at most 100×100 points. */
private fun contrast(image: java.awt.image.BufferedImage): Double {
    val stepX = maxOf(1, image.width / 100)
    val stepY = maxOf(1, image.height / 100)
    val greys = mutableListOf<Double>()
    for (y in 0 until image.height step stepY) for (x in 0 until image.width step stepX) {
        val rgb = image.getRGB(x, y)
        greys += 0.299 * (rgb shr 16 and 0xff) + 0.587 * (rgb shr 8 and 0xff) + 0.114 * (rgb and 0xff)
    }
    val mean = greys.average()
    return Math.sqrt(greys.sumOf { (it - mean) * (it - mean) } / greys.size)
}

/** The names of the parts of a multipart/form-data body. */
private fun multipartNames(body: String): List<String> =
    Regex("Content-Disposition: form-data; name=\"([^\"]+)\"").findAll(body).map { it.groupValues[1] }.toList()

/** The value of one part of a multipart/form-data body, as sent. */
private fun multipartValue(body: String, name: String): String? =
    Regex("name=\"$name\"\r\n(?:[^\r\n]+\r\n)*\r\n([^\r\n]*)").find(body)?.groupValues?.get(1)
