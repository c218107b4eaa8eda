// Stand-in for an AdMob SDK internal (shrunk name p23): a provider.
package unnamed;

public interface p23 {
    Object get();
}
