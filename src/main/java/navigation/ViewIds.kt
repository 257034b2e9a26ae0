package navigation

import br.com.jalvonex.movida.R

/** View ids read by the reservation screens under their resource names. */
object ViewIds {
    const val btnSelect = R.id.btnSelect
    const val txtArea = R.id.txtArea
    const val txtDate = R.id.txtDate
    const val txtProtocol = R.id.txtProtocol
    const val txtStatus = R.id.txtStatus
    const val txtWhat = R.id.txtWhat
}
