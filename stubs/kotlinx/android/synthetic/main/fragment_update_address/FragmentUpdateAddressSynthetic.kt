// Stand-in for the kotlin-android-extensions synthetics of res/layout/fragment_update_address.xml (the plugin can't run here).
package kotlinx.android.synthetic.main.fragment_update_address

import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import br.com.jalvonex.movida.R

/**
 * Every property here goes through requireView, so it throws when the fragment has no view, where
 * plugin synthetics give null, and no view is cached.
 */
val Fragment.btn_update_address: Button get() = requireView().findViewById(R.id.btn_update_address)
val Fragment.byeUserFilledAddressErrorText: TextView get() = requireView().findViewById(R.id.byeUserFilledAddressErrorText)
val Fragment.complementEdit: EditText get() = requireView().findViewById(R.id.complementEdit)
val Fragment.update_address: EditText get() = requireView().findViewById(R.id.update_address)
val Fragment.update_address_city: EditText get() = requireView().findViewById(R.id.update_address_city)
val Fragment.update_address_neighborhood: EditText get() = requireView().findViewById(R.id.update_address_neighborhood)
val Fragment.update_address_number: EditText get() = requireView().findViewById(R.id.update_address_number)
val Fragment.update_address_post_code: EditText get() = requireView().findViewById(R.id.update_address_post_code)
val Fragment.update_address_state: Spinner get() = requireView().findViewById(R.id.update_address_state)
val Fragment.userFilledAddressErrorText: TextView get() = requireView().findViewById(R.id.userFilledAddressErrorText)
val Fragment.userFilledAddressNumberErrorText: TextView get() = requireView().findViewById(R.id.userFilledAddressNumberErrorText)
val Fragment.userFilledNeighborhoodErrorText: TextView get() = requireView().findViewById(R.id.userFilledNeighborhoodErrorText)
val Fragment.userFilledcityRegionErrorText: TextView get() = requireView().findViewById(R.id.userFilledcityRegionErrorText)
