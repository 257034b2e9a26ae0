// Backend stand-in for the app's APIs: the FAQ (FaqEndPoints).
package backend

import com.google.gson.JsonArray

/**
 * Each FAQ group is {id, grupo, descricao, icone, perguntas: [{pergunta, resposta}]}.
 * GET {api}faq/grupos lists the groups, with their questions only when searchPerguntas=1;
 * GET {api}faq/{group} lists one group's questions (4 = club, 6 = Mensal Flex).
 */
fun faqRoutes(router: Router) {
    router.get("${API}faq/grupos") { request ->
        val withQuestions = request.query["searchPerguntas"] == "1"
        val groups = JsonArray()
        list("faq").forEach { group ->
            groups.add(group.deepCopy().apply { if (!withQuestions) remove("perguntas") })
        }
        ok(groups)
    }
    router.get("${API}faq/{group}") { request ->
        val group = list("faq").firstOrNull { it.str("id") == request.param("group") }
            ?: throw ApiError(400, "Grupo de perguntas não encontrado")
        ok(group.getAsJsonArray("perguntas")?.deepCopy() ?: JsonArray())
    }
}
