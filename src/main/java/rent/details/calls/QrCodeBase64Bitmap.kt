/*
 * Converts a Base64 string into a bitmap using the toolbox extension.
 */
package rent.details.calls

import velralin.com.baseproject.toolbox.extentions.crypto.base64toBitmap

suspend fun qrCodeBase64Bitmap(decodedString: String) = decodedString.base64toBitmap()
