@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package lib.common.shared.support.core.internal

/**
 * Parses the string as a signed [Int] number and returns the result,
 * or `null` if the string is not a valid representation of a number.
 */
fun String.parseIntOrNull(): Int? {
    checkRadix(10)

    val length = this.length
    if (length == 0) return null

    var index = 0
    // Digits build up as a negative value, so the range can reach Int.MIN_VALUE, whose magnitude
    // is one more than Int.MAX_VALUE.
    var limit = -Int.MAX_VALUE
    val radix = 10

    val firstChar = this[0]
    var negative = false
    if (firstChar < '0') { // Possible leading "+" or "-"
        // A lone sign has no digits, so it is rejected.
        if (length == 1) return null
        when (firstChar) {
            '-' -> {
                negative = true
                limit = Int.MIN_VALUE
            }
            '+' -> Unit
            else -> return null
        }
        index++
    }

    // A result below multmin would overflow when multiplied by 10. For unsigned input this is
    // -2147483647 / 10 = -214748364.
    val multmin = limit / radix
    var result = 0
    while (index < length) {
        // Character.digit also accepts non-ASCII decimal digits, such as Arabic-Indic ones.
        val digit = Character.digit(this[index].code, radix)

        if (digit < 0) {
            return null
        }
        if (result < multmin) {
            return null
        }
        result *= radix
        // "2147483648" fails here (-2147483640 < -2147483639), but "-2147483648" passes because
        // limit is Int.MIN_VALUE.
        if (result < limit + digit) {
            return null
        }
        result -= digit
        index++
    }

    return if (negative) result else -result
}

/**
 * Parses the string as a signed [Long] number and returns the result,
 * or `null` if the string is not a valid representation of a number.
 */
fun String.parseLongOrNull(): Long? {
    // Same negative-accumulation scheme as parseIntOrNull, with Long bounds.
    checkRadix(10)

    val length: Int = this.length
    if (length == 0) return null

    var index = 0
    var limit = -Long.MAX_VALUE
    val radix = 10

    val firstChar = this[0]
    var negative = false
    if (firstChar < '0') { // Possible leading "+" or "-"
        if (length == 1) return null
        when (firstChar) {
            '-' -> {
                negative = true
                limit = Long.MIN_VALUE
            }
            '+' -> Unit
            else -> return null
        }
        index++
    }

    val multmin = limit / radix
    var result = 0L
    while (index < length) {
        val digit = Character.digit(this[index].code, radix)

        if (digit < 0) {
            return null
        }
        if (result < multmin) {
            return null
        }
        result *= radix
        if (result < limit + digit) {
            return null
        }
        result -= digit
        index++
    }

    return if (negative) result else -result
}
