/*
 * Turns a numeric error code into a title and description pair for display. One when picks the
 * branch: each listed code sets the title and yields the description, and any other value, null
 * included, leaves both empty.
 */
package app.neterror

/**
 * Tabela local `codigo de erro -> (título, descrição)`.
 *
 * Códigos desconhecidos — ou `null` — caem no catch-all (título/descrição vazios).
 */
fun describeErrorCode(code: Int?): Pair<String, String> {
    // Declared var because each branch assigns it as a side effect, so it stays empty whenever the
    // else branch runs.
    var errorName = ""
    // For example, -8 sets the title to Connection Timeout and yields the matching retry message,
    // while 99 gives a pair of empty strings.
    val errorDescription = when (code) {
        -1 -> {
            errorName = "Unknown Error"
            "Generic error"
        }
        -2 -> {
            errorName = "Host Lookup Error"
            "Server or proxy hostname lookup failed"
        }
        -3 -> {
            errorName = "Auth Scheme Error"
            "Unsupported authentication scheme (not basic or digest)"
        }
        -4 -> {
            errorName = "Auth Error"
            "User authentication failed on server"
        }
        -5 -> {
            errorName = "Proxy Auth Error"
            "User authentication failed on proxy"
        }
        -6 -> {
            errorName = "Connection"
            "Failed to connect to the server"
        }
        -7 -> {
            errorName = "IO Error"
            "The server failed to communicate. Try again later."
        }
        -8 -> {
            errorName = "Connection Timeout"
            "The server is taking too much time to communicate. Try again later."
        }
        -9 -> {
            errorName = "Redirect Loop Error"
            "Too many redirects"
        }
        -10 -> {
            errorName = "URI Scheme Error"
            "Unsupported URI scheme"
        }
        -11 -> {
            errorName = "SSL Handshake Failed"
            "Failed to perform SSL handshake"
        }
        -12 -> {
            errorName = "Malformed URL"
            "Check entered URL.."
        }
        -13 -> {
            errorName = "File"
            "Generic file error"
        }
        -14 -> {
            // Shares the title File with -13, so only the description tells these two codes apart.
            errorName = "File"
            "File not found"
        }
        -15 -> {
            errorName = "Too Many Requests"
            "Too many requests during this load"
        }
        else -> ""
    }
    return Pair(errorName, errorDescription)
}
