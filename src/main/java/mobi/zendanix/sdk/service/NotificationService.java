/*
 * Polls a server for messages on a repeating alarm and shows each one as a status-bar
 * notification. The start action stores the login account and session id, then schedules an alarm
 * whose PendingIntent sends the excute action back to this service. Each firing posts those values
 * with the SDK version as JSON on a new thread, parses the reply into NotificationMsg items and
 * calls showNotification once per item. Tapping a notification delivers the show action, which
 * opens NotificationActivity with the title and text and cancels that notification. The alter
 * action resets the period to two minutes, while the stop action and onDestroy cancel the alarm.
 */
package mobi.zendanix.sdk.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.sdk.game.Constants;
import mobi.zendanix.sdk.game.DebugSetting;
import mobi.zendanix.sdk.game.activity.NotificationActivity;
import mobi.zendanix.sdk.http.NetWorkUtil;
import mobi.zendanix.sdk.util.LocalStorage;
import mobi.zendanix.sdk.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationService extends Service {
	final String TAG = "NotificationService";
	AlarmManager am;
	private PendingIntent pendingIntent;
	private NotificationManager mNotification;
	private int iconId;
	/**
	 * Starts at 112 and grows by one for each shown notification, giving each its own notification
	 * id and PendingIntent request code; 112 is also the fallback id that the show action cancels.
	 */
	private int notificationId = 112;

	private String loginAccount;
	private String sessionId;
	
	/**
	 * Poll period in milliseconds, 30 seconds until a start or alter action replaces it.
	 */
	long intervalTime = 30 * 1000;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		log("onCreate");
		Intent intent = new Intent(this, NotificationService.class);
		intent.setAction("com.meng.notification.excute");
		// The alarm fires this PendingIntent, which starts this same service with the excute
		// action; the same object is passed to each cancel call, so it matches the registered
		// alarm.
		pendingIntent = PendingIntent.getService(this, 0, intent, 0);
		am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		mNotification = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		
		PackageManager pm = getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
			iconId = info.applicationInfo.icon;
			log("iconId = " + iconId);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system may redeliver a null intent, so a null action falls through every branch.
		String action = intent == null ? null : intent.getAction();
		log("action = " + action);
		if ("com.meng.notification.start".equals(action)) {
			loginAccount = intent.getStringExtra("login_account");
			sessionId = intent.getStringExtra("sid");
			log("loginAccount = " + loginAccount);
			log("sessionId = " + sessionId);

			// A stored value of 5, for example, gives 60 * 1000 * 5 = 300000 ms; a missing value
			// read as -1, or zero, keeps the current interval.
			int t = LocalStorage.getInstance(getApplicationContext()).getInt("INTERVAL_MINUTE", -1);

			if (t > 0) {
				intervalTime = 60 * 1000 * t;
			}

			// The first firing comes one interval from now, then it repeats at that interval and
			// wakes the device.
			am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + intervalTime, intervalTime, pendingIntent);
		} else if ("com.meng.notification.excute".equals(action)) {
			log("ACTION_EXCUTE================");
			// onStartCommand runs on the main thread, so the blocking network call moves to a new
			// thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					excuteRequest();
				}
			}).start();
		} else if ("com.meng.notification.alter".equals(action)) {
			log("ACTION_ALTER================");
			// Storing 2 means a later start action also uses two minutes; the old alarm is
			// cancelled before the new one is set.
			LocalStorage.getInstance(getApplicationContext()).putInt("INTERVAL_MINUTE", 2);
			intervalTime = 60 * 1000 * 2;
			am.cancel(pendingIntent);
			am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + intervalTime, intervalTime, pendingIntent);
		} else if ("com.meng.notification.stop".equals(action)) {
			log("ACTION_STOP================");
			am.cancel(pendingIntent);
		} else if ("com.meng.notification.show".equals(action)) {
			Intent in = new Intent(this, NotificationActivity.class);
			in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			in.putExtra("tittle", intent.getStringExtra("tittle"));
			in.putExtra("msg", intent.getStringExtra("msg"));
			startActivity(in);
			// Removes the tapped notification by the id that showNotification packed into the
			// intent.
			mNotification.cancel(intent.getIntExtra("id", 112));
		}

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		log("onDestory");
		am.cancel(pendingIntent);
		super.onDestroy();
	}

	public void log(String msg) {
		Log.v(TAG, msg);
	}

	private void showNotification(String msg, String tittle, String text) {
		log("showshow");
		Notification notification = new Notification();
		mNotification = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intent = new Intent(this, NotificationService.class);
		intent.putExtra("tittle", tittle);
		intent.putExtra("msg", text);
		intent.setAction("com.meng.notification.show");
		// Distinct request codes keep FLAG_UPDATE_CURRENT from overwriting the title and text
		// extras of a notification that is still showing.
		int id = notificationId++;
		intent.putExtra("id", id);
		PendingIntent pi = PendingIntent.getService(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		notification.icon = iconId;
		notification.tickerText = msg;
		notification.when = System.currentTimeMillis();
		notification.setLatestEventInfo(this, tittle, text, pi);

		mNotification.notify(id, notification);
	}

	private void excuteRequest() {
		try {
			JSONObject jb = new JSONObject();
			jb.put("login_account", loginAccount);
			jb.put("session_id", sessionId);
			jb.put("sdk_version", Constants.SDK_VERSION_NAME);
			log("jb = " + jb.toString());
			log("ServiceAction.REQ_URL = https://www.notify-host.example/api/v1/notify_message");
			String result = NetWorkUtil.doPost(getApplicationContext(), "https://www.notify-host.example/api/v1/notify_message", jb.toString());
			DebugSetting.toLog("NotificationService result = " + result);
			// Null means an empty body, bad JSON or a missing messages array, and nothing is shown
			// then.
			List<NotificationMsg> msgs = processResult(result);
			log("msg size = " + (msgs == null ? 0 : msgs.size()));
			if (msgs != null) {
				for (int i = 0; i < msgs.size(); i++) {
					showNotification("温馨提示", msgs.get(i).getTittle(), msgs.get(i).getMessage());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private List<NotificationMsg> processResult(String result) {

		if (StringUtil.isEmpty(result)) {
			return null;
		}
		List<NotificationMsg> list = null;
		try {
			list = new ArrayList<NotificationMsg>();
			JSONObject jb = new JSONObject(result);
			// Only result 1 reads messages; any other code returns an empty list.
			int resultCode = jb.optInt("result");
			jb.optString("message");
			if (resultCode == 1) {
				JSONArray ja = jb.optJSONArray("messages");
				// If messages is absent, ja is null and the exception handler returns null.
				for (int i = 0; i < ja.length(); i++) {
					JSONObject json = ja.getJSONObject(i);
					NotificationMsg msg = new NotificationMsg();
					msg.setMessage(json.optString("message"));
					msg.setTittle(json.optString("title"));
					list.add(msg);
				}
			}

		} catch (Exception e) {
			return null;
		}

		return list;
	}

	/**
	 * A non-static inner class, so each instance holds a reference to the enclosing service.
	 */
	public class NotificationMsg {
		private String tittle;
		private String message;

		public String getTittle() {
			return tittle;
		}

		public void setTittle(String tittle) {
			this.tittle = tittle;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}
	}
}
