/*
 * Runs each Robolectric UI test against a fresh in-process circle server, signed in as the user
 * named in MyConfig. It provides helpers that poll the main looper for async results: waitFor and
 * its list and toast forms, launching the home screen, following a started intent into the next
 * activity, and driving item clicks and the comment dialog. Subclasses change MyConfig.userName or
 * server.state before launching to set up a case.
 */
package com.ixnevex.cloud.webtv.yunshang.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import circlestub.CircleStubServer;

/**
 * Starts the stub circle API on a free port for each test, points the JVM's HTTP proxy at it and signs in
 * as alice, as the app's sign-in would; screens are then driven from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CircleTestBase {
    protected CircleStubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server pick a free port, which is read back through port(). The seed
        // file gives every test the same starting data.
        server = new CircleStubServer(0, Paths.get("stubs/circle-seed.json"));
        // These proxy properties route the app's plain HTTP requests to the local server. They are
        // JVM-wide, so each @Before overwrites them.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // Set before any activity starts, because screens read it when sending requests. A test
        // may overwrite it before launching.
        MyConfig.userName = "alice";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling runs callbacks already posted to the main thread, so results delivered by
            // background work reach the views before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // Fails once the ten-second deadline has passed. The sleep gives background threads
            // time to run between polls.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    protected static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> ShadowToast.showedToast(text));
    }

    protected static ListView waitForList(Activity activity, int count) throws InterruptedException {
        ListView list = activity.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == count);
        return list;
    }

    protected static void more(Activity activity, int count) throws InterruptedException {
        activity.findViewById(R.id.more).performClick();
        waitForList(activity, count);
    }

    protected static CircleActivity launch() throws InterruptedException {
        CircleActivity activity = Robolectric.buildActivity(CircleActivity.class).setup().get();
        // The home feed's first page holds five topics.
        waitForList(activity, 5);
        return activity;
    }

    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the captured intent passes its extras to the new activity's onCreate.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T openItem(Activity from, int position, Class<T> type) {
        ListView list = from.findViewById(R.id.list);
        list.performItemClick(null, position, 0);
        return next(from, type);
    }

    /** Long-clicks a topic, types the comment into the dialog and sends it. */
    protected static void commentByLongClick(Activity activity, int position, String text) {
        ListView list = activity.findViewById(R.id.list);
        // The listener is called directly with a null view, so the position alone picks the topic.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
