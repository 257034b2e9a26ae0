/*
 * Shows the user's rent reservations in a tabbed pager, with current and previous check-in
 * fragments, and drives what happens after a reservation is chosen. RentListViewModel loads the
 * rents. Its LiveData toggles app shortcuts and the options menu, shows errors, and through
 * LoadedStateObserver picks between document capture, selfie capture or opening the reservation. A
 * local broadcast receiver, registered in onResume and removed in onDestroy, reloads the list or
 * opens the reservation when other screens post reload or cybeno actions. Capture results with the
 * expected request codes also lead to openSelectedReservation.
 */
package com.pridera.rac.view.rentList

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
import checkin.ui.CheckInFragment
import checkin.ui.CheckInFragmentAlt
import com.google.android.material.tabs.TabLayout
import com.pridera.rac.R
import velralin.com.baseproject.coreUi.view.activitys.camera.startCaptureDocument
import velralin.com.baseproject.coreUi.view.activitys.camera.startCaptureSelfieV2
import velralin.com.baseproject.coreUi.view.dialog.dialogError
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentViewModelV2
import velralin.com.baseproject.coreUi.view.generics.views.viewPager.ViewPagerModel
import velralin.com.baseproject.coreUi.view.generics.views.viewPager.childCreateViewPager
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.getColor
import velralin.com.baseproject.toolbox.extentions.system.warningToast
import velralin.com.baseproject.toolbox.system.shortcuts.ShortcutUtil
import app.rent.dialogs.showResidenceProofDialog
import app.rent.dialogs.showSelfieDialog
import app.rent.dialogs.buildPagReservasEvent
import app.rent.dialogs.openEvraFenV2
import app.rent.dialogs.openCybeNoV3
import app.rent.dialogs.trackSelfieClick
import app.rent.dialogs.trackSelfieStoreClick
import rent.view.RentListViewModel
import app.rent.ui.showStatusDialog

