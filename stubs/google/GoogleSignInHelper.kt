// Stand-in for the app's Google Sign-In helper (the Google Sign-In service is not rebuilt here):
// no sign-in screen is started, so no Google account ever comes back.
package google

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import app.user.UserSocialData

object GoogleSignInHelper {

    /**
     * A tap on the button ends the sign-in as cancelled before any screen opens.
     */
    fun setupButton(view: View, fragment: Fragment) {
        view.setOnClickListener { }
    }

    /**
     * No sign-in was started, so every activity result is left to the caller's other handlers and
     * the callback is not called.
     */
    fun handleResult(activity: Activity, requestCode: Int, data: Intent?, callback: (UserSocialData?) -> Unit) {
    }
}
