// Symbol is internal to kotlinx.coroutines
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.channel

import kotlinx.coroutines.internal.Symbol

internal object ChannelSymbols {

    /**
     * Each marker is its own Symbol instance, so results can be checked by identity; the string is
     * only its label.
     */
    val empty = Symbol("EMPTY")
    val offerSuccess = Symbol("OFFER_SUCCESS")
    val offerFailed = Symbol("OFFER_FAILED")
    val pollFailed = Symbol("POLL_FAILED")
    val enqueueFailed = Symbol("ENQUEUE_FAILED")

    init {
        // Created but never kept
        Symbol("ON_CLOSE_HANDLER_INVOKED")
    }
}
