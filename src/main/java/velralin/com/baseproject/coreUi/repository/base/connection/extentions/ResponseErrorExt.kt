package velralin.com.baseproject.coreUi.repository.base.connection.extentions

import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException

/**
 * A failed callback call as the error handed to the screen: its message is the user-facing text
 * for the failure (see filterConnectionException) and the original failure is kept as the cause.
 */
fun Throwable.responseError(): Throwable = Throwable(filterConnectionException(), this)
