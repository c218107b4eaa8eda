package unnamed;

/**
 * Helpers of the splash's config address. As the project's rules say, nothing is decoded:
 * decodeChar supplies no key (0), and startBuilder is a plain StringBuilder.
 */
public class StringDecoder {

    public static StringBuilder startBuilder(String s) {
        return new StringBuilder(s);
    }

    public static int decodeChar(String s, int i) {
        // Always 0, whatever s and i are.
        return 0;
    }
}
