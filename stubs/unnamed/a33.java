// Stand-in for an AdMob SDK internal (shrunk name a33): a typed provider.
package unnamed;

public interface a33<T> {
    T get();
}
