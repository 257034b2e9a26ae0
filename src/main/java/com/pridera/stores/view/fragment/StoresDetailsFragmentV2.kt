/*
 * Shows one store's details: name, address, hours, contacts and a map marker, plus buttons for
 * navigation, calling, email and a rent action. The view model is handed over in
 * onFinishLoadViewModel, which first subscribes to detailLiveData and then calls loadStore.
 * loadStore reads the store item from the intent, sets the mode flag, map, toolbar and error
 * handling, and requests the detail by filialId. Each non-null detail emitted is rendered by
 * showStore, which reads the mode flag when it binds the rent button.
 */
package com.pridera.stores.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.pridera.stores.view.StoresRentActivityV2

import store.StoreResponse
import app.store2.StoreNavigationFragment
import app.store.model.StoreSimpleItem
import app.stores2.StoreListViewModel

import resources.R

import org.jetbrains.anko.email
import org.jetbrains.anko.toast

import velralin.com.baseproject.application.callRent
import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.coreUi.view.custom.googleMaps.MovidaMaps
import velralin.com.baseproject.marketing.createNullEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.makeCall
import velralin.com.baseproject.toolbox.extentions.system.openGps
import velralin.com.baseproject.toolbox.extentions.vars.unmask
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener

class StoresDetailsFragmentV2 : StoreNavigationFragment<StoreListViewModel>() {
    /**
     * Intent item kept for the map marker and for the selection listener in select mode; it stays
     * null when the intent has no item.
     */
    private var store: StoreSimpleItem? = null

    // true = abrir o aluguel com a loja | false = devolver a loja selecionada e fechar
    private var statusScreen: Boolean = true

    private fun showStore(storeData: StoreResponse.StoreData) {
        view?.findViewById<TextView>(R.id.stor_name)?.text = storeData.nome

        view?.findViewById<FloatingActionButton>(R.id.fab_map_button)?.setSafeOnClickListener {
            requireActivity().openGps(storeData.latitude, storeData.longitude)
        }

        val adds = storeData.endereco
        val number = storeData.numero
        val bairro = storeData.bairro
        val cidade = storeData.cidade
        val uf = storeData.uf
        val cep = storeData.cep
        // For example "Rua A", "10", "Centro", "Recife", "PE", "50000-000" gives "Rua A, 10 -
        // Centro" and then "Recife / PE - CEP: 50000-000" on a second line.
        view?.findViewById<TextView>(R.id.stor_streat)?.text = "$adds, $number - $bairro \n$cidade / $uf - CEP: $cep"

        // Opening hours come as one string with "|" between entries, and each entry is shown on
        // its own line.
        view?.findViewById<TextView>(R.id.stor_hours)?.text = storeData.horarioAtendimento.replace("|", "\n")
        // A ddd of "55" leaves the area code out of the label; ddd "11" with fone "3333-4444"
        // gives "Telefone - (11) 3333-4444".
        val tel = if (storeData.ddd == "55") {
            "Telefone - ${storeData.fone}"
        } else {
            "Telefone - (${storeData.ddd}) ${storeData.fone}"
        }
        // An empty fax gives an empty string, so the phone text below adds no fax line.
        val fax = if (storeData.fax == "") "" else "Fax ${storeData.fax}"
        val mail = storeData.email
        view?.findViewById<TextView>(R.id.stor_phone)?.text =
            "$tel ${if (fax != "") "\n$fax" else ""} \n$mail"

        // The number dialled comes from the label, so only its digits are kept: "Telefone - (11)
        // 3333-4444" dials "1133334444".
        view?.findViewById<View>(R.id.storeBtnCell)!!
            .setSafeOnClickListener { requireActivity().makeCall(tel.unmask().filter(Char::isDigit)) }

        view?.findViewById<View>(R.id.storeBtnEmail)!!
            .setSafeOnClickListener { requireActivity().email(mail) }

        // The rent button's action is chosen once, at bind time, from the statusScreen value in
        // force then.
        view?.findViewById<ButtonOrange>(R.id.storBtnRent)!!
            .let { button ->

                if (statusScreen) {
                    button.setSafeOnClickListener {
                        activityOrNull()?.let { fragmentActivityN ->
                            fragmentActivityN.callRent(Gson().toJson(storeData))
                        }
                    }
                } else {
                    button.setSafeOnClickListener {
                        // Without a registered listener or a stored item nothing is passed back,
                        // but the screen still closes.
                        StoresRentActivityV2.getStoreSelectedListener()?.let { func ->
                            this.store?.let {
                                func.invoke(it)
                            }
                        }
                        this.finish()
                    }
                }
            }
    }

    override fun setBaseContentView(): Int = R.layout.fragment_stores_details

    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {
    }

    private fun loadStore() {
        val storeFromIntent: StoreSimpleItem? = this.getSerializableExtra("store_detail")
        storeFromIntent?.let {
            this.store = it
            // Falls back to the current value, true, when there are no arguments or the key is
            // absent.
            this.statusScreen = this.arguments?.getBoolean("status_screen", statusScreen) ?: statusScreen

            view?.findViewById<MovidaMaps>(R.id.mapsView)!!.observeMapsIsReady(this) {
                val latLng = LatLng(it.latitude.toDouble(), it.longitude.toDouble())
                view?.findViewById<MovidaMaps>(R.id.mapsView)?.let { map ->
                    map.moveCameraTo(latLng)
                    map.addMarker(latLng, it.name)
                }
            }

            view?.findViewById<Toolbar>(R.id.toolbarStoresDetails)!!.let { toolbar ->
                defaultCreateBackToolbarWithCallback(toolbar, "Loja") {
                    handleBackClick(it)
                }
            }

            // Any non-null error shows its message, or an empty toast, and closes the screen.
            viewModel?.throwable?.observe(this) { error ->
                if (error != null) {
                    activityOrNull()?.let { fragmentActivityN ->
                        fragmentActivityN.toast(error.message ?: "")
                    }
                    closeScreen()
                }
            }

            // The detail request needs the view model; without one the screen closes with a
            // not-found message.
            viewModel?.let { viewModel ->
                viewModel.loadDetail(it.filialId)
            } ?: run {
                closeScreen()
                requireActivity().toast("Loja não encontrada")
            }
        } ?: run {
            closeScreen()
            requireActivity().toast("Loja não encontrada")
        }
    }

    private fun handleBackClick(view: View) {
        closeScreen()
    }

    override fun trackApp(): TrackEvent = this.createNullEvent()

    override fun onFinishLoadViewModel(viewModel: StoreListViewModel) {
        // The subscription is made before loadStore starts the request, so the resulting detail
        // reaches showStore; null values are ignored.
        viewModel.detailLiveData.observe(this) {
            it?.let { detail -> this.showStore(detail) }
        }
        this.loadStore()
    }
}
