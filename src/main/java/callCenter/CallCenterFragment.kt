/*
 * Drives a call-center screen: a toolbar, a two-tab pager and a ViewFlipper that switches between
 * a loading child and a content child. When the view model is ready, the fragment observes its
 * loading LiveData and then starts loadList, so the flipper follows the fetch. Once the view is
 * built, onFinishViewLoad sets up the toolbar and the tabs. The options menu opens
 * OpenTicketActivity.
 */
package callCenter

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.pridera.supportscreens.callCenter.view.openTicket.OpenTicketActivity
import app.feed.PrimaryFeedFragment
import app.feed.SecondaryFeedFragment
import navigation.LayoutIds
import navigation.MenuIds
import navigation.ViewIds
import org.jetbrains.anko.startActivity
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentViewModel
import velralin.com.baseproject.coreUi.view.generics.views.viewPager.ViewPagerModel
import velralin.com.baseproject.coreUi.view.generics.views.viewPager.createViewPager
import velralin.com.baseproject.marketing.track.models.TrackEvent

class CallCenterFragment :
    BaseFragmentViewModel<CallCenterViewModel>(false) {
    override fun setBaseContentView(): Int =
        LayoutIds.fragmentCallCenter

    /**
     * Aqui é feito qualquer configuração necessária com o ViewModel
     */
    override fun onFinishLoadViewModel(viewModel: CallCenterViewModel) {
        viewModel.apply {
            // The observer is registered before loadList runs, so the loading state of the first
            // fetch reaches the flipper. The fragment's own showLoading is named: inside apply, a
            // bare showLoading() is the view model's, which sets loading again from its observer.
            loading.observe(this@CallCenterFragment, Observer {
                // Null emissions are skipped, so only a real true or false changes the flipper.
                it?.let { loading ->
                    if (loading)
                        this@CallCenterFragment.showLoading()
                    else
                        showContent()
                }
            })
            loadList()
        }
    }

    private fun showLoading() {
        // Child 0 is the loading state. The `!!` throws if the fragment has no view, so this may
        // only run while the view exists.
        view?.findViewById<ViewFlipper>(ViewIds.vfList)!!.displayedChild = 0
    }

    private fun showContent() {
        // Child 2 is the content; child 1 is never selected from this class.
        view?.findViewById<ViewFlipper>(ViewIds.vfList)!!.displayedChild = 2
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuIds.menuCallCenter, menu)
    }

    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {
        // views are looked up on the fragment's own root view, not the passed one
        createBackToolbar(
            this.view?.findViewById<Toolbar>(ViewIds.ticketToolbarMain)!!,
            "Meus chamados"
        )

        //TAB
        createViewPager(
            this.view?.findViewById<ViewPager>(ViewIds.viewPagerCallCenter)!!,
            arrayListOf(
                ViewPagerModel(
                    "EM ABERTO",
                    SecondaryFeedFragment()
                ),
                ViewPagerModel(
                    "FINALIZADO",
                    PrimaryFeedFragment()
                )
            ),
            this.view?.findViewById<SwipeRefreshLayout>(ViewIds.srl),
            this.view?.findViewById<TabLayout>(ViewIds.tabLayout)
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ViewIds.openTicket) {
            // When the fragment is detached, activity is null and nothing is launched.
            activity?.startActivity<OpenTicketActivity>()
        }
        // super is called for every item, including openTicket, so its result decides whether the
        // click counts as handled.
        return super.onOptionsItemSelected(item)
    }

    override fun trackApp(): TrackEvent {
        // Reports a default TrackEvent with no fields set here.
        return TrackEvent()
    }
}