class RentDetailsFragmentV3 : BaseFragmentViewModelV2<RentListViewModel>() {
    private var optionsMenu: Menu? = null
    private var broadcastManager: LocalBroadcastManager? = null
    /**
     * Any intent carrying key_event_extra as true forces a reload, whatever its action, which is
     * how sendReloadBroadcast reaches this fragment. A "key_event_action_cybeno" intent always
     * ends in openSelectedReservation, with or without the extra.
     */
    private val reloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getBooleanExtra("key_event_extra", false)) reloadData()
            when (intent.action) {
                "key_event_action_cybeno" -> {
                    // Tracking only happens when the extra is present and a rent is selected: 0
                    // tracks a selfie click, 1 a selfie-store click, and any other value,
                    // including the -1 default, tracks nothing.
                    if (intent.hasExtra("key_event_action_cybeno_key"))
                        viewModel?.selectedRentId?.let { rentId ->
                            when (intent.getIntExtra(
                                "key_event_action_cybeno_key",
                                -1
                            )) {
                                0 -> activity?.trackSelfieClick(rentId)
                                1 -> activity?.trackSelfieStoreClick(rentId)
                            }
                        }
                    openSelectedReservation()
                }
            }
        }
    }

    private fun showCheckinOptions() {
        // Opens the status dialog and hands the chosen option to the view model
        activity?.let { currentActivity ->
            currentActivity.showStatusDialog {
                // Unlike reloadData, this passes the option chosen in the status dialog to
                // loadUserRents.
                viewModel?.loadUserRents(it)
            }
        }
    }

    override fun setBaseContentView() = R.layout.fragment_rent_details

    private fun makeMenuItemVisible() {
        // optionsMenu is only set in onCreateOptionsMenu, so if the ids arrive before the menu is
        // created, this does nothing and the item stays hidden.
        optionsMenu?.let {
            val menuItem = it.findItem(R.id.menu_options)
            menuItem?.let { item ->
                item.isVisible = true
            }
        }
    }

    private fun reloadData() {
        viewModel?.loadUserRents()
    }

    private fun launchDocumentCapture() {
        activity?.let { currentActivity ->
            currentActivity.showResidenceProofDialog {
                activity?.startCaptureDocument()
            }
        }
    }

    private fun launchSelfieCapture() {
        activity?.let { currentActivity ->
            currentActivity.showSelfieDialog {
                activity?.startCaptureSelfieV2()
            }
        }
    }

    /**
     * If the view model is missing, a toast is shown. If there is no selected rent id or no
     * activity, nothing happens. Otherwise isCheckInEnabled picks the screen: true opens
     * openCybeNoV3 and false opens openEvraFenV2, both with the selected rent id.
     */
    private fun openSelectedReservation() {
        viewModel?.let {
            if (it.isCheckInEnabled) {
                viewModel?.selectedRentId?.let { rentId ->
                    activity?.let {
                        it.openCybeNoV3(rentId)
                    }
                }
            } else {
                viewModel?.selectedRentId?.let { rentId ->
                    activity?.let {
                        it.openEvraFenV2(rentId)
                    }
                }
            }
        } ?: run {
            warningToast("Problema ao selecionar sua reserva")
        }
    }

    override fun onFinishLoadViewModel(viewModel: RentListViewModel) {
        // Only a non-empty id list disables the unused shortcuts and reveals the options item, so
        // an empty or null list leaves both untouched.
        viewModel.rentIdsLive.observe(this, Observer { ids ->
            if (!ids.isNullOrEmpty()) {
                context?.let { ShortcutUtil().disableAllUnusedShortcutsByList(it, ids) }
                makeMenuItemVisible()
            }
        })
        viewModel.errorMessageLive.observe(this, Observer { errorMessage ->
            if (errorMessage != null) {
                activity?.let { currentActivity ->
                    currentActivity.dialogError(errorMessage)
                }
            }
        })
        viewModel.noSessionLive.observe(this, LoadedStateObserver(viewModel, this))
        reloadData()
    }

    /**
     * Runs only on a true value. If canModify is true, isCybeNoAllowed picks document capture over
     * selfie capture. If canModify is false, isCheckInEnabled opens the reservation directly and
     * otherwise falls back to selfie capture. For example, canModify false and isCheckInEnabled
     * true opens the reservation.
     */
    private class LoadedStateObserver(
        private val viewModel: RentListViewModel,
        private val fragment: RentDetailsFragmentV3
    ) : Observer<Boolean?> {

        override fun onChanged(value: Boolean?) {
            if (value != null && value) {
                if (viewModel.canModify) {
                    if (viewModel.isCybeNoAllowed) fragment.launchDocumentCapture() else fragment.launchSelfieCapture()
                } else {
                    if (viewModel.isCheckInEnabled) {
                        fragment.openSelectedReservation()
                    } else {
                        fragment.launchSelfieCapture()
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request codes 1001 or 1003 opens the selected reservation;
        // cancelled results and other codes are ignored.
        if (resultCode == Activity.RESULT_OK) when (requestCode) {
            1001, 1003 -> openSelectedReservation()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps repeated menu creation from inflating duplicate items, and storing
        // the menu lets makeMenuItemVisible reveal menu_options later.
        menu.clear()
        optionsMenu = menu
        inflater.inflate(R.menu.menu_rent_list, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Registration happens in onResume, so the receiver stays registered between pauses and is
        // removed only here.
        broadcastManager?.unregisterReceiver(reloadReceiver)
    }

    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {
        createToolbar(requireView().findViewById<Toolbar>(R.id.toolbar), "Reservas")
        // The !! throws if the fragment has no activity. Registration in onResume relies on this
        // assignment, because the null-checked calls there skip it while broadcastManager is still
        // null.
        broadcastManager = LocalBroadcastManager.getInstance(activity!!)
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setColorSchemeColors(getColor(this, R.color.colorPrimary))
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener {
                reloadData()
                // The spinner is hidden right after starting the reload, so it does not stay up
                // until the rents have loaded.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
            }
            val items = ArrayList<ViewPagerModel>()
            items.add(ViewPagerModel(getString(R.string.current), CheckInFragment()))
            items.add(ViewPagerModel(getString(R.string.previous), CheckInFragmentAlt()))
            childCreateViewPager(requireView().findViewById<ViewPager>(R.id.view_pager_reservas), items, requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout), requireView().findViewById<TabLayout>(R.id.tabs))

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_options -> showCheckinOptions()
            R.id.menu_refresh -> reloadData()

        }
        // Returning false reports every item as not consumed, even after the handlers above have
        // run.
        return false
    }

    override fun onResume() {
        super.onResume()
        val filter = IntentFilter().apply {
            addAction("key_event_action_reload")
            addAction("key_event_action_cybeno")
        }
        // Avoid stacking duplicate registrations on every resume
        broadcastManager?.unregisterReceiver(reloadReceiver)
        broadcastManager?.registerReceiver(reloadReceiver, filter)
    }

    override fun trackApp(): TrackEvent = buildPagReservasEvent(activity)

    companion object {

        // Sends the reload action with key_event_extra set to true, which the receiver turns into
        // a reloadData call while this fragment is registered.
        fun sendReloadBroadcast(activity: Activity) {
            val broadcastIntent = Intent("key_event_action_reload")
            broadcastIntent.putExtra("key_event_extra", true)
            LocalBroadcastManager.getInstance(activity).sendBroadcast(broadcastIntent)
        }
    }
}
