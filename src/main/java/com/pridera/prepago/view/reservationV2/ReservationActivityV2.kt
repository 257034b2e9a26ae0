/*
 * Hosts the reservation navigation graph over a BookingViewModel and copies an integer intent
 * extra into the view model. When the view model posts a non-null value on messageLiveData, the
 * activity passes it to callRentDetailsByID with the current user's email and cell number, then
 * finishes.
 */
package com.pridera.prepago.view.reservationV2

import android.os.Bundle
import app.booking.BookingViewModel
import resources.NavGraphIds
import velralin.com.baseproject.application.callRentDetailsByID
import velralin.com.baseproject.coreUi.repository.user
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityNavigation

class ReservationActivityV2 : BaseActivityNavigation<BookingViewModel>() {
    override fun setBaseNavigationGraph(): Int {
        return NavGraphIds.reservationGraph
    }

    override fun onFinishLoadViewModel(viewModel: BookingViewModel) {
        // Falls back to 0 when the launching intent carries no such extra.
        viewModel.maxDiaries = intent.getIntExtra("reservation_activity_number_daily_key", 0)
        viewModel.messageLiveData.observe(this, { rentalID ->
            // Opens the rental details for the created reservation and closes this flow
            if (rentalID != null) {
                val userEntity = user()
                // A missing user or field becomes an empty string, so callRentDetailsByID always
                // receives non-null contact values.
                val email = userEntity?.email ?: ""
                val cell = userEntity?.celular ?: ""
                callRentDetailsByID(rentalID, email, cell)
                finish()
            }
        })
    }

    /**
     * The empty body does not call super, so the system back press does not close this activity.
     */
    override fun onBackPressed() {

    }

    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
    }

    companion object
}
