/*
 * Builds and launches intents for system settings, the dialer, the calendar, galleries, maps,
 * browsers, PDF viewers and app screens, and reads serializable extras back from fragment
 * arguments or activity intents. Picker launches use startActivityForResult with the request codes
 * defined here, so callers match results by those codes in onActivityResult. Some launchers catch
 * a failed start and show a toast, return false or pass the exception to sendException, while
 * others let it propagate. Private builders for the settings, gallery and PDF intents are shared
 * by the Activity and Fragment variants.
 */
package velralin.com.baseproject.toolbox.extentions.system

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.LabeledIntent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.CalendarContract
import android.provider.Settings
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import br.com.jalvonex.movida.view.MainActivity

import java.util.Locale

import org.jetbrains.anko.toast

import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.view.activitys.camera.ui.cnh.CameraCnhActivity
import velralin.com.baseproject.toolbox.extentions.vars.randomID
import velralin.com.baseproject.toolbox.libs.firebase.sendException

object IntentExt {
    /**
     * Settings request code
     */
    const val settingsRequestCode = 10012
}

/**
 * Default request code for openGalleryImages.
 */
const val galleryRequestCode = 10011
/**
 * Default request code for openGalleryPDF and for Fragment.goToSettings.
 */
const val galleryRequestCodePDF = 10012

/**
 * CLEAR_TOP with SINGLE_TOP reuses an instance of T already on the back stack, finishing the
 * activities above it. NEW_TASK lets a non-activity Context start it.
 */
