package res

import br.com.jalvonex.movida.R

/** Layout resources read by the app under their resource names. */
object LayoutIds {
    const val rentStoreAndDateView = R.layout.rent_store_and_date_view
}
