package com.pridera.rac.view.rentFlowV3.flow

import android.os.Bundle
import android.view.View
import android.widget.Spinner

import androidx.recyclerview.widget.RecyclerView

import app.list.EditableItemAdapter
import adapter.FlexMonthItemAdapter
import app.list.ToggleItemAdapter
import rent.analytics.RentTrackEvents
import app.checkout.RentViewModelV3
import dates.DateValues
import app.ui.navigation.NavigationFragment
import app.reservation.model.GroupItem
import app.resources.LayoutIds
import resources.ViewIds
import app.store.model.StoreSimpleItem

import velralin.com.baseproject.marketing.createNullEvent
import velralin.com.baseproject.marketing.sendEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.view.createListItem
import velralin.com.baseproject.toolbox.extentions.view.showView

class RentStep3OptionalsV3 : NavigationFragment<RentViewModelV3>() {
    private var extraProtectionsList: ToggleItemAdapter? = null
    private var protectionsList: ToggleItemAdapter? = null
    var servicesList: EditableItemAdapter? = null
        private set
    var extraItemsList: EditableItemAdapter? = null
        private set
    private var extraBonusList: EditableItemAdapter? = null
    private var flexMonthList: FlexMonthItemAdapter? = null

    /**
     * Reports a chosen optional twice, once through addExtraToCart and once as a click event.
     * Items whose code is "ADD" are labelled as an additional driver and all others as optionals.
     * The plan count falls back to 1 when plan details are not loaded.
     */
    private fun trackOptionalSelected(viewModel: RentViewModelV3, item: GroupItem) {
        RentTrackEvents.addExtraToCart(
            hostActivity(),
            viewModel.getPlansData().value as StoreSimpleItem?,
            viewModel.getReservationLive().value as StoreSimpleItem?,
            viewModel.getStatusData().value as DateValues?,
            viewModel.getPlanLive().value?.getDetails()?.getCount() ?: 1,
            item,
            if (item.getCode() == "ADD") "Condutor adicional" else "Opcionais"
        )
        with(Bundle()) {
            putString("acessorio_nome", item.getName())
            putString("acessorio_qtd", item.getSelectedQuantity().toString())
            // The qualified this is needed because inside with(Bundle()) a bare this is the
            // Bundle, not the fragment.
            this@RentStep3OptionalsV3.sendEvent("funil_escolhaacessorios_click_rac", this)
        }
    }

    override fun setBaseContentView() = LayoutIds.fragmentRentStep3Optionals

    /**
     * This screen sends no screen-level track event; its tracking comes only from the per-item
     * click events.
     */
    override fun trackApp(): TrackEvent = createNullEvent()

    override fun onFinishViewLoad(v: View?, savedInstanceState: Bundle?) {
    }

