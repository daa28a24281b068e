/*
 * Shared base for Robolectric tests of the app. Before each test it starts StubServer on the port
 * from the serverUrl string resource and zeroes two static ids fields. After each test it stops
 * the server. Helpers drive the main looper until asynchronous results arrive, post form requests
 * straight to the backend and create accounts. They also log in through the UI, build the next
 * started activity, simulate a vertical drag and collect the visible texts.
 */
package com.example.cbw.tangcoo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.cbw.tangcoo.stub.StubServer;
import com.example.cbw.tangcoo.view.ids;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the stub backend for each test and waits for the app's network callbacks. */
public abstract class AppTestBase {
    protected StubServer server;
    protected String serverUrl;

    @Before
    public void startServer() throws Exception {
        serverUrl = RuntimeEnvironment.getApplication().getString(R.string.serverUrl);
        // The resource URL needs an explicit port, since getPort yields -1 otherwise.
        server = StubServer.start(Uri.parse(serverUrl).getPort());
        // Static fields survive between tests in the same JVM, so they are reset to 0 here.
        ids.touserid = 0;
        ids.foot = 0;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The limit is wall-clock time; each round advances the main looper's clock 50 ms, running
        // due tasks, then sleeps 20 ms so background threads such as HTTP calls can progress.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            Thread.sleep(20);
        }
    }

    /** Drags the view down (dy > 0) or up with one finger and lets go. */
    protected static void pull(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        // Finger down at y=300, then 20 moves of dy/20 each, e.g. dy=100 steps 5 px to 400, and
        // release at 300+dy 220 ms after the down.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, 300 + dy * i / 20, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
    }

    /** Lets the network calls in flight settle. */
    protected void settle() throws InterruptedException {
        // A fixed 15 rounds of idle plus a 20 ms sleep, about 300 ms; unlike waitFor it checks
        // nothing, so slower calls may still be running.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Calls the backend directly, for arranging data or reading it back. */
    protected String call(String endpoint, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        // Arguments are key, value pairs and only values are URL-encoded; e.g. ("username", "1 2")
        // gives username=1+2. An odd count fails with an index error.
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(serverUrl + endpoint).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    protected String callQuietly(String endpoint, String... keyValues) {
        try {
            return call(endpoint, keyValues);
        } catch (Exception e) {
            // Checked exceptions become AssertionError so the call fits where checked exceptions
            // are not allowed, such as lambdas.
            throw new AssertionError(e);
        }
    }

    /** Makes an account in the backend and returns its userid. */
    protected int register(String phone, String password, String name) throws Exception {
        call("insertUserk.ssm", "username", phone, "password", password, "name", name);
        String user = call("selectUser.ssm", "username", phone, "password", password);
        // The userid is cut from the JSON text with a regex; e.g. {"userid":42,"name":"a"} yields
        // 42. Without a match the whole text reaches parseInt and fails.
        return Integer.parseInt(user.replaceAll(".*\"userid\":(\\d+).*", "$1"));
    }

    /** Logs in through the Login screen and returns the MainActivity it opens. */
    protected MainActivity loginAs(String phone, String password) throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((TextView) login.findViewById(R.id.loginPhone)).setText(phone);
        ((TextView) login.findViewById(R.id.loginPassword)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
        waitFor(() -> login.isFinishing());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        settle();
        return main.get();
    }

    /** Starts the activity that the given one started last. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** The texts (or, where empty, the hints) of all shown TextViews below the view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (!view.isShown()) return out;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // Empty text falls back to the hint only when one is set; otherwise the empty string
            // is kept.
            out.add(tv.getText().length() == 0 && tv.getHint() != null ? tv.getHint().toString() : tv.getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
