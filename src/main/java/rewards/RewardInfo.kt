/*
 * Immutable holder of a reward's text fields, where only description may be null.
 */
package rewards

class RewardInfo(
    val title: String,
    val type: String,
    val value: String,
    val pointPerValue: String,
    val pointPerValueMAZ: String,
    val description: String?,
    val maxValue: String,
    val expiredTime: String
){
    companion object
}
