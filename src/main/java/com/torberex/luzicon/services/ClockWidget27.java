/*
 * Draws an analog clock home-screen widget on each update broadcast: one layout becomes
 * RemoteViews, on KitKat and later a tap opens the system alarm list, and the view is pushed to
 * every widget id in the broadcast.
 */
package com.torberex.luzicon.services;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.AlarmClock;
import android.widget.RemoteViews;

import com.torberex.luzicon.R;

public class ClockWidget27 extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the update action is handled; because super.onReceive is not called, every other
        // widget broadcast does nothing.
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {

            // create RemoteViews for this widget
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.analog_clock_supernova);

            // clicking the clock shows the alarms
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent alarm = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
                // The alarm screen is started from outside any activity, so it needs a new task.
                alarm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                views.setOnClickPendingIntent(R.id.analog_clock,
                        PendingIntent.getActivity(context, 0, alarm, 0));
            }

            // tell the app widget manager to update this widget
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // All ids listed in the broadcast receive the same views, so every placed copy looks
            // and behaves alike.
            int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            appWidgetManager.updateAppWidget(appWidgetIds, views);
        }
    }
}
