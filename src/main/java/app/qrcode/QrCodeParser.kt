/*
 * Turns the first scan result into a RentPriceRequest when its raw text contains a fixed marker.
 * The second colon-separated segment is AES-decrypted with a key from string resources and parsed
 * as JSON; otherwise the result is null.
 */
package app.qrcode

import com.google.gson.Gson
import velralin.com.baseproject.toolbox.extentions.crypto.aesDecrypt
import app.rental.request.RentPriceRequest
import barcode.ScanResult
import br.com.jalvonex.movida.R
import velralin.com.baseproject.application.BaseApplication

// Expected payload: "<marker>:<AES-encrypted JSON>"
fun List<ScanResult>.parseRentalQrCode(): RentPriceRequest? =
    firstOrNull()?.let { parse ->
        if (parse.rawValue?.contains("movida") == true) {
            parse.rawValue?.split(":")?.getOrNull(1)?.aesDecrypt(
                BaseApplication.context.getString(R.string.qr_code_aes_key)
            )?.let { Gson().fromJson(it, RentPriceRequest::class.java) }
        } else null
    }
