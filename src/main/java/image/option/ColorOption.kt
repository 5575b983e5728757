/*
 * Wraps a float matrix as a color option whose equality, hash and text come from the array
 * contents, not from its identity.
 */
package image.option

class ColorOption(val matrix: FloatArray): Option {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ColorOption
        if (!matrix.contentEquals(other.matrix)) return false
        return true
    }

    override fun hashCode(): Int {
        return matrix.contentHashCode()
    }

    override fun toString(): String {
        return "ColorOption(matrix=${matrix.contentToString()})"
    }

    companion object {
        /**
         * Read as four rows of five, the diagonal keeps each channel and the fifth column, an
         * offset, is zero.
         */
        val IDENTITY = ColorOption(
            floatArrayOf(
                1f, 0f, 0f, 0f, 0f,
                0f, 1f, 0f, 0f, 0f,
                0f, 0f, 1f, 0f, 0f,
                0f, 0f, 0f, 1f, 0f
            )
        )
    }

}
