/*
 * Turns push-message objects into system notifications. notificateIDMsg rebuilds the shared
 * builder through initNotify, picks a title and text based on the message's runtime type, and then
 * calls a helper that attaches a PendingIntent and posts the notification. Notification ids rotate
 * through the fixed pool MyApplication.notiNumArr, so new posts reuse old slots and cancelNotific
 * can clear the whole pool. initNotify must run before any posting helper, because the helpers
 * read mBuilder and mNotificationManager.
 */
package com.melsatix.remotetea.xmpp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.miratra.util.StringUtil;
import com.welvelix.push.AuthExaID;
import com.welvelix.push.ClassApply;
import com.welvelix.push.ClassJoin;
import com.welvelix.push.ClassLeave;
import com.welvelix.push.ClassLessonRemind;
import com.welvelix.push.ClassQuit;
import com.welvelix.push.PushMsg;
import com.welvelix.push.PushUpgradeMsg;
import com.welvelix.push.QuestionPublish;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.activity.cls.ActivityMyCourse_re;
import com.melsatix.remotetea.newpage.ui.activity.cls.ClassCourseDetailActivity_re;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.message.MessageArrangeClassActivity;
import com.melsatix.remotetea.ui.message.MessageAskForLeaveActivity;
import com.melsatix.remotetea.ui.message.MessageQuitClassActivity;
import com.melsatix.remotetea.ui.online.QuestionAnswerActivity;
import com.melsatix.remotetea.ui.openclass.MyOpenClassActivity;
import com.melsatix.remotetea.ui.person.auth.PersonAuthActivity;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.BadgeUtil;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.xmpp.utils.NotificationBroadcastReceiver;

public class NotificationUtils {
	
	/**
	 * Static, so it is shared by every instance; each initNotify call replaces it, and the posting
	 * helpers use whichever builder was built last.
	 */
	private static NotificationCompat.Builder mBuilder;
    private NotificationManager mNotificationManager;
    private Context context;
    
    public NotificationUtils(Context context){
    	this.context = context;
    }
    
