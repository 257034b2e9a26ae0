/*
 * Immutable holder pairing an Int img with two description strings, compared, hashed and printed
 * over all three fields.
 */
package app.club3

class ClubExclusive(val img: Int, val desc: String, val subDesc: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClubExclusive) return false

        if (img != other.img) return false
        if (desc != other.desc) return false
        if (subDesc != other.subDesc) return false

        return true
    }

    override fun hashCode(): Int {
        // For an Int, hashCode returns the value itself, so img=5 starts the result at 5 before
        // the two 31-multiplier steps.
        var result = img.hashCode()
        result = 31 * result + desc.hashCode()
        result = 31 * result + subDesc.hashCode()
        return result
    }

    override fun toString(): String {
        return "ClubExclusive(" +
                "img=$img, " +
                "desc=$desc, " +
                "subDesc=$subDesc" +
                ")"
    }
}
