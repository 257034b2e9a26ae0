/*
 * Formats milliseconds as m:ss or h:mm:ss by inserting each field at the front of the builder,
 * seconds first.
 */
package velralin.com.baseproject.toolbox.extentions.vars

fun Long?.formatTime(): String {
    if (this == null) return ""
    val f = this / 1000
    val secondInMillis: Long = 1
    val ss = f / secondInMillis % 60
    val mm = f / (secondInMillis * 60) % 60
    val hh = f / (secondInMillis * 60 * 60)

    val builder = StringBuilder(8)
    builder.doubleDigit(ss)
    builder.insert(0, ':')
    // Minutes are padded only when hours show: 65000 gives 1:05, 3725000 gives 1:02:05.
    if (hh == 0L) {
        builder.insert(0, mm)
    } else {
        builder.doubleDigit(mm)
        builder.insert(0, ':')
        builder.insert(0, hh)
    }
    return builder.toString()
}

private fun StringBuilder.doubleDigit(value: Long) {
    insert(0, value)
    if (value < 10) {
        insert(0, '0')
    }
}