    override fun onFinishLoadViewModel(viewModel: RentViewModelV3) {
        /**
         * RecyclerView List Set action per click
         */
        protectionsList = ToggleItemAdapter(view?.findViewById<RecyclerView>(ViewIds.listProtections)!!) {
            // The base list passes false and the extra-protection list passes true, so the view
            // model can tell which group the toggled protection came from.
            viewModel.updateProtectionsDefaults(it, false)
            RentTrackEvents.addExtraToCart(
                hostActivity(),
                viewModel.getPlansData().value as StoreSimpleItem?,
                viewModel.getReservationLive().value as StoreSimpleItem?,
                viewModel.getStatusData().value as DateValues?,
                viewModel.getPlanLive().value?.getDetails()?.getCount() ?: 1,
                it,
                "Protecao"
            )
            with(Bundle()) {
                putString("protecao_nome", it.getName())
                this@RentStep3OptionalsV3.sendEvent("funil_escolhaprotecoes_click_rac", this)
            }
        }
        // Like the other lists, this needs an inflated view holding the RecyclerView, otherwise
        // the !! throws. That is why the wiring waits for the view model rather than running in
        // onFinishViewLoad.
        extraProtectionsList = ToggleItemAdapter(view?.findViewById<RecyclerView>(ViewIds.listExtraProtections)!!) {
            viewModel.updateProtectionsDefaults(it, true)
            RentTrackEvents.addExtraToCart(
                hostActivity(),
                viewModel.getPlansData().value as StoreSimpleItem?,
                viewModel.getReservationLive().value as StoreSimpleItem?,
                viewModel.getStatusData().value as DateValues?,
                viewModel.getPlanLive().value?.getDetails()?.getCount() ?: 1,
                it,
                "Protecao extra"
            )
            with(Bundle()) {
                putString("protecao_nome", it.getName())
                this@RentStep3OptionalsV3.sendEvent("funil_escolhaprotecoes_click_rac", this)
            }
        }
        // All three editable lists share the same callbacks. A note edited in any of them writes
        // the single phone note on the view model, and a selection in any of them goes through
        // updateExtrasDefaults.
        servicesList = EditableItemAdapter(
            view = view?.findViewById<RecyclerView>(ViewIds.listItemsServices)!!,
            phoneNote = viewModel.getPhoneNote(),
            monthlyRent = viewModel.isMonthlyRent(),
            callBackSelect = {
                viewModel.updateExtrasDefaults(it)
                trackOptionalSelected(viewModel, it)

            },
            callBackEdit = { note ->
                viewModel.setPhoneNote(note)
            }
        )
        extraItemsList = EditableItemAdapter(
            view = view?.findViewById<RecyclerView>(ViewIds.listItemsExtra)!!,
            phoneNote = viewModel.getPhoneNote(),
            monthlyRent = viewModel.isMonthlyRent(),
            callBackSelect = {
                viewModel.updateExtrasDefaults(it)
                trackOptionalSelected(viewModel, it)
            },
            callBackEdit = { note ->
                viewModel.setPhoneNote(note)
            }
        )
        extraBonusList = EditableItemAdapter(
            view = view?.findViewById<RecyclerView>(ViewIds.listExtraBonus)!!,
            phoneNote = viewModel.getPhoneNote(),
            monthlyRent = viewModel.isMonthlyRent(),
            callBackSelect = {
                viewModel.updateExtrasDefaults(it)
                trackOptionalSelected(viewModel, it)
            },
            callBackEdit = { note ->
                viewModel.setPhoneNote(note)
            }
        )

        flexMonthList =
            FlexMonthItemAdapter(view?.findViewById<RecyclerView>(ViewIds.listFlexMonth)!!) {
                viewModel.updateExtrasDefaults(it)
                trackOptionalSelected(viewModel, it)
            }
        /**
         * LiveData Set action per change
         */

        //Flex Month list
        viewModel.getMs20Items().observe(this) { list ->
            if (!list.isNullOrEmpty()) {
                // Null or empty emissions are ignored, so the adapter keeps its previous items.
                // toList hands the adapter a new list, so later changes to the emitted list do not
                // reach it.
                list.toList().let {
                    flexMonthList?.addAllWithClear(it)
                }
            }
        }
        //Protections List add observer modifications
        viewModel.getOptionalItems().observe(this) { list ->
            if (!list.isNullOrEmpty()) {
                list.toList().let {
                    protectionsList?.addAllWithClear(it)
                }
                // A container is shown only after a non-empty list arrives. Nothing here hides it
                // again, so a later empty emission leaves it visible with the old items.
                view?.findViewById<View>(ViewIds.protectionsContainer).showView()
            }
        }

        //Extra Protections List add observer modifications
        viewModel.getAddableItems().observe(this) { list ->
            if (!list.isNullOrEmpty()) {
                list.toList().let {
                    extraProtectionsList?.addAllWithClear(it)
                }
                view?.findViewById<View>(ViewIds.extraProtectionsContainer).showView()
            }
        }

        //Services List add observer modifications
        viewModel.getIncludedItems().observe(this) { list ->
            if (!list.isNullOrEmpty()) {
                list.toList().let {
                    // The current phone note is passed in on every refresh so the note shown in
                    // the list matches the view model after the items are replaced.
                    servicesList?.replaceItems(
                        it,
                        viewModel.getPhoneNote()
                    )
                }
                view?.findViewById<View>(ViewIds.servicesContainer).showView()
            }
        }

        viewModel.getUnselectedItems().observe(this) { list ->
            if (!list.isNullOrEmpty()) {
                list.toList().let {
                    extraItemsList?.replaceItems(
                        it,
                        viewModel.getPhoneNote()
                    )
                }
                view?.findViewById<View>(ViewIds.extraItemsContainer).showView()
            }
        }

        viewModel.getSelectedItems().observe(this) { list ->
            if (!list.isNullOrEmpty()) {
                list.toList().let {
                    extraBonusList?.replaceItems(
                        it,
                        viewModel.getPhoneNote()
                    )
                }
                view?.findViewById<View>(ViewIds.extraBonusContainer).showView()
            }
        }

        viewModel.getGroupNames().observe(this) { list ->
            if (!list.isNullOrEmpty()) {
                list.toList().let {
                    // The spinner is rebuilt on every non-empty emission with the view model's
                    // last error, and the !! throws if the selector view is missing.
                    val spinner = view?.findViewById<Spinner>(ViewIds.franchiseSelector)!!

                    spinner.createListItem(
                        it,
                        viewModel.getLastError()
                    ) { selectedFranchise ->
                        viewModel.selectFranchise(selectedFranchise)
                    }

                }
                view?.findViewById<View>(ViewIds.franchiseContainer).showView()
            }
        }
    }
}
