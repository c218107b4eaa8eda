// Stand-in for an AdMob SDK internal (shrunk name le1): a listener paired with its executor.
package unnamed;

import java.util.concurrent.Executor;

public class le1<T> {
    public final T a;
    public final Executor b;

    public le1(T a, Executor b) {
        this.a = a;
        this.b = b;
    }
}
