/*
 * Shows stores as a list and as map markers for a StoreListViewModel and reacts to taps on either.
 * onFinishViewLoad builds the two adapters and reads the mode flags from the saved arguments.
 * onFinishLoadViewModel then wires the observers: combinedResult fills both adapters and stores
 * the list, lastLocation triggers a nearby load, and once the map is ready the camera and markers
 * follow the same data. storeList is written by the combinedResult observer and read by
 * selectStore by index, so selection only works after a result has arrived.
 */
package com.pridera.stores.view.fragment

import android.location.Location
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.model.LatLng
import com.pridera.stores.R
import com.pridera.stores.view.StoresFragmentV2
import com.pridera.stores.view.StoresRentActivityV2
import kotlinx.android.synthetic.main.store_v2.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import velralin.com.baseproject.coreUi.view.custom.googleMaps.toLatLang
import velralin.com.baseproject.coreUi.view.dialog.dialogError
import velralin.com.baseproject.marketing.createNullEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.view.showView
import velralin.com.baseproject.toolbox.libs.firebase.sendException
import velralin.com.baseproject.toolbox.libs.liveData.reObserve
import velralin.com.baseproject.toolbox.system.permissions.DialogPermissions
import app.store.StoreAdapter
import app.store.StoreExpandableAdapter
import app.store.StoreItemListener
import app.store2.StoreNavigationFragment
import app.store.model.StoreSimpleItem
import app.stores.permissions.onRequestPermissionsResult
import app.stores.permissions.requestLocationPermission
import app.stores2.StoreListViewModel

/**
 * Fragment responsável pela exibição da lista e mapa de lojas.
 *
 * Gerencia três estados visíveis via ViewFlipper:
 *  - 0: Carregando (loading)
 *  - 1: Lista disponível
 *  - 2: Erro (empty/error view)
 *
 * A lista é exibida via ExpandableListView e RecyclerView; o menu da
 * toolbar alterna entre as duas visões.
 */
class StoresListFragmentV2 : StoreNavigationFragment<StoreListViewModel>() {

    // region Campos de instância

    private var expandableAdapter: StoreExpandableAdapter? = null
    /**
     * Filled with the same list as storeList, so its positions match the indexes used by
     * selectStore.
     */
    private var detailsAdapter: StoreAdapter? = null
    private var storeList: List<StoreSimpleItem>? = null
    private var optionsMenu: Menu? = null
    /**
     * Read from "nListStoreKey" and handed to setNearbyLimit; stays 0 when the argument is absent.
     */
    private var listPosition: Int = 0
    /**
     * Passed to every store load and refresh call on the view model.
     */
    private var seminovosMode = false
    /**
     * True makes item taps open the store detail and errors show the error view; false returns the
     * item to the host activity and closes, and errors show a dialog.
     */
    private var storeMode = true

    // endregion

