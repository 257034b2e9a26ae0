/*
 * Provides list helpers that move or remove an item by index on a nullable ArrayList, read the
 * second element, take a leading slice, and move matching items to the front. sortByKey relies on
 * removeAtPos to drop each matched item from its working copy.
 */
package velralin.com.baseproject.toolbox.extentions.vars

import velralin.com.baseproject.toolbox.libs.firebase.sendException
import java.util.NoSuchElementException

//region ArrayList Handles
fun <T> ArrayList<T>?.indexToFirst(value: Int) {
    if (this == null || this.isEmpty()) return
    // On a non-empty list an out-of-range index throws here, unlike in removeAtPos.
    val item = this[value]
    this.removeAt(value)
    this.add(0, item)
}

fun <T> ArrayList<T>?.removeAtPos(value: Int) {
    // -1, the not-found result of indexOf, is ignored; any other bad index is caught and reported.
    if (this == null || value == -1 || this.isEmpty()) return
    try {
        this.removeAt(value)
    } catch (e: Exception) {
        sendException(e)
    }
}

fun <T> List<T>.second(): T {
    if (this.isEmpty())
        throw NoSuchElementException("List is empty.")
    return this[1]
}

fun <T> List<T>.sliceNumber(
    numberOfItems: Int,
): List<T> {
    val newData: MutableList<T> = mutableListOf()
    var aux = 0
    if (numberOfItems > 0) {
        // Because of the post-increment, aux runs from 1 to numberOfItems and reads index aux-1; a
        // shorter list stops at its end, so asking for 5 items from a 3-item list gives 3.
        while (aux++ < numberOfItems) {
            try {
                newData.add(this[aux - 1])
            } catch (err: Exception) {
                break
            }
        }
    }
    return newData
}

fun <T> List<T>.sortByKey(
    compare: (T) -> Boolean,
    func: ((T) -> T)? = null,
): ArrayList<T> {
    //List Backup
    val listReturn = ArrayList<T>()
    val listItems = ArrayList<T>()
    listItems.addAll(this)
    // items already taken out of the backup shift the later indexes
    var removed = 0
    // Example: [a, b, c] with a and c matching returns [a, c, b], with func applied only to a and
    // c; unmatched items keep their order.
    for ((index, i) in this.withIndex()) {
        if (compare(i)) {
            listReturn.add(
                func?.invoke(i) ?: i
            )
            listItems.removeAtPos(index - removed)
            removed++
        }
    }
    listReturn.addAll(listItems)
    return listReturn
}
//endregion
