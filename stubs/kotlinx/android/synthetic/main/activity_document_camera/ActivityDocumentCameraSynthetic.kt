// Stand-in for the kotlin-android-extensions synthetics of res/layout/activity_document_camera.xml (the plugin can't run here).
package kotlinx.android.synthetic.main.activity_document_camera

import android.app.Activity
import android.view.View
import br.com.jalvonex.movida.R

/**
 * Looked up on every access; plugin synthetics cache the view.
 */
val Activity.ContainerFragmet: View get() = findViewById(R.id.ContainerFragmet)
