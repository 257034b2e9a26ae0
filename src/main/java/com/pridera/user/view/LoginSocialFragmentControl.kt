/*
 * Shows the social login layout, refreshes the stored session and, whenever the session LiveData
 * emits a user, navigates to the primary navigation destination, passing along this fragment's
 * arguments. In-app messages are blocked once the view loads and unblocked when the fragment
 * pauses.
 */
package com.pridera.user.view

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import velralin.com.baseproject.coreUi.repository.dataBase.userSession.SessionViewModel
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentNavigation
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.libs.firebase.blockInAppMessage
import velralin.com.baseproject.toolbox.libs.firebase.unlockInAppMessage

import app.resources.primary.PrimaryResourceIds
import resources.Layouts

class LoginSocialFragmentControl : BaseFragmentNavigation<SessionViewModel>() {
    override fun setBaseContentView(): Int = Layouts.loginSocialLayout

    override fun onFinishLoadViewModel(viewModel: SessionViewModel) {
        viewModel.refreshSession()
        // Navigates on as soon as a session user is available
        viewModel.session.observe(this, Observer { n ->
            n?.let {
                // Null emissions are skipped, and each non-null emission triggers another
                // navigation call.
                goNavigationFragment(
                    PrimaryResourceIds.navigationFragmentId,
                    PrimaryResourceIds.navigationActionId,
                    arguments
                )
            }
        })
    }

    override fun onFinishViewLoad(
        view: View?,
        savedInstanceState: Bundle?
    ) {
        blockInAppMessage()
    }

    override fun onPause() {
        super.onPause()
        unlockInAppMessage()
    }

    /**
     * Tracking uses a TrackEvent built with its default constructor.
     */
    override fun trackApp(): TrackEvent {
        return TrackEvent()
    }

}
