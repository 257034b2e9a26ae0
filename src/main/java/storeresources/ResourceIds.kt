/*
 * Holds the view ids of the store list rows and group headers. They cover name, address, city and
 * state, distance, business hours, the 24-hour marker, the group icon and title, and the detail
 * controls.
 */
package storeresources

import br.com.jalvonex.movida.R

/** Id resources read by the app under their resource names. */
object ResourceIds {
    const val iconStoreGroup = R.id.iconStoreGroup
    const val imageIs24h = R.id.imageIs24h
    /**
     * labelBussinesHours and textBussinesHours keep the resource names' spelling. The constants
     * must match that spelling to compile.
     */
    const val labelBussinesHours = R.id.labelBussinesHours
    const val storeList24h = R.id.storeList24h
    const val storeListAddress = R.id.storeListAddress
    const val storeListCityUf = R.id.storeListCityUf
    const val storeListColor = R.id.storeListColor
    const val storeListMoreDetails = R.id.storeListMoreDetails
    const val storeListMoreInfo = R.id.storeListMoreInfo
    const val storeListName = R.id.storeListName
    const val textBussinesHours = R.id.textBussinesHours
    const val textCityUf = R.id.textCityUf
    const val textDistance = R.id.textDistance
    const val textGroupTitle = R.id.textGroupTitle
    const val textStoreName = R.id.textStoreName
}
