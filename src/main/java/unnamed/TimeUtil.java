package unnamed;

public final class TimeUtil {

    /**
     * Convert milliseconds to seconds.
     *
     * @param millis interval in milliseconds
     * @return interval in seconds, or -1 if {@code millis} is -1
     */
    public static int toSeconds(final int millis) {
        if (millis == -1) {
            return -1;
        } else {
            return millis / 1000;
        }
    }

}
