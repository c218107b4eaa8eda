// Stand-in for an AdMob SDK internal (shrunk name d30): an action to run.
package unnamed;

public abstract class d30 {
    public abstract void a();
}