    override fun setBaseContentView(): Int = R.layout.store_v2

    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {
        // Configura listas e captura parâmetros
        storeRentList.let {
            expandableAdapter =
                StoreExpandableAdapter(it, object : StoreItemListener {
                    override fun onItemClick(item: StoreSimpleItem?, position: Int) {
                        // A null item or coordinate falls back to 0.0, so the map may centre on
                        // (0.0, 0.0) while the list still selects by position.
                        val lat = item?.latitude?.toLatLang() ?: 0.0
                        val lng = item?.longitude?.toLatLang() ?: 0.0
                        // Runs before the mode check, so the selection flags change even when the
                        // fragment is about to finish.
                        selectStore(lat, lng, position)
                        if (storeMode) {
                            openStoreDetail(item, storeMode)
                        } else {
                            // The tapped item goes to the host activity's static listener only if
                            // one is registered and the item is non-null; finish runs either way.
                            StoresRentActivityV2.getStoreSelectedListener()?.let { listener ->
                                if (item != null) listener.invoke(item)
                            }
                            finish()
                        }
                    }

                    override fun onMoreClick(item: StoreSimpleItem?, position: Int) {
                        // A null item returns early and opens nothing.
                        openStoreDetail(item ?: return, storeMode)
                    }
                })
        }

        storesListMapsDetails.let {
            detailsAdapter =
                StoreAdapter(it, object : StoreItemListener {
                    override fun onItemClick(item: StoreSimpleItem?, position: Int) {
                        // Unlike the expandable list, a tap here in store mode only selects the
                        // store and does not open its detail.
                        if (storeMode) {
                            val lat = item?.latitude?.toLatLang() ?: 0.0
                            val lng = item?.longitude?.toLatLang() ?: 0.0
                            selectStore(lat, lng, position)
                        } else {
                            StoresRentActivityV2.getStoreSelectedListener()?.let { listener ->
                                if (item != null) listener.invoke(item)
                            }
                            finish()
                        }
                    }

                    override fun onMoreClick(item: StoreSimpleItem?, position: Int) {
                        openStoreDetail(item ?: return, storeMode)
                    }
                })
        }

        // Each read falls back to the field's current value when there is no bundle or key, so the
        // defaults 0, true and false survive.
        listPosition = StoresFragmentV2.getSavedArguments()?.getInt(
            "nListStoreKey",
            listPosition
        ) ?: listPosition

        storeMode = StoresFragmentV2.getSavedArguments()?.getBoolean(
            "store_mode_key",
            storeMode
        ) ?: storeMode

        seminovosMode = StoresFragmentV2.getSavedArguments()?.getBoolean(
            "store_seminovos_mode_key",
            seminovosMode
        ) ?: seminovosMode

        // Configura título, navegação e menu de acordo com o modo
        if (StoresFragmentV2.getSavedArguments()?.getBoolean(
                "store_seminovos_mode_key",
                false
            ) == true
        ) {
            // Runs only when the seminovos flag is present and true; otherwise the toolbar keeps
            // its layout defaults and menuBox stays as declared.
            toolbar.apply {
                setToolbarTitle("Voucher Seminovos")
                setBackClickListener {
                    finish()
                }
            }
            menuBox.showView()
        }

        // Clique em marcador do mapa — localiza o item correspondente na lista
        mapsView
            .setMarkerClickListener { position, marker ->
                selectStore(
                    marker.position.latitude,
                    marker.position.longitude,
                    position
                )
            }

        // Recarrega lista de lojas ao clicar em "tentar novamente" no estado de erro
        errorView.setOnReloadClickListener {
            // Retry re-enables the location layer, drops the old stores and reloads with the
            // current seminovos flag.
            mapsView.myLocationEnableInMaps()
            viewModel?.clearStores()
            viewModel?.refreshStores(seminovosMode)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The two-argument call cannot match this three-argument override, so it resolves to the
        // imported permissions extension that handles the location result.
        this.onRequestPermissionsResult(
            requestCode,
            grantResults
        )
    }

    /**
     * Configura observers do ViewModel e solicita a permissão de localização.
     *
     * Observers registrados:
     *  - loading: exibe loading view
     *  - throwable: exibe erro (modo loja → error view; caso contrário → dialog)
     *  - lastLocation e combinedResult (no mapsIsReady): move a câmera e desenha marcadores no mapa
     *  - featuredStoresLD: repassa as lojas à activity via callback
     *  - combinedResult: popula adapters e exibe lista
     *  - lastLocation: recarrega a lista de lojas
     */
    override fun onFinishLoadViewModel(viewModel: StoreListViewModel) {
        viewModel.loading.observe(this, Observer {
            // Only true switches views; false is ignored because the list or error observers pick
            // the next child.
            if (it == true) {
                storeViewFlipper.displayedChild = 0
            }
        })

        viewModel.throwable.observe(this, Observer { throwable ->
            if (throwable == null) return@Observer

            // A null hostActivity in non-store mode means no dialog and no finish; the dialog's
            // callback closes the fragment.
            if (storeMode) {
                storeViewFlipper.displayedChild = 2
            } else {
                hostActivity()?.dialogError(throwable) { finish() }
            }
        })

        // Uses the listPosition read in onFinishViewLoad, or 0.
        viewModel.setNearbyLimit(listPosition)

        // Camera and marker observers are registered only after the map reports ready, since both
        // act on the map.
        mapsView.observeMapsIsReady(this) {
            viewModel.lastLocation.reObserve(this) { location ->
                moveCameraToLocation(location)
            }

            viewModel.combinedResult.reObserve(this) { combined ->
                val stores = combined?.second
                // Markers are redrawn on every non-null store list, including filtered results.
                stores?.let { refreshMarkers(it) }
            }
        }

        viewModel.featuredStores.observe(this, Observer { stores ->
            stores?.let {
                // Featured stores are forwarded only when the activity has set a listener.
                StoresRentActivityV2.getStoresListListener()?.invoke(it)
            }
        })

        viewModel.combinedResult.reObserve(this) { combined ->
            if (combined == null) return@reObserve

            // Kept for selectStore; groups go to the expandable adapter only when first is
            // non-null, while the details adapter is always replaced before showing child 1.
            storeList = combined.second
            combined.first?.let {
                expandableAdapter?.setGroups(it)
            }
            detailsAdapter?.addAllWithClear(combined.second)
            storeViewFlipper.displayedChild = 1
        }

        viewModel.lastLocation.reObserve(this) {
            // A null location is ignored; a real one clears the current stores and loads the
            // nearby ones.
            if (it != null) {
                mapsView.myLocationEnableInMaps()
                viewModel.clearStores()
                viewModel.loadNearbyStores(it, seminovosMode)
            }
        }

        // With no toolbar there is no search, no menu switching and optionsMenu stays null.
        toolbar?.let { toolbar ->
            optionsMenu = toolbar.getMenu()
            toolbar.setSearchTextListener {
                viewModel.filterStores(it)
            }
            toolbar.setMenuOnClickListener {
                if (it == R.id.menuShowStoreView) {
                    showStoreMode()
                } else if (it == R.id.menuShowSeminovosView) {
                    showSeminovosMode()
                }
            }
        }

        // The flag is passed unchanged: true shows animator child 1 and false child 0.
        showFragmentMode(storeMode)

        // The location layer stays off until permission flow or a location result turns it back
        // on.
        mapsView.myLocationDisableInMaps()
        requestLocationPermission()
    }

    override fun trackApp(): TrackEvent = createNullEvent()

    /**
     * askLocationPermission, retryPermission and requestGpsPermission all open the same GPS
     * dialog.
     */
    fun askLocationPermission() {
        callDialogPermission()
    }

    fun retryPermission() {
        callDialogPermission()
    }

    fun refreshLocation() {
        // Does nothing when the view model is not yet set.
        with(viewModel ?: return) {
            refreshLocation()
        }
    }

    fun requestGpsPermission() {
        callDialogPermission()
    }

    private fun showStoreMode() {
        showFragmentMode(false)
    }

    private fun showSeminovosMode() {
        showFragmentMode(true)
    }

    private fun showFragmentMode(isMode: Boolean) {
        if (isMode) {
            showSeminovosView()
        } else {
            showStoreView()
        }

        // isMode true shows the store item and hides the seminovos item, and false does the
        // reverse, so the menu always offers the view that is not shown; a null menu leaves only
        // the animator change.
        optionsMenu?.findItem(R.id.menuShowStoreView)?.apply {
            isVisible = isMode
        }

        optionsMenu?.findItem(R.id.menuShowSeminovosView)?.apply {
            isVisible = !isMode
        }
    }

    private fun showStoreView() {
        storeListAnimator.displayedChild = 0
    }

    private fun showSeminovosView() {
        storeListAnimator.displayedChild = 1
    }

    private fun callDialogPermission() {
        DialogPermissions.permissionGPS(requireActivity()) {
            // The dialog callback loads nearby stores with no location.
            viewModel?.loadNearbyStores(null, seminovosMode)
        }
    }

    private fun moveCameraToLocation(location: Location?) {
        // A latitude of exactly 0.0 counts as no location, so the camera stays put; camera
        // failures are reported, not thrown.
        if (location != null && location.latitude != 0.0) {
            try {
                mapsView
                    .moveCameraTo(LatLng(location.latitude, location.longitude))
            } catch (ex: Exception) {
                ex.sendException()
            }
        }
    }

    /**
     * Seleciona uma loja pelo índice na lista:
     * atualiza o campo selected, recentraliza o mapa na posição da loja
     * e rola o RecyclerView para o item correspondente.
     */
    private fun selectStore(lat: Double, lng: Double, position: Int) {
        // Flags are updated off the main thread and the adapter, camera and scroll on it; for
        // position 3 every item is cleared, item 3 is set, the list refreshes and item 3 scrolls
        // to the top edge (offset 0).
        doAsync {
            val latLang = LatLng(lat, lng)
            storeList?.forEach {
                it.selected = false
            }
            storeList?.get(position)?.selected = true
            uiThread {
                try {
                    detailsAdapter?.notifyDataSetChanged()
                    mapsView.moveCameraTo(latLang)
                    storesListMapsDetails?.layoutManager?.let { layoutManager ->
                        (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                            position,
                            0
                        )
                    }
                } catch (ex: Exception) {
                    ex.sendException()
                }
            }
        }
    }

    /**
     * Limpa e redesenha todos os marcadores do mapa com as lojas recebidas.
     * Executado em background; a operação de UI (addMarker) ocorre no thread principal.
     */
    private fun refreshMarkers(stores: List<StoreSimpleItem>) {
        // The map is cleared synchronously before any marker is posted, and each marker is posted
        // to the UI thread separately with its index in stores.
        mapsView?.cleanMap()
        doAsync {
            for ((position, item) in stores.withIndex()) {
                val lat = item.latitude.toLatLang()
                val lng = item.longitude.toLatLang()
                uiThread {
                    // Skips posted markers once the fragment has lost its context.
                    if (context != null) {
                        mapsView
                            ?.addMarker(
                                LatLng(lat, lng),
                                item.name,
                                position
                            )
                    }
                }
            }
        }
    }

}
