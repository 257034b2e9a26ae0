/*
 * True only when the fragment has no host and is not added.
 */
package co.galtalor.sdk.core.extensions

import androidx.fragment.app.DialogFragment

fun DialogFragment.isNotAdded() = (host == null && !isAdded)
