/*
 * Shows the rent home screen with a header menu and a rent window, driven by HomeRentViewModel.
 * onFinishViewLoad creates the menu adapter. onFinishLoadViewModel refreshes the session and
 * observes two values: header items fill the adapter and flip the header to its second child, and
 * the login flag pauses or resumes the rent window. A menu click logs an event, opens the chosen
 * target and passes its result back to the view model.
 */
package br.com.jalvonex.movida.view.home

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import br.com.jalvonex.movida.R
import com.pridera.rac.view.custon.rentWindow.RentWindowView
import app.deeplink.openMenuTarget
import ids.ViewIds
import menu2.MenuAdapter
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentViewModel
import velralin.com.baseproject.marketing.sendEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.view.setApiLinkView
import homerent.HomeRentViewModel

class HomeRentFragment : BaseFragmentViewModel<HomeRentViewModel>() {

    private lateinit var headerMenuAdapter: MenuAdapter

    override fun onFinishLoadViewModel(viewModel: HomeRentViewModel) {
        with(viewModel) {
            refreshSession()
            // This observer relies on setupHeaderMenu having already set the lateinit
            // headerMenuAdapter, and a null item list leaves both the menu and the flipper
            // unchanged.
            headerMenuItems().observe(this@HomeRentFragment) {
                if (it != null) {
                    headerMenuAdapter.addAllWithClear(it)
                    view?.findViewById<ViewFlipper>(ViewIds.headerMenuFlipper)!!
                        .displayedChild = 1
                }
            }
            login.observe(this@HomeRentFragment) {
                if (it != null) {
                    // True pauses the rent window and false resumes it, and the safe calls skip
                    // both when the view or the window is missing.
                    if (it) {
                        view?.findViewById<RentWindowView>(ViewIds.rentWindow)
                            ?.pause()
                    } else {
                        view?.findViewById<RentWindowView>(ViewIds.rentWindow)
                            ?.resume()
                    }
                }
            }
        }
    }

    override fun setBaseContentView(): Int = R.layout.fragment_home_rent

    override fun onFinishViewLoad(view: View?, arguments: Bundle?) {
        setupHeaderMenu()
    }

    private fun setupHeaderMenu() {
        headerMenuAdapter = MenuAdapter(
            view?.findViewById<RecyclerView>(ViewIds.headerMenu)!!
        ) { screen ->
            sendEvent("click_card", Bundle().apply {
                putString("card", screen.description)
            })
            // The click event is sent even when no activity is attached, but in that case neither
            // navigation nor onMenuResult happens.
            currentActivity()?.let { activity ->
                activity.openMenuTarget(screen.screen) {
                    viewModel.onMenuResult(it)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, and the !! throws if the fragment's view or the label is
        // missing.
        view?.findViewById<TextView>(ViewIds.labelDebug)!!
            .setApiLinkView()
    }

    override fun trackApp(): TrackEvent {
        return TrackEvent(tagEvent = "")
    }

}
