/*
 * Holds the view ids of the store-and-date picker: pick-up and return store buttons, names and
 * hints, the date and hour fields, the store switch and the call button.
 */
package res

import br.com.jalvonex.movida.R

/** Id resources read by the app under their resource names. */
object ResourceIds {
    const val btnCallCarsList = R.id.btnCallCarsList
    /**
     * Get and set ids come in pairs, with a select and a clean button for each store. Using one in
     * place of its partner binds the other store's control.
     */
    const val btnCleanGetStore = R.id.btnCleanGetStore
    const val btnCleanSetStore = R.id.btnCleanSetStore
    const val btnSelectGetStore = R.id.btnSelectGetStore
    const val btnSelectSetStore = R.id.btnSelectSetStore
    const val rentStoreSwitch = R.id.rentStoreSwitch
    const val selectGetDate = R.id.selectGetDate
    const val setStoreContainer = R.id.setStoreContainer
    const val storesSelectedGroup = R.id.storesSelectedGroup
    const val txtGetStoreHint = R.id.txtGetStoreHint
    const val txtGetStoreName = R.id.txtGetStoreName
    const val txtLeaveDate = R.id.txtLeaveDate
    const val txtLeaveHour = R.id.txtLeaveHour
    const val txtSetStoreHint = R.id.txtSetStoreHint
    const val txtSetStoreName = R.id.txtSetStoreName
    const val txtTakeDate = R.id.txtTakeDate
    const val txtTakeHour = R.id.txtTakeHour
}
