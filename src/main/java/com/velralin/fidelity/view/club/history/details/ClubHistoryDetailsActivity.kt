/*
 * Shows the details of one club history entry passed in the launching intent under "data": points,
 * a status image, the next billing date and a statement list. onFinishViewLoad fills the header
 * views and creates the list adapter from that entry, while onFinishLoadViewModel observes
 * loading, error and list data from the view model. List updates reach the screen only through
 * statementAdapter, so anything emitted while it is still null is dropped by the safe call.
 */
package com.velralin.fidelity.view.club.history.details

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import app.badge.setStatusImage
import app.club3.ClubHistory
import fidelity.clubhistory.ClubHistoryDetailsViewModel
import velralin.com.baseproject.coreUi.view.dialog.dialogError
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityViewModel
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.getSerializableExtra
import velralin.com.baseproject.toolbox.extentions.system.toast
import velralin.com.baseproject.toolbox.extentions.vars.toPointsFormat
import app.resources.secondary.LayoutIds
import app.resources.secondary.SecondaryResourceIds
import list.adapters.PlanListAdapter

class ClubHistoryDetailsActivity :
    BaseActivityViewModel<ClubHistoryDetailsViewModel>() {

    /**
     * Created in onFinishViewLoad only when the "data" extra is present, and stays null otherwise.
     */
    private var statementAdapter: PlanListAdapter? = null

    override fun setBaseContentView(): Int =
        LayoutIds.clubHistoryDetails

    override fun trackApp(): TrackEvent = TrackEvent()

    override fun onFinishLoadViewModel(viewModel: ClubHistoryDetailsViewModel) {
        viewModel.loading.observe(this@ClubHistoryDetailsActivity) {
            val displayedChild =
                findViewById<ViewFlipper>(SecondaryResourceIds.viewFlipper)
            // A null value returns early and leaves the flipper as it is; true shows child 1 and
            // false shows child 0.
            displayedChild.displayedChild = (if (it ?: return@observe) 1 else 0)
        }

        viewModel.throwable.observe(this@ClubHistoryDetailsActivity) { e ->
            e?.let {
                // Any non-null error opens a dialog whose callback closes the activity.
                dialogError(e) { finish() }
            }
        }

        viewModel.list.observe(this@ClubHistoryDetailsActivity) { list ->
            list?.toList()?.also {
                // An empty list leaves the current rows untouched; only a non-empty copy is handed
                // to addAllWithClear.
                if (it.isNotEmpty()) {
                    statementAdapter?.addAllWithClear(it)
                }
            }
        }
    }

    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
        // When the extra yields null, the else branch shows a toast and finishes, so none of the
        // views below are filled.
        getSerializableExtra<ClubHistory>("data")?.run {
            createBackToolbar("Histórico do plano")

            // The text is null when totalPoints is null; otherwise the value goes through toInt()
            // before toPointsFormat.
            findViewById<TextView>(SecondaryResourceIds.txPoints).text =
                totalPoints?.run { toInt().toPointsFormat() }

            findViewById<ImageView>(SecondaryResourceIds.txType)
                .setStatusImage(planStatus)

            findViewById<TextView>(SecondaryResourceIds.txNextBilling).text =
                "Próxima data de cobrança: $expirationDate"

            val rv =
                findViewById<RecyclerView>(SecondaryResourceIds.rvStatement)
            // The adapter is bound to the recycler view here, and only then can the list observer
            // deliver rows.
            statementAdapter = PlanListAdapter(rv)
        } ?: run {
            toast("Problema ao carregar dados")
            finish()
        }
    }
}
