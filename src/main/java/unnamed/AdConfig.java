package unnamed;

/**
 * Ad settings the splash reads from the config reply. Until then every value is empty, meaning no
 * ad network is configured.
 */
public class AdConfig {
    /**
     * Static, so every screen reads the same values for the life of the process.
     */
    public static String appId = "";
    public static String gBannerId = "";
    public static String gInterId = "";
    public static String gNativeId = "";
    public static String fbBannerId = "";
    public static String fbInterId = "";
    public static String fbNativeId = "";
    public static String startAppId = "";
    public static String live = "";
    // "1" AdMob, "2" Facebook, "3" both in turn
    public static String adsLink = "";
    // Under adsLink "3": the next screen shows the Facebook banner
    public static boolean frameTurn;
}
