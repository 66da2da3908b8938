/*
 * Activity that shows a NotificationView built from the "tittle" and "msg" string extras of its
 * launching Intent, sized to fill the parent.
 */
package mobi.zendanix.sdk.game.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import mobi.zendanix.sdk.game.activity.view.NotificationView;

public class NotificationActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Senders must use the exact key "tittle"; a missing extra gives null here.
		String tittle = intent.getStringExtra("tittle");
		String msg = intent.getStringExtra("msg");
		NotificationView notificationView = new NotificationView(this,tittle,msg);
		
		ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		this.addContentView(notificationView, params);
	}
}
