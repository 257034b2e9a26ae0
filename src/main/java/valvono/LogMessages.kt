/*
 * Holds the string ids of the initial and final loading messages.
 */
package valvono

object LogMessages {
    const val loadingMessageFinal = R.string.loadingMessageFinal
    const val loadingMessageInitial = R.string.loadingMessageInitial
}
