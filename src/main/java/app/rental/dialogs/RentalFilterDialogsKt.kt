/*
 * Builds and shows the rental flow's dialogs: simple alerts and success prompts, a contact sheet
 * that dials a phone number, text and message popups, a group detail popup, a state picker, and a
 * multi-option filter over car groups. Most helpers are thin extensions on Fragment, Activity or
 * Context that route to an Activity, inflate a layout through CoreDialogs, wire close buttons to
 * dismiss, and show the result. The group filter dialog keeps its selection lists and option flags
 * as locals captured by its click listeners. Each toggle recomputes the result from the full input
 * list through filterGroups and refreshes the results button through updateResultsButton. The
 * state picker reports the chosen state and a use-my-location flag back through its callback.
 */
package app.rental.dialogs

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.gson.GsonBuilder

import org.jetbrains.anko.makeCall

import timber.log.Timber

import app.list.ItemSelectAdapter
import app.reservation.model.CarGroup2
import app.reservation.model.GroupItem
import app.store.model.StoreSimpleItem
import app.resources.ColorResources
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.ResourceIdsBlockA
import app.resources.ResourceIdsBlockD
import app.resources.StringResources

import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.coreUi.view.custom.ButtonTransparent
import velralin.com.baseproject.coreUi.view.dialog.CoreDialogs
import velralin.com.baseproject.coreUi.view.dialog.dialogAction
import velralin.com.baseproject.coreUi.view.dialog.dialogSuccess
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage
import velralin.com.baseproject.toolbox.extentions.system.getStringFromRawRes
import velralin.com.baseproject.toolbox.extentions.system.getString
import velralin.com.baseproject.toolbox.extentions.system.safeShow
import velralin.com.baseproject.toolbox.extentions.vars.getText
import velralin.com.baseproject.toolbox.extentions.view.createList
import velralin.com.baseproject.toolbox.extentions.view.hideView
import velralin.com.baseproject.toolbox.extentions.view.setBackgroundImage
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener

/**
 * Shows a warning alert that offers to pick another vehicle or go back. The callback is handed to
 * dialogAction as its click callback, and nothing is shown when the fragment has no activity.
 */
fun Fragment.showVehicleUnavailable(callback: () -> Unit) {
    activity?.dialogAction(
        icon = DrawableIds.icWarning,
        title = "Ops",
        msg = "Veiculo indisponivel para este local de retirada neste periodo!",
        okBtnLabel = "Selecionar outro",
        cancelBtnLabel = "Voltar",
        callbackClick = callback
    )
}

/**
 * Opens the contact layout with a close button and two phone entries. Each entry dials the number
 * from the contactPhoneNumber string resource and then dismisses. Every step uses safe calls, so a
 * detached fragment or a null dialog skips everything, including show().
 */
fun Fragment.showContactDialog() {
    // Each following apply returns the same dialog, so the three listener setups chain onto one
    // instance before show() runs at the end.
    activity?.let { CoreDialogs.createCustomDialog(it, LayoutIds.dialogContact) }
        ?.apply {
            findViewById<ButtonOrange>(ResourceIdsBlockA.btnContactClose)?.setSafeOnClickListener {
                dismiss()
            }
        }
        ?.apply {
            // The phone number is read from the fragment's context at click time, not at build
            // time. If the context is gone by then, orEmpty() passes an empty string to makeCall.
            findViewById<TextView>(ResourceIdsBlockA.tvContactPhone)?.setSafeOnClickListener {
                this@showContactDialog.activity?.makeCall(
                    this@showContactDialog.context?.resources?.getString(StringResources.contactPhoneNumber).orEmpty()
                )
                dismiss()
            }
        }
        ?.apply {
            // This second phone view runs the same handler and dials the same resource number as
            // the first.
            findViewById<TextView>(ResourceIdsBlockA.tvContactPhoneAlt)?.setSafeOnClickListener {
                this@showContactDialog.activity?.makeCall(
                    this@showContactDialog.context?.resources?.getString(StringResources.contactPhoneNumber).orEmpty()
                )
                dismiss()
            }
        }?.show()
}

/**
 * Fills the message layout's text from a formatted string resource and wires the close button. The
 * result is shown through safeShow rather than show().
 */
fun Activity.showMessageDialog(quantity: Int?, removed: String?) {
    CoreDialogs.createCustomDialog(this, LayoutIds.dialogMessage)?.apply {
        // The format arguments are passed in the order removed, then quantity. A null quantity
        // becomes an empty argument instead of the text "null".
        val message = this@showMessageDialog.getText(
            StringResources.messageDialogText,
            removed.orEmpty(),
            quantity?.toString().orEmpty()
        )
        findViewById<TextView>(ResourceIdsBlockA.tvMessage)?.text = message
    }?.apply {
        findViewById<ImageButton>(ResourceIdsBlockA.btnMessageClose)?.setSafeOnClickListener {
            dismiss()
        }
    }?.safeShow()
}

/**
 * Forwards to the Activity version when the fragment is attached; otherwise it does nothing.
 */
fun Fragment.showFragmentMessageDialog(quantity: Int?, removed: String?) {
    activity?.showMessageDialog(quantity, removed)
}

