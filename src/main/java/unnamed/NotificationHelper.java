/*
 * Lazily created singleton, itself a NotificationCompat.Builder for the my_channel_love channel,
 * that posts one custom notification with id 5 showing the days together and the partners' photos.
 * showNotification computes elapsed seconds from the stored start and fills a RemoteViews layout
 * with the day count and, optionally, the names. It builds the notification with a separate
 * builder and posts it. Picasso then loads each photo, crops it to a circle and pushes it into the
 * same notification id.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.teltetro.beentogether.lovedayscounter.MainActivity;
import com.teltetro.beentogether.lovedayscounter.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Calendar;

public final class NotificationHelper extends NotificationCompat.Builder {
    /**
     * Created on the first getInstance call; the context passed later does not replace the one
     * captured then.
     */
    private static NotificationHelper instance;
    Context context;
    NotificationManager notificationManager;

    private NotificationHelper(Context context, String channelId) {
        super(context, channelId);
        // Keeps the application context rather than the passed one, so the singleton does not
        // depend on the caller's lifetime.
        this.context = context.getApplicationContext();
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setChannelId(channelId);
        }
    }

    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context, "my_channel_love");
        }
        return instance;
    }

    public final void showNotification() {
        // 48 dp converted to pixels, the edge length each photo is resized to before it is
        // cropped.
        int size = FontUtils.dpToPx(this.context, 48.0f);
        long seconds;
        if (PreferenceManager2.getInstance(this.context).isCountingFromStart()) {
            seconds = (Calendar.getInstance().getTimeInMillis() - PreferenceManager2.getInstance(this.context).getStartMillis()) / 1000;
        } else {
            // otherwise the start day itself is counted as well
            seconds = (Calendar.getInstance().getTimeInMillis() - (PreferenceManager2.getInstance(this.context).getStartMillis() - 86400000L)) / 1000;
        }

        Intent notificationIntent = new Intent(this.context, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this.context, 0, notificationIntent, 0);
        // The notification is built from this fresh builder, and the singleton's own builder
        // settings do not carry into it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setSound(null);
        // Notification.FLAG_ONLY_ALERT_ONCE (8).
        builder.setOnlyAlertOnce(true);
        builder.setSmallIcon(R.drawable.appwidgeticon1);
        builder.setContentTitle("fff");
        builder.setContentText("fff");
        builder.setContentIntent(pendingIntent);

        builder.setDefaults(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("my_channel_love");
        }

        RemoteViews contentView = new RemoteViews(this.context.getPackageName()
                , R.layout.notification_layout);
        // Integer division gives whole days; with a zero start neither branch runs, so the
        // layout's own text stays.
        if (seconds > 0 && PreferenceManager2.getInstance(this.context).getStartMillis() != 0) {
            contentView.setTextViewText(R.id.notification_text, String.valueOf(seconds / 86400));
        } else if (seconds <= 0) {
            contentView.setTextViewText(R.id.notification_text, "0");
        }
        String secondName = "";
        String firstName = "";

        // Both names stay empty unless isSwitchWidgetEnabled() is true.
        if (PreferenceManager2.getInstance(this.context).isSwitchWidgetEnabled()) {
            secondName = PreferenceManager2.getInstance(this.context).getSecondName();
            firstName = PreferenceManager2.getInstance(this.context).getFirstName();
        }
        contentView.setTextViewText(R.id.notify_second_name, secondName);
        contentView.setTextViewText(R.id.notify_first_name, firstName);

        builder.setContent(contentView);

        Notification notification = builder.build();
        // Each load is asynchronous; when its image is ready, Picasso sets it on the view and
        // re-posts the notification under id 5, so this id has to match the one passed to notify.
        if(PreferenceManager2.getInstance(this.context).getBoyPhotoPath() != null) {
            Picasso.get().load(new File(PreferenceManager2.getInstance(this.context).getBoyPhotoPath()))
                    .resize(size, size).transform(new CircleTransformation()).centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE).into(contentView, R.id.notify_firstname_circle_image, 5, notification);
        } else {
            Picasso.get().load(R.drawable.male)
                    .resize(size, size).transform(new CircleTransformation()).centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE).into(contentView, R.id.notify_firstname_circle_image, 5, notification);
        }

        if (PreferenceManager2.getInstance(this.context).getGirlPhotoPath() != null) {
            Picasso.get().load(new File(PreferenceManager2.getInstance(this.context).getGirlPhotoPath()))
                    .resize(size, size).transform(new CircleTransformation()).centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE).into(contentView, R.id.notify_secondname_circle_image, 5, notification);
        } else {
            Picasso.get().load(R.drawable.girl)
                    .resize(size, size).transform(new CircleTransformation()).centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE).into(contentView, R.id.notify_secondname_circle_image, 5, notification);
        }

        // Posts the notification right away with the text; each photo appears when its load
        // completes.
        this.notificationManager.notify(5, notification);
    }
}
