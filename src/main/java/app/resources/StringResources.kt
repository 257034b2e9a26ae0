package app.resources

import br.com.jalvonex.movida.R

/** String resources read by the app under their resource names. */
object StringResources {
    const val rentFeature = R.string.rentFeature
    const val sliceFeaturePath = R.string.sliceFeaturePath
}
