/*
 * Robolectric tests checking that two clock widget providers are registered with the expected
 * initial layout, that tapping the clock in every created widget opens the alarms screen in a new
 * task, and that an options-changed broadcast leaves the widget's view in place. The shared helper
 * first reads the provider XML from the manifest receiver, then creates widgets through the shadow
 * widget manager and clicks each one.
 */
package com.torberex.luzicon.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.provider.AlarmClock;
import android.view.View;

import com.torberex.luzicon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class ClockWidgetTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));

    private void assertEachClockOpensAlarms(Class<? extends AppWidgetProvider> provider, int layout) throws Exception {
        // Stays 0 when no receiver matches the provider, so the layout assertion then fails,
        // because valid resource ids are never 0.
        int registered = 0;
        PackageManager packages = app.getPackageManager();
        for (ResolveInfo receiver : packages.queryBroadcastReceivers(
                new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE), PackageManager.GET_META_DATA)) {
            if (receiver.activityInfo.name.equals(provider.getName())) {
                XmlResourceParser info = receiver.activityInfo.loadXmlMetaData(packages, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
                // Advances past the document start to the root element so its attributes can be
                // read.
                while (info.next() != XmlResourceParser.START_TAG) {
                }
                registered = info.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
            }
        }
        assertEquals(layout, registered);

        // Two widgets, so the click handling is checked on more than the first id.
        for (int id : host.createWidgets(provider, layout, 2)) {
            host.getViewFor(id).findViewById(R.id.analog_clock).performClick();
            // Taking the started intent removes it, so each loop pass sees only its own click.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(AlarmClock.ACTION_SHOW_ALARMS, started.getAction());
            // Exact equality, so no flag besides new-task may be set.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
        }
    }

    @Test
    public void supernovaClockOpensAlarms() throws Exception {
        assertEachClockOpensAlarms(ClockWidget27.class, R.layout.analog_clock_supernova);
    }

    @Test
    public void rayaReloadedClockOpensAlarms() throws Exception {
        assertEachClockOpensAlarms(ClockWidget28.class, R.layout.analog_clock_rayareloaded);
    }

    @Test
    public void otherBroadcastsLeaveTheWidgetAsItWas() {
        int[] ids = host.createWidgets(ClockWidget27.class, R.layout.analog_clock_supernova, 2);
        View clock = host.getViewFor(ids[0]);
        // Forces fresh views on any update, so getting the same view back shows that the provider
        // pushed no update.
        host.setAlwaysRecreateViewsDuringUpdate(true);
        host.getAppWidgetProviderFor(ids[0]).onReceive(app,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
        assertSame(clock, host.getViewFor(ids[0]));
    }
}
