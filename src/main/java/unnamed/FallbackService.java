package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the splash starts when its config request fails. It binds to nothing.
 */
public class FallbackService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // null: nothing can bind; the service is only started.
        return null;
    }
}
