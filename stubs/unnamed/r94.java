// Stand-in for the OneSignal push SDK (shrunk name r94): holds the init options; init just returns.
package unnamed;

import android.content.Context;

public class r94 {
    // display option of a notification that arrives while the app is in front
    public enum p { Notification }

    // notification opened handler
    public interface n {
    }

    // in-app message click handler
    public interface o {
    }

    // init options
    public static class h {
        public Context a;
        public n b;
        public o c;
        public boolean g;
        public boolean i;
        public p j;
    }

    public static h I = new h();

    public static h f(Context context) {
        h options = new h();
        options.a = context;
        return options;
    }

    public static void a(Context context, String projectNumber, String appId) {
    }
}
