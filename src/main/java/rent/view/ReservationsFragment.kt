/*
 * Shows the user's reservations in two tabs, current and previous, and keeps them in step with
 * login state, local broadcasts, menu actions and results from other screens. onFinishViewLoad
 * builds the toolbar, pull-to-refresh and pager. onFinishLoadViewModel then subscribes to the view
 * model's LiveData and starts the first checkSession, which loads rents when a session exists and
 * otherwise asks the view model to show that login is required. The noSessionLive value feeds
 * ReservationStateObserver, which chooses between document capture, selfie capture or reopening
 * the selected reservation. The receiver is registered on every resume and unregistered in
 * onDestroy, so sendReloadBroadcast from other screens can trigger a new session check.
 */
package rent.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.pridera.rac.view.rentList.filter.MyReservationsFilterActivity

import app.booking2.Reserva
import app.resources.ColorResources
import app.resources.LayoutIds
import app.resources.MenuIds
import app.resources.StringResources
import app.resources.ViewIds
import app.rent.dialogs.buildPagReservasEvent
import app.rent.dialogs.openEvraFen
import app.rent.dialogs.openCybeNoV2
import app.rent.dialogs.showResidenceProofDialog
import app.rent.dialogs.showSelfieDialog
import app.rent.dialogs.trackSelfieClick
import app.rent.dialogs.trackSelfieStoreClick

import org.jetbrains.anko.toast

import velralin.com.baseproject.coreUi.repository.session
import velralin.com.baseproject.coreUi.view.activitys.camera.startCaptureDocument
import velralin.com.baseproject.coreUi.view.activitys.camera.startCaptureSelfieV2
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentViewModelV2
import velralin.com.baseproject.coreUi.view.generics.views.viewPager.childCreateViewPager
import velralin.com.baseproject.coreUi.view.generics.views.viewPager.ViewPagerModel
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.getColor
import velralin.com.baseproject.toolbox.extentions.system.warningToast
import velralin.com.baseproject.toolbox.system.shortcuts.ShortcutUtil

import rentstatus.RentStatusAltFragment
import rentstatus.RentStatusFragment

class ReservationsFragment : BaseFragmentViewModelV2<RentDetailsViewModel>() {

