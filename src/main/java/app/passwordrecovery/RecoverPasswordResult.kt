/*
 * Bundles a password-recovery outcome, where code defaults to -1 and token and user stay null.
 */
package app.passwordrecovery

import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.Usuario

data class RecoverPasswordResult(
    val status: Boolean,
    val message: String,
    val code: Int = -1,
    val token: String? = null,
    val user: Usuario? = null
)