/**
 * Loads text from a raw resource into the text layout and shows it. The dialog is created before
 * the resource is read, but it is filled and shown only when getStringFromRawRes returns non-null
 * text.
 */
fun Activity.showRawTextDialog() {
    val dialog = CoreDialogs.createCustomDialog(this, LayoutIds.dialogRawText)
    // When the raw text is null, the whole let block is skipped, so no listener is set and
    // safeShow is never called.
    getStringFromRawRes(ResourceIdsBlockD.rawDialogText)?.let { text ->
        dialog?.findViewById<TextView>(ResourceIdsBlockA.tvRawText)?.text = text
        dialog?.apply {
            findViewById<ImageButton>(ResourceIdsBlockA.btnRawTextClose)?.setSafeOnClickListener {
                dismiss()
            }
        }
        dialog.safeShow()
    }
}

/**
 * Forwards to the Activity version only while the fragment has an activity.
 */
fun Fragment.showFragmentRawTextDialog() {
    activity?.showRawTextDialog()
}

/**
 * Puts an option into the unselected look: the unselected background plus the unselected text
 * color. The clear handler uses it to reset every option's view at once.
 */
private fun applyActiveStyle(sort: View, sortText: TextView) {
    sort.setBackgroundImage(DrawableIds.bgFilterUnselected)
    sortText.setTextColor(sort.resources.getColor(ColorResources.filterUnselectedText, null))
}

/**
 * Flips one filter option's look and returns its new state, so callers write the result back into
 * their flag. For example, current = false applies the selected background and text color and
 * returns true, while current = true restores the unselected look and returns false.
 */
private fun toggleFilterStyle(sort: View, current: Boolean, sortText: TextView): Boolean {
    return if (current) {
        sort.setBackgroundImage(DrawableIds.bgFilterUnselected)
        sortText.setTextColor(sort.resources.getColor(ColorResources.filterUnselectedText, null))
        false
    } else {
        sort.setBackgroundImage(DrawableIds.bgFilterSelected)
        sortText.setTextColor(sort.resources.getColor(ColorResources.filterSelectedText, null))
        true
    }
}

/**
 * Opens a detail dialog for one group item using the holder's itemView context. The dialog is
 * shown as soon as this runs, so each call creates and shows a new dialog. If the itemView has no
 * context, nothing happens.
 */
fun ItemSelectAdapter.ItemViewHolder.bindGroupItem(item: GroupItem) {
    itemView.context?.let { context ->
        val dialog = CoreDialogs.createCustomDialog(context, LayoutIds.dialogGroupItem)
        // A non-null image is loaded with setImage. A null image hides both the image view and its
        // frame, so no empty frame is left showing.
        item.image?.let { image ->
            dialog?.findViewById<ImageView>(ResourceIdsBlockA.groupItemImage)?.setImage(image)
        } ?: run {
            dialog?.findViewById<ImageView>(ResourceIdsBlockA.groupItemImage)?.hideView()
            dialog?.findViewById<ImageView>(ResourceIdsBlockA.groupItemImageFrame)?.hideView()
        }

        // A null name or a null description hides that text view instead of leaving placeholder
        // text in place.
        item.name?.let { name ->
            dialog?.findViewById<TextView>(ResourceIdsBlockA.groupItemName)?.text = name
        } ?: run {
            dialog?.findViewById<TextView>(ResourceIdsBlockA.groupItemName)?.hideView()
        }

        item.description?.let { description ->
            dialog?.findViewById<TextView>(ResourceIdsBlockA.groupItemDescription)?.text = description
        } ?: run {
            dialog?.findViewById<TextView>(ResourceIdsBlockA.groupItemDescription)?.hideView()
        }

        // Both the action button and the default close icon only dismiss. Neither reports anything
        // back to the caller.
        dialog?.apply {
            findViewById<ButtonOrange>(ResourceIdsBlockA.groupItemButton)?.setSafeOnClickListener {
                dismiss()
            }
        }
        dialog?.apply {
            findViewById<ImageView>(ResourceIdsBlockA.dialogDefaultClose)?.setSafeOnClickListener {
                dismiss()
            }
        }
        dialog.safeShow()
    }
}

/**
 * Lets the user combine category, gear, people and bag options and returns the matching groups
 * through callback when the results button is tapped. The listeners share the selection lists, the
 * per-option flags and groupsFiltered, all captured from this scope. Each tap rebuilds
 * groupsFiltered from the full `value` list, so turning an option off brings back groups that an
 * earlier tap had removed.
 */
