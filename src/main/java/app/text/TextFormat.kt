/*
 * Formats raw values for display. A distance becomes a km string with a comma as the decimal
 * separator. An hours string is broken onto separate lines at '|', '(' and '/' separators,
 * trimming each piece.
 */
package app.text

object TextFormat {
    fun formatDistance(d: Double?): String {
        return when {
            // null and exactly 0.0 both give an empty string, while 1.5 gives "1,5 km".
            d == null -> null
            d == 0.0 -> ""
            else -> "${d.toString().replace(" ", "").replace(".", ",")} km"
        } ?: ""
    }


    fun formatHours(s: String?): String {
        if (s != null) {
            val lines = s.split("|")
            val msg1 =
                if (lines.size == 1) {
                    lines[0].trim()
                } else {
                    lines.joinToString(separator = "\n") {
                        it.trim()
                    }
                }

            // Closing parentheses are dropped and each '(' starts a new line, so "Mon (closed)"
            // becomes "Mon\nclosed".
            val lines2 = msg1.replace(")", "").split("(")
            val msg2 =
                if (lines2.size == 1) {
                    lines2[0].trim()
                } else {
                    lines2.joinToString(separator = "\n") {
                        it.trim()
                    }
                }

            val lines3 = msg2.split("/")
            val msg3 =
                if (lines3.size == 1) {
                    lines3[0].trim()
                } else {
                    lines3.joinToString(separator = "\n") {
                        it.trim()
                    }
                }
            return msg3
        }
        return ""
    }

}
