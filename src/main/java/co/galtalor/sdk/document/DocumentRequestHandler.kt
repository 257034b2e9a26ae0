package co.galtalor.sdk.document

import android.app.Activity

import androidx.fragment.app.Fragment

import co.galtalor.sdk.domain.entities.GaltalorDocument

/**
 * Interface responsável por efetuar
 * as requisições dos documentos.
 */
interface DocumentRequestHandler {
    /**
     * The overloads let the capture flow start from either a Fragment or an Activity.
     */
    fun request(origin: Fragment, document: GaltalorDocument)
    fun request(origin: Activity, document: GaltalorDocument)
}