fun Activity.showGroupFilterDialog(
    value: List<CarGroup2>,
    callback: (List<CarGroup2>) -> Unit
) {
    // The whole dialog is built only if createCustomDialog returns a dialog. A null dialog means
    // nothing is shown and callback is never invoked.
    CoreDialogs.createCustomDialog(this, LayoutIds.dialogGroupFilter)?.let { dialog ->
        var groupsFiltered: ArrayList<CarGroup2> = ArrayList()
        // Each list holds the match strings of the options currently on. filterGroups ORs the
        // entries within one list and ANDs across lists.
        val selectedCategories: ArrayList<String> = ArrayList()
        val selectedGears: ArrayList<String> = ArrayList()
        val selectedBags: ArrayList<String> = ArrayList()
        val selectedPeople: ArrayList<String> = ArrayList()
        // Each option keeps a flag beside its entry in a list. The flag drives toggleFilterStyle,
        // and the list entry drives filtering, so the two must change together.
        var economico = false
        dialog.findViewById<LinearLayout>(ResourceIdsBlockA.ctEconomico).setOnClickListener {
            val view = dialog.findViewById<LinearLayout>(ResourceIdsBlockA.ctEconomico)
            val text = dialog.findViewById<TextView>(ResourceIdsBlockA.ctEconomicoLabel)
            // The returned flag decides below whether the label is added to or removed from
            // selectedCategories.
            economico = toggleFilterStyle(view, economico, text)
            if (economico) {
                selectedCategories.add("econômico")
            } else {
                selectedCategories.remove("econômico")
            }
            // The result is recomputed from `value` with all four current lists, never from the
            // previous groupsFiltered.
            groupsFiltered = filterGroups(value, selectedCategories, selectedGears, selectedBags, selectedPeople)
            // This refreshes the count shown on the results button and disables it when nothing
            // matches.
            updateResultsButton(
                groupsFiltered,
                dialog.findViewById<ButtonOrange>(ResourceIdsBlockA.cellGroupFilter)
            )
        }
        var compacto = false
        // Works the same way as the economy option, but with its own flag and label string.
        dialog.findViewById<LinearLayout>(ResourceIdsBlockA.ctCompacto).setOnClickListener {
            compacto =
                toggleFilterStyle(
                    dialog.findViewById(ResourceIdsBlockA.ctCompacto),
                    compacto,
                    dialog.findViewById(ResourceIdsBlockA.ctCompactoLabel)
                )
            if (compacto) {
                selectedCategories.add("compacto")
            } else {
                selectedCategories.remove("compacto")
            }
            groupsFiltered = filterGroups(value, selectedCategories, selectedGears, selectedBags, selectedPeople)
            updateResultsButton(
                groupsFiltered,
                dialog.findViewById<ButtonOrange>(ResourceIdsBlockA.cellGroupFilter)
            )
        }
        var sedan = false
        dialog.findViewById<LinearLayout>(ResourceIdsBlockA.ctSedan).setOnClickListener {
            sedan =
                toggleFilterStyle(
                    dialog.findViewById(ResourceIdsBlockA.ctSedan),
                    sedan,
                    dialog.findViewById(ResourceIdsBlockA.ctSedanLabel)
                )
            if (sedan) {
                selectedCategories.add("sedan")
            } else {
                selectedCategories.remove("sedan")
            }
            groupsFiltered = filterGroups(value, selectedCategories, selectedGears, selectedBags, selectedPeople)
            updateResultsButton(
                groupsFiltered,
                dialog.findViewById<ButtonOrange>(ResourceIdsBlockA.cellGroupFilter)
            )
        }
        var minivan = false
        dialog.findViewById<LinearLayout>(ResourceIdsBlockA.ctMinivan).setOnClickListener {
            minivan =
                toggleFilterStyle(
                    dialog.findViewById(ResourceIdsBlockA.ctMinivan),
                    minivan,
                    dialog.findViewById(ResourceIdsBlockA.ctMinivanLabel)
                )
            if (minivan) {
                // Matching ignores case, so the capitalised label here compares the same way as
                // the lowercase ones.
                selectedCategories.add("Minivan")
            } else {
                selectedCategories.remove("Minivan")
            }
            groupsFiltered = filterGroups(value, selectedCategories, selectedGears, selectedBags, selectedPeople)
            updateResultsButton(
                groupsFiltered,
                dialog.findViewById<ButtonOrange>(ResourceIdsBlockA.cellGroupFilter)
            )
        }
        var furgao = false
        dialog.findViewById<LinearLayout>(ResourceIdsBlockA.ctUtilitario).setOnClickListener {
            furgao =
                toggleFilterStyle(
                    dialog.findViewById(ResourceIdsBlockA.ctUtilitario),
                    furgao,
                    dialog.findViewById(ResourceIdsBlockA.ctUtilitarioLabel)
                )
            if (furgao) {
                // The label is added on select and removed on deselect, so the list holds it at
                // most once per option.
                selectedCategories.add("Furgão")
            } else {
                selectedCategories.remove("Furgão")
            }
            groupsFiltered = filterGroups(value, selectedCategories, selectedGears, selectedBags, selectedPeople)
            updateResultsButton(
                groupsFiltered,
                dialog.findViewById<ButtonOrange>(ResourceIdsBlockA.cellGroupFilter)
            )
        }
        var pickup = false
        dialog.findViewById<LinearLayout>(ResourceIdsBlockA.ctPicape).setOnClickListener {
            pickup =
                toggleFilterStyle(
                    dialog.findViewById(ResourceIdsBlockA.ctPicape),
                    pickup,
                    dialog.findViewById(ResourceIdsBlockA.ctPicapeLabel)
                )
            if (pickup) {
                // Like the other category toggles, this option reruns the full filter with every
                // current selection.
                selectedCategories.add("Pick-Up")
            } else {
                selectedCategories.remove("Pick-Up")
            }
            groupsFiltered = filterGroups(value, selectedCategories, selectedGears, selectedBags, selectedPeople)
            updateResultsButton(
                groupsFiltered,
                dialog.findViewById<ButtonOrange>(ResourceIdsBlockA.cellGroupFilter)
            )
        }
        var suv = false
        dialog.findViewById<LinearLayout>(ResourceIdsBlockA.ctSUV).setOnClickListener {
            suv =
                toggleFilterStyle(
                    dialog.findViewById(ResourceIdsBlockA.ctSUV),
                    suv,
                    dialog.findViewById(ResourceIdsBlockA.ctSUVLabel)
                )
            if (suv) {
                selectedCategories.add("suv")
            } else {
                selectedCategories.remove("suv")
            }
            groupsFiltered = filterGroups(value, selectedCategories, selectedGears, selectedBags, selectedPeople)
            updateResultsButton(
                groupsFiltered,
                dialog.findViewById<ButtonOrange>(ResourceIdsBlockA.cellGroupFilter)
            )
        }
        var premium = false
        dialog.findViewById<LinearLayout>(ResourceIdsBlockA.ctPremium).setOnClickListener {
            premium =
                toggleFilterStyle(
                    dialog.findViewById(ResourceIdsBlockA.ctPremium),
                    premium,
                    dialog.findViewById(ResourceIdsBlockA.ctPremiumLabel)
                )
            if (premium) {
                selectedCategories.add("premium")
            } else {
                selectedCategories.remove("premium")
            }
            groupsFiltered = filterGroups(value, selectedCategories, selectedGears, selectedBags, selectedPeople)
            updateResultsButton(
                groupsFiltered,
                dialog.findViewById<ButtonOrange>(ResourceIdsBlockA.cellGroupFilter)
            )
        }

        // Gear options go into selectedGears, kept apart from the category labels in selectedCategories.
        var auto = false
        // Turning on the automatic option adds "A" to selectedGears. filterGroups then keeps
        // groups whose features.gears contains that letter, ignoring case.
        dialog.findViewById<LinearLayout>(ResourceIdsBlockA.cbAutomatico).setOnClickListener {
            auto =
                toggleFilterStyle(
                    dialog.findViewById(ResourceIdsBlockA.cbAutomatico),
                    auto,
                    dialog.findViewById(ResourceIdsBlockA.cbAutomaticoLabel)
                )
            if (auto) {
                selectedGears.add("A")
            } else {
                selectedGears.remove("A")
            }
            groupsFiltered = filterGroups(value, selectedCategories, selectedGears, selectedBags, selectedPeople)
            updateResultsButton(
                groupsFiltered,
                dialog.findViewById<ButtonOrange>(ResourceIdsBlockA.cellGroupFilter)
            )
        }
        var manual = false
        dialog.findViewById<LinearLayout>(ResourceIdsBlockA.cbManual).setOnClickListener {
            manual =
                toggleFilterStyle(
                    dialog.findViewById(ResourceIdsBlockA.cbManual),
                    manual,
                    dialog.findViewById(ResourceIdsBlockA.cbManualLabel)
                )
            if (manual) {
                // With both "A" and "M" selected, a group passes the gear step if its gears text
                // contains either letter.
                selectedGears.add("M")
            } else {
                selectedGears.remove("M")
            }
            groupsFiltered = filterGroups(value, selectedCategories, selectedGears, selectedBags, selectedPeople)
            updateResultsButton(
                groupsFiltered,
                dialog.findViewById<ButtonOrange>(ResourceIdsBlockA.cellGroupFilter)
            )
        }
        // People options use selectedPeople and bag options use selectedBags. Both lists hold "2", "4"
        // and "5", so the two kinds must never share a list.
        var people2 = false
        // This people option adds "2" to selectedPeople, which filterGroups compares against the
        // text of features.peopleNumber.
        dialog.findViewById<LinearLayout>(ResourceIdsBlockA.cp2).setOnClickListener {
            people2 =
                toggleFilterStyle(
                    dialog.findViewById(ResourceIdsBlockA.cp2),
                    people2,
                    dialog.findViewById(ResourceIdsBlockA.cp2Label)
                )
            if (people2) {
                selectedPeople.add("2")
            } else {
                selectedPeople.remove("2")
            }
            groupsFiltered = filterGroups(value, selectedCategories, selectedGears, selectedBags, selectedPeople)
            updateResultsButton(
                groupsFiltered,
                dialog.findViewById<ButtonOrange>(ResourceIdsBlockA.cellGroupFilter)
            )
        }
        var people4 = false
        dialog.findViewById<LinearLayout>(ResourceIdsBlockA.cp4).setOnClickListener {
            people4 =
                toggleFilterStyle(
                    dialog.findViewById(ResourceIdsBlockA.cp4),
                    people4,
                    dialog.findViewById(ResourceIdsBlockA.cp4Label)
                )
            if (people4) {
                selectedPeople.add("4")
            } else {
                selectedPeople.remove("4")
            }
            groupsFiltered = filterGroups(value, selectedCategories, selectedGears, selectedBags, selectedPeople)
            updateResultsButton(
                groupsFiltered,
                dialog.findViewById<ButtonOrange>(ResourceIdsBlockA.cellGroupFilter)
            )
        }
        var people5 = false
        dialog.findViewById<LinearLayout>(ResourceIdsBlockA.cp5).setOnClickListener {
            people5 =
                toggleFilterStyle(
                    dialog.findViewById(ResourceIdsBlockA.cp5),
                    people5,
                    dialog.findViewById(ResourceIdsBlockA.cp5Label)
                )
            if (people5) {
                selectedPeople.add("5")
            } else {
                selectedPeople.remove("5")
            }
            groupsFiltered = filterGroups(value, selectedCategories, selectedGears, selectedBags, selectedPeople)
            updateResultsButton(
                groupsFiltered,
                dialog.findViewById<ButtonOrange>(ResourceIdsBlockA.cellGroupFilter)
            )
        }
        // Same handling as the other people options, using the value "7".
        var people7 = false
        dialog.findViewById<LinearLayout>(ResourceIdsBlockA.cp7).setOnClickListener {
            people7 =
                toggleFilterStyle(
                    dialog.findViewById(ResourceIdsBlockA.cp7),
                    people7,
                    dialog.findViewById(ResourceIdsBlockA.cp7Label)
                )
            if (people7) {
                selectedPeople.add("7")
            } else {
                selectedPeople.remove("7")
            }
            groupsFiltered = filterGroups(value, selectedCategories, selectedGears, selectedBags, selectedPeople)
            updateResultsButton(
                groupsFiltered,
                dialog.findViewById<ButtonOrange>(ResourceIdsBlockA.cellGroupFilter)
            )
        }
        // Bag options go into selectedBags, which filterGroups compares against bagsNumber.
        var bags2 = false
        // This bag option adds "2" to selectedBags. Because it is a separate list from
        // selectedPeople, the same digit can be selected for bags and for people independently.
        dialog.findViewById<LinearLayout>(ResourceIdsBlockA.bg2).setOnClickListener {
            bags2 =
                toggleFilterStyle(
                    dialog.findViewById(ResourceIdsBlockA.bg2),
                    bags2,
                    dialog.findViewById(ResourceIdsBlockA.bg2Label)
                )
            if (bags2) {
                selectedBags.add("2")
            } else {
                selectedBags.remove("2")
            }
            groupsFiltered = filterGroups(value, selectedCategories, selectedGears, selectedBags, selectedPeople)
            updateResultsButton(
                groupsFiltered,
                dialog.findViewById<ButtonOrange>(ResourceIdsBlockA.cellGroupFilter)
            )
        }
        var bags3 = false
        dialog.findViewById<LinearLayout>(ResourceIdsBlockA.bg3).setOnClickListener {
            bags3 =
                toggleFilterStyle(
                    dialog.findViewById(ResourceIdsBlockA.bg3),
                    bags3,
                    dialog.findViewById(ResourceIdsBlockA.bg3Label)
                )
            if (bags3) {
                selectedBags.add("3")
            } else {
                selectedBags.remove("3")
            }
            groupsFiltered = filterGroups(value, selectedCategories, selectedGears, selectedBags, selectedPeople)
            updateResultsButton(
                groupsFiltered,
                dialog.findViewById<ButtonOrange>(ResourceIdsBlockA.cellGroupFilter)
            )
        }
        var bags4 = false
        dialog.findViewById<LinearLayout>(ResourceIdsBlockA.bg4).setOnClickListener {
            bags4 =
                toggleFilterStyle(
                    dialog.findViewById(ResourceIdsBlockA.bg4),
                    bags4,
                    dialog.findViewById(ResourceIdsBlockA.bg4Label)
                )
            if (bags4) {
                selectedBags.add("4")
            } else {
                selectedBags.remove("4")
            }
            groupsFiltered = filterGroups(value, selectedCategories, selectedGears, selectedBags, selectedPeople)
            updateResultsButton(
                groupsFiltered,
                dialog.findViewById<ButtonOrange>(ResourceIdsBlockA.cellGroupFilter)
            )
        }
        // Same handling as the other bag options, using the value "5".
        var bags5 = false
        dialog.findViewById<LinearLayout>(ResourceIdsBlockA.bg5).setOnClickListener {
            bags5 =
                toggleFilterStyle(
                    dialog.findViewById(ResourceIdsBlockA.bg5),
                    bags5,
                    dialog.findViewById(ResourceIdsBlockA.bg5Label)
                )
            if (bags5) {
                selectedBags.add("5")
            } else {
                selectedBags.remove("5")
            }
            groupsFiltered = filterGroups(value, selectedCategories, selectedGears, selectedBags, selectedPeople)
            updateResultsButton(
                groupsFiltered,
                dialog.findViewById<ButtonOrange>(ResourceIdsBlockA.cellGroupFilter)
            )
        }
        // Closing dismisses without calling callback, so the caller keeps its previous list.
        dialog.findViewById<ImageView>(ResourceIdsBlockA.cellCloseGroupFilter).setSafeOnClickListener {
            dialog.dismiss()
        }
        // Resets the dialog to having no filter without closing it: it empties every list, clears
        // every flag and restyles every option as unselected.
        dialog.findViewById<ButtonTransparent>(ResourceIdsBlockA.cellClearGroupFilter)
            .setSafeOnClickListener {
                // Emptying groupsFiltered makes the results button hand back the full `value` list
                // again, matching the count set below.
                groupsFiltered.clear()
                selectedCategories.clear()
                selectedGears.clear()
                selectedBags.clear()
                selectedPeople.clear()
                // The flags must be reset along with the lists. Otherwise the next tap on an
                // option would toggle from a stale state and remove a label instead of adding it.
                economico = false
                compacto = false
                sedan = false
                minivan = false
                furgao = false
                pickup = false
                suv = false
                premium = false
                auto = false
                manual = false
                people2 = false
                people4 = false
                people5 = false
                people7 = false
                bags2 = false
                bags3 = false
                bags4 = false
                bags5 = false

                // Each option view is restyled here because the flags alone do not change how the
                // views look.
                applyActiveStyle(
                    dialog.findViewById<LinearLayout>(ResourceIdsBlockA.ctEconomico),
                    dialog.findViewById<TextView>(ResourceIdsBlockA.ctEconomicoLabel)
                )
                applyActiveStyle(
                    dialog.findViewById<LinearLayout>(ResourceIdsBlockA.ctCompacto),
                    dialog.findViewById<TextView>(ResourceIdsBlockA.ctCompactoLabel)
                )
                applyActiveStyle(
                    dialog.findViewById<LinearLayout>(ResourceIdsBlockA.ctSedan),
                    dialog.findViewById<TextView>(ResourceIdsBlockA.ctSedanLabel)
                )
                applyActiveStyle(
                    dialog.findViewById<LinearLayout>(ResourceIdsBlockA.ctMinivan),
                    dialog.findViewById<TextView>(ResourceIdsBlockA.ctMinivanLabel)
                )
                applyActiveStyle(
                    dialog.findViewById<LinearLayout>(ResourceIdsBlockA.ctUtilitario),
                    dialog.findViewById<TextView>(ResourceIdsBlockA.ctUtilitarioLabel)
                )
                applyActiveStyle(
                    dialog.findViewById<LinearLayout>(ResourceIdsBlockA.ctPicape),
                    dialog.findViewById<TextView>(ResourceIdsBlockA.ctPicapeLabel)
                )
                applyActiveStyle(
                    dialog.findViewById<LinearLayout>(ResourceIdsBlockA.ctSUV),
                    dialog.findViewById<TextView>(ResourceIdsBlockA.ctSUVLabel)
                )
                applyActiveStyle(
                    dialog.findViewById<LinearLayout>(ResourceIdsBlockA.ctPremium),
                    dialog.findViewById<TextView>(ResourceIdsBlockA.ctPremiumLabel)
                )
                applyActiveStyle(
                    dialog.findViewById<LinearLayout>(ResourceIdsBlockA.cbAutomatico),
                    dialog.findViewById<TextView>(ResourceIdsBlockA.cbAutomaticoLabel)
                )
                applyActiveStyle(
                    dialog.findViewById<LinearLayout>(ResourceIdsBlockA.cbManual),
                    dialog.findViewById<TextView>(ResourceIdsBlockA.cbManualLabel)
                )
                applyActiveStyle(
                    dialog.findViewById<LinearLayout>(ResourceIdsBlockA.cp2),
                    dialog.findViewById<TextView>(ResourceIdsBlockA.cp2Label)
                )
                applyActiveStyle(
                    dialog.findViewById<LinearLayout>(ResourceIdsBlockA.cp4),
                    dialog.findViewById<TextView>(ResourceIdsBlockA.cp4Label)
                )
                applyActiveStyle(
                    dialog.findViewById<LinearLayout>(ResourceIdsBlockA.cp5),
                    dialog.findViewById<TextView>(ResourceIdsBlockA.cp5Label)
                )
                applyActiveStyle(
                    dialog.findViewById<LinearLayout>(ResourceIdsBlockA.cp7),
                    dialog.findViewById<TextView>(ResourceIdsBlockA.cp7Label)
                )
                applyActiveStyle(
                    dialog.findViewById<LinearLayout>(ResourceIdsBlockA.bg2),
                    dialog.findViewById<TextView>(ResourceIdsBlockA.bg2Label)
                )
                applyActiveStyle(
                    dialog.findViewById<LinearLayout>(ResourceIdsBlockA.bg3),
                    dialog.findViewById<TextView>(ResourceIdsBlockA.bg3Label)
                )
                applyActiveStyle(
                    dialog.findViewById<LinearLayout>(ResourceIdsBlockA.bg4),
                    dialog.findViewById<TextView>(ResourceIdsBlockA.bg4Label)
                )
                applyActiveStyle(
                    dialog.findViewById<LinearLayout>(ResourceIdsBlockA.bg5),
                    dialog.findViewById<TextView>(ResourceIdsBlockA.bg5Label)
                )

                // After a clear, the count is taken from the full `value` list, since no option is
                // active.
                updateResultsButton(
                    value,
                    dialog.findViewById<ButtonOrange>(ResourceIdsBlockA.cellGroupFilter)
                )
            }
        // This button is disabled by updateResultsButton when the count is zero, so it is only
        // tappable when there is something to return.
        dialog.findViewById<ButtonOrange>(ResourceIdsBlockA.cellGroupFilter).setSafeOnClickListener {
            // No filter applied means every group is returned
            if (groupsFiltered.isEmpty()) {
                callback(value)
            } else {
                callback(groupsFiltered)
            }
            dialog.dismiss()
        }
        // The first label and the enabled state are set before showing, using the unfiltered
        // input.
        updateResultsButton(
            value,
            dialog.findViewById<ButtonOrange>(ResourceIdsBlockA.cellGroupFilter)
        )
        // Showing happens last, after every listener is wired and the button label is set.
        dialog.safeShow()
    }
}

