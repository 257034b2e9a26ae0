/*
 * Shows a searchable list of partners backed by PartnersViewModel. The view-load hook wires the
 * back button, builds the adapter on the recycler and sets up pull-to-refresh. The view-model hook
 * feeds visiblePartners into the adapter and sends each search query to getFilter. It then fills
 * the list from the passed "data" extra, or fetches it when there is none.
 */
package app.partners2

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.club3.ChartItem
import app.resources.secondary.ColorIds
import app.resources.secondary.LayoutIds
import app.resources.secondary.SecondaryResourceIds
import velralin.com.baseproject.coreUi.view.custom.toolbar.SearchBar
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentViewModel
import velralin.com.baseproject.marketing.track.models.TrackEvent
import ui.partner.PartnerAdapter

class PartnersFragment : BaseFragmentViewModel<PartnersViewModel>(false) {

    /**
     * Assigned in onFinishViewLoad; as a lateinit it must be set before the visiblePartners
     * observer first fires, or reading it throws.
     */
    private lateinit var adapterList: PartnerAdapter

    override fun trackApp(): TrackEvent {
        return TrackEvent()
    }

    override fun setBaseContentView(): Int {
        return LayoutIds.partners
    }

    override fun onFinishLoadViewModel(viewModel: PartnersViewModel) {
        viewModel.visiblePartners.observe(this) { items ->
            items?.let {
                // Replaces all adapter rows with the emitted list; a null emission leaves the
                // current rows in place.
                adapterList.addAllWithClear(it)
            }
        }

        val searchBar = requireView().findViewById<SearchBar>(SecondaryResourceIds.searchBar)
        // Every text change refilters in the view model; the result comes back through the
        // observer above, not from this call.
        searchBar.setSearchTextListener { query ->
            viewModel.getFilter(query)
        }

        // Get partners from intent or load
        val partners = getSerializableExtra("data") as List<ChartItem>?
        if (partners != null) {
            // A passed list skips the network request entirely.
            viewModel.updatePartners(partners)
        } else {
            viewModel.getPartnersList()
        }
    }

    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {
        val searchBar = requireView().findViewById<SearchBar>(SecondaryResourceIds.searchBar)
        searchBar.setBackClickListener {
            finish()
        }

        val rv = requireView().findViewById<RecyclerView>(SecondaryResourceIds.recycler)
        adapterList = PartnerAdapter(rv)

        val swipeRefresh = getView()?.findViewById<SwipeRefreshLayout>(SecondaryResourceIds.swipeRefresh)
        swipeRefresh?.let {
            it.setColorSchemeColors(it.resources.getColor(ColorIds.primary, null))
            // Refresh hides the spinner at once and reloads no data.
            it.setOnRefreshListener {
                it.isRefreshing = false
            }
        }
    }
}
