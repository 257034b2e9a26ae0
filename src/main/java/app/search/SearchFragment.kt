/*
 * Shows a searchable list of SearchResult items and reacts to connectivity changes.
 * SearchViewModel's LiveData drives the adapter, the progress display and error toasts, while
 * search bar text goes to getFilter and item taps open a web view. The active flag, flipped by the
 * connectivity callbacks, gates every load request, and an indefinite snackbar marks the offline
 * state. The receiver and tracker are created on each resume and released on each pause.
 */
package app.search

import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.connectivity.ConnectivityReceiver
import app.functions.NoArgFunction
import app.functions.OneArgFunction
import app.network.ConnectivityChecker
import app.network2.NetworkMonitor
import app.partners3.PartnerAdapter
import app.util2.openWebView
import app.web.WebViewModel
import com.google.android.material.snackbar.Snackbar
import velralin.com.baseproject.coreUi.view.custom.toolbar.SearchBar
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentViewModel
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.toast
import resource.ColorIds
import resource.LayoutIds
import resource.StringIds
import resource.ViewIds
import model.SearchResult

class SearchFragment : BaseFragmentViewModel<SearchViewModel>(false),
    ConnectivityChecker.ConnectionListener {
    /**
     * Lateinit and set in onFinishViewLoad, so the displayedItems observer relies on that running
     * before any items are emitted.
     */
    private lateinit var resultsAdapter: PartnerAdapter
    private var snackbar: Snackbar? = null
    /**
     * Starts true, so the first load runs before any connectivity callback arrives.
     */
    private var active = true
    private var networkReceiver: ConnectivityReceiver? = null
    private var offlineHintEnabled = true
    private var tracker: NetworkMonitor? = null

    override fun setBaseContentView(): Int {
        return LayoutIds.searchFragment
    }

    override fun onFinishViewLoad(Inst: View?, savedInstanceState: Bundle?) {
        requireView().findViewById<SearchBar>(ViewIds.searchBar).setBackClickListener(BackClickListener())
        resultsAdapter =
            PartnerAdapter(requireView().findViewById<RecyclerView>(ViewIds.recycler), ItemClickListener())
        // Configuração do SwipeRefreshLayout
        requireView().findViewById<SwipeRefreshLayout?>(ViewIds.swipeRefresh)?.apply {
            setColorSchemeColors(resources.getColor(ColorIds.refreshColor, null))
            setOnRefreshListener {
                // Hides the swipe spinner at once, because loading progress is shown through the
                // loading LiveData instead.
                isRefreshing = false
                loadIfActive()
            }
        }
    }

    /**
     * Chama loadItems() somente se o property [active] do Fragment estiver ativo
     */
    private fun loadIfActive() {
        // While offline, loads are dropped rather than queued, and onConnected does not reload, so
        // the user must swipe again once back online.
        if (!active) return
        viewModel.loadItems()
    }


    override fun onFinishLoadViewModel(viewModel: SearchViewModel) {
        // Each emission replaces the whole adapter content, whether it is the full list or the
        // filtered one.
        viewModel.displayedItems
            .observe(this@SearchFragment) { items: ArrayList<SearchResult> ->
                resultsAdapter.addAllWithClear(
                    items
                )
            }

        viewModel.loading
            .observe(this@SearchFragment) { loading: Boolean ->
                if (loading) showProgress() else hideProgress()
            }

        // Null throwables are ignored, so only real errors produce a toast.
        viewModel.throwable
            .observe(this@SearchFragment) { throwable: Throwable? -> throwable?.let { requireActivity().toast(it) } }

        requireView().findViewById<SearchBar>(ViewIds.searchBar)
            .setSearchTextListener(SearchTextListener(viewModel))

        // Runs after the observers and search listener are attached, so the first results and
        // loading state reach the UI.
        loadIfActive()
    }

    override fun onResume() {
        // Registered here and unregistered in onPause, so each resume creates a fresh receiver and
        // tracker.
        registerNetworkReceiver()
        initTracker()
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        // desregistrar o receiver e liberar recursos
        if (networkReceiver != null)
            requireActivity().unregisterReceiver(networkReceiver)
        tracker?.unregister()
        // Drops any offline snackbar on pause; if the device is still offline after resuming, a
        // later onDisconnected shows a new one.
        dismissSnackbar()
    }


    private fun registerNetworkReceiver() {
        // Registrando o listener de conectividade
        ConnectivityChecker(requireActivity()).let {
            // The checker itself is not kept in a field; only this fragment, as its listener,
            // receives its callbacks.
            it.setConnectionListener(this)
        }

        // Declarando o filtro de CONNECTIVITY_ACTION
        val filter = IntentFilter().apply { addAction(ConnectivityManager.CONNECTIVITY_ACTION) }

        // Instanciando o ConnectivityReceiver
        this.networkReceiver = ConnectivityReceiver()

        // Registrando o receiver
        requireActivity().registerReceiver(this.networkReceiver, filter)
    }

    private fun dismissSnackbar() {
        snackbar?.dismiss()
        snackbar = null
    }

    /**
     * A null field means no snackbar is showing, because dismissSnackbar always clears it.
     */
    private fun isSnackbarHidden(): Boolean {
        return snackbar == null
    }

    private fun showOfflineSnackbar() {
        // If the view or the refresh layout is absent, no snackbar is made and the field stays
        // null, so the next disconnect tries again.
        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefresh)?.apply {
            snackbar = Snackbar.make(this, StringIds.offlineMessage, Snackbar.LENGTH_INDEFINITE).apply {
                show()
            }
        }
    }

    /**
     * Método callback de quando o dispositivo perde todos os tipos de conexão
     */
    override fun onDisconnected() {
        active = false
        // Checking for an existing snackbar keeps repeated disconnect callbacks from stacking
        // several snackbars.
        if (isSnackbarHidden() && offlineHintEnabled)
            showOfflineSnackbar()
    }

    /**
     * Método callback de dispositivos volta a ter conexão
     */
    override fun onConnected() {
        active = true

        // Remove a snackbar se ela estiver sendo exibida
        if (!isSnackbarHidden())
            dismissSnackbar()
    }

    private fun initTracker() {
        tracker = NetworkMonitor()
        tracker?.register(requireContext())
    }

    /**
     * Nested rather than inner, it holds only the view model and forwards each text change to
     * getFilter.
     */
    private class SearchTextListener
        (private val viewModel: SearchViewModel) : (String) -> Unit {
        override fun invoke(p1: String) {
            viewModel.getFilter(p1)
        }
    }

    /**
     * Inner so it can call the fragment's finish when the search bar's back control is pressed.
     */
    private inner class BackClickListener : () -> Unit {
        override fun invoke() {
            finish()
        }
    }

    private inner class ItemClickListener : (SearchResult) -> Unit {
        override fun invoke(p1: SearchResult) = openDetail(p1)

        /**
         * Does nothing if the fragment is no longer attached to an activity; the label is passed
         * for each of the last three arguments.
         */
        private fun openDetail(comics: SearchResult) {
            activity?.openWebView(
                WebViewModel(
                    comics.url,
                    comics.name,
                    comics.label,
                    comics.label,
                    comics.label
                )
            )
        }
    }

    /**
     * Returns a TrackEvent built with its default constructor.
     */
    override fun trackApp(): TrackEvent = TrackEvent()

}
