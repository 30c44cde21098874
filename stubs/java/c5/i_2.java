/** Stand-in for Firebase's EnhancedIntentService: each start Intent is handled off the main thread. */
package c5;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import app.webbridge.SignInTask;

import java.util.HashMap;
import java.util.Map;

public class i_2 extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        d3.j_2<Object> done = new d3.j_2<>();
        done.task.b(task -> stopSelf(startId));
        new Thread(new SignInTask(this, intent, done, 1)).start();
        return START_NOT_STICKY;
    }

    public void c(Intent intent) {
        Map<String, String> data = new HashMap<>();
        Bundle extras = intent.getExtras();
        for (String key : extras.keySet()) {
            data.put(key, extras.getString(key));
        }
        d(new w_2(data));
    }

    public void d(w_2 message) {
    }
}
