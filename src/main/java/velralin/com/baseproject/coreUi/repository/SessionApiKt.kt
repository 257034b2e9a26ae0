@file:JvmName("SessionApiKt")

package velralin.com.baseproject.coreUi.repository

import android.content.Context
import velralin.com.baseproject.toolbox.system.sharedPrefs.setSession

/**
 * Does nothing without a stored user.
 */
fun Context.migrateSession() {
    // Copia a sessão atual para as preferências criptografadas
    SessionApi(this).userSession?.let {
        setSession(it)
    }
}