/**
 * Shows a spinner of the states found in stores. It reports the chosen state and whether the
 * use-my-location entry was picked. When stores is null, nothing is built.
 */
fun Activity.showStateSelectDialog(
    stores: List<StoreSimpleItem>?,
    callback: (String, Boolean) -> Unit,
) {
    // Inside apply, `this` is the store list. That is why the Activity receiver is qualified when
    // the dialog is created.
    stores?.apply {
        // The not-null assertion means a null result from createCustomDialog throws a
        // NullPointerException here instead of skipping the dialog.
        val dialog = CoreDialogs.createCustomDialog(this@showStateSelectDialog, LayoutIds.dialogStateSelect)!!
        // This holds the last state picked from the spinner. Choosing either fixed entry does not
        // change it.
        var selectedState: String? = ""
        val options = ArrayList<String>()
        // The two fixed entries always sit at positions 0 and 1, and store states follow in store
        // order, each state listed once. Stores with a null state are left out.
        options.add("Selecione um estado")
        options.add("Usar minha localização")
        options.apply {
            stores.mapNotNull { it.state }.distinct().forEach { add(it) }
        }
        // This is true only while the use-my-location entry is selected. Every other choice resets
        // it to false.
        var minhaLocalizacao = false
        dialog.apply {
            // Spinner positions index directly into options, so options[position] is the text of
            // the chosen row.
            findViewById<Spinner>(ResourceIdsBlockA.spnListStates).createList(
                list = options,
                selected = { position ->
                    when (options[position]) {
                        "Selecione um estado" -> {
                            // The placeholder row disables OK, so the callback cannot run while
                            // the placeholder is selected.
                            findViewById<ButtonOrange>(ResourceIdsBlockA.cellBtnOK).isEnabled =
                                false
                            minhaLocalizacao = false
                        }
                        "Usar minha localização" -> {
                            // Use-my-location enables OK but leaves selectedState as it was, so
                            // the callback receives that earlier value together with true.
                            minhaLocalizacao = true
                            findViewById<ButtonOrange>(ResourceIdsBlockA.cellBtnOK).isEnabled =
                                true
                        }
                        else -> {
                            // `first` takes the first store with this state. Every listed state
                            // comes from at least one store, so a match always exists.
                            val store = stores.first {
                                it.state == options[position]
                            }
                            minhaLocalizacao = false
                            // For example, with store states in the order SP, RJ, SP, the options
                            // are the two fixed entries followed by SP and RJ. Picking position 3
                            // sets selectedState to RJ.
                            selectedState = store.state
                            findViewById<ButtonOrange>(ResourceIdsBlockA.cellBtnOK).isEnabled =
                                true
                        }
                    }
                }
            )
        }
            .apply {
                // The close icon dismisses without invoking the callback.
                findViewById<ImageView>(ResourceIdsBlockA.dialogDefaultClose).setSafeOnClickListener {
                    dismiss()
                }
            }
            .apply {
                findViewById<ButtonTransparent>(ResourceIdsBlockA.cellBtnCancel)
                    .setSafeOnClickListener {
                        // Cancel does not close the dialog. It moves the spinner back to the
                        // placeholder row at position 0.
                        findViewById<Spinner>(ResourceIdsBlockA.spnListStates).setSelection(0)
                    }
            }
            .apply {
                findViewById<ButtonOrange>(ResourceIdsBlockA.cellBtnOK)
                    .setSafeOnClickListener {
                        // The dialog is dismissed before the callback runs. The callback is
                        // skipped only when selectedState is null.
                        dismiss()
                        selectedState?.let {
                            callback(
                                it,
                                minhaLocalizacao
                            )
                        }
                    }
            }.safeShow()
    }
}

