/*
 * Collects data for additional drivers on a reservation. It reads a rent id and a driver count
 * from the intent extras, has the view model create that many driver forms, and lists them in a
 * RecyclerView whose edits go back by position through updateDriver. formValid enables or disables
 * the submit button, which calls sendData. A true sendSuccess shows a success dialog that finishes
 * the screen, while the loading and throwable values drive a progress indicator and an error
 * dialog.
 */
package com.pridera.rac.view.cybeno.evraFen.insertExtraDrivers

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.rent.dialogs.showAdditionalDriversSuccess
import driver.form.DriverFormAdapter
import evrafen.insert.InsertExtraDriversViewModel
import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.coreUi.view.dialog.dialogError
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityViewModel
import velralin.com.baseproject.marketing.createEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import app.resources.LayoutIds
import app.resources.ResourceIdsBlockA

class InsertExtraDriversActivity : BaseActivityViewModel<InsertExtraDriversViewModel>() {
    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
        createBackToolbar(
            toolbarTitle = "Condutores adicionais",
        )
    }

    override fun onFinishLoadViewModel(viewModel: InsertExtraDriversViewModel) {
        viewModel.loading.observe(this) { aBoolean ->
            aBoolean?.let {
                if (it) showProgress()
                else hideProgress()
            }
        }

        viewModel.throwable.observe(this) {
            it?.let { dialogError(it) }
        }

        // reservationId is assigned only when the rentID extra is present; otherwise finish is
        // requested.
        val rentID = intent.extras?.getString("rentID", null)
        if (rentID != null) {
            viewModel.reservationId = rentID
        } else finish()

        // When the extras lack number, the default of 1 is used, so one form is created; with no
        // extras at all, finish is requested instead.
        intent.extras?.let { viewModel.initDrivers(it.getInt("number", 1)) } ?: finish()

        viewModel.drivers.observe(this) { forms ->
            if (forms != null) {
                val list = forms.toList()
                if (list.isNotEmpty())
                    // Each non-empty emission builds a new adapter over the same RecyclerView and
                    // replaces its items. An empty list leaves the previous items as they are.
                    findViewById<RecyclerView>(ResourceIdsBlockA.evraFenList).run {
                        val adapter = DriverFormAdapter(this@run) { position, data ->
                            viewModel.updateDriver(position, data)
                        }
                        adapter.addAllWithClear(list)
                    }
            }
        }
        viewModel.formValid.observe(this) {
            // The button is enabled only while the view model reports the forms as valid; a null
            // value leaves its state unchanged.
            it?.let { findViewById<ButtonOrange>(ResourceIdsBlockA.btnPreAuthorization).isEnabled = it }
        }
        findViewById<ButtonOrange>(ResourceIdsBlockA.btnPreAuthorization).setSafeOnClickListener {
            viewModel.sendData()
        }
        viewModel.sendSuccess.observe(this) {
            // Only a true value shows the dialog, and dismissing it finishes the activity.
            if (it == true) {
                showAdditionalDriversSuccess {
                    finish()
                }
            }
        }
    }

    override fun setBaseContentView(): Int = LayoutIds.insertExtraDrivers


    override fun trackApp(): TrackEvent = createEvent()
}
