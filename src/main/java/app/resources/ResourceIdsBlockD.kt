/*
 * Constant alias for one raw resource id, equal to R.raw.raw_dialog_text.
 */
package app.resources

import br.com.jalvonex.movida.R

/** Raw resources read under their resource names. */
object ResourceIdsBlockD {
    const val rawDialogText = R.raw.raw_dialog_text
}
