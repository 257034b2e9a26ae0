/*
 * Shows the car groups for a rental and lets the user pick one, asking for a date before loading
 * nearby stores for that group. Once the rent view model is ready, the fragment registers
 * observers for loading, errors, the group list and the last GPS fix. It then asks the view model
 * for the groups and requests location permission. Each location update is copied as text into the
 * view model's latitude and longitude, so a later store search can use it.
 */
package com.pridera.rac.view.rentFlowV3.flow

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.checkout.RentViewModelV3
import ui.dialog.showDialog
import app.list.GroupItemAdapter
import app.ui.navigation.NavigationFragment
import app.rental.permission.handlePermissionResult
import app.rental.permission.requestLocationPermission
import velralin.com.baseproject.coreUi.view.dialog.dialogError
import velralin.com.baseproject.marketing.createNullEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.GpsViewModel
import velralin.com.baseproject.toolbox.system.permissions.DialogPermissions
import app.resources.LayoutIds
import app.resources.ResourceIdsBlockA

class SelectCars : NavigationFragment<RentViewModelV3>() {

    private var groupAdapter: GroupItemAdapter? = null

    /**
     * Created on first use, which happens when the location observer is registered in
     * onFinishLoadViewModel.
     */
    private val gpsViewModel by lazy {
        createViewModelByClass(GpsViewModel::class.java)
    }

    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {
    }

    override fun setBaseContentView() = LayoutIds.selectCars

    override fun onFinishLoadViewModel(viewModel: RentViewModelV3) {
        // Needs the fragment's view to exist already, since the non-null assertion throws when the
        // view or the list is absent.
        val groupRecycler = getView()?.findViewById<RecyclerView>(ResourceIdsBlockA.carCategoriesList)!!
        // Tapping a group opens a dialog, and only its date callback acts: it passes the chosen
        // group and date to the view model's nearby-store search. Nothing happens while the
        // fragment has no context.
        groupAdapter = GroupItemAdapter(groupRecycler) { group ->
            context?.let { ctx ->

                ctx.showDialog(
                    null, null, null,
                    { date ->
                        viewModel.callStoreListNearby(group, date)
                    },
                    {}
                )
            }
        }
        viewModel.loading.observe(this, Observer { loading ->
            loading?.let {
                if (it) showProgress() else hideProgress()
            }
        })

        viewModel.throwable.observe(this, Observer { it ->
            it?.let {
                // An error shows a dialog, and closing that dialog ends the screen.
                activity?.dialogError(it) {
                    finish()
                }
            }
        })

        // Each new list replaces the adapter's contents rather than being appended to them.
        viewModel.groupListLiveData.observe(this, Observer {
            it?.let { groups ->
                groupAdapter?.addAllWithClear(groups)
            }
        })
        gpsViewModel.lastLocation.observe(this, Observer { loc ->
            loc?.let {
                viewModel.latitude = it.latitude.toString()
                viewModel.longitude = it.longitude.toString()
            }
        })

        // Called after the observers are registered, so the loaded groups reach the adapter.
        viewModel.getGroupList()

        requestLocationPermission()
    }

    //region GPS
    private fun callDialogPermission() {
        // The request, retry and denied handlers all end here, and the dialog's callback falls
        // back to the GPS view model's default location.
        DialogPermissions.permissionGPS(requireActivity()) {
            gpsViewModel.setDefaultLocation()
        }
    }

    fun onGpsRequest() {
        callDialogPermission()
    }

    fun onGpsRetry() {
        callDialogPermission()
    }

    fun refreshLocation() {
        gpsViewModel.refreshLocation()
    }

    fun onGpsDenied() {
        callDialogPermission()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the request code and grant results to the shared permission handler once the
        // framework has handled them.
        handlePermissionResult(requestCode, grantResults)
    }
    //endregion

    //region TRACK
    override fun trackApp(): TrackEvent = createNullEvent()
    //endregion
}
