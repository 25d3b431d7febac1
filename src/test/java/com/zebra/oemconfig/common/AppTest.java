package com.zebra.oemconfig.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.RestrictionsManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The app as its manifest joins it: start, scheduled sync with the device host, status screen.
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * org.json accepts unquoted keys and single quotes, which keeps the test data short.
     */
    private static Bundle restrictions(String json) throws Exception {
        return StartApp.toBundle(new JSONObject(json));
    }

    private static TextView[] outcomeFields(MainActivity activity) {
        return new TextView[] {activity.tvTransactionId, activity.tvSeverity, activity.tvMessage, activity.tvData};
    }

    @Test
    public void startSchedulesRefreshThatHandsValidConfigurationToDeviceAndShowsOutcome() throws Exception {
        MainActivity activity = StartApp.run(restrictions("{enabled: true, count: 3, name: 'lobby', mode: 'high',"
                + " settings: {level: 2}, items: [{label: 'first'}, {label: 'second'}]}"), true);
        assertFalse(activity.isFinishing());
        for (TextView field : outcomeFields(activity))
            assertEquals(View.VISIBLE, field.getVisibility());
        // the device host's data about the payload it was handed
        assertEquals("settings: [count, enabled, items, mode, name, settings]", activity.tvData.getText().toString());
        assertTrue(activity.tvVersion.getText().toString().endsWith("1.0"));

        // the refresh re-schedules itself: a changed configuration reaches the device a period later
        shadowOf((RestrictionsManager) RuntimeEnvironment.getApplication().getSystemService(Context.RESTRICTIONS_SERVICE))
                .setApplicationRestrictions(restrictions("{count: 4}"));
        StartApp.refresh();
        // A freshly built activity is needed to show the outcome the later refresh stored.
        assertEquals("settings: [count]", Robolectric.buildActivity(MainActivity.class).setup().get().tvData.getText().toString());
    }

    @Test
    public void noConfigurationSetSyncsAsEmptyOne() {
        // Null restrictions must still sync, as an empty key list.
        MainActivity activity = StartApp.run(null, true);
        assertFalse(activity.isFinishing());
        assertEquals("settings: []", activity.tvData.getText().toString());
    }

    @Test
    public void invalidConfigurationShowsItsErrorsInsteadOfReachingDevice() throws Exception {
        MainActivity activity = StartApp.run(restrictions("{enabled: 'yes', unknown: 1, settings: {level: 'high'}, count: 2}"), true);
        assertFalse(activity.isFinishing());
        // one line per error, each naming its key's path (the messages' wording is hidden)
        String data = activity.tvData.getText().toString();
        // Wrong-typed enabled, the unknown key and wrong-typed level give three errors; count is
        // valid and adds none.
        assertEquals(data, 3, data.split("\n").length);
        assertTrue(data, data.contains("enabled") && data.contains("unknown") && data.contains("level"));
        // No key list shows, so an invalid configuration never reaches the host.
        assertFalse(data, data.contains("settings: ["));
    }

    @Test
    public void withoutDeviceServiceStoreStaysEmptyAndMainActivityHidesFieldsAndFinishes() throws Exception {
        // Without a registered host the bind finds no service.
        MainActivity activity = StartApp.run(restrictions("{count: 1}"), false);
        assertTrue(activity.isFinishing());
        for (TextView field : outcomeFields(activity))
            assertEquals(View.GONE, field.getVisibility());
    }
}
