// Stand-in for an AdMob SDK internal (shrunk name z42): wraps a non-empty list.
package unnamed;

import java.util.ArrayList;

public class z42 {
    public final ArrayList<?> a;

    public z42(ArrayList<?> a) {
        this.a = a;
    }
}
