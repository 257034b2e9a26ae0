/*
 * Context shortcuts that forward version details and the CNH token to UserSession storage.
 */
package velralin.com.baseproject.coreUi.repository.prefs

import android.content.Context
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.UserSession

/** The installed app's version name and code, kept in the session preferences. */
fun Context.setAppVersion(version: String) = UserSession.setVersion(this, version)

/**
 * Returns what setAppVersion stored.
 */
fun Context.getAppVersion(): String = UserSession.getVersion(this)

fun Context.setAppVersionCode(code: Int) = UserSession.setBuildVersion(this, code)

/**
 * A plain function that takes the context as a parameter, unlike its setter.
 */
fun getAppVersionCode(context: Context): Int = UserSession.getBuildVersion(context)

/**
 * A null token is passed through to UserSession unchanged.
 */
fun setCnhToken(context: Context, token: String?) = UserSession.setCnhToken(context, token)
