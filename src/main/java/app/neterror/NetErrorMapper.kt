package app.neterror

import android.content.Context
import app.movida.StringIds

/**
 * Mapeamento de erro de rede -> mensagem cabível.
 *
 * - `NAME_NOT_RESOLVED` -> código `net::ERR_NAME_NOT_RESOLVED`, tipo 1.
 * - `CONNECTION_TIMED_OUT`, `CONNECTION_REFUSED`, `INTERNET_DISCONNECTED` -> tipo 0.
 *
 * Erros fora desse conjunto, ou mensagens sem um `net::ERR_*` conhecido, devolvem tipo -1
 * e nenhuma mensagem.
 */
fun mapNetError(description: String?, context: Context): Triple<String?, Int?, String?> {
    // Null or unlisted descriptions give no pair, so the result is type -1 with no message.
    val errorPair =
        if (description == null) null else getErrorNameByDescription(description)
    val errorName = errorPair?.first
    // Result order is error code, target type, user message.
    val (errorCode, targerType, error) =
        if (errorPair != null && errorName != null) {
            // Listed names without a case here, such as CACHE_MISS, keep their name with type -1
            // and no message.
            when (errorName) {
                // Nome do host não resolvido.
                "NAME_NOT_RESOLVED" -> {
                    // Only this case puts the net::ERR_ prefix back; the connection cases return
                    // the bare name.
                    Triple("net::ERR_$errorName", 1, context.getString(StringIds.nameNotResolvedMessage))
                }
                // Tempo esgotado / conexão recusada / sem rede.
                "CONNECTION_TIMED_OUT", "CONNECTION_REFUSED", "INTERNET_DISCONNECTED" -> {
                    Triple(errorName, 0, context.getString(StringIds.connectionErrorMessage))
                }
                else -> Triple(errorName, -1, null)
            }
        } else {
            Triple(errorName, -1, null)
        }
    return Triple(errorCode, targerType, error)
}

/**
 * Remove o prefixo `net::ERR_` da descrição e, para as chaves conhecidas, devolve o par
 * encontrado por [findErrorByName]; para as demais, `null`.
 */
private fun getErrorNameByDescription(description: String): Pair<String, Int>? {
    // Every occurrence of the prefix is removed, e.g. "net::ERR_CACHE_MISS" becomes "CACHE_MISS".
    return when (description.replace("net::ERR_", "")) {
        "CONNECTION_RESET",
        "NETWORK_CHANGED",
        "NAME_NOT_RESOLVED",
        "EMPTY_RESPONSE",
        "SSL_PROTOCOL_ERROR",
        "CONNECTION_TIMED_OUT",
        "CACHE_MISS",
        "CONNECTION_REFUSED",
        "INTERNET_DISCONNECTED" -> {
            NetErrorCodes.findErrorByName(description.replace("net::ERR_", ""))
        }
        else -> null
    }
}
