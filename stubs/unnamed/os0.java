// Stand-in for an AdMob SDK internal (shrunk name os0): holds its executors; e runs on the caller.
package unnamed;

import java.util.concurrent.Executor;

public class os0 {
    public static final Executor e = Runnable::run;
}
