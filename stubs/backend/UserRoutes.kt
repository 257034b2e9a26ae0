// Backend stand-in for the app's APIs: login, sign-up, recovery codes, social links, postcodes, push tokens and the loyalty opt-in (UserEndPointsV2, FidelityEndPoints).
package backend

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import kotlin.random.Random

/**
 * Users are the "users" of the state (Usuario fields, with "senha" and "token"). A code sent by
 * e-mail or SMS is kept in "codes" ({cpf, codigo, tipo}) until it is used, and the message that
 * carries it in "messages" ({cpf, canal, destino, texto}): that list is the outbox a user would read.
 * Postcodes are the "ceps" of seed-user.json (Address fields by "cep").
 */
fun userRoutes(router: Router) {
    router.post("${API}auth/login") { request ->
        val body = request.json()
        val login = body.str("usuario").orEmpty()
        val password = body.str("senha").orEmpty()
        if (login.isBlank() || password.isBlank()) throw ApiError(400, "Informe o usuário e a senha")
        val user = userByLogin(login)
        if (user == null || user.str("senha") != password) throw ApiError(401, "Usuário ou senha inválidos")
        ok(person(user), "Login efetuado com sucesso")
    }

    router.post("${API}auth/login_social") { request ->
        val body = request.json()
        val field = socialField(body.str("origem"))
        val id = body.str("id")
        // "401" is the message the app reads as "no account linked to this sign-in"
        val user = users.firstOrNull { !id.isNullOrBlank() && it.str(field) == id } ?: throw ApiError(401, "401")
        ok(person(user), "Login efetuado com sucesso")
    }

    router.post("${API}auth/gerar_codigo") { request ->
        val body = request.json()
        val user = userByLogin(body.str("cpf").orEmpty()) ?: throw ApiError(400, "Usuário não encontrado")
        val channel = if (body.str("tipo") == "sms") "sms" else "email"
        val code = newCode(user, channel)
        val link = "https://app.exemplo.com.br/forgotPassword/$code/${user.str("cpf")}"
        val to = send(user, channel, "Seu código para criar uma nova senha é $code. Ou abra $link")
        ok(JsonPrimitive(true), "Enviamos o código para $to")
    }

    router.post("${API}auth/alterar_senha_api") { request ->
        val body = request.json()
        val user = user(body.str("cpf")) ?: throw ApiError(400, "Usuário não encontrado")
        val newPassword = body.str("senha").orEmpty()
        if (user.str("senha") != body.str("palavra_passe")) throw ApiError(400, "A senha atual não confere")
        if (newPassword.length < 6) throw ApiError(400, "A nova senha deve ter ao menos 6 caracteres")
        user.addProperty("senha", newPassword)
        ok(null, "Senha alterada com sucesso")
    }

    router.add("PUT", "${API}pessoaspf/insert_update") { request ->
        val body = request.json()
        val cpf = body.str("cpf").orEmpty().trim()
        if (cpf.isEmpty()) throw ApiError(400, "Informe o CPF ou passaporte")
        val token = request.header("User-Token")
        val user = userByLogin(cpf)
        when {
            user == null -> {
                if (body.str("senha").isNullOrBlank() || body.str("email").isNullOrBlank())
                    throw ApiError(400, "Informe o e-mail e a senha")
                val id = (users.mapNotNull { it.str("id")?.toIntOrNull() }.maxOrNull() ?: 0) + 1
                val personId = (users.mapNotNull { it.str("PessoaID")?.toIntOrNull() }.maxOrNull() ?: 100000) + 1
                val created = JsonObject().apply {
                    addProperty("id", id.toString())
                    addProperty("PessoaID", personId.toString())
                    copyProfile(body, this, withPassword = true)
                    addProperty("cpf", cpf)
                    addProperty("token", "tk-" + Random.nextLong(0, Long.MAX_VALUE).toString(36))
                    addProperty("cadastro_completo", false)
                    addProperty("email_confirmado", false)
                    addProperty("DataCadastro", now())
                    body.str("id_social")?.let { addProperty(socialField(body.str("origem_social")), it) }
                }
                users.add(created)
                val code = newCode(created, "email")
                val to = send(created, "email", "Seu código de ativação é $code")
                Reply(200, JsonObject().apply {
                    addProperty("success", true)
                    addProperty("status", true)
                    addProperty("msg", "Cadastro realizado. Enviamos o código de ativação para $to")
                    addProperty("PessoaID", personId.toString())
                })
            }
            token != null && token != user.str("token") -> throw ApiError(401, "Usuário não autorizado")
            else -> {
                // Only the user's own session (or a recovery code's token) may set the password
                copyProfile(body, user, withPassword = token != null)
                Reply(200, JsonObject().apply {
                    addProperty("success", true)
                    addProperty("status", true)
                    addProperty("msg", "Dados atualizados com sucesso")
                    addProperty("PessoaID", user.str("PessoaID"))
                })
            }
        }
    }

    router.get("${API}pessoaspf/codigo/tipo/email/cpf/{cpf}") { request ->
        val user = userByLogin(request.param("cpf")) ?: throw ApiError(400, "Usuário não encontrado")
        val code = newCode(user, "email")
        val to = send(user, "email", "Seu código de ativação é $code")
        ok(JsonPrimitive(true), "Enviamos um novo código para $to")
    }

    router.get("${API}pessoaspf/token/codigo/{code}/cpf/{cpf}") { request ->
        val user = userByLogin(request.param("cpf")) ?: throw ApiError(400, "Usuário não encontrado")
        val code = list("codes").firstOrNull { it.str("cpf") == user.str("cpf") && it.str("codigo") == request.param("code") }
            ?: throw ApiError(400, "Código inválido ou expirado")
        list("codes").remove(code)
        user.addProperty("email_confirmado", true)
        Reply(200, JsonObject().apply {
            addProperty("success", true)
            addProperty("status", true)
            addProperty("msg", "Código validado")
            addProperty("token", user.str("token"))
            add("data", JsonPrimitive(true))
        })
    }

    router.post("${API}pessoaspf/verificaLoginsSociais") { request ->
        val user = userById(request.json().str("PessoaID"))
        ok(JsonObject().apply {
            listOf("idFacebook", "idGoogle", "idApple").forEach { addProperty(it, user.str(it)) }
        })
    }

    router.post("${API}pessoaspf/assoc_id_social") { request ->
        val body = request.json()
        val user = userById(body.str("PessoaID"))
        val field = socialField(body.str("origem"))
        val socialId = body.str("id_social")
        if (socialId.isNullOrBlank()) throw ApiError(400, "Conta não informada")
        if (users.any { it !== user && it.str(field) == socialId }) throw ApiError(400, "Esta conta já está ligada a outro usuário")
        user.addProperty(field, socialId)
        user.addProperty(accountFlag(field), true)
        ok(null, "Conta conectada")
    }

    router.post("${API}pessoaspf/desconectar_id_social") { request ->
        val body = request.json()
        val user = userById(body.str("PessoaID"))
        val field = socialField(body.str("origem"))
        if (user.str(field) == null) throw ApiError(400, "Conta não conectada")
        user.remove(field)
        user.addProperty(accountFlag(field), false)
        ok(null, "Conta desconectada")
    }

    router.get("${API}data/cep/numero/{cep}") { request ->
        val digits = request.param("cep").filter(Char::isDigit)
        val address = list("ceps").firstOrNull { it.str("cep") == digits } ?: throw ApiError(400, "CEP não encontrado")
        ok(address.deepCopy())
    }

    router.post("${API}notificacao/save_token") { request ->
        val body = request.json()
        val user = userById(body.str("PessoaID"))
        val token = body.str("token")
        if (token.isNullOrBlank()) throw ApiError(400, "Token inválido")
        user.addProperty("push_token", token)
        user.addProperty("push_so", body.str("so"))
        ok(null, "Token registrado")
    }

    router.post("${API}fidelidade/carteira") { request ->
        val body = request.json()
        val user = userById(body.str("PessoaID"))
        user.add("fidelidade", JsonObject().apply {
            addProperty("IsDigital", body.get("IsDigital")?.asBoolean ?: false)
            addProperty("Ofertas", body.get("Ofertas")?.asBoolean ?: false)
            addProperty("data_adesao", now())
        })
        ok(null, "Adesão realizada")
    }
}

