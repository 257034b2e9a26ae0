/*
 * Function object that stores each Boolean it is invoked with into a shared BooleanRef.
 */
package app.user.connect

import kotlin.jvm.internal.Ref

private class FlagSetter(private val flag: Ref.BooleanRef) : (Boolean) -> Unit {
    override operator fun invoke(value: Boolean) {
        flag.element = value
    }
}
