/*
 * Unrelated helpers: buffer sizing, a hex-coded illegal-character error, tag-prefixed logging,
 * ASCII-only case conversion and comparison, a view tag setter, and a look-ahead that picks one of
 * six encoding modes. The look-ahead keeps one float cost per mode and adds a per-character price
 * to each. After four characters, or at the end of the text, it passes those costs to
 * computeMinWidth, which rounds them up and flags the modes that tie for the minimum. The mode is
 * then chosen from the rounded costs and the tie flags.
 */
package lib.common.shared.support.core.internal

import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedDispatcherOwner
import com.kfc.qatar.R
import java.util.Arrays
import kotlin.jvm.JvmField
import kotlin.math.ceil

internal class BarcodeUtils {
    /**
     * Clamps the requested size to 4096..1048576 before building the buffer: 100 gives 4096 and
     * 2,000,000 gives 1048576.
     */
    fun createBuffer(i: Int): BoundedBuffer {
        val capacity = 1048576.coerceAtMost(i.coerceAtLeast(4096))
        return BoundedBuffer(capacity, Buffer())
    }

    companion object {
        /**
         * Pads the hex code to four digits, so 'é' (0xe9) is reported as 0x00e9; a Char never
         * exceeds 0xFFFF, so the substring end stays between 0 and 3.
         */
        fun Char.throwIllegalCharacter(): Nothing {
            val code = this.code.toString(16)
            val prefixed = "0000".substring(0, 4 - code.length) + code
            throw IllegalArgumentException("Illegal character: $this (0x$prefixed)")
        }

        /**
         * The tag goes through prefixTag, so logError and logInfo write under the prefixed tag
         * rather than the raw one.
         */
        fun String.logError(tag: String) {
            Log.e(tag.prefixTag(), this)
        }

        fun String.prefixTag(): String = "SecurityComp10200303: $this"

        // Looks ahead from startOffset and returns the cheapest encoding mode for the rest of the text.
        fun selectMode(
            str: CharSequence,
            startOffset: Int,
            mode: Int
        ): Int {
            // Index k holds the running cost of mode k; costs mix whole and fractional units and
            // are rounded only in computeMinWidth.
            val cArr = FloatArray(6)
            if (startOffset >= str.length) {
                return mode
            }
            // Starting in mode 0, staying in mode 0 is free, entering any other mode costs one
            // unit, and entering mode 5 costs a quarter more.
            if (mode == 0) {
                cArr[0] = 0.0f
                cArr[1] = 1.0f
                cArr[2] = 1.0f
                cArr[3] = 1.0f
                cArr[4] = 1.0f
                cArr[5] = 1.25f
            } else {
                cArr[0] = 1.0f
                cArr[1] = 2.0f
                cArr[2] = 2.0f
                cArr[3] = 2.0f
                cArr[4] = 2.0f
                cArr[5] = 2.25f
                // From any other mode, mode 0 starts at 1, the others at 2 (mode 5 at 2.25), and
                // the current mode is zeroed so staying in it costs nothing.
                cArr[mode] = 0.0f
            }
            var offset = 0
            while (true) {
                val positionInCharset = startOffset + offset
                if (positionInCharset == str.length) {
                    break
                }
                val charAt = str[positionInCharset]
                offset++
                // Add costs for each mode
                if (isDigit(charAt)) {
                    cArr[0] = cArr[0] + 0.5f
                } else if (isLatin1Extended(charAt)) {
                    // A non-digit first rounds mode 0 up, so a lone half unit from an odd run of
                    // digits is paid in full: 0.5 becomes 1.0, then 3.0 for a Latin-1 character.
                    cArr[0] = ceil(cArr[0].toDouble()).toFloat()
                    cArr[0] = cArr[0] + 2.0f
                } else {
                    cArr[0] = ceil(cArr[0].toDouble()).toFloat()
                    cArr[0] = cArr[0] + 1.0f
                }
                // Modes 1 and 2 both price a space or digit at two thirds and differ only in which
                // letter case is cheap; Latin-1 characters cost them the most.
                if (charAt == ' ' || charAt in '0'..'9' || charAt in 'A'..'Z') {
                    cArr[1] = cArr[1] + 0.6666667f
                } else if (isLatin1Extended(charAt)) {
                    cArr[1] = cArr[1] + 2.6666667f
                } else {
                    cArr[1] = cArr[1] + 1.3333334f
                }
                if (charAt == ' ' || charAt in '0'..'9' || charAt in 'a'..'z') {
                    cArr[2] = cArr[2] + 0.6666667f
                } else if (isLatin1Extended(charAt)) {
                    cArr[2] = cArr[2] + 2.6666667f
                } else {
                    cArr[2] = cArr[2] + 1.3333334f
                }
                if (charAt.isAlphanumericOrSpecial()) {
                    cArr[3] = cArr[3] + 0.6666667f
                } else if (isLatin1Extended(charAt)) {
                    cArr[3] = cArr[3] + 4.3333335f
                } else {
                    cArr[3] = cArr[3] + 3.3333333f
                }
                // Mode 4 prices the block from space through '^' at three quarters; mode 5 charges
                // one unit for every character.
                if (charAt in ' '..'^') {
                    cArr[4] = cArr[4] + 0.75f
                } else if (isLatin1Extended(charAt)) {
                    cArr[4] = cArr[4] + 4.25f
                } else {
                    cArr[4] = cArr[4] + 3.25f
                }
                cArr[5] = cArr[5] + 1.0f

                // No decision is made until at least four characters have been priced.
                if (offset < 4) continue

                // Compute min width among costs
                val cArr2 = IntArray(6)
                val cArr3 = ByteArray(6)
                computeMinWidth(cArr, cArr2, cArr3)
                val minCost = cArr2[0]

                // Mode 0 wins only when its rounded cost is strictly below every other mode. From
                // mode 0, "1234" gives 2, 3.67, 3.67, 3.67, 4 and 5.25, rounded to 2, 4, 4, 4, 4
                // and 6, so 0 is returned.
                val greaterThanMode0 = minCost < cArr2[5] && minCost < cArr2[1] &&
                        minCost < cArr2[2] && minCost < cArr2[3] && minCost < cArr2[4]
                if (greaterThanMode0) return 0
                if (cArr2[5] < minCost) return 5
                if (cArr3[1] + cArr3[2] + cArr3[3] + cArr3[4] == 0) return 5
                // The tie array holds one flag per mode at the minimum, so a sum of 1 means a sole
                // minimum, which picks mode 4, 2 or 3.
                if (cArr3.sum() == 1 && cArr3[4] > 0) return 4
                if (cArr3.sum() == 1 && cArr3[2] > 0) return 2
                if (cArr3.sum() == 1 && cArr3[3] > 0) return 3
                // Mode 1 must undercut modes 0, 2, 4 and 5 by more than one unit. Against mode 3
                // it wins outright when cheaper, and on a tie the text that follows decides.
                if (cArr2[1] + 1 < minCost && cArr2[1] + 1 < cArr2[5] &&
                    cArr2[1] + 1 < cArr2[4] && cArr2[1] + 1 < cArr2[2]
                ) {
                    if (cArr2[1] < cArr2[3]) return 1
                    if (cArr2[1] == cArr2[3]) {
                        // A carriage return, '*' or '>' found before any character outside the
                        // mode-3 set picks mode 3; otherwise mode 1 is kept.
                        for (i in (startOffset + offset + 1) until str.length) {
                            val ch = str[i]
                            val specialFollow = ch == '\r' || ch == '*' || ch == '>'
                            if (specialFollow) return 3
                            if (!ch.isAlphanumericOrSpecial()) break
                        }
                        return 1
                    }
                }
            }

            // At the end of the text the final costs decide. A tie that includes mode 0 goes to
            // mode 0, a sole minimum at mode 5, 4, 2 or 3 picks that mode, and anything else falls
            // to mode 1.
            val computeCosts = IntArray(6)
            val costTypes = ByteArray(6)
            val costResult = computeMinWidth(cArr, computeCosts, costTypes)
            val countCheck = costTypes[0] + costTypes[1] + costTypes[2] + costTypes[3] + costTypes[4] + costTypes[5]
            if (computeCosts[0] == costResult) {
                return 0
            }

            when {
                countCheck == 1 && costTypes[5] > 0 -> return 5
                countCheck == 1 && costTypes[4] > 0 -> return 4
                countCheck == 1 && costTypes[2] > 0 -> return 2
                countCheck == 1 && costTypes[3] > 0 -> return 3
            }
            return 1
        }

        // Rounds every cost up, counts how many modes share the lowest one and returns that lowest cost.
        fun computeMinWidth(
            allCosts: FloatArray,
            totalCosts: IntArray,
            minCostsCount: ByteArray
        ): Int {
            // Cleared first so that flags left in the array by an earlier use cannot leak into the
            // count.
            Arrays.fill(minCostsCount, 0.toByte())
            var minCost = Int.MAX_VALUE
            for (mode in 0..5) {
                val cost = ceil(allCosts[mode].toDouble()).toInt()
                totalCosts[mode] = cost
                // A new lower cost wipes all earlier tie flags, and each equal cost adds a flag:
                // rounded costs 2, 2, 3 flag modes 0 and 1 and return 2.
                if (minCost > cost) {
                    minCost = cost
                    Arrays.fill(minCostsCount, 0.toByte())
                }
                if (minCost == cost) {
                    minCostsCount[mode]++
                }
            }
            return minCost
        }

        fun isDigit(c: Char): Boolean = c in '0'..'9'

        /**
         * Covers U+0080..U+00FF, which modes 0 to 4 price higher than other characters.
         */
        fun isLatin1Extended(c: Char): Boolean = c in '\u0080'..'\u00ff'

        /**
         * This is the set mode 3 prices cheaply: carriage return, '*', '>', space, digits and
         * upper-case ASCII letters.
         */
        fun Char.isAlphanumericOrSpecial(): Boolean {
            return this == '\r' ||
                    this == '*' ||
                    this == '>' ||
                    this == ' ' ||
                    this in '0'..'9' ||
                    this in 'A'..'Z'
        }
        @JvmField
        val NULL_MARKER = Marker("NULL")

        fun View.setBackPressedDispatcherOwner(onBackPressedDispatcherOwner: OnBackPressedDispatcherOwner) {
            setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner)
        }

