// Backend stand-in for the app's APIs: the session's user data (SessionEndPoints, UserEndPointsV2.getUserData).
package backend

/**
 * GET {api}pessoaspf/dados/cpf/{cpf} with header User-Token: the user (Usuario) in a BaseResponse.
 * The token must be the session token of that same user.
 */
fun sessionRoutes(router: Router) {
    router.get("${API}pessoaspf/dados/cpf/{cpf}") { request ->
        val caller = userByToken(request.header("User-Token")) ?: throw ApiError(401, "Usuário não autorizado")
        val user = user(request.param("cpf")) ?: throw ApiError(400, "Usuário não encontrado")
        if (user !== caller) throw ApiError(401, "Usuário não autorizado")
        ok(user.deepCopy().apply { remove("senha") }, "Dados do usuário")
    }
}
