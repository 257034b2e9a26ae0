/*
 * Sends the "HOME" and "PERFIL" broadcasts that BaseHomeActivity's receiver turns into callHome or
 * callPerfil, and shows ProtectedAppsDialogHelper from any Context.
 */
@file:JvmName("BaseHomeActivityKt")

package velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity

import android.app.Activity
import android.content.Context
import android.content.Intent

import app.protectedapps.ProtectedAppsDialogHelper

fun Activity.goHome() {
    this.sendBroadcast(Intent("HOME"))
}

fun Activity.goPerfil() {
    this.sendBroadcast(Intent("PERFIL"))
}

fun Context.safeAlert() {
    ProtectedAppsDialogHelper.show(
        this
    )
}
