/*
 * Orders and classifies reservation items by their string code. Both sorts use compareValues on
 * Booleans, where false ranks below true, sort ascending and then reverse the result, so items
 * whose code matched come first. The predicate functions look codes up in the private lists below,
 * and each gives a fixed answer for a null code.
 */
package app.rental.mapper

import app.reservation.model.GroupItem

/**
 * Codes treated as main services by isOptionalService; any other code, or null, counts as
 * optional.
 */
private val mainServiceCodes = arrayListOf("BAS", "COM", "SUP", "ALI", "PAI", "TER", "MBAS", "MCOM", "MSUP", "MALI", "MPAI")
private val addDeleteCodes = arrayListOf("ADD", "CFR", "DEL")
/**
 * ADD is in this list and in addDeleteCodes, so priorityOf and isAddDeleteCode both accept it.
 */
private val chargeCodes = arrayListOf("ADD", "CSI", "CBS", "CSS")

// Ascending by the chained code checks, then reversed so matching codes come first
fun Iterable<GroupItem>.sortItems(): List<GroupItem> {
    // This is the highest-ranked key. Each later comparator asks the previous one first and only
    // breaks its ties, so after reversal the front order is CSS, CBS, CSI, WIFI, MCNCT, DEL, MPET,
    // GPS, then all other codes.
    val byCssFirst = object : Comparator<GroupItem> {
        override fun compare(o1: GroupItem, o2: GroupItem): Int {
            return compareValues(o1.code == "CSS", o2.code == "CSS")
        }
    }
    val byCbs = object : Comparator<GroupItem> {
        override fun compare(o1: GroupItem, o2: GroupItem): Int {
            val v1 = byCssFirst.compare(o1, o2)
            return if (v1 != 0) v1 else compareValues(o1.code == "CBS", o2.code == "CBS")
        }
    }
    val byCsi = object : Comparator<GroupItem> {
        override fun compare(o1: GroupItem, o2: GroupItem): Int {
            val v1 = byCbs.compare(o1, o2)
            return if (v1 != 0) v1 else compareValues(o1.code == "CSI", o2.code == "CSI")
        }
    }
    val byWifi = object : Comparator<GroupItem> {
        override fun compare(o1: GroupItem, o2: GroupItem): Int {
            val v1 = byCsi.compare(o1, o2)
            return if (v1 != 0) v1 else compareValues(o1.code == "WIFI", o2.code == "WIFI")
        }
    }
    val byMcnct = object : Comparator<GroupItem> {
        override fun compare(o1: GroupItem, o2: GroupItem): Int {
            val v1 = byWifi.compare(o1, o2)
            return if (v1 != 0) v1 else compareValues(o1.code == "MCNCT", o2.code == "MCNCT")
        }
    }
    val byDel = object : Comparator<GroupItem> {
        override fun compare(o1: GroupItem, o2: GroupItem): Int {
            val v1 = byMcnct.compare(o1, o2)
            return if (v1 != 0) v1 else compareValues(o1.code == "DEL", o2.code == "DEL")
        }
    }
    val byMpet = object : Comparator<GroupItem> {
        override fun compare(o1: GroupItem, o2: GroupItem): Int {
            val v1 = byDel.compare(o1, o2)
            return if (v1 != 0) v1 else compareValues(o1.code == "MPET", o2.code == "MPET")
        }
    }
    // reversed() also flips ties, so items with none of these codes come out opposite to their
    // input order: [A, GPS, B, CSS] sorts ascending to [A, B, GPS, CSS] and is returned as [CSS,
    // GPS, B, A].
    return sortedWith(object : Comparator<GroupItem> {
        override fun compare(o1: GroupItem, o2: GroupItem): Int {
            val v1 = byMpet.compare(o1, o2)
            return if (v1 != 0) v1 else compareValues(o1.code == "GPS", o2.code == "GPS")
        }
    }).reversed()
}

fun priorityOf(code: String?): Int =
    if (code != null && chargeCodes.contains(code)) 3 else 1

fun isOptionalService(code: String?): Boolean =
    if (code != null) !mainServiceCodes.contains(code) else true

fun isAddDeleteCode(code: String?): Boolean =
    if (code == null) false else addDeleteCodes.contains(code)

/**
 * Only BAS, COM, SUP and their M-prefixed forms move to the front, while other mainServiceCodes
 * such as ALI or TER stay with the rest.
 */
fun Iterable<GroupItem>.sortMainServicesFirst(): List<GroupItem> =
    sortedWith(object : Comparator<GroupItem> {
        override fun compare(o1: GroupItem, o2: GroupItem): Int {
            val o1Bool = o1.code == "BAS" || o1.code == "COM" || o1.code == "SUP"
                    || o1.code == "MBAS" || o1.code == "MCOM" || o1.code == "MSUP"
            val o2Bool = o2.code == "BAS" || o2.code == "COM" || o2.code == "SUP"
                    || o2.code == "MBAS" || o2.code == "MCOM" || o2.code == "MSUP"
            return compareValues(o1Bool, o2Bool)
        }
    }).reversed()
