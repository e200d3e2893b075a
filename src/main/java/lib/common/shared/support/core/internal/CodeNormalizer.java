package lib.common.shared.support.core.internal;

public final class CodeNormalizer extends UpcEanReader {

  public static final int[][] digitTables =
      { {56, 52, 50, 49, 44, 38, 35, 42, 41, 37},
        {7, 11, 13, 14, 19, 25, 28, 21, 22, 26} };

  /**
   * Expands the six compressed digits of the input into the full 12-character form,
   * choosing the zero padding from the last compressed digit.
   *
   * @param input the compressed code
   *
   * @return The expanded code String.
   */
  public static String normalizeCode(String input) {
    // Input needs at least 7 characters. Character 0 is copied as is, and characters 1 to 6 are
    // the compressed digits.
    char[] theDigits = new char[6];
    input.getChars(1,7,theDigits, 0);
    StringBuilder result = new StringBuilder(12);
    result.append(input.charAt(0));
    char lastChar = theDigits[5];
    // The last compressed digit picks the layout. For example, "01234531" ends its digits in '3'
    // and gives "0" + "123" + "00000" + "45" + "1" = "012300000451".
    switch (lastChar) {
      case '0':
      case '1':
      case '2':
        result.append(theDigits, 0, 2);
        result.append(lastChar);
        result.append("0000");
        result.append(theDigits, 2, 3);
        break;
      case '3':
        result.append(theDigits, 0, 3);
        result.append("00000");
        result.append(theDigits, 3, 2);
        break;
      case '4':
        result.append(theDigits, 0, 4);
        result.append("00000");
        result.append(theDigits[4]);
        break;
      default:
        result.append(theDigits, 0, 5);
        result.append("0000");
        result.append(lastChar);
        break;
    }
    // Keep the trailing check character when the input has one
    if (input.length() >= 8) {
      result.append(input.charAt(7));
    }
    return result.toString();
  }


}
