/*
 * Robolectric tests for the start-up config fetch, run through the real SplashActivity against an
 * HTTP server in the test process. Each test starts ConfigServer on a free port, points
 * ApiConfig.baseUrl at it and stops it afterwards. The tests check what lands in the remote_config
 * preferences, which activity starts next, and what the error dialog's buttons do. The last test
 * runs RemoteConfigTask directly with a broken body.
 */
package app.config.remote;

import static com.jddmob.shuiyin.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import app.smartapp.net.ApiConfig;

import com.jddmob.shuiyin.main.MainActivity;
import com.jddmob.shuiyin.main.SplashActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start from the launcher activity against an in-process config server (stubs/ConfigServer with
 * the shipped data): the 200 / 404 / no-connection branches and RemoteConfigTask's parse-error rule.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The preferences file the fetched values are stored in, read back by the assertions.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("remote_config", 0);
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // ConfigServer is loaded by name through reflection; port 0 lets the system pick a free
        // port, which is read back below.
        server = (HttpServer) Class.forName("ConfigServer").getMethod("start", String.class, int.class)
            .invoke(null, "stubs/config-data.json", 0);
        ApiConfig.INSTANCE.init(app);
        ApiConfig.INSTANCE.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Reinitialises ApiConfig so that the baseUrl and appId changes a test makes do not carry
        // into the next test.
        ApiConfig.INSTANCE.init(app);
    }

    private SplashActivity startAndWait() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Polls until the splash has finished, then checks that MainActivity was the activity it
        // started.
        waitFor(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        return splash;
    }

    @Test
    public void knownAppStoresConfigAndOpensMain() {
        startAndWait();
        assertEquals("1", prefs.getString("pay_enabled", null));
        assertEquals("1", prefs.getString("ad_reward_precise_remove_watermark", null));
        assertEquals(3, prefs.getInt("param_count", 0));
    }

    @Test
    public void unknownAppIsRegisteredAndOpensMain() {
        // nanoTime gives an app id the server has not seen before.
        ApiConfig.INSTANCE.appId = "unknown-" + System.nanoTime();
        startAndWait();
        // Polls until the server answers 200 for the new id, which shows the start-up registered
        // it.
        waitFor(() -> {
            try {
                return ((HttpURLConnection) new URL(ApiConfig.INSTANCE.baseUrl + "config?app_id="
                    + ApiConfig.INSTANCE.appId).openConnection()).getResponseCode() == 200;
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void noConnectionShowsNetworkErrorDialog() {
        // Nothing listens on local port 1, so the connection fails and the network error dialog
        // appears.
        ApiConfig.INSTANCE.baseUrl = "http://127.0.0.1:1/";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the settings intent, so the null check below sees only
        // what the negative button starts.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button closes the splash without opening the main screen.
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void parseErrorKeepsStoredValuesAndCountsNone() {
        prefs.edit().putString("pay_enabled", "1").putInt("param_count", 3).commit();
        // The body is cut off after its first value, so it cannot parse, even though the status is
        // 200.
        new RemoteConfigTask(new RemoteConfig(app), "{\"pay_enabled\":\"0\",", null, 200).run();
        assertEquals("1", prefs.getString("pay_enabled", null));
        // The stored values survive the failed parse, but param_count is rewritten to 0.
        assertEquals(0, prefs.getInt("param_count", -1));
    }
}
