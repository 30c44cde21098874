/*
 * Turns an incoming push message into a system notification. The message's data map supplies the
 * title, the body, an optional url that is passed to MainActivity as an extra, and an optional
 * image url. When an image url is present, the bitmap is downloaded and handed to the builder and
 * to a style object. On Android O and later the channel is created just before the notification is
 * posted.
 */
package co.kr.velbero.app.intopet.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import c5.w_2;

import co.kr.velbero.app.intopet.R;
import co.kr.velbero.app.intopet.ui.MainActivity;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import v.h_2;
import v.j_2;

/**
 * Listens to Firebase cloud messaging events.
 */

public class FirebaseMessagingUtil extends FirebaseMessagingService {

    @Override
    public final void d(w_2 remoteMessage) {


        Intent intent = new Intent(this, MainActivity.class);
        Bitmap bitmap = null;
        Log.e("FirebaseMessage", "remoteMessage.getData.get('url') : " + remoteMessage.A().getOrDefault("url", null));
        // url is null when the data map has no url key, and the extra is still put, holding null.
        String url = remoteMessage.A().getOrDefault("url", null);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);

        intent.putExtras(bundle);
        // CLEAR_TOP reuses an existing MainActivity in the task and finishes the activities above
        // it rather than stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


        // FLAG_ONE_SHOT lets the tap fire this intent only once; FLAG_UPDATE_CURRENT puts this
        // message's extras in a pending intent that an earlier message left untapped.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        // The same id goes to the builder and to the channel created below, because on O and later
        // a notification whose channel does not exist is not shown.
        String channelId = "intopet";
        j_2 notificationBuilder = new j_2(this, channelId);

        notificationBuilder.s.icon = R.mipmap.ic_noti;
        notificationBuilder.e(remoteMessage.A().getOrDefault("title", null));
        notificationBuilder.d(remoteMessage.A().getOrDefault("body", null));
        notificationBuilder.f(1);
        notificationBuilder.j = 1;
        notificationBuilder.c(true);

        notificationBuilder.g = pendingIntent;


        // The image download runs synchronously inside this callback before anything is posted, so
        // a slow server delays the notification.
        if (remoteMessage.A().getOrDefault("image", null) != null) {
            try {
                String imageUrl = remoteMessage.A().getOrDefault("image", null);
                HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
                try {
                    connection.setDoInput(true);
                    connection.connect();
                    // try-with-resources closes the stream, and the finally block disconnects,
                    // even when reading fails.
                    try (InputStream input = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(input);
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (MalformedURLException e) {
                // Failures are only printed, and the notification is still built and posted.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The image is applied even when loading failed, leaving it null.
            notificationBuilder.g(bitmap);
            h_2 style = new h_2();
            style.b = bitmap;
            notificationBuilder.h(style);

        }



        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "intopet",
                    NotificationManager.IMPORTANCE_DEFAULT);
            // Creating a channel that already exists with the same values does nothing, so calling
            // this for every message is harmless.
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 means each new message replaces the notification already shown instead of
        // adding another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.a());
    }
}
