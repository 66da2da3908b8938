/*
 * Logs in, takes the intent the login used to start NotificationService, and then drives the
 * service by calling onStartCommand by hand, first with that intent and then with action-only
 * intents. The results are read through Robolectric shadows: the repeat interval of the scheduled
 * alarm, the notifications built from notices queued on SdkServer, and the NotificationActivity
 * that a notification opens. loginAndStartService must run first, because it fills the shared
 * started and service fields.
 */
package mobi.zendanix.sdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import java.util.List;

import mobi.zendanix.sdk.SdkTestCase;
import mobi.zendanix.sdk.game.activity.NotificationActivity;
import mobi.zendanix.sdk.util.LocalStorage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import sdkserver.SdkServer;

/**
 * The server's notices after a login: the poll, the notifications and the notice screen.
 */
public class NotificationServiceTest extends SdkTestCase {
    /**
     * This field keeps the login's intent so that a test can restart the service with it, as the
     * interval test does after storing a new minute value.
     */
    private Intent started;
    private NotificationService service;

    /** Logs in through Unity and runs the service with the intent the login started it with. */
    private void loginAndStartService() throws Exception {
        loginThroughUnity();
        // This takes the next service start that Robolectric recorded, so the login itself must
        // have started the service.
        started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals("com.meng.notification.start", started.getAction());
        // create() does not deliver the intent, so onStartCommand is called explicitly with start
        // id 1.
        service = Robolectric.buildService(NotificationService.class, started).create().get();
        service.onStartCommand(started, 0, 1);
    }

    private void run(String action) {
        // The intent carries only the action and no extras.
        service.onStartCommand(new Intent(action), 0, 2);
    }

    private AlarmManager alarms() {
        return (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
    }

    @Test
    public void loginStartsThePollEveryThirtySecondsOrTheStoredMinutesAndAlterMakesItTwo() throws Exception {
        loginAndStartService();
        // When no interval is stored, the poll repeats every 30 × 1000 = 30000 ms.
        assertEquals(30 * 1000, shadowOf(alarms()).peekNextScheduledAlarm().getIntervalMs());
        // The stored 3 minutes only take effect on the next start: 3 × 60 × 1000 = 180000 ms.
        LocalStorage.getInstance(activity).putInt("INTERVAL_MINUTE", 3);
        service.onStartCommand(started, 0, 2);
        assertEquals(3 * 60 * 1000, shadowOf(alarms()).peekNextScheduledAlarm().getIntervalMs());
        // The alter action sets 2 × 60 × 1000 = 120000 ms, even though 3 minutes are stored.
        run("com.meng.notification.alter");
        assertEquals(2 * 60 * 1000, shadowOf(alarms()).peekNextScheduledAlarm().getIntervalMs());
    }

    @Test
    public void pollShowsEachNoticeAndShowOpensItAfterARestartToo() throws Exception {
        loginAndStartService();
        // Notices are queued under the account that the service was started with, so the poll
        // fetches them.
        String account = started.getStringExtra("login_account");
        SdkServer.addNotice(account, "维护公告", "今晚维护");
        SdkServer.addNotice(account, "活动", "双倍经验");
        NotificationManager manager =
                (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        run("com.meng.notification.excute");
        // The notifications appear asynchronously, so the test waits until both have been posted.
        waitFor(() -> shadowOf(manager).getAllNotifications().size() == 2);
        Notification notice = shadowOf(manager).getAllNotifications().get(0);
        // The test does not rely on the order of the two notifications, so it picks the one whose
        // title is 维护公告.
        if (!"维护公告".equals(shadowOf(notice).getContentTitle())) {
            notice = shadowOf(manager).getAllNotifications().get(1);
        }
        // This is the intent that the notification's PendingIntent would deliver when the
        // notification is tapped.
        Intent show = shadowOf(notice.contentIntent).getSavedIntent();
        // the system restarts the sticky service with no intent before the tap reaches it
        service = Robolectric.buildService(NotificationService.class).create().get();
        service.onStartCommand(null, 0, 1);
        service.onStartCommand(show, 0, 3);
        // Showing one notice removes its notification, so the count goes from 2 to 1.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Intent open = shadowOf(activity.getApplication()).getNextStartedActivity();
        // setup() runs the activity through its lifecycle, so its views exist before they are
        // read.
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, open).setup().get();
        List<TextView> texts = views(screen.getWindow().getDecorView(), TextView.class);
        // The title comes before the message in view order.
        assertEquals("维护公告", texts.get(0).getText().toString());
        assertEquals("今晚维护", texts.get(1).getText().toString());
    }

    @Test
    public void stopCancelsThePoll() throws Exception {
        loginAndStartService();
        run("com.meng.notification.stop");
        // After the stop action, no alarm is scheduled any more.
        assertNull(shadowOf(alarms()).peekNextScheduledAlarm());
    }
}
