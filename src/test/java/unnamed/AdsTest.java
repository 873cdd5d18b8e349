/*
 * Exercises the in-house ads served by a local HttpServer, together with the exit and rate dialogs
 * on Main and the interstitial chain on Settings through FacebookAdManager, AdxAdManager and the
 * in-house dialog. Many parts keep state in static fields and singletons that outlive a test, so
 * setUp resets each of them and points the push address at the server. The server replies with
 * whatever body holds when a request arrives. openMain sets body, starts Main and waits for both
 * the push load and its main-thread follow-up, so dialogs see the loaded items. The last tests
 * check the JSON downloader and the Adx reload cap directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.teltetro.beentogether.lovedayscounter.MainActivity;
import com.teltetro.beentogether.lovedayscounter.R;
import com.teltetro.beentogether.lovedayscounter.activity.SettingActivity;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** In-house ads from a local push server, the exit and rate dialogs, and the interstitial chain. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * A push reply holding two items, Alpha and Beta, each built by item in the field layout the
     * parser reads.
     */
    private static final String TWO_ITEMS = "{\"data\":{\"pushs\":[" + item("Alpha") + "," + item("Beta") + "]}}";
    private HttpServer server;
    /**
     * Read on the server's thread at each request, so a test can change the reply between loads.
     */
    private String body;

    private static String item(String title) {
        return "{\"packNames\":\"com." + title + "\",\"decription\":\"About " + title + "\",\"image\":\"/big.png\","
                + "\"image_vn\":\"/big.png\",\"title\":{\"en\":\"" + title + "\",\"vi\":\"" + title + " vn\"},"
                + "\"icon\":\"/icon.png\",\"type\":1,\"link\":\"https://example.com/" + title + "\","
                + "\"report\":false,\"Active\":true,\"title_vn\":\"" + title + " vn\"}";
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the push
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // An empty body is sent with length -1, which HttpServer takes to mean no response
            // body; a length of 0 would mean a chunked reply.
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        AdsConfig.pushUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/push";
        // Puts the interstitial counter, cap and interval back to known values; the cap test
        // lowers them again.
        AdsConfig.interstitialLoadCount = 0;
        AdsConfig.maxInterstitialLoads = 3;
        AdsConfig.interstitialInterval = 30000L;
        AdxSettings.fill = false;
        PushManager.pushItems = new ArrayList<>();
        AdDisplayHelper.getInstance(RuntimeEnvironment.getApplication()).exitAds = new ArrayList<>();
        // Last-shown times of 0 put both managers outside the interval, so the first back press
        // may show an ad.
        FacebookAdManager.getInstance(null).lastShownTime = 0;
        AdxAdManager.getInstance(null).lastShownTime = 0;
        AdxAdManager.getInstance(null).interstitialAd = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Opens Main with the server holding body and waits for the push load. */
    private MainActivity openMain(String body) throws Exception {
        this.body = body;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Blocks until the background push load finishes, then idles the main looper so that what
        // it posted to the main thread runs.
        PushManager.pushTask.get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void backOnMainShowsAnExitAdAndYesFinishes() throws Exception {
        MainActivity main = openMain(TWO_ITEMS);
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitAdsDialog);
        String title = ((TextView) dialog.findViewById(R.id.tvTitleAds)).getText().toString();
        // Either item may be chosen, so both titles are accepted.
        assertTrue(title, title.equals("Alpha") || title.equals("Beta"));
        assertFalse(main.isFinishing());
        dialog.findViewById(R.id.btn_yes).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutItemsBackShowsTheRateDialogOnceThenFinishes() throws Exception {
        MainActivity main = openMain("{\"data\":{\"pushs\":[]}}");
        main.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RateAppDialog);
        rate.findViewById(R.id.btn_good).performClick();
        assertTrue(main.isFinishing());

        // Once the rate dialog has been answered, a second Main finishes on back without a new
        // dialog, so the latest dialog is still the first one.
        MainActivity again = openMain("{\"data\":{\"pushs\":[]}}");
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals(rate, ShadowDialog.getLatestDialog());
    }

    @Test
    public void serverAnsweringNothingKeepsTheLoadedItems() throws Exception {
        openMain(TWO_ITEMS);
        // An empty reply must not wipe out the two items loaded before it.
        openMain("");
        assertEquals(2, AdDisplayHelper.getInstance(null).exitAds.size());
    }

    @Test
    public void downloaderAnswersNullForABadAddressAndForABodyThatIsNotJson() {
        // Clears the shared connection, so the download begins with no open connection.
        JsonDownloader.connection = null; // as before the first download
        assertNull(JsonDownloader.getJson("not an address"));
        body = TWO_ITEMS;
        // Valid JSON yields a non-null result, while a body that is not JSON yields null, just as
        // a bad address does.
        assertNotNull(JsonDownloader.getJson(AdsConfig.pushUrl));
        body = "not json";
        assertNull(JsonDownloader.getJson(AdsConfig.pushUrl));
    }

    @Test
    public void settingsShowsTheInHouseList() throws Exception {
        openMain(TWO_ITEMS);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView list = settings.findViewById(R.id.rvAdsHorizontal);
        // The horizontal list in Settings shows both loaded items.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void backOnSettingsRunsFacebookAdxThenTheInHouseAdThenCloses() throws Exception {
        openMain(TWO_ITEMS);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With neither manager showing an ad, the chain falls through to the in-house full-screen
        // dialog, and Settings stays open until that dialog is closed.
        settings.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FullScreenAdsDialog);
        assertFalse(settings.isFinishing());
        dialog.findViewById(R.id.ivClose).performClick();
        assertTrue(settings.isFinishing());
        // Both network managers stamp their show time only from the in-house close they handed on.
        assertTrue(FacebookAdManager.getInstance(settings).lastShownTime > 0);
        assertTrue(AdxAdManager.getInstance(settings).lastShownTime > 0);
    }

    @Test
    public void insideTheIntervalTheCallbackRunsWithoutAnAd() throws Exception {
        openMain(TWO_ITEMS);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A show time of now lies within the 30000 ms interval, so back runs the finishing
        // callback straight away with no dialog.
        FacebookAdManager.getInstance(settings).lastShownTime = System.currentTimeMillis();
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void closedAdxAdsReloadOnlyUpToTheLoadCap() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Adx is set to fill every request, so each load succeeds.
        AdxSettings.fill = true;
        AdsConfig.maxInterstitialLoads = 1;
        AdsConfig.interstitialInterval = -1; // every show is past the interval
        AdxAdManager adx = AdxAdManager.getInstance(activity);
        adx.loadInterstitial();
        int[] closed = {0};
        // Two rounds: the ad is loaded before each show, and closing it runs the callback. The
        // assertions expect one reload after the first close and none after the second, which
        // leaves a count of 1 against the cap of 1 and no loaded ad.
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(adx.interstitialAd.delegate.isLoaded());
            adx.showInterstitial(() -> closed[0]++);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, closed[0]);
        assertEquals(1, AdsConfig.interstitialLoadCount);
        assertFalse(adx.interstitialAd.delegate.isLoaded());
    }
}
