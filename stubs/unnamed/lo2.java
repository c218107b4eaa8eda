// Stand-in for an AdMob SDK internal (shrunk name lo2): the null check of its providers.
package unnamed;

public class lo2 {
    public static <T> T a(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
