/*
 * Opens DigitalCnhActivity from a CnhActivity with Anko's reified startActivity helper and passes
 * no extras.
 */
package cnh

import com.pridera.user.view.profile.user.cnh.CnhActivity
import com.pridera.user.view.profile.user.cnh.cnhDigitalPreview.DigitalCnhActivity
import org.jetbrains.anko.startActivity

fun CnhActivity.startDigitalCnh() = startActivity<DigitalCnhActivity>()
