// Stand-in for an AdMob SDK internal (shrunk name k91): the signal sources.
package unnamed;

public enum k91 {
    ENUM_SIGNAL_SOURCE_CALLER_PROVIDED,
    ENUM_SIGNAL_SOURCE_GASS
}
