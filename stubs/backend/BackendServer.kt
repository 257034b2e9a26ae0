// Backend stand-in for the app's APIs: a small HTTP server on 127.0.0.1 that computes each answer from the request and an in-memory state seeded from backend/seed.json.
package backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpContext
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

/** Base paths of the app's APIs, as in src/main/res/values/settings.xml. */
const val API = "/api/"
const val BOOKING = "/booking/"

/**
 * The server. start() is idempotent: the first call binds the port, later ones (from tests) keep it
 * running. Each API group registers its routes in its own file; add that file's function to [areas].
 */
object BackendServer {
    const val DEFAULT_PORT = 18089

    private val areas: List<(Router) -> Unit> = listOf(::remoteConfigRoutes, ::sessionRoutes, ::faqRoutes, ::paymentRoutes, ::rentRoutes, ::storeRoutes, ::carteiraRoutes)
    private val router = Router().also { r -> areas.forEach { it(r) } }
    private val gson = Gson()
    private val handler = HttpHandler { handle(it) }

    /** The data that the answers read and change; tests may read or change it too. */
    @Volatile
    var state = BackendState.fromSeed()
        private set

    /** Puts the state back to the seed. */
    @Synchronized
    fun reset() {
        state = BackendState.fromSeed()
    }

    /**
     * The server and its context are kept in the JVM's system properties, so that a copy of this
     * class loaded by another class loader (one Robolectric sandbox per configuration) finds the
     * running server and puts its own handler, with its own state, in place instead of binding again.
     */
    fun start(port: Int = DEFAULT_PORT) {
        val properties = System.getProperties()
        synchronized(properties) {
            val server = properties["backend.server.$port"] as HttpServer?
                ?: HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).also {
                    it.start()
                    properties["backend.server.$port"] = it
                }
            val context = properties["backend.context.$port"] as HttpContext?
            if (context?.handler !== handler) {
                context?.let { server.removeContext(it) }
                properties["backend.context.$port"] = server.createContext("/", handler)
            }
        }
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val uri = exchange.requestURI
            val method = exchange.requestMethod.uppercase()
            val (route, params) = router.find(method, uri.rawPath)
                ?: throw ApiError(404, "Não encontrado: $method ${uri.rawPath}")
            val body = exchange.requestBody.use { it.readBytes().toString(Charsets.UTF_8) }
            val request = Request(method, params, parseQuery(uri.rawQuery), exchange.requestHeaders, body)
            synchronized(this) { route.handler(state, request) }
        } catch (e: ApiError) {
            fail(e.code, e.message.orEmpty())
        } catch (e: Exception) {
            fail(500, "Erro do servidor: $e")
        }
        val bytes = gson.toJson(reply.body).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(reply.code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val parts = it.split('=', limit = 2)
            decode(parts[0]) to decode(parts.getOrElse(1) { "" })
        }
}

fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toInt() ?: BackendServer.DEFAULT_PORT
    BackendServer.start(port)
    println("Backend stand-in listening on http://127.0.0.1:$port (${API} main API, ${BOOKING} booking API, /firebase/remote-config)")
}

private fun decode(text: String): String = URLDecoder.decode(text, "UTF-8")

/** One request as a handler sees it: path parameters by name, query, headers and body. */
class Request(
    val method: String,
    val params: Map<String, String>,
    val query: Map<String, String>,
    private val headers: Headers,
    val body: String
) {
    fun header(name: String): String? = headers.getFirst(name)

    fun param(name: String): String = params.getValue(name)

    /** The body as a JSON object; a body that is not one is a bad request. */
    fun json(): JsonObject = try {
        JsonParser.parseString(body).asJsonObject
    } catch (e: Exception) {
        throw ApiError(400, "Solicitação inválida")
    }
}

class Reply(val code: Int, val body: JsonElement)

/** Thrown by a handler to answer with [fail]. */
class ApiError(val code: Int, message: String) : Exception(message)

typealias Handler = BackendState.(Request) -> Reply

/**
 * Routes by method and path pattern, e.g. "/api/faq/{group}". Where several patterns match, the one
 * with the most fixed segments wins ("/api/faq/grupos" before "/api/faq/{group}").
 */
class Router {
    class Route(val method: String, val segments: List<String>, val handler: Handler)

    private val routes = mutableListOf<Route>()

    fun add(method: String, pattern: String, handler: Handler) {
        routes += Route(method, pattern.trim('/').split('/'), handler)
    }

    fun get(pattern: String, handler: Handler) = add("GET", pattern, handler)

    fun post(pattern: String, handler: Handler) = add("POST", pattern, handler)

    fun find(method: String, rawPath: String): Pair<Route, Map<String, String>>? {
        val segments = rawPath.trim('/').split('/').map(::decode)
        return routes.filter { it.method == method && it.segments.size == segments.size }
            .mapNotNull { route ->
                val params = HashMap<String, String>()
                val matches = route.segments.zip(segments).all { (pattern, value) ->
                    if (pattern.startsWith("{")) {
                        params[pattern.trim('{', '}')] = value
                        true
                    } else pattern == value
                }
                if (matches) route to params else null
            }
            .maxByOrNull { (route, _) -> route.segments.count { !it.startsWith("{") } }
    }
}

/** A BaseResponse answer: success, msg, code and data. */
fun ok(data: JsonElement?, msg: String = ""): Reply = Reply(200, JsonObject().apply {
    addProperty("success", true)
    addProperty("status", true)
    addProperty("msg", msg)
    addProperty("code", "200")
    add("data", data)
})

/**
 * The error answer: success and status false with msg and code, as BaseResponse and the payment
 * models read it, and the same code and msg under "error" for the models that read those there.
 */
fun fail(code: Int, msg: String): Reply = Reply(code, JsonObject().apply {
    addProperty("success", false)
    addProperty("status", false)
    addProperty("msg", msg)
    addProperty("code", code.toString())
    add("error", JsonObject().apply {
        addProperty("code", code)
        addProperty("msg", msg)
    })
})
