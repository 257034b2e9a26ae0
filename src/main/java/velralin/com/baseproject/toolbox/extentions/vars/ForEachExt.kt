/*
 * Runs a callback value times, optionally passing a 1-based counter; a zero or negative value runs
 * nothing.
 */
package velralin.com.baseproject.toolbox.extentions.vars

fun forEach(value: Int, callback: () -> Unit) {
    for (i in 1..value) {
        callback.invoke()
    }
}

fun forEachIndexed(value: Int, callback: (Int) -> Unit) {
    for (i in 1..value) {
        callback.invoke(i)
    }
}
