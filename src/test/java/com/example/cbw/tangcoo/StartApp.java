package com.example.cbw.tangcoo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (kept out of the test run by its name): starts the stub backend,
 * creates the manifest's launcher activity under Robolectric and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestBase {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher activity from the manifest; with no launcher entry this is null and the
        // next line throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // Let pending loads finish, so the printout shows the loaded screen rather than an empty
        // layout.
        settle();
        System.out.println("== " + type.getSimpleName() + " (backend " + serverUrl + ")");
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
    }
}
