// Backend stand-in for the app's APIs: the stores (StoresEndPoints, RentEndPointsV2.getStores).
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Each store of list "stores" is a StoreResponse.StoreData object (upper-case keys: FILIALID, NOME,
 * ENDERECO, UF, HORARIO_ATENDIMENTO, FONE, EMAIL, LATITUDE, LONGITUDE, ...). Stores whose TAGS
 * name "seminovos" also sell used cars. The answer is {success, msg, LOJA: [stores]}.
 */
fun storeRoutes(router: Router) {
    router.post("${API}filiais/listar") { request ->
        val iata = request.query["iata"]
        storesReply(list("stores").filter { iata.isNullOrBlank() || it.str("IATA").equals(iata, ignoreCase = true) })
    }
    router.post("${API}seminovos/filiais") { _ ->
        storesReply(list("stores").filter { it.str("TAGS").orEmpty().contains("seminovos", ignoreCase = true) })
    }
}

private fun storesReply(stores: List<JsonObject>): Reply = Reply(200, JsonObject().apply {
    addProperty("success", true)
    addProperty("msg", "")
    add("LOJA", JsonArray().apply { stores.forEach { add(it.deepCopy()) } })
})
