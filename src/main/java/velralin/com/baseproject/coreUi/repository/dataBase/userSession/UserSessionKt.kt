@file:JvmName("UserSessionKt")

package velralin.com.baseproject.coreUi.repository.dataBase.userSession

/**
 * Returns the first three words of the trimmed name, or the first two when there are fewer;
 * falls back to the original string if that is not possible.
 */
fun String.getSimpleName(): String {
    return try {
        // A single word makes index 1 throw, so the untrimmed original is returned. Double spaces
        // produce empty parts.
        val arrayNames = this.trim().split(" ")
        if (arrayNames.size > 2) {
            "${arrayNames[0]} ${arrayNames[1]} ${arrayNames[2]}"
        } else {
            "${arrayNames[0]} ${arrayNames[1]}"
        }
    } catch (e: Exception) {
        this
    }
}
