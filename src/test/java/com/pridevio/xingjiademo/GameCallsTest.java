/*
 * Tests, under the AppHost runner, what the game calls once the SDK is up. These cover role data
 * submitted and reported to the stub server, logout, and the page's switch account and clear cache
 * through its JavaScript bridge. They also cover the exit confirmation and the shake sensor
 * following pause and resume. Most tests log in through DemoApp and then wrap the game callback,
 * so `callbacks` holds only the calls made after login. Page calls go through the bridge on a
 * worker thread, after which the looper runs so the app's answers land. Reports and package detail
 * are read and changed on the server reached through StubServer.start().
 */
package com.pridevio.xingjiademo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.pridevio.LoginDialog;
import com.pridevio.SdkAdapter;
import com.pridevio.stub.host.AppHost;
import com.pridevio.stub.server.StubServer;

import java.security.Permission;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppHost.Runner.class)
public class GameCallsTest {
    @Rule
    public final ExternalResource host = AppHost.host();

    /** The game's callbacks as the SDK makes them (each still reaches the demo's own callback). */
    private List<String> callbacks;

    /**
     * Login happens before watchGame, so callbacks fired during login are not recorded. That is
     * why the logout test can expect exactly one entry.
     */
    private MainActivity loggedIn() throws Exception {
        MainActivity main = DemoApp.loggedIn("player01", "secret123");
        callbacks = DemoApp.watchGame();
        return main;
    }

    /** Calls the page's bridge as the WebView does: on a thread of its own; then lets the app answer. */
    private static void page(MainActivity main, String action, String param) throws Throwable {
        // Looks up the object the activity registered under the JavaScript name "Android" and
        // casts it to the demo's bridge class.
        MainActivity.JavaAndJsCallInterface bridge = (MainActivity.JavaAndJsCallInterface) shadowOf(web(main)).getJavascriptInterface("Android");
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread thread = new Thread(() -> {
            try {
                if (action == null) bridge.clearCache(); else bridge.call(action, param);
            } catch (Throwable e) {
                failure.set(e);
            }
        });
        thread.start();
        thread.join();
        // Any Throwable from the worker is rethrown here, so a failure inside the bridge fails the
        // test instead of dying with the thread.
        if (failure.get() != null) throw failure.get();
        // Bridge work posted to the main looper only runs when the looper is driven; 1500 ms of
        // looper time lets it finish, network included.
        AppHost.run(1500);
    }

    private static WebView web(MainActivity main) {
        return main.findViewById(R.id.webview);
    }

    /** Reports received on /comapi other than the media's. */
    private static List<String> roleReports() {
        // Drops lines starting with "mediaReport", so only the role reports remain, in arrival
        // order.
        return StubServer.start().reports().stream().filter(l -> !l.startsWith("mediaReport")).collect(Collectors.toList());
    }

    /** Role data after login is kept, reported to /comapi with the act for its type, and types 2 and 4 reach statistics. */
    @Test
    public void roleDataIsKeptAndReported() throws Exception {
        // Changed before the app is started. The test later expects jrtt media reports alongside
        // the role reports.
        StubServer.start().packageDetail().getAsJsonObject("jrtt").addProperty("reporttype", "sdk");
        MainActivity main = loggedIn();
        // Types 1 to 5 are submitted one at a time. After each, the test polls up to 20 times at
        // 250 ms (5 s at most) until one more role report has arrived, so the order below is the
        // submission order. For example, after type 3 it waits for 3 reports.
        for (int type = 1; type <= 5; type++) {
            YJAPI.getInstance().submitExtendData(main, DemoApp.role(type));
            for (int wait = 0; wait < 20 && roleReports().size() < type; wait++) AppHost.run(250);
        }
        // Extra looper time lets trailing media reports arrive before they are checked.
        AppHost.run(1000);
        // The first word of each report gives the act chosen for types 1 to 5 in turn.
        assertEquals(List.of("enterServer", "createRole", "enterGame", "roleUp", "exitGame"),
                roleReports().stream().map(l -> l.split(" ")[0]).collect(Collectors.toList()));
        // role(4) sets level 4, so the roleUp report carries rolelevel=4 along with the logged-in
        // uid and the fixed server and role fields.
        assertTrue(roleReports().contains("roleUp uid=10001 sid=1 roleid=77 rolename=hero rolelevel=4"));
        List<String> reports = StubServer.start().reports();
        assertTrue(reports.contains("mediaReport media=jrtt extension={\"role_name\":\"hero\",\"event\":\"create_role\"}"));
        assertTrue(reports.contains("mediaReport media=jrtt extension={\"level\":\"4\",\"event\":\"update_level\"}"));
        // Only the last submission, type 5, is kept.
        assertEquals(5, YLManager.getInstance().getYLUserExtraData().getDataType());
    }

