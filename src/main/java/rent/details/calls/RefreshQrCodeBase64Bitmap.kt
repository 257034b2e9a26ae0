/*
 * Converts a refreshed Base64 string into a bitmap through base64toBitmap.
 */
package rent.details.calls

import velralin.com.baseproject.toolbox.extentions.crypto.base64toBitmap

suspend fun refreshQrCodeBase64Bitmap(decodedString: String) = decodedString.base64toBitmap()