    /**
     * Assigned in onFinishViewLoad. While it is still null, the register and unregister calls in
     * onResume and onDestroy do nothing.
     */
    private var broadcastManager: LocalBroadcastManager? = null
    private var menu: Menu? = null
    /**
     * The two checks are independent. Any intent with key_event_extra set to true re-runs
     * checkSession whatever its action, and the cybeno action also tracks and reloads. For
     * example, sendReloadBroadcast sends the reload action with the extra set, so only
     * checkSession runs, because that action has no branch in the when.
     */
    private var receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getBooleanExtra("key_event_extra", false)) {
                checkSession()
            }
            when (intent.action) {
                "key_event_action_cybeno" -> {
                    // Tracking needs both the extra and a selected rent code. A value of 0 tracks
                    // a selfie click and 1 a store click, while any other value, including the
                    // default of -1, tracks nothing. The reload below runs in every case.
                    if (intent.hasExtra("key_event_action_cybeno_key")) {
                        val id = viewModel?.selectedRent?.code
                        if (id != null) {
                            when (intent.getIntExtra("key_event_action_cybeno_key", -1)) {
                                0 -> activity?.trackSelfieClick(id)
                                1 -> activity?.trackSelfieStoreClick(id)
                            }
                        }
                    }
                    reloadSelectedReservation()
                }
            }
        }
    }

    override fun trackApp(): TrackEvent = buildPagReservasEvent(activity)

    override fun setBaseContentView(): Int = LayoutIds.reservations

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first stops items inflated earlier from appearing twice.
        menu.clear()
        this.menu = menu
        inflater.inflate(MenuIds.reservations, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            ViewIds.actionFilter -> openReservationFilter()
            ViewIds.actionRefresh -> checkSession()
        }
        // Returns false for every item, including the two it handles, so the selection is still
        // passed on to other handlers.
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        broadcastManager?.unregisterReceiver(receiver)
    }

    override fun onResume() {
        super.onResume()
        // Matches the two actions that the receiver's onReceive handles.
        val filter = IntentFilter()
        filter.addAction("key_event_action_reload")
        filter.addAction("key_event_action_cybeno")
        // Drop an earlier registration so each broadcast is handled only once
        broadcastManager?.unregisterReceiver(receiver)
        broadcastManager?.registerReceiver(receiver, filter)
    }

    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {
        createToolbar(this.view?.findViewById<View>(ViewIds.toolbar) as Toolbar, "Reservas")
        broadcastManager = LocalBroadcastManager.getInstance(activity!!)
        this.view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefresh)!!
            .let { srl ->
                srl.setColorSchemeColors(getColor(this, ColorResources.primary))
                // The spinner is hidden right after the check starts; it does not wait for the
                // load to finish.
                srl.setOnRefreshListener {
                    checkSession()
                    srl.isRefreshing = false
                }
            }
        // The tab order follows the list order: current first, then previous.
        val valuesViewPager = ArrayList<ViewPagerModel>()
        valuesViewPager.add(ViewPagerModel(getString(StringResources.current), RentStatusFragment()))
        valuesViewPager.add(
            ViewPagerModel(
                getString(StringResources.previous),
                RentStatusAltFragment()
            )
        )
        childCreateViewPager(
            this.view?.findViewById<ViewPager>(ViewIds.viewPagerReservas)!!,
            valuesViewPager,
            this.view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefresh),
            this.view?.findViewById<TabLayout>(ViewIds.tabLayout)
        )
    }

    override fun onFinishLoadViewModel(viewModel: RentDetailsViewModel) {
        // An optional reservationID argument selects a rent before the first session check.
        arguments?.getString("reservationID")?.let { id ->
            viewModel.selectRentId(id)
        }
        viewModel.rentIdsLive.observe(this@ReservationsFragment, Observer {
            // Shortcut cleanup runs only for a non-empty id list and only while a context is
            // available.
            if (it.isNullOrEmpty().not()) {
                context?.let { context ->
                    ShortcutUtil().disableAllUnusedShortcutsByList(
                        context,
                        it
                    )
                }
            }
        })
        viewModel.statusMessageLive.observe(this@ReservationsFragment, Observer { message ->
            message?.let {
                activity?.toast(it)
            }
        })
        // Decisions about the session and capture flow are delegated to ReservationStateObserver.
        viewModel.noSessionLive.observe(
            this@ReservationsFragment,
            ReservationStateObserver(
                viewModel,
                this@ReservationsFragment
            )
        )
        // The first load starts only after all three observers are attached.
        checkSession()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results act: 1001 and 1003 reload the selected reservation, 1162 shows
        // the reservations that the filter screen found ("list1" by pickup, "list2" by return).
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1001 -> reloadSelectedReservation()
                1003 -> reloadSelectedReservation()
                // Joins the filter results from both extras and removes duplicates using equals.
                // Example: list1 = [A, B] and list2 = [B, C] give [A, B, C]. A missing extra, or
                // an entry that is not a Reserva, adds nothing.
                1162 -> viewModel?.loadUserRents(listOf("list1", "list2").flatMap {
                    (data?.getSerializableExtra(it) as? List<*>).orEmpty().filterIsInstance<Reserva>()
                }.distinct())
            }
        }
    }

    private fun openReservationFilter() {
        // Nothing is opened while the fragment is detached. The request code 1162 links the result
        // to the branch in onActivityResult.
        if (context != null) {
            val intent = Intent(activity, MyReservationsFilterActivity::class.java)
            startActivityForResult(intent, 1162)
        }
    }

    /**
     * The session callback passes true when a session exists, which loads rents; false shows the
     * login-required state.
     */
    private fun checkSession() {
        context?.session {
            if (it) viewModel?.loadUserRents() else viewModel?.showLoginRequired()
        }
    }

    /**
     * The capture starts only from the dialog's callback, so the user sees the explanation first.
     */
    private fun startDocumentCapture() {
        activity?.let { hostActivity ->
            hostActivity.showResidenceProofDialog {
                activity?.startCaptureDocument()
            }
        }
    }

    /**
     * Same pattern as document capture: the dialog comes first, then the selfie camera.
     */
    private fun startSelfieCapture() {
        activity?.let { hostActivity ->
            hostActivity.showSelfieDialog {
                activity?.startCaptureSelfieV2()
            }
        }
    }

    /**
     * A main driver's reservation opens openCybeNoV2 and any other opens openEvraFen. The warning
     * appears when there is no view model, no selected rent or no host activity.
     */
    private fun reloadSelectedReservation() {
        var shouldOpenCybeNo = false
        viewModel?.let { vm ->
            vm.selectedRent?.let { rent ->
                if (rent.isMainDriver) {
                    activity?.let { hostActivity ->
                        hostActivity.openCybeNoV2(rent)
                        shouldOpenCybeNo = true
                    }
                } else {
                    activity?.let { hostActivity ->
                        hostActivity.openEvraFen(rent)
                        shouldOpenCybeNo = true
                    }
                }
            }
        }
        if (!shouldOpenCybeNo) {
            warningToast("Problema ao selecionar sua reserva")
        }
    }

    /**
     * Acts only when the value is true; false and null do nothing. Example: with status zero and
     * isCode25 true it starts document capture; with status zero otherwise it starts a selfie.
     * Without status zero, isChanged reloads the reservation and any other case starts a selfie.
     */
    class ReservationStateObserver(
        private val viewModel: RentDetailsViewModel,
        private val fragment: ReservationsFragment
    ) : Observer<Boolean?> {
        override fun onChanged(state: Boolean?) {
            state?.let {
                if (it) {
                    when {
                        viewModel.isStatusZero() -> {
                            if (viewModel.isCode25()) {
                                fragment.startDocumentCapture()
                            } else
                                fragment.startSelfieCapture()
                        }
                        viewModel.isChanged -> fragment.reloadSelectedReservation()
                        else -> fragment.startSelfieCapture()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The extra flag, not the action, is what makes a registered fragment re-run checkSession.
         */
        fun sendReloadBroadcast(activity: Activity) {
            val intent = Intent("key_event_action_reload")
            intent.putExtra("key_event_extra", true)
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
        }
    }
}
