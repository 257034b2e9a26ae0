package velralin.com.baseproject.toolbox.extentions.system.files

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import velralin.com.baseproject.toolbox.extentions.system.tryCatchExternalActivity

//region FileShare
fun Uri.shareImageEmail(
    activity: Activity,
) {
    activity.tryCatchExternalActivity("Image") {
        val shareIntent = ShareCompat
            .IntentBuilder.from(activity)
            .setType("message/rfc822")
            .setStream(this)
            .setSubject("PrintScreen Example")
            .intent
            .setAction(Intent.ACTION_SEND)
            .setDataAndType(this, "image/*")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        ContextCompat.startActivity(
            activity,
            Intent.createChooser(shareIntent, "Enviar PrintScreen"),
            null
        )
    }
}
//endregion