inline fun <reified T> Context.openActivity() {
    val intent = Intent(this, T::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

/**
 * ACTION_DIAL only opens the dialer with the number filled in, so it needs no call permission.
 * Returns false when starting the activity throws, for example when no dialer exists.
 */
fun Context.makeCall(number: String): Boolean {
    return try {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$number")
        this.startActivity(intent)
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

/**
 * A null activity does nothing. Without WRITE_CALENDAR the method only asks for the permission
 * (request code 0) and returns, so the caller must call it again after the grant.
 */
fun addEventInCalendar(activity: Activity?, event: CalendarEvent) {
    activity?.let {
        if (ContextCompat.checkSelfPermission(it, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(it, arrayOf(Manifest.permission.WRITE_CALENDAR), 0);
        } else {
            val intent = Intent(Intent.ACTION_INSERT)
            // This item type targets a calendar app's insert screen. Any null field is left out,
            // so that app's own default applies.
            intent.type = "vnd.android.cursor.item/event"
            event.title?.let { item -> intent.putExtra(CalendarContract.Events.TITLE, item) }
            event.location?.let { item -> intent.putExtra(CalendarContract.Events.EVENT_LOCATION, item) }
            event.description?.let { item -> intent.putExtra(CalendarContract.Events.DESCRIPTION, item) }
            // ALL_DAY is always sent, and it is true unless the caller overrides it.
            intent.putExtra(CalendarContract.Events.ALL_DAY, event.eventAllDay)
            event.dateStart?.let { item -> intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, item) }
            event.dateFinish?.let { item -> intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, item) }
            // color has a non-null default in CalendarEvent, so it is sent unless the caller
            // passes null.
            event.color?.let { item -> intent.putExtra(CalendarContract.Events.CALENDAR_COLOR, item) }
            it.startActivity(intent)
        }
    }
}

fun Activity.goToSettings() {
    this.startActivity(createIntentSettings(this))
}

/**
 * Opens this app's details page in system settings. Assigning flags replaces any flags set earlier
 * with NEW_TASK.
 */
private fun createIntentSettings(activity: Activity): Intent {
    return Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.parse("package:" + activity.packageName)
    ).apply {
        addCategory(Intent.CATEGORY_DEFAULT)
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
}

/**
 * The cast to T is unchecked, so a wrong T only fails where the caller uses the value. Returns
 * null when the arguments or the key are absent.
 */
fun <T> Fragment.getSerializableExtra(dataKey: String): T? {
    return arguments?.getSerializable(dataKey) as T?
}

fun <T> Activity.getSerializableExtra(dataKey: String): T? {
    return (this.intent?.extras?.getSerializable(dataKey)) as T?
}

/**
 * Reads the hosting activity's intent, not the fragment's arguments, and returns null while the
 * fragment is detached.
 */
fun <T> Fragment.getActivitySerializableExtra(dataKey: String): T? {
    return (this.activity?.intent?.extras?.getSerializable(dataKey)) as T?
}

fun Fragment.goToGpsSettings() {
    this.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
}

/**
 * requireActivity throws IllegalStateException if the fragment is not attached. The result arrives
 * in this fragment's onActivityResult with requestCode.
 */
fun Fragment.goToSettings(requestCode: Int = galleryRequestCodePDF) {
    requireActivity().let {
        this.startActivityForResult(createIntentSettings(it), requestCode)
    }
}

fun Activity.goToGpsSettings() {
    this.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
}

/**
 * Unlike the PDF variant, this does not catch a missing gallery app.
 */
fun Fragment.openGalleryImages(requestCode: Int = galleryRequestCode) {
    this.startActivityForResult(createIntentGallery(), requestCode)
}

fun Fragment.openGalleryPDF(requestCode: Int = galleryRequestCodePDF) {
    try {
        this.startActivityForResult(createIntentGalleryPDF(), requestCode)
    } catch (e: Exception) {
        this.toast("Nenhum app para abrir PDF")
    }
}

fun Activity.openGalleryImages(requestCode: Int = galleryRequestCode) {
    this.startActivityForResult(createIntentGallery(), requestCode)
}

/**
 * ACTION_PICK accepts any image type, and EXTRA_MIME_TYPES narrows the choice to JPEG and PNG in
 * apps that honour that extra.
 */
private fun createIntentGallery(): Intent {
    var mimeTypes = arrayOf("image/jpeg", "image/png")
    return Intent(Intent.ACTION_PICK).apply {
        type = "image/*"
        putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
    }
}

fun Activity.openGalleryPDF(requestCode: Int = galleryRequestCodePDF) {
    try {
        this.startActivityForResult(createIntentGalleryPDF(), requestCode)
    } catch (e: Exception) {
        this.toast("Nenhum app para abrir PDF")
    }
}

/**
 * CATEGORY_OPENABLE limits results to content that can be opened as a stream, and the flag grants
 * read access to the returned URI.
 */
private fun createIntentGalleryPDF(): Intent {
    return Intent(Intent.ACTION_GET_CONTENT).apply {
        type = "application/pdf"
        addCategory(Intent.CATEGORY_OPENABLE)
        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
    }
}

/**
 * If the package has no launch intent, the method opens its store page through the market scheme
 * instead. If that cannot start either, it shows a toast.
 */
fun Context.launchAppIfInstalled(packageName: String) {
    try {
        startActivity(packageManager.getLaunchIntentForPackage(packageName).takeIf { it != null }
            ?: Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$packageName")
            ))
    } catch (e: Exception) {
        this.toast("Nenhum app para abrir o mapa")
    }
}

/**
 * This call is not guarded, so it throws when no app handles geo URIs.
 */
fun Activity.openGps(latitude: String, longitude: String) {
    val mapIntent =
        Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=$latitude,$longitude"))
    this.startActivity(mapIntent)
}

/**
 * Only builds the intent and does not start it, so the caller handles a missing browser.
 */
fun browseIntent(url: String): Intent {
    return Intent(
        Intent.ACTION_VIEW
    ).setDataAndType(Uri.parse(url), "text/html")
        .addCategory(Intent.CATEGORY_BROWSABLE)
}

fun Activity.noIntentFound(type: String) {
    Toast.makeText(this, "No client support $type content", Toast.LENGTH_SHORT).show()
}

/**
 * Locale.ENGLISH keeps a dot as the decimal separator, so 1.5 becomes "1.500000" and never
 * "1,500000", which would split the query. A null activity does nothing.
 */
fun openMapsView(activity: Activity?, latitude: Double, longitude: Double) {
    try {
        val uri = String.format(Locale.ENGLISH, "geo:0,0?q=%f,%f", latitude, longitude)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        activity?.startActivity(intent)
    } catch (e: Exception) {
        sendException(e)
    }
}

/**
 * NO_HISTORY removes the viewer from the back stack once the user leaves it. This call is not
 * guarded against a missing viewer.
 */
fun Context.openPDFByUrl(url: String) {
    val intent = Intent(Intent.ACTION_VIEW)
    val uri: Uri = Uri.parse(url)
    intent.setDataAndType(
        uri,
        "application/pdf"
    )
    intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
    startActivity(intent)
}

/**
 * Only ActivityNotFoundException is caught, and any other exception from block propagates.
 */
fun Activity.tryCatchExternalActivity(msgError: String, block: () -> Unit) {
    try {
        block()
    } catch (e: ActivityNotFoundException) {
        this.noIntentFound(msgError)
    }
}

/**
 * The chooser lists gallery apps plus a labelled entry for CameraCnhActivity with its own icon,
 * and the result comes back with request code 1110.
 */
fun Fragment.selectOptionForCnh() {
    val cnhIntent = getCnhIntent()
    val chooserIntent = Intent.createChooser(getGalleryIntent(), "Escolha ou tire uma foto")
    chooserIntent.putExtra(
        Intent.EXTRA_INITIAL_INTENTS, arrayOf<Intent>(
            LabeledIntent(
                cnhIntent, cnhIntent.getPackage(), "Câmera Acme",
                R.drawable.ic_camera_dialog
            )
        )
    )
    this.startActivityForResult(chooserIntent, 1110)
}

fun Fragment.getCnhIntent(): Intent = Intent(activity, CameraCnhActivity::class.java)

/**
 * Uses ACTION_GET_CONTENT rather than the ACTION_PICK used by createIntentGallery, with the same
 * JPEG and PNG filter.
 */
fun Fragment.getGalleryIntent(): Intent {
    val intent = Intent()
    intent.type = "image/*"
    intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg", "image/png"))
    intent.action = Intent.ACTION_GET_CONTENT
    return intent
}

fun Intent.start(context: Context) {
    context.startActivity(this)
}

/**
 * Changes the receiver by adding CLEAR_TOP. The request code comes from randomID, and the system
 * tells apart PendingIntents with equal intents only by that code. ONE_SHOT allows a single use,
 * and IMMUTABLE stops the sender from filling in the intent.
 */
fun Intent.toPendingIntent(context: Context): PendingIntent {
    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    return PendingIntent.getActivity(
        context,
        randomID,
        this,
        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
    )
}

/**
 * Builds a plain explicit intent without the flags that openActivity adds.
 */
inline fun <reified T> Context.getIntent() = Intent(this, T::class.java)

/**
 * Returns null if building the intent throws.
 */
fun Context.getMainActivityIntent(): Intent? {
    return try {
        Intent(
            this@getMainActivityIntent,
            MainActivity::class.java
        )
    } catch (e: Exception) {
        null
    }
}

fun Context.getMainActivityPendingIntent(): PendingIntent? {
    return try {
        Intent(
            this@getMainActivityPendingIntent,
            MainActivity::class.java
        ).toPendingIntent(this@getMainActivityPendingIntent)
    } catch (e: Exception) {
        null
    }
}

/**
 * The class is looked up by name at run time, so if that class is not present,
 * ClassNotFoundException is caught and the method returns null.
 */
fun Context.getRentIntent(): Intent? {
    return try {
        Intent(
            this@getRentIntent,
            Class.forName("com.pridera.rac.view.rentFlowV3.RentActivityV3")
        )
    } catch (e: Exception) {
        null
    }
}
