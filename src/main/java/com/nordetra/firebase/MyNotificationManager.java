/*
 * Posts a system notification with the given title and body that opens the main menu activity when
 * tapped. One shared instance is created lazily from the first context passed in, and later calls
 * reuse it. Each display builds the tap intent, builds the notification, registers the channel on
 * Android O and later, then posts through the system notification service.
 */
package com.nordetra.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.nordetra.R;
import com.nordetra.ui.activities.MenuPrincipalActivity;

public class MyNotificationManager {

  private Context mCtx;
  /**
   * Created once by getInstance and kept for the life of the process, along with the context it
   * holds.
   */
  private static MyNotificationManager mInstance;

  private MyNotificationManager(Context context) {
    mCtx = context;
  }

  /**
   * Synchronized so concurrent first calls cannot build two instances. Only the first caller's
   * context is stored, and contexts passed on later calls are ignored.
   */
  public static synchronized MyNotificationManager getInstance(Context context) {
    if (mInstance == null) {
      mInstance = new MyNotificationManager(context);
    }
    return mInstance;
  }

  //the method will show a notification that opens the main menu
  public void displayNotification(String title, String body) {

    //creating an intent for the notification
    Intent intent = new Intent(mCtx, MenuPrincipalActivity.class);

      // Request code 0 and FLAG_UPDATE_CURRENT mean every call reuses the same pending intent,
      // updated with this intent's contents.
      PendingIntent pendingIntent = PendingIntent.getActivity(mCtx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
      Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

      String CHANNEL_ID = "my_channel_01";// The id of the channel.
      CharSequence name = "Simplified Coding Notification";// The user-visible name of the channel.
      int importance = NotificationManager.IMPORTANCE_DEFAULT;
      NotificationChannel mChannel = null;

      // The builder names the channel id even on older releases, where the id has no effect.
      NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mCtx, CHANNEL_ID)
              .setSmallIcon(R.drawable.ic_stat_notification)
              .setContentTitle(title)
              .setContentText(body)
              .setAutoCancel(true)
              .setSound(soundUri)
              .setContentIntent(pendingIntent);

      NotificationManager notificationManager = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);

      // Channels exist only from Android O, and there a notification posted to an unregistered
      // channel is not shown.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
        notificationManager.createNotificationChannel(mChannel);
      }
      if (notificationManager != null) {
        // The fixed id 0 means each new notification replaces the one already shown, so at most
        // one from here is visible at a time.
        notificationManager.notify(0, notificationBuilder.build());
      }

  }

}
