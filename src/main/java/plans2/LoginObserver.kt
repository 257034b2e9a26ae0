/*
 * Switches the login flipper when the login flag changes: true reloads all data and shows child 0,
 * false shows child 1, and null is ignored.
 */
package plans2

import android.widget.ViewFlipper
import androidx.lifecycle.Observer
import res.ViewIds

class LoginObserver<T>(
    private val viewModel: PlansViewModel,
    private val fragment: PlansFragment
) : Observer<T> {
    override fun onChanged(it: T?) {
        if (it != null) {
            if (it as Boolean) {
                viewModel.loadAll()
                fragment.requireView().findViewById<ViewFlipper>(ViewIds.loginFlipper).displayedChild = 0
            } else {
                fragment.requireView().findViewById<ViewFlipper>(ViewIds.loginFlipper).displayedChild = 1
            }
        }
    }

}
