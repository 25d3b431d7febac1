package com.zebra.oemconfig.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.RestrictionsManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Iterator;

import app.restrictions.ScheduledWork;
import devicehost.ConfigurationHost;

/**
 * Starts the app in Robolectric (its Application has run) with the managed restrictions of a JSON
 * file, lets the scheduled refresh sync them with the device host, opens MainActivity and prints
 * its five TextViews:
 * mvn -q test -Dtest=StartApp -Drestrictions=FILE -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // A relative path is resolved against the working directory of the test run.
        String file = System.getProperty("restrictions", "examples/restrictions.json");
        Bundle restrictions = toBundle(new JSONObject(new String(Files.readAllBytes(Paths.get(file)), "UTF-8")));
        System.out.print(screen(run(restrictions, true)));
    }

    /** Sets the managed restrictions, registers the device host (if wanted) for the app's bind, lets the refresh run, opens MainActivity. */
    static MainActivity run(Bundle restrictions, boolean withHost) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((RestrictionsManager) app.getSystemService(Context.RESTRICTIONS_SERVICE)).setApplicationRestrictions(restrictions);
        // A bind only reaches a service that was registered for its component name here.
        if (withHost)
            shadowOf(app).setComponentNameAndServiceForBindService(
                    ComponentName.unflattenFromString(app.getString(R.string.device_service)), new ConfigurationHost());
        // The refresh must run before the activity is built, so the outcome is already stored when
        // it opens.
        refresh();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Lets the queued refresh come due and waits for its background work. */
    static void refresh() {
        // Advancing the main looper moves the shared clock past the request's delay, making the
        // delayed post due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ScheduledWork.REQUEST.getDelayMillis()));
        // Background loopers only run their due work when idled themselves.
        for (Looper looper : ShadowLooper.getAllLoopers())
            if (looper != Looper.getMainLooper())
                shadowOf(looper).idle();
    }

    /** JSON to restrictions: booleans, ints, strings, objects as bundles, arrays of objects as bundle arrays. */
    static Bundle toBundle(JSONObject json) throws JSONException {
        Bundle bundle = new Bundle();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            // org.json gives Integer only for numbers that fit. Longs, doubles and JSONObject.NULL
            // fall through to the string branch, with null becoming "null".
            if (value instanceof Boolean)
                bundle.putBoolean(key, (Boolean) value);
            else if (value instanceof Integer)
                bundle.putInt(key, (Integer) value);
            else if (value instanceof JSONObject)
                bundle.putBundle(key, toBundle((JSONObject) value));
            else if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                Parcelable[] items = new Parcelable[array.length()];
                for (int i = 0; i < items.length; i++)
                    items[i] = toBundle(array.getJSONObject(i));
                bundle.putParcelableArray(key, items);
            } else
                bundle.putString(key, String.valueOf(value));
        }
        return bundle;
    }

    static String screen(MainActivity activity) {
        StringBuilder out = new StringBuilder(activity.isFinishing() ? "MainActivity finished (no transaction)\n" : "");
        for (TextView view : new TextView[] {activity.tvTransactionId, activity.tvSeverity, activity.tvMessage, activity.tvData, activity.tvVersion})
            out.append(activity.getResources().getResourceEntryName(view.getId()))
                    .append(view.getVisibility() == View.VISIBLE ? " [visible] " : " [gone] ")
                    .append(view.getText()).append('\n');
        return out.toString();
    }
}
