/*
 * Runs a check-in screen on the nav_base graph for a Reserva passed as a serializable intent
 * extra. Once the CheckInViewModel is ready, observers on its LiveData are registered and
 * loadReservation is called. Without a reservation, the activity shows a toast and finishes.
 * Failures from throwable or errorLive show a dialog and then finish, emptyErrorFlag and
 * preAuthDone show a message and go back, and preAuthError only shows a dialog.
 */
package com.pridera.rac.view.cybeno

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import app.booking2.Reserva
import app.checkin.CheckInViewModel
import app.resources.R
import org.jetbrains.anko.toast
import velralin.com.baseproject.coreUi.view.dialog.dialogError
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityNavigation
import rent.view.ReservationsFragment

class CybeNoActivityV2 : BaseActivityNavigation<CheckInViewModel>() {
    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
    }

    override fun onFinishLoadViewModel(viewModel: CheckInViewModel) {
        (intent.getSerializableExtra("web_checkin_reservation_data_key") as Reserva?)?.let {
            viewModel.throwable.observe(this, Observer<Throwable> { t ->
                if (t != null) {
                    dialogError(t) {
                        finish()
                    }
                }
            })
            viewModel.errorLive.observe(this, Observer<Throwable> { t ->
                if (t != null) {
                    dialogError(t) {
                        finish()
                    }
                }
            })
            // These Boolean observers treat null and false alike, and only true reacts.
            viewModel.emptyErrorFlag.observe(this, Observer {
                if (it != null && it) {
                    notifyErrorAndGoBack(viewModel.errorMessage)
                }
            })
            viewModel.preAuthDone.observe(this, Observer {
                if (it != null && it) {
                    // The dialog carries authCode, and its callback broadcasts a reservations
                    // reload before going back.
                    notifyErrorAndReset(viewModel.authCode)
                }
            })
            viewModel.preAuthError.observe(this, Observer {
                if (it != null && it) {
                    notifyError(viewModel.authCode)
                }
            })
            viewModel.loadReservation(it)
        } ?: run {
            toast("Algum problema com os dados do webcheck-in")
            finish()
        }
    }

    override fun setBaseNavigationGraph() = R.navigation.nav_base

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For request 1001 only RESULT_OK finishes, and any other result for 1001 is consumed
        // without reaching super.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                finish()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        viewModel.searchCars()
        back()
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        viewModel.searchCars()
    }

    private fun notifyError(s: String?) {
        // A null message shows nothing here, whereas the other helpers turn null into an empty
        // string and still show the dialog.
        if (s != null) {
            dialogError(s)
        }
    }

    private fun notifyErrorAndReset(s: String?) {
        dialogError(s.orEmpty()) {
            ReservationsFragment.sendReloadBroadcast(this)
            onBackPressed()
        }
    }

    private fun notifyErrorAndGoBack(s: String?) {
        dialogError(s.orEmpty()) {
            onBackPressed()
        }
    }
}
