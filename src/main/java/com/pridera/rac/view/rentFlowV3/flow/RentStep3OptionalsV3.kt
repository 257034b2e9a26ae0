/*
 * Builds the optional-extras step of a rental flow once the shared RentViewModelV3 is loaded. It
 * binds adapters for protections, extra protections, services, extra items, bonus items and
 * monthly flex items to their RecyclerViews. Each adapter forwards taps to the view model and then
 * sends analytics. LiveData observers then fill each adapter and reveal its container only when a
 * non-empty list arrives. A franchise spinner is filled the same way from group names. Adapters
 * are created before the observers are registered, so a LiveData value delivered right away
 * already finds its adapter.
 */
package com.pridera.rac.view.rentFlowV3.flow

import android.os.Bundle
import android.view.View
import android.widget.Spinner

import androidx.recyclerview.widget.RecyclerView

import app.list.EditableItemAdapter
import app.list.HighlightedItemAdapter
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

/**
 * Adapter fields stay null until onFinishLoadViewModel assigns them. servicesList and
 * extraItemsList can be read from outside, but only this class can set them.
 */
class RentStep3OptionalsV3 : NavigationFragment<RentViewModelV3>() {
    private var extraProtectionsList: ToggleItemAdapter? = null
    private var protectionsList: ToggleItemAdapter? = null
    var servicesList: EditableItemAdapter? = null
        private set
    var extraItemsList: EditableItemAdapter? = null
        private set
    private var extraBonusList: EditableItemAdapter? = null
    private var flexMonthList: HighlightedItemAdapter? = null

    /**
     * Reports a chosen extra twice. First it goes to RentTrackEvents, with category "Condutor
     * adicional" when the item code is "ADD" and "Opcionais" otherwise. Then it goes out as a
     * bundle event with the item's name and selected quantity. The car group count falls back to 1
     * when the plan or its car group is null.
     */
    private fun trackOptionalSelected(viewModel: RentViewModelV3, item: GroupItem) {
        RentTrackEvents.addExtraToCart(
            activity,
            viewModel.pickupStore.value,
            viewModel.returnStore.value,
            viewModel.dateValues.value,
            viewModel.planLive.value?.carGroup?.count ?: 1,
            item,
            if (item.code == "ADD") "Condutor adicional" else "Opcionais"
        )
        with(Bundle()) {
            putString("acessorio_nome", item.name)
            putString("acessorio_qtd", item.selectedQuantity.toString())
            // Inside with(Bundle()) a bare this is the Bundle, so the fragment receiver has to be
            // named for the sendEvent extension. The bundle itself is passed as the payload.
            this@RentStep3OptionalsV3.sendEvent("funil_escolhaacessorios_click_rac", this)
        }
    }

    /**
     * The base class inflates this layout; every view ID looked up below must exist in it.
     */
    override fun setBaseContentView() = LayoutIds.fragmentRentStep3Optionals

    /**
     * This screen sends no screen-level tracking event of its own; only item taps are tracked.
     */
    override fun trackApp(): TrackEvent = createNullEvent()

    /**
     * Left empty on purpose: all wiring needs the view model, so it happens in
     * onFinishLoadViewModel.
     */
    override fun onFinishViewLoad(v: View?, savedInstanceState: Bundle?) {
    }

