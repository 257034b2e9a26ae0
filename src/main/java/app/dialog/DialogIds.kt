/*
 * Exposes the Material bottom sheet's view id as a compile-time constant.
 */
package app.dialog

import br.com.jalvonex.movida.R

/** Views of the Material dialogs: bottomSheet is the sheet of a BottomSheetDialog. */
object DialogIds {
    const val bottomSheet = R.id.design_bottom_sheet
}
