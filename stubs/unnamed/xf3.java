// Stand-in for an AdMob SDK internal (shrunk name xf3): holds the ad format type.
package unnamed;

public class xf3 {
    public enum a { APP_OPEN }
}
