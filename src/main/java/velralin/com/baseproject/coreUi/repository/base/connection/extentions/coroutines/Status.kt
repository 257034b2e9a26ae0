/*
 * Outcome of a repository call; the response helpers branch on both values without an else.
 */
package velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines

enum class Status {
    SUCCESS, ERROR
}
