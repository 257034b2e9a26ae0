/*
 * Extension functions open the fidelity screens from an Activity or a Fragment through Anko's
 * startActivity helpers. Each Fragment variant delegates to the matching Activity function of its
 * host. Functions with nullable receivers do nothing when the receiver is null. The non-null
 * Fragment variants call requireActivity, which throws if the fragment has no attached activity.
 */
package app.fidelity.nav

import android.app.Activity

import androidx.fragment.app.Fragment

import com.velralin.fidelity.view.fidelity.signature.FidelityActivity
import com.velralin.fidelity.view.fidelity.termsAndConditions.FidelityTermsAndConditionsActivity
import com.velralin.fidelity.view.home.history.FidelityHistoryActivity
import com.velralin.fidelity.view.home.v2.FidelityFragmentV2
import com.velralin.fidelity.view.home.v3.FidelityActivityV3

import fidelity.FidelityHistory

import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity

// Returns FidelityFragmentV2
fun newFragmentV2() = FidelityFragmentV2()

// Activity FidelityHistoryActivity
fun Activity?.openHistory(fidelityHistory: FidelityHistory?) {
    this?.let {
        // Puts the history, which may be null, into the intent under the "data" key.
        it.startActivity(it.intentFor<FidelityHistoryActivity>(
            "data" to fidelityHistory
        ))
    }
}

// Fragment FidelityHistoryActivity
fun Fragment?.openHistory(fidelityHistory: FidelityHistory?) {
    // A fragment with no attached activity gives null here, so nothing is started.
    this?.activity?.openHistory(fidelityHistory)
}

// Activity FidelityTermsAndConditionsActivity
fun Activity.openTermsAndConditions() =
    startActivity<FidelityTermsAndConditionsActivity>()

// Fragment FidelityTermsAndConditionsActivity
fun Fragment.openTermsAndConditions() =
    requireActivity().openTermsAndConditions()

// Activity FidelityActivityV3
fun Activity?.openFidelityV3() = this?.startActivity<FidelityActivityV3>()


// Activity FidelityActivity
fun Activity.openFidelity() = startActivity<FidelityActivity>()


// Fragment FidelityActivity
fun Fragment.openFidelity() = requireActivity().openFidelity()
