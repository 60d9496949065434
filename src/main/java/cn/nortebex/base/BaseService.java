/*
 * Bare Service base; onBind returns null, so clients get no binder and it works only as a started
 * service.
 */
package cn.nortebex.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class BaseService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
