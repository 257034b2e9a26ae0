package velralin.com.baseproject.coreUi.repository.connection

/** Scope in which the app's API clients are built. */
object MovidaApi
