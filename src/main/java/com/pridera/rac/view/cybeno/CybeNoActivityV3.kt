/*
 * The string extra is handed to verifyUserBlock only after observers on the CybeNoViewModel
 * LiveData are set up, and a null extra shows a toast and finishes instead. Errors from throwable
 * or errors show a dialog and finish. A true checkInTrigger shows viewModel.message and then goes
 * back through onBackPressed. Request 1001 with RESULT_OK finishes, and other request codes go to
 * the default handling.
 */
package com.pridera.rac.view.cybeno

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import app.checkin.CybeNoViewModel
import app.resources.R
import org.jetbrains.anko.toast
import velralin.com.baseproject.coreUi.view.dialog.dialogError
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityNavigation
import rent.view.ReservationsFragment

/**
 * Web check-in flow driven by a string from the intent, using the nav_cybeno graph.
 */
class CybeNoActivityV3 : BaseActivityNavigation<CybeNoViewModel>() {
    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
    }

    override fun onFinishLoadViewModel(viewModel: CybeNoViewModel) {
        // Only null takes the run branch, so an empty string is still passed to verifyUserBlock.
        intent.getStringExtra("intent_data_key")?.let {
            viewModel.throwable.observe(this, Observer<Throwable> { t ->
                if (t != null) {
                    dialogError(t) {
                        finish()
                    }
                }
            })
            viewModel.errors.observe(this, Observer<Throwable> { t ->
                if (t != null) {
                    dialogError(t) {
                        finish()
                    }
                }
            })
            viewModel.checkInTrigger.observe(this, Observer<Boolean> {
                // Only true reacts, and null and false are ignored.
                if (it != null && it) {
                    notifyError(viewModel.message)
                }
            })
            // The reservations list is refreshed before leaving. Leaving also requests unlockCarInStore
            // again.
            viewModel.unlockStatus.observe(this, Observer<Boolean> {
                if (it != null && it) {
                    ReservationsFragment.sendReloadBroadcast(this)
                    onBackPressed()
                }
            })
            viewModel.verifyUserBlock(it)
        } ?: run {
            toast("Algum problema com os dados do webcheck-in")
            finish()
        }
    }

    override fun setBaseNavigationGraph() = R.navigation.nav_cybeno

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result other than RESULT_OK for request 1001 is consumed without calling super.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                finish()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * unlockCarInStore is requested on every back press and on every resume.
     */
    override fun onBackPressed() {
        // The unlock request is issued before back() and the default handling, so it also runs
        // when the notifyError callback goes back.
        viewModel.unlockCarInStore()
        back()
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        viewModel.unlockCarInStore()
    }

    private fun notifyError(s: String?) {
        // A null message becomes an empty string, so the dialog still shows and its callback still
        // navigates back.
        dialogError(s.orEmpty()) {
            onBackPressed()
        }
    }
}
