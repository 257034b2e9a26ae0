package app.rent.nav

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Builds the CDN image URL for a car category code (`t4_grupo_<code>.jpg`).
 */
fun String.carImageUrl(): String =
    "https://images.example/public/imagens/cars/t4_grupo_$this.jpg"

/**
 * Produces a 12-digit key from year down to minute, which sorts chronologically as plain text.
 */
fun Calendar.formatDateKey(): String = try {
    SimpleDateFormat("yyyyMMddHHmm").format(this.time)
} catch (e: ParseException) {
    e.printStackTrace()
    ""
}