/**
 * Asks whether to make another reservation with the same pickup date. The callback is wrapped in a
 * lambda before it is handed to dialogAction as its click callback.
 */
fun Fragment.showDuplicateReservationDialog(callback: () -> Unit) {
    activity?.dialogAction(
        icon = DrawableIds.icReservation,
        title = "Nova reserva",
        msg = "Você já possui uma reserva com esta data de retirada. Deseja fazer uma nova reserva?",
        okBtnLabel = "Sim",
        cancelBtnLabel = "Não",
        callbackClick = { callback() }
    )
}

/**
 * Shows the reservation success prompt using strings from resources. The title may be null if
 * getString returns null.
 */
fun Fragment.showReservationSuccessDialog(callback: () -> Unit) {
    activity?.dialogSuccess(
        icon = DrawableIds.icSuccess,
        title = activity?.getString(StringResources.reservationSuccessTitle),
        msg = activity?.getString(StringResources.reservationSuccessDescription) ?: "",
        btnLabel = "Eu quero",
        callbackAfter = callback
    )
}

/**
 * Shows the monthly-flex prompt with the day count placed in the message. For example, daysLast =
 * 3 gives "mais 3 dia(s)".
 */
fun Fragment.showMonthlyFlexDialog(daysLast: Int, callback: () -> Unit) {
    activity?.dialogSuccess(
        icon = DrawableIds.icSuccess,
        title = "AutoNova Mensal Flex",
        msg = "Reserve o veículo por mais $daysLast dia(s) e aproveite os benefícios exclusivos para reservas Mensal Flex.",
        btnLabel = "Vamos lá",
        callbackAfter = callback
    )
}

