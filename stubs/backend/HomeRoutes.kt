// Backend stand-in for the app's APIs: the home's header menu (MenuEndPoints), the partners (PartnersEndPoints) and the web pages that the in-app web view opens.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonNull

/** Base path of the web pages, as in the web_pages_base_url setting: /pages/<host>/<path>. */
const val PAGES = "/pages/"

/**
 * GET {api}configapp/menu: the "menu" items that are active (ResponseMenu: id, Posicao,
 * DeepLinkAndroid, DeepLinkIos, Titulo, Ordem), in their order.
 * GET {api}parcerias/parceiros: the "partners" (nome, url, cor, logo), by name.
 * GET /pages/<host>/<path>: the "pages" entry of that host and path as HTML; an unknown page is a
 * 404 page.
 */
fun homeRoutes(router: Router) {
    router.get("${API}configapp/menu") {
        val items = JsonArray()
        list("menu").filter { it.get("ativo")?.asBoolean != false }
            .sortedBy { it.get("Ordem").asInt }
            .forEach { items.add(it.deepCopy().apply { remove("ativo") }) }
        ok(items)
    }
    router.get("${API}parcerias/parceiros") {
        val partners = JsonArray()
        list("partners").sortedBy { it.str("nome").orEmpty().lowercase() }.forEach { partners.add(it.deepCopy()) }
        ok(partners)
    }
    for (depth in 0..3) {
        val pattern = "${PAGES}{host}" + (1..depth).joinToString("") { "/{p$it}" }
        router.get(pattern) { request ->
            val path = "/" + (1..depth).joinToString("/") { request.param("p$it") }
            val page = list("pages").firstOrNull {
                it.str("host") == request.param("host") && it.str("path")?.trimEnd('/') == path.trimEnd('/')
            }
            if (page == null) html(404, "Página não encontrada", "Não encontramos $path")
            else html(200, page.str("titulo").orEmpty(), page.str("texto").orEmpty())
        }
    }
}

private fun html(code: Int, title: String, text: String): Reply = Reply(
    code,
    JsonNull.INSTANCE,
    "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head>" +
        "<body><h1>$title</h1><p>$text</p></body></html>"
)
