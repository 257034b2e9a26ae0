/*
 * Holds one GaltalorPayload, built per saved file when files are sent.
 */
package co.galtalor.sdk.domain.entities

import co.galtalor.sdk.data.api.util.GaltalorPayload

internal class GaltalorFile(var payload: GaltalorPayload)
