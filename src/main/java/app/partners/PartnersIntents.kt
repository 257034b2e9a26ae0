/*
 * Creates or starts an intent for the partners home screen using Anko's intentFor.
 */
package app.partners

import android.content.Context
import android.content.Intent
import org.jetbrains.anko.intentFor
import velralin.com.parcerias.view.PartnersActivityHome

//Intent "Parcerias"
fun Context.createPartnersHomeIntent(): Intent = intentFor<PartnersActivityHome>()
fun Context.startPartnersHome() {
    val intent = intentFor<PartnersActivityHome>()
    // Lets startActivity work from a non-Activity Context, such as an application context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}
