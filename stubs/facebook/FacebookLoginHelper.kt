// Stand-in for the app's Facebook Login helper (the Facebook SDK sign-in is not rebuilt here):
// every sign-in ends at once as cancelled, with no account.
package facebook

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import app.user.UserSocialData

object FacebookLoginHelper {

    /**
     * A tap on the button ends the sign-in as cancelled: the callback gets null.
     */
    fun setupButton(view: View, fragment: Fragment, callback: (UserSocialData?) -> Unit) {
        view.setOnClickListener { callback(null) }
    }

    /**
     * No sign-in screen is ever started, so no activity result belongs to it.
     */
    fun handleResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
