/** Stand-in for Firebase's FirebaseMessaging: the install's token, made once and kept in preferences. */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import app.download.DelayedActionRunnable;
import app.webbridge.BackPreventTask;
import app.webbridge.DispatchTask;

import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    public final Context d;
    public final AutoInit g = new AutoInit();

    FirebaseMessaging(Context d) {
        this.d = d;
        new Thread(new BackPreventTask(this, 1)).start();
        new Thread(new DelayedActionRunnable(this, 2)).start();
    }

    public static FirebaseMessaging getInstance() {
        return getInstance(g4.e_2.d());
    }

    public static synchronized FirebaseMessaging getInstance(g4.e_2 app) {
        if (instance == null || instance.d != app.a) {
            instance = new FirebaseMessaging(app.a);
        }
        return instance;
    }

    public d3.i_2 e() {
        d3.j_2<Object> source = new d3.j_2<>();
        new Thread(new DispatchTask(this, source, 5)).start();
        return source.task;
    }

    public synchronized String a() {
        SharedPreferences prefs = d.getSharedPreferences("com.google.firebase.messaging", 0);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }

    public void h() {
        a();
    }

    public static final class AutoInit {
        public boolean b() {
            return true;
        }
    }
}