    /** Before login the role data is refused with a toast and nothing is sent. */
    @Test
    public void roleDataBeforeLoginIsRefused() throws Exception {
        MainActivity main = DemoApp.start();
        YJAPI.getInstance().submitExtendData(main, DemoApp.role(2));
        AppHost.run(500);
        assertEquals("please login frist", ShadowToast.getTextOfLatestToast());
        assertTrue(roleReports().isEmpty());
    }

    /** The page's report: role data from its JSON; a JSON missing a key sends nothing. */
    @Test
    public void pageReportsRoleData() throws Throwable {
        MainActivity main = loggedIn();
        // This JSON lacks name, level and id, so no report is sent. The next one adds them, and
        // its level 3 shows up as rolelevel=3 in a createRole report for type 2.
        page(main, "report", "{\"type\":2,\"serverId\":1,\"serverName\":\"s1\",\"roleId\":\"77\",\"roleName\":\"hero\"}");
        assertTrue(roleReports().isEmpty());
        page(main, "report", "{\"type\":2,\"serverId\":1,\"serverName\":\"s1\",\"roleId\":\"77\",\"roleName\":\"hero\",\"name\":\"hero\",\"level\":3,\"id\":77}");
        assertEquals(List.of("createRole uid=10001 sid=1 roleid=77 rolename=hero rolelevel=3"), roleReports());
    }

    /** Logout: the user is cleared, the float view hidden, 11 reported and the page told to log out. */
    @Test
    public void logoutClearsUserAndTellsThePage() throws Exception {
        MainActivity main = loggedIn();
        // The float menu must be attached after login for the check after logout to mean anything.
        assertTrue(YLManager.getInstance().floatLogoMenu.attached);
        YJAPI.getInstance().logout(main);
        AppHost.run(100);
        assertNull(YLManager.getInstance().getUserBean());
        assertFalse(YLManager.getInstance().floatLogoMenu.attached);
        assertEquals(List.of("onLogoutResult(11)"), callbacks);
        assertEquals("javascript:logout()", shadowOf(web(main)).getLastEvaluatedJavascript());
    }

    /** The page's switch account: cleared, the login screen again, 10 reported; and its clear-cache toast. */
    @Test
    public void pageSwitchesAccountAndClearsCache() throws Throwable {
        MainActivity main = loggedIn();
        // A switch from the page reports code 10, while a logout through YJAPI reports 11. Both
        // tell the page to log out.
        page(main, "switchAccount", null);
        assertNull(YLManager.getInstance().getUserBean());
        assertTrue(DemoApp.top() instanceof LoginDialog);
        assertEquals(List.of("onLogoutResult(10)"), callbacks);
        assertEquals("javascript:logout()", shadowOf(web(main)).getLastEvaluatedJavascript());
        // A null action takes the bridge's clearCache branch.
        page(main, null, null);
        assertEquals("清除缓存成功！", ShadowToast.getTextOfLatestToast());
    }

    /** Exit: the back key asks first and "取消" only closes; the page's exit then "确认" gives onExit and the demo finishes. */
    @Test
    public void exitAsksFirst() throws Throwable {
        MainActivity main = loggedIn();
        // Both the down and up events are sent, so the activity sees a whole back press.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only closes the dialog: no callback, and the activity is not
        // finishing.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppHost.run(100);
        assertFalse(confirm.isShowing());
        assertFalse(main.isFinishing());
        assertTrue(callbacks.isEmpty());

        page(main, "exit", null);
        confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Allows every permission check, including the one for restoring null in the finally
        // block, but turns System.exit into a SecurityException carrying the status. This lets the
        // test see the exit without the test JVM stopping.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Runs the work the click posted. If no exit happens there, fail() reports it.
            shadowOf(Looper.getMainLooper()).idle();
            fail("the demo exits");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // onExit reaches the callback and the activity finishes before the blocked exit call.
        assertEquals(List.of("onExit"), callbacks);
        assertTrue(main.isFinishing());
    }

    /** Lifecycle: the demo's callbacks reach the SDK; the shake sensor listens while resumed only. */
    @Test
    public void shakeSensorFollowsResumeAndPause() throws Exception {
        // An accelerometer is added to the shadow SensorManager before start, so the SDK has a
        // sensor to register for.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        MainActivity main = DemoApp.start();
        SdkAdapter adapter = (SdkAdapter) YJAPI.getInstance().getmPresenter();
        // The SdkAdapter itself is the registered listener.
        assertTrue(shadowOf(sensors).hasListener(adapter, accelerometer));
        // Pause must remove the listener for every sensor, and resume must register it again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        assertFalse(shadowOf(sensors).hasListener(adapter));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertTrue(shadowOf(sensors).hasListener(adapter, accelerometer));
    }
}
