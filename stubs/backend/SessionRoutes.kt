// Backend stand-in for the app's APIs: the session's user data (SessionEndPoints, UserEndPointsV2.getUserData, getUserAlreadyExists).
package backend

/**
 * GET {api}pessoaspf/dados/cpf/{cpf} with header User-Token: the user (Usuario) in a BaseResponse.
 * The token must be the session token of that same user. Without the header, it only tells whether
 * a user with this CPF or passport exists (success true or false, no data).
 */
fun sessionRoutes(router: Router) {
    router.get("${API}pessoaspf/dados/cpf/{cpf}") { request ->
        if (request.header("User-Token") == null) {
            val exists = userByLogin(request.param("cpf")) != null
            return@get if (exists) ok(null, "Usuário já cadastrado") else fail(400, "Usuário não encontrado")
        }
        val caller = caller(request)
        val user = userByLogin(request.param("cpf")) ?: throw ApiError(400, "Usuário não encontrado")
        if (user !== caller) throw ApiError(401, "Usuário não autorizado")
        ok(user.deepCopy().apply { remove("senha") }, "Dados do usuário")
    }
}
