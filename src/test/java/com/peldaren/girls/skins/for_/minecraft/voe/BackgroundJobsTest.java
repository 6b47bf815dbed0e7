/*
 * Tests the app's background work under Robolectric: the package-added receivers and the tracker
 * events they log, the fullscreen-ad preload and its offline retry, the feed download task, and
 * the following of redirect chains. Each group has a helper that sets up the input and returns
 * what was observed: log messages, the URLs the local server was asked for, or the final URL. The
 * server and the JVM proxy setting come from AppTest's serve and are cleared after each test.
 */
package com.peldaren.girls.skins.for_.minecraft.voe;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.peldaren.girls.skins.for_.minecraft.voe.activities.MainActivity;
import com.peldaren.girls.skins.for_.minecraft.voe.sharedpreferences.SharedPrefs;
import com.peldaren.girls.skins.for_.minecraft.voe.utils.RedirectURL;
import com.peldaren.girls.skins.for_.minecraft.voe.utils.RequestTask;
import com.peldaren.girls.skins.for_.minecraft.voe.utils.SDKUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BackgroundJobsTest extends AppTest {

    /**
     * The suffix that every expected tracker message carries after its event name.
     */
    private static final String FIELDS =
            " {aff=0, app=sample-app-key, created_date=2026-12-12, market=google, pub=0, request_type=appwall}";
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Preferences of the test application, where tests record which packages count as awaited or
     * promo installs.
     */
    private final SharedPrefs prefs = new SharedPrefs(ctx);
    /**
     * Address of the local server for the redirect tests, set by follow and read by url.
     */
    private String base;

    // --- AppInstallingReceiver: the ModernTracker events logged after the system's PACKAGE_ADDED.
    // Robolectric registers manifest receivers without their <data> (so ctx.sendBroadcast with a
    // package: Uri reaches none); the receivers the manifest resolves for it are run instead.

    private List<String> installed(String name) throws Exception {
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + name));
        for (ResolveInfo r : ctx.getPackageManager().queryBroadcastReceivers(added, 0)) {
            ((BroadcastReceiver) Class.forName(r.activityInfo.name).newInstance()).onReceive(ctx, added);
        }
        // Returns all ModernTracker messages logged so far in this test, not only those from this
        // call.
        return ShadowLog.getLogsForTag("ModernTracker").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void anAwaitedPackageSendsInstallOnce() throws Exception {
        prefs.setPackages4Install("com.awaited", true);
        installed("com.awaited");
        // The second call returns the combined log, which still holds a single INSTALL line, so
        // the event is sent once per package.
        assertEquals(list("INSTALL" + FIELDS), installed("com.awaited"));
    }

    @Test
    public void aPromoPackageSendsPromoInstallOnce() throws Exception {
        prefs.setPackages4InstallPromo("com.promo", true);
        installed("com.promo");
        assertEquals(list("PROMO_INSTALL" + FIELDS), installed("com.promo"));
    }

    @Test
    public void anUnrecordedPackageSendsNothing() throws Exception {
        prefs.setPackages4Install("com.awaited", true);
        prefs.setPackages4InstallPromo("com.promo", true);
        assertEquals(list(), installed("com.other"));
    }

    // --- SDKUtils with the ad stand-in.

    @Test
    public void theAdIsPreloadedOnStartShownOnceAndPreloadedAgain() {
        // Only created and not idled yet, so the preload it queues has not run.
        Robolectric.buildActivity(MainActivity.class).create();
        assertFalse(SDKUtils.isReady());
        idle();
        assertTrue(SDKUtils.isReady());

        SDKUtils.showFullscreenAd();
        // A single SDKManager log line marks the one show; showing clears readiness, and the next
        // idle preloads again.
        assertEquals(1, ShadowLog.getLogsForTag("SDKManager").size());
        assertFalse(SDKUtils.isReady());
        idle();
        assertTrue(SDKUtils.isReady());
    }

    @Test
    public void offlineThePreloadIsTriedAgainAfter30Seconds() {
        ConnectivityManager cm = ctx.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the preload started by start() fails and is scheduled to be
        // retried.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        assertFalse(SDKUtils.isReady());

        shadowOf(cm).setActiveNetworkInfo(online);
        // 29 s of looper time leave the retry pending; one more second reaches the 30 s delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertFalse(SDKUtils.isReady());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(SDKUtils.isReady());
    }

    // --- RequestTask through a proxy on localhost; RedirectURL against a server on localhost.

    private void load(byte[] body) throws Exception {
        serve(body);
        // The overridden load counts down in finally, so the latch also opens when loading fails,
        // as in the 500 case.
        CountDownLatch done = new CountDownLatch(1);
        new RequestTask(ctx) {
            @Override
            protected void load() {
                try {
                    super.load();
                } finally {
                    done.countDown();
                }
            }
        }.execute();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // With the JVM proxy set, the server receives the absolute URL, so this checks the exact
        // address that the task requests.
        assertEquals(list("http://games.content-host.example/cb2/minecraft.json"), asked);
    }

    @Test
    public void requestTaskLoadsTheMinecraftFeed() throws Exception {
        RequestTask.result = null;
        load("[feed]".getBytes());
        assertEquals("[feed]", RequestTask.result);
    }

    @Test
    public void aFailedLoadKeepsThePreviousResult() throws Exception {
        RequestTask.result = "previous";
        // A null body makes the server answer 500.
        load(null);
        assertEquals("previous", RequestTask.result);
    }

    @Test
    public void executeDuringALoadStillRunsTheNewLoad() throws Exception {
        RequestTask.result = null;
        CountDownLatch release = new CountDownLatch(1);
        serve(exchange -> {
            try {
                // Holds every response until release, so the second execute comes while the first
                // request is still open.
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // The body carries the number of requests seen at reply time, so "[feed 2]" can only
            // come from a reply sent after the second request arrived.
            reply(exchange, 200, null, ("[feed " + asked.size() + "]").getBytes());
        });
        RequestTask task = new RequestTask(ctx);
        task.execute();
        // Waits until the first request has reached the server before starting the second load.
        idleUntil(() -> asked.size() == 1);
        task.execute();
        release.countDown();
        idleUntil(() -> "[feed 2]".equals(RequestTask.result));
        assertEquals("[feed 2]", RequestTask.result);
    }

    /** Serves path -> Location (a path on this server, or a link as is); other paths answer 200. */
    private String follow(Map<String, String> redirects, String path) throws Exception {
        base = serve(ex -> {
            String to = redirects.get(ex.getRequestURI().getPath());
            reply(ex, to == null ? 200 : 302, to == null || !to.startsWith("/") ? to : url(to), null);
        });
        Activity activity = start();
        RedirectURL redirect = new RedirectURL();
        redirect.exec(activity, url(path));
        // The chain's last step posts to the UI thread.
        for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(50);
        }
        // Runs the post that the loop above waited for, at most 100 checks 50 ms apart, so the
        // result is set before it is read.
        idle();
        return redirect.getResultUrl();
    }

    private String url(String path) {
        return base + path;
    }

    @Test
    public void redirectsAreFollowedToTheLastLocation() throws Exception {
        // Two hops, /a to /b to /c; direct requests without the proxy are logged as bare paths.
        String result = follow(Map.of("/a", "/b", "/b", "/c"), "/a");
        assertEquals(url("/c"), result);
        assertEquals(list("/a", "/b", "/c"), asked);
    }

    @Test
    public void withoutRedirectTheResultIsTheGivenUrl() throws Exception {
        String result = follow(Map.of(), "/c");
        assertEquals(url("/c"), result);
        assertEquals(list("/c"), asked);
    }

    @Test
    public void aChainStopsAtAMarketLink() throws Exception {
        String market = "market://details?id=com.game";
        assertEquals(market, follow(Map.of("/a", "/b", "/b", market), "/a"));
        // The market link is never requested, so the server saw only the two HTTP hops.
        assertEquals(list("/a", "/b"), asked);
    }
}
