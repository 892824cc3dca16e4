package com.cyvavio.business.clock.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.cyvavio.R;
import com.cyvavio.business.login.ui.WelcomeActivity;

/**
 * 每日打卡提醒：由 PlanListActivity 设置的闹钟触发，通知点击后打开应用
 */
public class AlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "clock_remind";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "打卡提醒", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intentW = new Intent(context, WelcomeActivity.class);
        intentW.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentW,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.check_p)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("今天还没有打卡，快去打卡吧！")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(1, builder.build());
    }
}
