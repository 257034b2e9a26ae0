// Stand-in for the Facebook app-events logger (the Facebook SDK can't run here without its
// servers): each event goes to the device log. Only the members the app's tracker calls.
package eventlogger

import android.content.Context
import android.os.Bundle
import android.util.Log
import java.math.BigDecimal
import java.util.Currency

class FbLogger private constructor(private val packageName: String) {

    /**
     * Events are only written to the device log here and are never sent to Facebook.
     */
    fun logEvent(eventName: String, parameters: Bundle?) {
        Log.i(TAG, "$packageName $eventName ${parameters.describe()}")
    }

    fun logEventWithValue(eventName: String, valueToSum: Double, parameters: Bundle?) {
        Log.i(TAG, "$packageName $eventName value=$valueToSum ${parameters.describe()}")
    }

    fun logPurchase(purchaseAmount: BigDecimal, currency: Currency, parameters: Bundle?) {
        Log.i(TAG, "$packageName purchase ${purchaseAmount.toPlainString()} ${currency.currencyCode} ${parameters.describe()}")
    }

    private fun Bundle?.describe(): String =
        this?.keySet()?.joinToString(prefix = "{", postfix = "}") { "$it=${get(it)}" } ?: "{}"

    companion object {
        private const val TAG = "FbLogger"

        @JvmStatic
        fun newLogger(context: Context): FbLogger = FbLogger(context.packageName)
    }
}
