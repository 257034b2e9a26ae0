/*
 * Starts FaqActivity from a Context, Activity or Fragment; variants taking a FaqQuestionGroup
 * attach it as an extra under faqDataKey.
 */
package velralin.com.baseproject.coreUi.view.activitys.faq.extentions

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import org.jetbrains.anko.intentFor
import velralin.com.baseproject.coreUi.repository.faq.mapper.FaqQuestionGroup
import velralin.com.baseproject.coreUi.view.activitys.faq.FaqActivity

const val faqDataKey = "keyFaqData"

fun Context.openFaqMovida() {
    val intent = intentFaqMovida()
    startActivity(intent)
}

fun Context.intentFaqMovida(): Intent = intentFor<FaqActivity>()

fun Activity.goFaqMovida() {
    startActivity(intentFor<FaqActivity>())
}

/**
 * Returns null and opens nothing when the fragment is not attached to an activity.
 */
fun Fragment.goFaqMovida(faqData: FaqQuestionGroup) =
    activity?.goFaqMovida(faqData)

fun Activity.goFaqMovida(faqData: FaqQuestionGroup) {
    startActivity(intentFor<FaqActivity>(faqDataKey to faqData))
}
