/*
 * Robolectric tests that drive MainActivity through its start-up checks and its buttons by reading
 * the status text and the activities and services it starts. JUnit makes a new test instance per
 * test, so each test gets a freshly set-up activity. render() lets queued main-thread work run,
 * click() presses a button and then renders, and nextScreen() names the activity that was started.
 */
package com.garleno.ignislauncher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.*;
import android.view.ViewGroup;
import android.widget.*;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    ShadowActivity shadow = shadowOf(activity);

    String render() {
        // Advancing the main looper by 100 ms runs work posted within that window, so the status
        // text is current when it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((TextView) activity.findViewById(R.id.status)).getText().toString();
    }

    /**
     * Button n is child n + 2 of the status view's parent, so the first two children are skipped;
     * button 0 is the first one pressed by these tests.
     */
    String click(int button) {
        // Clearing first makes nextScreen() see only activities started by this click.
        shadow.clearNextStartedActivities();
        ((ViewGroup) activity.findViewById(R.id.status).getParent()).getChildAt(button + 2).performClick();
        return render();
    }

    String nextScreen() {
        // Fails with a NullPointerException if no activity was started.
        return shadow.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void start() {
        assertNotNull(((ImageView) activity.findViewById(R.id.background_image)).getDrawable());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // With no SDK_INT override, the expected status is the version limit message.
        assertEquals("This app only works on Android 9 or earlier.", render());
    }

    @Test
    public void afterEulaAsksPermissionsThenFolderOnce() {
        // Pretends to run on API 28, so the version check passes.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Missing permissions", render());
        assertNotNull(shadow.getLastRequestedPermission());
        shadowOf(activity.app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadow.clearNextStartedActivities();
        assertEquals("Missing folder permission", render());
        assertTrue(nextScreen().endsWith("RequestDaFolderPermissionActivity"));
        // A second render must not start the folder screen again, which is the "once" in the test
        // name.
        render();
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void flyCopiesMapsThenLaunchesFlightApp() {
        // An empty maps.db gives the transfer a database to copy.
        activity.openOrCreateDatabase("maps.db", 0, null).close();
        assertEquals("Transferring maps", click(0));
        assertEquals("Maps transferred", render());
        render();
        assertEquals("com.garleno.ignis.MainActivity", nextScreen());
        // With this set, Robolectric throws when a started activity cannot be resolved, so
        // launching the uninstalled flight app fails.
        shadowOf(activity.app).checkActivities(true);
        assertEquals("Flight app not found", click(0));
        assertEquals("Flight app not found", render());
    }

    @Test
    public void buttonsOpenTheirScreens() {
        String[] screens = {"OfflineMapManager", "Settings", "Overlay", "FlightLogBrowser"};
        for(int i = 0; i < 4; i++) {
            click(i + 1);
            assertTrue(nextScreen().endsWith(screens[i] + "Activity"));
        }
    }

    @Test
    public void allowedVpnStartsFirewall() {
        // Answers the activity-for-result started at set-up with RESULT_OK, which should lead to a
        // started service.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertNotNull(shadowOf(activity.app).getNextStartedService());
    }
}
