/*
 * TextView helpers for bold text, background tint set from a colour resource and read back, and
 * clickable spans. The addLink overloads and the createTermsOfUse variants feed a regex pattern, a
 * scheme and a colour into Linkify and set LinkMovementMethod; addLink goes through the private
 * addLinks, which can first fill a format template with the patterns. Null receivers are ignored,
 * and exceptions in the link helpers go to sendException.
 */
package velralin.com.baseproject.toolbox.extentions.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.widget.TextView
import velralin.com.baseproject.R
import velralin.com.baseproject.toolbox.libs.firebase.sendException
import java.util.regex.Pattern

fun TextView.bold() {
    this.setTypeface(null, Typeface.BOLD)
}

/**
 * color is a colour resource id, resolved without a theme; backgroundTint does the same.
 */
fun TextView.setTint(
    color: Int
) {
    this.backgroundTintList =
        ColorStateList.valueOf(
            this.context.resources.getColor(
                color, null
            )
        )
}

/**
 * Returns the tint list's default colour, or white when no tint is set.
 */
fun TextView.getTint() =
    this.backgroundTintList?.defaultColor
        ?: Color.WHITE

fun TextView.backgroundTint(
    color: Int
) {
    this.backgroundTintList =
        ColorStateList.valueOf(
            this.context.resources.getColor(
                color, null
            )
        )
}

fun TextView?.addLink(
    pattern: String,
    color: Int,
    schemeIntentName: String
) {
    // An empty template makes addLinks keep the current text and only linkify matches of pattern.
    this.addLinks(
        pattern,
        null,
        "",
        color,
        schemeIntentName
    )
}

fun TextView?.addLink(
    text: String,
    pattern: String,
    color: Int,
    schemeIntentName: String
) {
    this.addLinks(
        pattern,
        null,
        text,
        color,
        schemeIntentName
    )
}

fun TextView?.addLink(
    text: String,
    pattern1: String,
    pattern2: String,
    color: Int,
    schemeIntentName: String,
    schemeIntentName2: String
) {
    this.addLinks(
        pattern1,
        pattern2,
        text,
        color,
        schemeIntentName,
        schemeIntentName2
    )
}

fun TextView?.createTermsOfUse(context: Context) {
    this?.apply {
        try {
            val textLink = context.resources.getString(
                R.string.label_Terms_app_link
            )
            // label_Terms_app is used as a format template with textLink as its argument, so the
            // link text is placed in the sentence.
            this.text = String.format(
                context.resources.getString(R.string.label_Terms_app),
                textLink
            )
            this.movementMethod = LinkMovementMethod.getInstance()
            // Each match of textLink becomes a link whose URL is the manifest string and a colon
            // followed by the matched text. For example, "terms" and "Terms of Use" give
            // "terms:Terms of Use". textLink is compiled as a regex, so any metacharacters in it
            // change what matches.
            Linkify.addLinks(
                this,
                Pattern.compile(textLink),
                context.resources.getString(
                    R.string.label_Terms_app_manifest
                ) + ":"
            )
            this.setLinkTextColor(context.resources.getColor(R.color.colorPrimary))
        } catch (e: Exception) {
            e.sendException()
        }
    }
}

fun TextView?.createTermsOfUseDefault(
    context: Context
) {
    this?.apply {
        try {
            val textLink = context.resources.getString(
                R.string.label_Terms_app_link
            )
            this.text = String.format(
                context.resources.getString(
                    R.string.label_Terms_app_default
                ),
                textLink
            )
            this.movementMethod = LinkMovementMethod.getInstance()
            Linkify.addLinks(
                this,
                Pattern.compile(textLink),
                context.resources.getString(
                    R.string.label_Terms_app_manifest
                ) + ":"
            )
            this.setLinkTextColor(context.resources.getColor(R.color.colorPrimary))
        } catch (e: Exception) {
            e.sendException()
        }
    }
}

fun TextView?.createTermsOfUsePrePago(
    context: Context
) {
    this?.apply {
        try {
            val textLink = context.resources.getString(
                R.string.label_Terms_app_link
            )
            this.text = String.format(
                context.resources.getString(
                    R.string.label_Terms_app_pre
                ),
                textLink
            )
            this.movementMethod = LinkMovementMethod.getInstance()
            // Same as the other variants, except that the scheme comes from
            // label_prepago_app_manifest.
            Linkify.addLinks(
                this,
                Pattern.compile(textLink),
                context.resources.getString(
                    R.string.label_prepago_app_manifest
                ) + ":"
            )
            this.setLinkTextColor(context.resources.getColor(R.color.colorPrimary))
        } catch (e: Exception) {
            e.sendException()
        }
    }
}

/**
 * A non-empty htmlText is a format template filled with textLink and textLink2, where a null
 * textLink2 becomes "". So "Read %s and %s" with "Terms" and "Privacy" reads "Read Terms and
 * Privacy". The same strings then act as regexes, so each shown pattern becomes a link with its
 * own scheme. color is used as a colour value, not a resource id.
 */
private fun TextView?.addLinks(
    textLink: String,
    textLink2: String?,
    htmlText: String,
    color: Int,
    schemeIntentName: String = "",
    schemeIntentName2: String = ""
) {
    this?.apply {
        try {
            if (htmlText != "") {
                val sourceString = String.format(
                    htmlText, textLink,
                    textLink2 ?: ""
                )
                this.text = sourceString
            }
            this.movementMethod = LinkMovementMethod.getInstance()
            Linkify.addLinks(this, Pattern.compile(textLink), schemeIntentName)
            if (textLink2 != null) {
                Linkify.addLinks(this, Pattern.compile(textLink2), schemeIntentName2)
            }
            this.setLinkTextColor(color)
        } catch (e: Exception) {
            // A bad regex or format template ends up here and is reported; the text may already
            // have been replaced by then.
            e.sendException()
        }
    }
}
