/*
 * Shows a second analog clock widget that differs only in its layout: each update broadcast builds
 * RemoteViews, links a tap to the alarm list on KitKat and later, and applies the views to the
 * broadcast's widget ids.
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

public class ClockWidget28 extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions, such as enable or delete, are ignored since the base onReceive is never
        // reached.
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {

            // create RemoteViews for this widget
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.analog_clock_rayareloaded);

            // clicking the clock shows the alarms
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The tap handler is skipped on older versions, leaving the clock without a click
                // action there.
                Intent alarm = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
                alarm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                views.setOnClickPendingIntent(R.id.analog_clock,
                        PendingIntent.getActivity(context, 0, alarm, 0));
            }

            // tell the app widget manager to update this widget
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // The ids come from the broadcast itself, so only the widgets named in it are redrawn.
            int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            appWidgetManager.updateAppWidget(appWidgetIds, views);
        }
    }
}
