@file:JvmName("BooleanLiveDataKt")

package velralin.com.baseproject.toolbox.libs.liveData.variables

fun BooleanLiveData.setTrue() {
    value = true
}

/**
 * Active observers receive true synchronously, then the value resets to null, so later observers
 * never see a replayed true.
 */
fun BooleanLiveData.setTrueClean() {
    value = true
    value = null
}

fun BooleanLiveData.setFalse() {
    value = false
}

/**
 * Same as setTrueClean but delivers false; the helpers above skip the null.
 */
fun BooleanLiveData.setFalseClean() {
    value = false
    value = null
}

// The assigned value is ignored; assigning always stores true
var BooleanLiveData.isTrue: Boolean?
    get() = value
    set(newValue) {
        value = true
    }

// The assigned value is ignored; assigning stores true and then clears it
var BooleanLiveData.isTrueClean: Boolean?
    get() = value
    set(newValue) {
        value = true
        value = null
    }

// The assigned value is ignored; assigning always stores false
var BooleanLiveData.isFalse: Boolean?
    get() = value
    set(newValue) {
        value = false
    }

// The assigned value is ignored; assigning stores false and then clears it
var BooleanLiveData.isFalseClean: Boolean?
    get() = value
    set(newValue) {
        value = false
        value = null
    }
