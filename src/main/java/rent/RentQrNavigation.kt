/*
 * Launches RentActivityV3 with only the boolean extra rentQRDataKey set to true.
 */
package rent

import android.content.Context
import com.pridera.rac.view.rentFlowV3.RentActivityV3
import org.jetbrains.anko.startActivity

/**
 * Opens the rent flow in QR-code mode, with no rental loaded.
 */
fun startRentQRCode(context: Context) {
    context.startActivity<RentActivityV3>("rentQRDataKey" to true)
}