        fun String.logInfo(tag: String) {
            Log.i(tag.prefixTag(), this)
        }

        // Compares ignoring case for ASCII letters only.
        fun String.equalsIgnoreCaseSequence(other: CharSequence): Boolean {
            if (this === other) return true
            if (this.length != other.length) return false
            for (i in indices) {
                val c1 = this[i]
                val c2 = other[i]
                if (c1 != c2) {
                    // OR-ing with 0x20 folds upper-case letters to lower case. Subtracting 'a' and
                    // converting to Char maps every non-letter to 26 or above, because negative
                    // values wrap to high code units. 'A' against 'a' gives 0 and 0, while '['
                    // against '{' gives 26 and fails.
                    val letterIndex = ((c1.code or 0x20) - 'a'.code).toChar()
                    if (letterIndex >= '\u001a' || letterIndex != ((c2.code or 0x20) - 'a'.code).toChar()) return false
                }
            }
            return true
        }

        fun Char.isUpperCaseLetter(): Boolean = this in 'A'..'Z'

        /**
         * Returns the same instance when no upper-case ASCII letter is present. Otherwise it
         * copies once, starting at the first such letter, and flips case with xor 0x20, leaving
         * non-ASCII characters untouched: "aBc" becomes "abc".
         */
        fun String.toLowerCase(): String {
            val length = this.length
            var i = 0
            while (i < length) {
                if (this[i].isUpperCaseLetter()) {
                    val charArray = this.toCharArray()
                    while (i < length) {
                        val c = charArray[i]
                        if (c.isUpperCaseLetter()) {
                            charArray[i] = (c.code xor 0x20).toChar()
                        }
                        i++
                    }
                    return String(charArray)
                }
                i++
            }
            return this
        }

        /**
         * Mirrors toLowerCase for 'a'..'z' and again returns the receiver itself when nothing
         * needs converting.
         */
        fun String.toUpperCase(): String {
            val length = this.length
            var i = 0
            while (i < length) {
                val c = this[i]
                if (c in 'a'..'z') {
                    val charArray = this.toCharArray()
                    while (i < length) {
                        val c2 = charArray[i]
                        if (c2 in 'a'..'z') {
                            charArray[i] = (c2.code xor 0x20).toChar()
                        }
                        i++
                    }
                    return String(charArray)
                }
                i++
            }
            return this
        }
    }
}