    /**
     * With isDefaults set, the default notification sound is added. On API 26 and up, the
     * "default" channel that the builder names is created with high importance; registering it
     * again with the same id does not add a second channel.
     */
    private void initNotify(boolean isDefaults){
    	if (isDefaults) {
    		mBuilder = new NotificationCompat.Builder(context,"default")
        			.setSmallIcon(R.drawable.ic_launcher)
        			.setDefaults(NotificationCompat.DEFAULT_SOUND)
        			.setAutoCancel(true);
		} else {
			mBuilder = new NotificationCompat.Builder(context,"default")
    			.setSmallIcon(R.drawable.ic_launcher)
    			.setAutoCancel(true);
		}
    	mNotificationManager =(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.O){
            NotificationChannel channel=new NotificationChannel("default","默认通知",NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(channel);
        }
    }
    
	/**
	 * A null message is ignored. Branches are tested in order and only the first matching type is
	 * handled. A matching type whose sub-type is not listed gets a built but never-posted
	 * notification.
	 */
	public void notificateIDMsg(Object idMsg,boolean isDefaults) {
		
		if (idMsg==null) {
			return;
		}
		
		initNotify(isDefaults);
		
		if (idMsg instanceof PushUpgradeMsg) {
			PushUpgradeMsg push = (PushUpgradeMsg) idMsg;
			String type = StringUtil.isNull1(push.getType());
			
			// Only upgrade type "1" is posted; other types produce no notification.
			if ("1".equals(type)) {
				String title = StringUtil.isNull1(push.getTitle());
				mBuilder.setContentTitle("版本更新消息")
						.setContentText(title)
						.setTicker("你有新消息了");
				jumpNotific();
			}
		}else if (idMsg instanceof PushMsg) {
			PushMsg push = (PushMsg) idMsg;
			String msgType = StringUtil.isNull1(push.getType());
			
			// System messages of type "1" or "3" are posted; every other type is silent.
			if ("1".equals(msgType) || "3".equals(msgType)) {
				String title = StringUtil.isNull1(push.getTitle());
				mBuilder.setContentTitle("系统消息")
						.setContentText(title)
						.setTicker("你有新消息了");
				jumpNotific();
			}
			
		}else if (idMsg instanceof AuthExaID) {
			AuthExaID push = (AuthExaID) idMsg;
			// The text comes from AppUtils.getAuthPass using the message's type and status;
			// tapping the notification opens PersonAuthActivity.
			String result = AppUtils.getAuthPass(context, push.getType(), push.getStatus());
			mBuilder.setContentTitle("系统通知")
					.setContentText(result)
					.setTicker("你有新消息了");
    		jumpAct(PersonAuthActivity.class, null);
		}else if (idMsg instanceof ClassLessonRemind) {
			ClassLessonRemind push = (ClassLessonRemind) idMsg;
			String type = StringUtil.isNull1(push.getClassTypeID());
			String title = StringUtil.isNull1(push.getTitle());
			// Type "1" opens the course detail with its ClassID, and type "3" opens the open-class
			// list; any other class type posts nothing.
			switch (type) {
				case "1":
					mBuilder.setContentTitle("上课通知")
							.setContentText(title)
							.setTicker("你有新消息了");
					Bundle bun = new Bundle();
					bun.putString("ClassID", StringUtil.isNull1(push.getClassID()));
					jumpAct(ClassCourseDetailActivity_re.class, bun);
					break;
				case "3":
					mBuilder.setContentTitle("公开课上课通知")
							.setContentText(title)
							.setTicker("你有新消息了");
					jumpAct(MyOpenClassActivity.class, new Bundle());
					break;
				default:
					break;
			}
		}else if (idMsg instanceof ClassApply) {
			ClassApply push = (ClassApply) idMsg;
			String title = StringUtil.isNull1(push.getTitle());
			mBuilder.setContentTitle("审核通知")
					.setContentText(title)
					.setTicker("你有新消息了");
			String status = StringUtil.isNull1(push.getStatus());
			
			if (!status.equals("2")) {
				status.equals("3");
			}
    		// Whatever the status, the notification always opens ActivityMyCourse_re with an empty
    		// bundle.
    		jumpAct(ActivityMyCourse_re.class, new Bundle());
		}else if (idMsg instanceof ClassJoin) {
			ClassJoin push = (ClassJoin) idMsg;
			String title = StringUtil.isNull1(push.getTitle());
			mBuilder.setContentTitle("插班通知")
					.setContentText(title)
					.setTicker("你有新消息了");
    		jumpAct(MessageArrangeClassActivity.class, null);
			
		}else if (idMsg instanceof ClassQuit) {
			ClassQuit push = (ClassQuit) idMsg;
			String title = StringUtil.isNull1(push.getTitle());
			mBuilder.setContentTitle("退班通知")
					.setContentText(title)
					.setTicker("你有新消息了");
    		jumpAct(MessageQuitClassActivity.class, null);
		}else if (idMsg instanceof ClassLeave) {
			ClassLeave push = (ClassLeave) idMsg;
			String title = StringUtil.isNull1(push.getTitle());
			mBuilder.setContentTitle("请假通知")
					.setContentText(title)
					.setTicker("你有新消息了");
    		jumpAct(MessageAskForLeaveActivity.class, null);
		}else if (idMsg instanceof QuestionPublish) {
			QuestionPublish push = (QuestionPublish) idMsg;
			String title = StringUtil.isNull1(push.getTitle());
			mBuilder.setContentTitle("问题通知")
					.setContentText(title)
					.setTicker("你有新消息了");
			
			// The question screen gets "comfrom" set to "0" plus the question's fields as string
			// extras.
			Intent intent = new Intent(context, QuestionAnswerActivity.class);
			intent.putExtra("comfrom", "0");
			intent.putExtra("QuestionID", StringUtil.isNull1(push.getQuestionID()));
			intent.putExtra("StudentVoipAccount", StringUtil.isNull1(push.getStudentVoipAccount()));
			intent.putExtra("TutorDescription", StringUtil.isNull1(push.getTutorDescription()));
			intent.putExtra("TutorTitle", StringUtil.isNull1(push.getTutorTitle()));
			intent.putExtra("ContentImage", StringUtil.isNull1(push.getContentImage()));
			jumpAct(intent);
		}else if (idMsg instanceof AuthExaID) {
			AuthExaID push = (AuthExaID) idMsg;
			String title = StringUtil.isNull1(push.getTitle());
			mBuilder.setContentTitle("认证通知")
					.setContentText(title)
					.setTicker("你有新消息了");
			String status = push.getStatus();
			if (push.getType().equals("1")) {
				PreferencesUtils.putString(KeysPref.IsRealName,status);
			}else{
				PreferencesUtils.putString(KeysPref.IsTeacherCertify,status);
			}
		}
	}

	/**
	 * The notification id doubles as the PendingIntent request code, so intents in different slots
	 * stay distinct. FLAG_UPDATE_CURRENT replaces the extras when a slot is reused. A null bundle
	 * adds no extras.
	 */
	private void jumpAct(Class<?> cls, Bundle bundle){
		Intent mIntent = new Intent(context, cls);
		if (bundle!=null) {
			mIntent.putExtras(bundle);
		}
		int notificNum = getNotificID();
		PendingIntent pIntent = PendingIntent.getActivity(context,
				notificNum, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(pIntent);
		mNotificationManager.notify(notificNum, mBuilder.build());
	}
	
	/**
	 * Same as the class-based overload, but posts a caller-built Intent as is.
	 */
	private void jumpAct(Intent mIntent){
		int notificNum = getNotificID();
		PendingIntent pIntent = PendingIntent.getActivity(context,
				notificNum, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(pIntent);
		mNotificationManager.notify(notificNum, mBuilder.build());
	}
	/**
	 * Builds a notification whose tap and swipe-away are sent as broadcasts to
	 * NotificationBroadcastReceiver with the actions "notification_clicked" and
	 * "notification_cancelled". Both share request code 0 but differ by action, so they stay
	 * separate PendingIntents. It then resets the launcher badge count.
	 */
	private void jumpAct_wsf(Intent mIntent){
		Intent intentClick = new Intent(context, NotificationBroadcastReceiver.class);
		intentClick.setAction("notification_clicked");
		intentClick.putExtra("type", android.R.attr.type);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intentClick, PendingIntent.FLAG_ONE_SHOT);  

		Intent intentCancel = new Intent(context, NotificationBroadcastReceiver.class); 
		intentCancel.setAction("notification_cancelled");
		intentCancel.putExtra("type", android.R.attr.type);
		PendingIntent pendingIntentCancel = PendingIntent.getBroadcast(context, 0, intentCancel, PendingIntent.FLAG_ONE_SHOT); 

		Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder notification = new NotificationCompat.Builder(context)  
				.setSmallIcon(R.drawable.ic_launcher)  
				.setContentTitle("____111_______") 
				.setContentText("_____222__________")
				.setSound(soundUri)
				.setContentIntent(pendingIntent)  
				.setDeleteIntent(pendingIntentCancel);

		//这里表示Notification的点击,删除事件接收均来接收广播,广播接受相应的处理操作
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);      
		//type标识每个通知单独控制
		notificationManager.notify(android.R.attr.type, notification.build());  

		//角标清零
		BadgeUtil.resetBadgeCount(new Notification(), context);
	}
	/**
	 * Carries an empty Intent, so the notification names no activity to open.
	 */
	private void jumpNotific(){
		int notificNum = getNotificID();
		PendingIntent pIntent = PendingIntent.getActivity(context,
				notificNum, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(pIntent);
		mNotificationManager.notify(notificNum, mBuilder.build());
	}
	
	private int getNotificID(){
		// Post-increments the shared counter and wraps it into the pool. For example, with a pool
		// of 5 and notiNum at 7, index 2 is used and notiNum becomes 8.
		return MyApplication.notiNumArr[MyApplication.notiNum++%MyApplication.notiNumArr.length];
	}
	
	public void  cancelNotific(){

		// Fetches the manager itself, so this works even when initNotify has never run.
		mNotificationManager =(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    	for(int i=0; i<MyApplication.notiNumArr.length;i++){
    		mNotificationManager.cancel(MyApplication.notiNumArr[i]);
    	}
	}
}
