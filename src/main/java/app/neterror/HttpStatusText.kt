/*
 * Maps an HTTP status number to its reason phrase and returns both as a pair. Only the listed 1xx
 * to 5xx values are known, and anything else, null included, yields null.
 */
package app.neterror

/**
 * Descrição legível de um status HTTP; `null` para status nulos ou desconhecidos.
 */
fun describeHttpStatus(status: Int?): Pair<Int, String>? {
    // Unknown statuses fall through to an empty string, which serves as the not-found marker for
    // the check on return.
    val statusText = when (status) {
        100 -> "Continue"
        101 -> "Switching Protocols"
        200 -> "OK"
        201 -> "Created"
        202 -> "Accepted"
        203 -> "Non-Authoritative Information"
        204 -> "No Content"
        205 -> "Reset Content"
        206 -> "Partial Content"

        300 -> "Multiple Choices"
        301 -> "Moved Permanently"
        302 -> "Moved Temporarily"
        303 -> "See Other"
        304 -> "Not Modified"
        305 -> "Use Proxy"

        400 -> "Bad Request"
        401 -> "Unauthorized"
        402 -> "Payment Required"
        403 -> "Forbidden"
        404 -> "Not Found"
        405 -> "Method Not Allowed"
        406 -> "Not Acceptable"
        407 -> "Proxy Authentication Required"
        408 -> "Request Time-out"
        409 -> "Conflict"
        410 -> "Gone"
        411 -> "Length Required"
        412 -> "Precondition Failed"
        413 -> "Request Entity Too Large"
        414 -> "Request-URI Too Large"
        415 -> "Unsupported Media Type"

        500 -> "Internal Server Error"
        501 -> "Not Implemented"
        502 -> "Bad Gateway"
        503 -> "Service Unavailable"
        504 -> "Gateway Time-out"
        505 -> "HTTP Version not supported"

        else -> ""
    }
    // The null check lets status be smart-cast to Int for the pair. For example, 404 returns (404,
    // Not Found) and 418 returns null.
    return if (status != null && statusText != "") Pair(status, statusText) else null
}
