// Stand-in for an AdMob SDK internal (shrunk name ol2): a function.
package unnamed;

public interface ol2 {
    Object a(Object o);
}
