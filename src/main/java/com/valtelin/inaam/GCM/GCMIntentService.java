/*
 * Turns an incoming push message into a status-bar notification. The id, msg and type extras fill
 * an AppNotifications object, and tapping the notification opens the splash screen in a fresh
 * task. The wake lock held for the intent is released after handling, whatever the message type.
 */
package com.valtelin.inaam.GCM;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.valtelin.inaam.AppWindow;
import com.valtelin.inaam.R;
import com.valtelin.inaam.data.AppNotifications;

public class GCMIntentService extends IntentService {

    public static final int NOTIFICATION_ID = 1;

    private NotificationManager mNotificationManager; 
    NotificationCompat.Builder builder;

    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this); 
        String messageType = gcm.getMessageType(intent);

        // Only data messages that carry extras produce a notification, and other message types are
        // dropped.
        if (!extras.isEmpty()) {
            if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
            	
            	AppNotifications appNotifications = new AppNotifications();
            	// The id extra must parse as an integer, since it becomes both the request code
            	// and the notification id.
            	appNotifications.remoteID = Integer.valueOf(extras.getString("id"));
            	appNotifications.title = extras.getString("msg");
            	appNotifications.type = extras.getString("type");
            	
                sendNotification(this,appNotifications);
            }
        }
        // Runs on every path out of the method, so the wake lock is always released.
        GCMBroadcastReceiver.completeWakefulIntent(intent);
    }

    @SuppressWarnings("deprecation")
	private void sendNotification(Context context,AppNotifications appNotif) {
        mNotificationManager = (NotificationManager)this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        
        
        try {
	        	Intent intent = new Intent(context, AppWindow.class);
	        	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					
	    	    // A per-id request code keeps a separate PendingIntent for each id, and
	    	    // FLAG_CANCEL_CURRENT replaces any older one with the same id.
	    	    PendingIntent contentIntent = PendingIntent.getActivity(this, appNotif.remoteID,intent, PendingIntent.FLAG_CANCEL_CURRENT);
	            NotificationCompat.Builder mBuilder =
	    	        new NotificationCompat.Builder(this)
	    	        .setSmallIcon(R.drawable.ic_launcher)
	    	        .setContentTitle(getString(R.string.app_name))
	    	        .setStyle(new NotificationCompat.BigTextStyle()
	    	        .bigText(appNotif.title))
	    	        .setContentText(appNotif.title);    	        
	            mBuilder.setContentIntent(contentIntent);
	            
	            Notification notification = mBuilder.build();
	            notification.defaults |= Notification.DEFAULT_ALL;
	            // Assigning flags drops any set by the builder, leaving only auto-cancel on tap.
	            notification.flags = Notification.FLAG_AUTO_CANCEL;

	            // Two pushes with id 7 show one notification, the second replacing the first,
	            // while ids 7 and 8 show two.
	            mNotificationManager.notify(appNotif.remoteID, notification);
	        
        }catch (Exception e) {
			Log.i("snr","EXCEPTION OCCURED WHILE NOTIFYING USER ABT THE REPORT NOTIFICATION");
		}
        
    }
}