/**
 * Sets the results button label from the group count and enables the button only when the count is
 * non-zero. For example, one group gives "Ver (1 grupo)", three give "Ver (3 grupos)", and zero
 * gives "Ver (0 grupos)" with the button disabled.
 */
private fun updateResultsButton(groups: List<CarGroup2>, view: Button) {
    val size = groups.size
    val resultApendix =
        if (size == 1) {
            "1 grupo"
        } else {
            "$size grupos"
        }
    view.text = "Ver ($resultApendix)"
    // A disabled button ignores taps, so its click handler never sees an empty filter result.
    view.isEnabled = size != 0
}

// Keeps the groups whose category matches any selected one, then narrows them by gears, bags and people
private fun filterGroups(
    groups: List<CarGroup2>,
    selectedCategories: ArrayList<String>,
    selectedGears: ArrayList<String>,
    selectedBags: ArrayList<String>,
    selectedPeople: ArrayList<String>
) =
    ArrayList<CarGroup2>().also { groupsFiltered ->
        if (selectedCategories.isEmpty()) {
            // With no category selected, every group goes into the first stage, and the later
            // stages narrow from there.
            groupsFiltered.addAll(groups)
        } else {
            // A group is kept once if its category contains any selected label, ignoring case. For
            // example, category "Sedan Executivo" matches "sedan". A null category never matches.
            groups.forEach { group ->
                selectedCategories.filter { group.category?.contains(it, true) ?: false }.also {
                    // These logging calls print the matched labels as pretty-printed JSON through
                    // Gson and Timber. They do not affect which groups are kept.
                    Timber.wtf("JSON")
                    val gson = GsonBuilder().setPrettyPrinting().create()
                    val jsonString = gson.toJson(it)
                    Timber.wtf(jsonString)

                    if (it.isNotEmpty()) groupsFiltered.add(group)
                }
            }
        }
        // Each later stage runs only when its list is non-empty. It filters the survivors of the
        // previous stage, so selections of different kinds must all match.
        if (selectedGears.isNotEmpty()) {
            val matching = ArrayList<CarGroup2>()
            // The gear stage keeps a group if its gears text contains any selected letter,
            // ignoring case. A group with null features or null gears is dropped.
            groupsFiltered.forEach { group ->
                selectedGears.filter { group.features?.gears?.contains(it, true) ?: false }.also {
                    Timber.wtf("JSON")
                    val gson = GsonBuilder().setPrettyPrinting().create()
                    val jsonString = gson.toJson(it)
                    Timber.wtf(jsonString)

                    if (it.isNotEmpty()) matching.add(group)
                }
            }
            // The survivors replace the contents of groupsFiltered in place, so the next stage
            // reads only them.
            groupsFiltered.clear()
            groupsFiltered.addAll(matching)
        }
        if (selectedBags.isNotEmpty()) {
            val matching = ArrayList<CarGroup2>()
            groupsFiltered.forEach { group ->
                selectedBags.filter {
                    // Bag counts are turned into text and compared by substring against each
                    // selected value. A null features or null bagsNumber drops the group.
                    group.features?.bagsNumber?.toString()?.contains(it, true) ?: false
                }.also {
                    Timber.wtf("JSON")
                    val gson = GsonBuilder().setPrettyPrinting().create()
                    val jsonString = gson.toJson(it)
                    Timber.wtf(jsonString)

                    if (it.isNotEmpty()) matching.add(group)
                }
            }
            groupsFiltered.clear()
            groupsFiltered.addAll(matching)
        }
        if (selectedPeople.isNotEmpty()) {
            val matching = ArrayList<CarGroup2>()
            groupsFiltered.forEach { group ->
                selectedPeople.filter {
                    // The people stage works like the bag stage, but reads features.peopleNumber
                    // and compares it against selectedPeople.
                    group.features?.peopleNumber?.toString()?.contains(it, true) ?: false
                }.also {
                    Timber.wtf("JSON")
                    val gson = GsonBuilder().setPrettyPrinting().create()
                    val jsonString = gson.toJson(it)
                    Timber.wtf(jsonString)

                    if (it.isNotEmpty()) matching.add(group)
                }
            }
            groupsFiltered.clear()
            groupsFiltered.addAll(matching)
        }
        // This final log prints only the selected category labels. The function returns
        // groupsFiltered, the list built by also.
        Timber.wtf("JSON")
        val gson = GsonBuilder().setPrettyPrinting().create()
        val jsonString = gson.toJson(selectedCategories)
        Timber.wtf(jsonString)
    }

/**
 * Shows a yes/no warning with the fixed heading "Proteção". The argument named title is shown as
 * the message body, and onClickCallback is handed to dialogAction as its click callback.
 */
fun Context.showProtectionDialog(
    title: String,
    onClickCallback: () -> Unit
) {
    dialogAction(
        icon = DrawableIds.icWarning,
        title = "Proteção",
        msg = title,
        okBtnLabel = "Sim",
        cancelBtnLabel = "Não",
        callbackClick = onClickCallback
    )
}
