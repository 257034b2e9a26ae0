/*
 * Helpers that build or start the intents for the support screens, mostly through Anko's intentFor
 * and startActivity. The nullable-receiver starters do nothing when given null. The Context
 * starters add FLAG_ACTIVITY_NEW_TASK because Android rejects starting an activity from a
 * non-Activity context without it. The Activity starters launch into the caller's own task.
 */
package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.pridera.supportscreens.callCenter.view.CallCenterActivity
import com.pridera.supportscreens.consumerService.OurServicesActivity
import com.pridera.supportscreens.contact.ContactActivity
import com.pridera.supportscreens.movidaTravel.view.MovidaTravelActivityV2
import com.pridera.supportscreens.promotions.view.PromotionsActivity
import com.pridera.supportscreens.radioMovida.DeezerActivity
import com.pridera.supportscreens.sendEvaluation.EvaluationActivity

import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity

import velralin.com.baseproject.coreUi.repository.userID
import velralin.com.baseproject.marketing.sendEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.launchAppIfInstalled

fun startCallCenter(activity: Activity?) {
    activity?.startActivity<CallCenterActivity>()
}

fun startEvaluation(activity: Activity?) {
    activity?.startActivity<EvaluationActivity>()
}

fun startEvaluationWithUri(context: Context?, uri: String) {
    // The uri string travels as the "uriFile" extra. A null context drops the request silently.
    context?.startActivity(context.intentFor<EvaluationActivity>("uriFile" to uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

fun Context.createContactIntent() = intentFor<ContactActivity>()
fun Context.getMovidaAppIntent(): Intent {
    // getLaunchIntentForPackage returns null when the package is missing or has no launcher entry.
    // In that case the fallback ACTION_VIEW market: intent opens the store listing for the same
    // package instead.
    val launchIntent = packageManager.getLaunchIntentForPackage("br.com.movida")
    return if (launchIntent != null) {
        launchIntent
    } else {
        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=br.com.movida"))
    }
}

fun Context.createPromotionsIntent() = intentFor<PromotionsActivity>()
fun Context.createOurServicesIntent() = intentFor<OurServicesActivity>()
fun Context.createMovidaTravelIntent() = intentFor<MovidaTravelActivityV2>()

fun Context.startContact() {
    this.startActivity(intentFor<ContactActivity>().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

fun Activity.startDeezer() {
    startActivity<DeezerActivity>()
}

fun Activity.trackKidsAndLaunchApp() {
    val bundle = Bundle()
    // The current userID goes into the event bundle. The event is sent before the launch attempt,
    // so it is recorded whatever launchAppIfInstalled then does.
    bundle.putString("userID", userID())
    sendEvent(TrackEvent("Movida_Kids", bundle))
    launchAppIfInstalled("br.com.movida")
}

fun Context.startPromotions() {
    this.startActivity(intentFor<PromotionsActivity>().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

fun Activity.startOurServices() {
    startActivity<OurServicesActivity>()
}

fun Context.startMovidaTravel() {
    this.startActivity(intentFor<MovidaTravelActivityV2>().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
