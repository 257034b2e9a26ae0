/*
 * Percentage arithmetic: a percent of a value, what percent one value is of another, and integer
 * percent change.
 */
package velralin.com.baseproject.toolbox.extentions.vars

import kotlin.math.floor
import kotlin.math.roundToInt

fun getPercentage(percent: Int, value: Int): Float = ((percent.toFloat() / 100) * value)

fun getPercentage(percent: Double, value: Int): Double = ((percent / 100f) * value)

fun getPercentageByInt(value: Double, percent: Double): Double = ((percent * 100) / (value))

/**
 * Integer division truncates, so 3 to 4 gives 33; an oldValue of 0 throws ArithmeticException.
 */
fun getPercentageIncreaseByInt(newValue: Int, oldValue: Int): Int = ((newValue - oldValue) * 100) / oldValue

fun getPercentageDecreaseByInt(oldValue: Int, newValue: Int): Int = ((oldValue - newValue) * 100) / oldValue

fun Double.floatToInt(): Int = floor(this).roundToInt()