    override fun onFinishLoadViewModel(viewModel: RentViewModelV3) {
        /**
         * RecyclerView List Set action per click
         */
        protectionsList = ToggleItemAdapter(view?.findViewById<RecyclerView>(ViewIds.listProtections)!!) {
            // The false flag marks a base protection; the extra-protections adapter below passes
            // true for the same call. The !! on findViewById assumes the fragment view already
            // exists here.
            viewModel.updateProtections(it, false)
            RentTrackEvents.addExtraToCart(
                activity,
                viewModel.pickupStore.value,
                viewModel.returnStore.value,
                viewModel.dateValues.value,
                viewModel.planLive.value?.carGroup?.count ?: 1,
                it,
                "Protecao"
            )
            with(Bundle()) {
                putString("protecao_nome", it.name)
                this@RentStep3OptionalsV3.sendEvent("funil_escolhaprotecoes_click_rac", this)
            }
        }
        extraProtectionsList = ToggleItemAdapter(view?.findViewById<RecyclerView>(ViewIds.listExtraProtections)!!) {
            // The tracking category here is "Protecao extra". The analytics event name is the same
            // one the base protections list uses.
            viewModel.updateProtections(it, true)
            RentTrackEvents.addExtraToCart(
                activity,
                viewModel.pickupStore.value,
                viewModel.returnStore.value,
                viewModel.dateValues.value,
                viewModel.planLive.value?.carGroup?.count ?: 1,
                it,
                "Protecao extra"
            )
            with(Bundle()) {
                putString("protecao_nome", it.name)
                this@RentStep3OptionalsV3.sendEvent("funil_escolhaprotecoes_click_rac", this)
            }
        }
        // The three editable lists all start from the single viewModel.phoneNote and write edits
        // back to it. A note typed in any list therefore replaces the note shown by the others on
        // their next refresh. Labels are hidden when isMonthlyRent is set.
        servicesList = EditableItemAdapter(
            recyclerView = view?.findViewById<RecyclerView>(ViewIds.listItemsServices)!!,
            inputText = viewModel.phoneNote,
            hideLabel = viewModel.isMonthlyRent,
            callback = {
                viewModel.updateExtras(it)
                trackOptionalSelected(viewModel, it)

            },
            deliveryCallback = { note ->
                viewModel.phoneNote = note
            }
        )
        extraItemsList = EditableItemAdapter(
            recyclerView = view?.findViewById<RecyclerView>(ViewIds.listItemsExtra)!!,
            inputText = viewModel.phoneNote,
            hideLabel = viewModel.isMonthlyRent,
            callback = {
                viewModel.updateExtras(it)
                trackOptionalSelected(viewModel, it)
            },
            deliveryCallback = { note ->
                viewModel.phoneNote = note
            }
        )
        extraBonusList = EditableItemAdapter(
            recyclerView = view?.findViewById<RecyclerView>(ViewIds.listExtraBonus)!!,
            inputText = viewModel.phoneNote,
            hideLabel = viewModel.isMonthlyRent,
            callback = {
                viewModel.updateExtras(it)
                trackOptionalSelected(viewModel, it)
            },
            deliveryCallback = { note ->
                viewModel.phoneNote = note
            }
        )

        // Flex-month taps go through updateExtras and the shared tracking helper, the same path as
        // the editable lists.
        flexMonthList =
            HighlightedItemAdapter(view?.findViewById<RecyclerView>(ViewIds.listFlexMonth)!!) {
                viewModel.updateExtras(it)
                trackOptionalSelected(viewModel, it)
            }
        /**
         * LiveData Set action per change
         */

        //Flex Month list
        viewModel.ms20Items.observe(this) { list ->
            if (!list.isNullOrEmpty()) {
                // Null or empty emissions are ignored, so the adapter keeps its previous rows and
                // no container is ever hidden again. Otherwise addAllWithClear swaps in a fresh
                // copy made by toList().
                list.toList().let {
                    flexMonthList?.addAllWithClear(it)
                }
            }
        }
        //Protections List add observer modifications
        viewModel.optionalItems.observe(this) { list ->
            if (!list.isNullOrEmpty()) {
                list.toList().let {
                    protectionsList?.addAllWithClear(it)
                }
                // The container is revealed only after its list has content, so sections with no
                // items keep their layout visibility.
                view?.findViewById<View>(ViewIds.protectionsContainer)?.showView()
            }
        }

        //Extra Protections List add observer modifications
        viewModel.addableItems.observe(this) { list ->
            if (!list.isNullOrEmpty()) {
                list.toList().let {
                    extraProtectionsList?.addAllWithClear(it)
                }
                view?.findViewById<View>(ViewIds.extraProtectionsContainer)?.showView()
            }
        }

        //Services List add observer modifications
        viewModel.includedItems.observe(this) { list ->
            if (!list.isNullOrEmpty()) {
                list.toList().let {
                    // The current phoneNote is passed back in so that rebuilt rows show the note
                    // the user already entered.
                    servicesList?.replaceItems(
                        it,
                        viewModel.phoneNote
                    )
                }
                view?.findViewById<View>(ViewIds.servicesContainer)?.showView()
            }
        }

        viewModel.unselectedItems.observe(this) { list ->
            if (!list.isNullOrEmpty()) {
                list.toList().let {
                    // This is the same replace-then-reveal pattern, applied to unselected items in
                    // the extra-items list.
                    extraItemsList?.replaceItems(
                        it,
                        viewModel.phoneNote
                    )
                }
                view?.findViewById<View>(ViewIds.extraItemsContainer)?.showView()
            }
        }

        viewModel.selectedItems.observe(this) { list ->
            if (!list.isNullOrEmpty()) {
                list.toList().let {
                    // This list is fed from selectedItems rather than unselectedItems, but it
                    // shares the same callbacks and note as the other editable lists.
                    extraBonusList?.replaceItems(
                        it,
                        viewModel.phoneNote
                    )
                }
                view?.findViewById<View>(ViewIds.extraBonusContainer)?.showView()
            }
        }

        viewModel.groupNames.observe(this) { list ->
            if (!list.isNullOrEmpty()) {
                list.toList().let {
                    // The spinner is looked up and rebuilt on each non-empty emission. As with the
                    // adapters, !! requires the view and ID to be present.
                    val spinner = view?.findViewById<Spinner>(ViewIds.franchiseSelector)!!

                    // The spinner is filled from the group names together with
                    // viewModel.lastError. Each selection is handed to selectFranchise.
                    spinner.createListItem(
                        it,
                        viewModel.lastError
                    ) { selectedFranchise ->
                        viewModel.selectFranchise(selectedFranchise)
                    }

                }
                // The franchise section becomes visible only once the spinner has options.
                view?.findViewById<View>(ViewIds.franchiseContainer)?.showView()
            }
        }
    }
}
