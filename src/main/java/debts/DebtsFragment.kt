/*
 * Builds the debts screen: a back toolbar, a view pager with two list pages that share a
 * SwipeRefreshLayout and tab layout, and a ViewFlipper that switches between loading, error and
 * content children. Once the DebtsViewModel is ready, the fragment starts the first load and maps
 * the model's loading and throwable streams onto the flipper. A pull to refresh reloads through
 * the same model, so every state change comes back through those two observers.
 */
package debts

import android.os.Bundle
import android.view.View
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import list.ui.ItemListFragment
import list.ui.OrderListFragment
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentViewModel
import velralin.com.baseproject.coreUi.view.generics.views.viewPager.ViewPagerModel
import velralin.com.baseproject.coreUi.view.generics.views.viewPager.createViewPager
import velralin.com.baseproject.marketing.track.models.TrackEvent
import app.resources.primary.CnhColors
import app.resources.primary.LayoutRes2
import app.resources.primary.PrimaryResourceIds

class DebtsFragment : BaseFragmentViewModel<DebtsViewModel>(false) {

    override fun setBaseContentView(): Int = LayoutRes2.fragmentDebts
    override fun trackApp(): TrackEvent = TrackEvent()

    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {

        requireView().findViewById<Toolbar>(PrimaryResourceIds.ticketToolbarMain)
            .apply {
                createBackToolbar(this, "Meus débitos")
            }
        requireView().findViewById<ViewPager>(PrimaryResourceIds.viewPagerCallCenter)
            .apply {
                // The list order sets the tab order: the open debts page is first and the other
                // page second.
                ArrayList<ViewPagerModel>().apply {
                    add(ViewPagerModel("EM ABERTO", OrderListFragment()))
                    add(ViewPagerModel("OUTROS", ItemListFragment()))
                }.also {
                    // This call is qualified with the fragment because inside apply, this is the
                    // ViewPager, which is passed on as viewPager.
                    this@DebtsFragment.createViewPager(
                        viewPager = this,
                        pageList = it,
                        swipeRefresh = requireView().findViewById(PrimaryResourceIds.swipeRefreshLayout),
                        tabLayout = requireView().findViewById(PrimaryResourceIds.tabLayout)
                    )
                }
            }
        // Tints the refresh spinner; a null theme reads the color without theme attributes.
        requireView().findViewById<SwipeRefreshLayout>(PrimaryResourceIds.swipeRefreshLayout)
            .setColorSchemeColors(
                resources.getColor(
                    CnhColors.swipeRefreshColor,
                    null
                )
            )
    }

    override fun onFinishLoadViewModel(viewModel: DebtsViewModel) {
        // The load starts before the observers below are attached.
        viewModel.loadDebts()
        viewModel.loading.observe(this@DebtsFragment, this::onLoadingChanged)
        viewModel.throwable.observe(this@DebtsFragment, this::onErrorChanged)
        requireView().findViewById<SwipeRefreshLayout>(PrimaryResourceIds.swipeRefreshLayout)
            .setOnRefreshListener {
                this@DebtsFragment.onRefreshRequested(viewModel)
            }
    }

    private fun onLoadingChanged(loading: Boolean) {
        // A true value shows child 0 (loading) and a false value shows child 2 (the lists).
        when (loading) {
            true -> showLoadingState()
            false -> showContentState()
        }
    }

    /**
     * A null throwable is ignored, so clearing the error leaves the flipper where it is; only a
     * non-null one switches to child 1.
     */
    private fun onErrorChanged(throwable: Throwable?) {
        throwable?.apply {
            showErrorState()
        }
    }

    private fun onRefreshRequested(viewModelView: DebtsViewModel) {
        requireView().findViewById<SwipeRefreshLayout>(PrimaryResourceIds.swipeRefreshLayout)
            .isRefreshing = false
        viewModelView.loadDebts()
    }

    /**
     * Indexes 0, 1 and 2 must match the layout's child order (loading, error, content); reordering
     * those children breaks all three helpers.
     */
    private fun showContentState() {
        requireView().findViewById<ViewFlipper>(PrimaryResourceIds.viewFlipper)
            .displayedChild = 2
    }

    private fun showLoadingState() {
        requireView().findViewById<ViewFlipper>(PrimaryResourceIds.viewFlipper)
            .displayedChild = 0
    }

    private fun showErrorState() {
        requireView().findViewById<ViewFlipper>(PrimaryResourceIds.viewFlipper)
            .displayedChild = 1
    }
}
