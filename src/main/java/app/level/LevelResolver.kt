/*
 * Maps a partner level code, matched case-insensitively, to a display name and a tier image id,
 * with "-" and 0 returned for null or unknown codes.
 */
package app.level

import app.resources.primary.Tier

object LevelResolver {
    fun resolveLevel(partnerLevel: String?): Pair<String, Int> {
        val (levelName, levelImg) = when (partnerLevel?.lowercase()) {
            "a", "acc" -> partnerLevel to Tier.levelA
            "b", "ab" -> partnerLevel to Tier.levelB
            "c", "ac" -> partnerLevel to Tier.levelC
            "d", "ad" -> partnerLevel to Tier.levelD
            "e", "ae" -> partnerLevel to Tier.levelE
            else -> null to null
        }
        // The name keeps the caller's casing: "ACC" returns "ACC" with Tier.levelA.
        return if (levelName != null && levelImg != null) {
            levelName to levelImg
        } else {
            "-" to 0
        }
    }
}
