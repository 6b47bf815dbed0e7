package com.peldaren.girls.skins.for_.minecraft.voe;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldaren.girls.skins.for_.minecraft.voe.activities.MainActivity;
import com.peldaren.girls.skins.for_.minecraft.voe.db.factory.HelperFactory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the start as the manifest declares it, rows of their own, and reading and
 * tapping what a screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * What the server on localhost was asked for: through a proxy, the whole URL.
     */
    protected final List<String> asked = new CopyOnWriteArrayList<>();
    private HttpServer server;

    /**
     * Serves every request with the handler on 127.0.0.1, set as the JVM's HTTP proxy too; gives
     * its address.
     */
    protected String serve(HttpHandler handler) throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The URI is recorded before the handler runs, so a blocking handler still counts as
            // asked.
            asked.add(exchange.getRequestURI().toString());
            handler.handle(exchange);
            // The exchange is closed here, so handlers need not close it.
            exchange.close();
        });
        server.start();
        // Plain http requests for any host come here, and through a proxy the request line holds
        // the whole URL.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Serves the body with status 200, or status 500 for a null body.
     */
    protected String serve(byte[] body) throws Exception {
        // Every request gets this same answer.
        return serve(exchange -> reply(exchange, body == null ? 500 : 200, null, body));
    }

    protected static void reply(HttpExchange exchange, int code, String location, byte[] body) throws IOException {
        if (location != null) {
            exchange.getResponseHeaders().add("Location", location);
        }
        // A length of -1 means no body. A length of 0 would mean a chunked body.
        exchange.sendResponseHeaders(code, body == null ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
    }

    @After
    public void stopServer() {
        // Only a test that called serve has a server to stop and properties to clear.
        if (server != null) {
            server.stop(0);
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /**
     * The activity starts with the launcher intent, as the system starts it.
     */
    protected static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        // This runs what is already posted to the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper while other threads work, until the condition holds (5 s at most).
     */
    protected static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // 100 rounds of 50 ms give the 5 s bound. A timeout ends silently, so callers assert
        // afterwards.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /**
     * Puts a row of the test's own into a table, with bind args.
     */
    protected static void insert(String table, String columns, Object... values) {
        // There is one mark per value, so three values give "?, ?, ?". The table and column names
        // are concatenated as given.
        String marks = String.join(", ", java.util.Collections.nCopies(values.length, "?"));
        HelperFactory.getHelper().getWritableDatabase()
                .execSQL("INSERT INTO " + table + " (" + columns + ") VALUES (" + marks + ")", values);
    }

    /**
     * The texts of the shown TextViews below a view, in order.
     */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Hidden TextViews add nothing.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.findViewById(android.R.id.content));
    }

    /**
     * Taps the shown TextView with that text, or the clickable view that holds it.
     */
    protected static void tap(Activity activity, String text) {
        View view = find(activity.findViewById(android.R.id.content), text);
        // The text must be on screen: otherwise find gives null. The tap goes to the nearest
        // clickable ancestor.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        // The first match in depth-first order wins.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static byte[] pngOf(int color) {
        // This is an 8x8 image of one colour. The PNG is lossless, so the exact colour comes back
        // when decoded.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    protected static List<String> list(String... texts) {
        return Arrays.asList(texts);
    }
}