/** The user with this CPF or passport, punctuation and case aside. */
fun BackendState.userByLogin(login: String): JsonObject? {
    val key = normalized(login)
    return if (key.isEmpty()) null else users.firstOrNull { normalized(it.str("cpf").orEmpty()) == key }
}

/** The user whose id or PessoaID this is (the app sends either under "PessoaID"). */
fun BackendState.userById(id: String?): JsonObject =
    users.firstOrNull { !id.isNullOrBlank() && (it.str("id") == id || it.str("PessoaID") == id) }
        ?: throw ApiError(400, "Usuário não encontrado")

private fun normalized(text: String) = text.filter(Char::isLetterOrDigit).uppercase()

/** The PersonResponse of a login: who the user is and the session token. */
private fun person(user: JsonObject) = JsonObject().apply {
    listOf("PessoaID", "id", "cpf", "email", "data_nascimento", "nome", "cnh_validade").forEach { addProperty(it, user.str(it)) }
    addProperty("cnh", user.str("cnh_nro"))
    addProperty("tokenautenticacao", user.str("token"))
}

private fun socialField(origin: String?) = when (origin?.lowercase()) {
    "facebook" -> "idFacebook"
    "apple" -> "idApple"
    else -> "idGoogle"
}

private fun accountFlag(field: String) = "account" + field.removePrefix("id")

/** Copies the UserProfile fields that the body sets onto the user (the password only when allowed). */
private fun copyProfile(body: JsonObject, user: JsonObject, withPassword: Boolean) {
    body.entrySet().forEach { (key, value) ->
        if (value.isJsonNull || key in setOf("id", "PessoaID", "cpf", "token", "id_social", "origem_social")) return@forEach
        if (key == "senha" && (!withPassword || value.asString.isBlank())) return@forEach
        user.add(key, value.deepCopy())
    }
}

/** A new 6-digit code for the user, replacing the earlier one of the same channel. */
private fun BackendState.newCode(user: JsonObject, channel: String): String {
    val code = Random.nextInt(100000, 1000000).toString()
    list("codes").removeAll { it.str("cpf") == user.str("cpf") && it.str("tipo") == channel }
    list("codes").add(JsonObject().apply {
        addProperty("cpf", user.str("cpf"))
        addProperty("codigo", code)
        addProperty("tipo", channel)
    })
    return code
}

/** Puts a message for the user in the outbox; returns where it went, partly hidden. */
private fun BackendState.send(user: JsonObject, channel: String, text: String): String {
    val to = if (channel == "sms") user.str("celular").orEmpty() else user.str("email").orEmpty()
    list("messages").add(JsonObject().apply {
        addProperty("cpf", user.str("cpf"))
        addProperty("canal", channel)
        addProperty("destino", to)
        addProperty("texto", text)
    })
    println("backend: $channel to $to: $text")
    return if (channel == "sms") "o celular final ${to.takeLast(4)}" else to.replaceBefore('@', to.take(2) + "***")
}
