package unnamed;

public final class SignalSourceSwitchMap {

    // case index for each k91 constant used in a switch
    public static final int[] CASE_BY_ORDINAL = new int[k91.values().length];

    static {
        try {
            CASE_BY_ORDINAL[k91.ENUM_SIGNAL_SOURCE_CALLER_PROVIDED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ORDINAL[k91.ENUM_SIGNAL_SOURCE_GASS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }

}
