/*
 * Despite the name, these are string ids for dialogs about a denied camera permission, a lack of
 * free space and save errors, plus the positive button label.
 */
package strings

import br.com.jalvonex.movida.R

object LogMessages {
    const val cameraPermissionDeniedMessage = R.string.cameraPermissionDeniedMessage
    const val dialogPositiveButton = R.string.dialogPositiveButton
    const val noFreeSpaceMessage = R.string.noFreeSpaceMessage
    const val noFreeSpaceTitle = R.string.noFreeSpaceTitle
    const val saveErrorMessage = R.string.saveErrorMessage
    const val saveErrorTitle = R.string.saveErrorTitle
}
