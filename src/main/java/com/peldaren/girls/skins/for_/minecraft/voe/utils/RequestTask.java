/*
 * Downloads one text payload in the background and publishes it through a static field that other
 * code reads. The constructor builds a single-thread executor and a runnable that calls load().
 * execute() submits that runnable, first cancelling the previous run if it is still marked as
 * started. load() picks an endpoint from the sub_app integer resource, reads the whole response
 * into result, and then clears the started flag. A failed download leaves result holding whatever
 * it held before.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.utils;

import android.content.Context;
import android.net.Uri;

import com.peldaren.girls.skins.for_.minecraft.voe.R;
import com.inappertising.ads.utils.Close;
import com.inappertising.ads.utils.StreamUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class RequestTask {
    private final Context context;
    private final ExecutorService threadPoolExecutor;
    private final Runnable longRunningTask;
    /**
     * Future of the most recent submission. cancel() dereferences it, so execute() must have run
     * at least once before cancel() is called.
     */
    private Future longRunningTaskFuture;
    /**
     * True from the start of load() to its end. execute() reads it to decide whether the run in
     * flight should be cancelled before a new one is queued.
     */
    private boolean isStarted = false;

    /**
     * Static, so the last body downloaded by any instance is shared by all of them. It is assigned
     * only when the read succeeds and is never reset to null here.
     */
    public static String result;

    public RequestTask(Context ctx) {
        this.context = ctx;
        // One executor per instance, reused by every execute(), so submitted runs queue one after
        // another on the same worker thread.
        this.threadPoolExecutor = Executors.newSingleThreadExecutor();
        this.longRunningTask = new Runnable() {
            @Override
            public void run() {
                load();
            }
        };
    }

    public void cancel() {
        // cancel(true) may interrupt the worker, but load() has no interruption checks of its own.
        longRunningTaskFuture.cancel(true);
        // Cleared here so that an immediate second execute() does not try to cancel the same run
        // again.
        isStarted = false;
    }

    public void execute() {
        if (isStarted) {
            cancel();
        }
        this.longRunningTaskFuture = threadPoolExecutor.submit(longRunningTask);
    }

    protected void load() {
        isStarted = true;
        InputStream is = null;

        Uri.Builder urlBuilder;
        // With sub_app 1 this picks the minecraft JSON feed and with 2 the gta JSON feed. Any
        // other value picks the appwall endpoint and appends the query string
        // type=app&incent=false.
        switch (context.getResources().getInteger(R.integer.sub_app)){
            case 1:
                urlBuilder = Uri.parse("http://games.content-host.example/cb2/minecraft.json").buildUpon();
                break;
            case 2:
                urlBuilder = Uri.parse("http://games.content-host.example/cb2/gta.json").buildUpon();
                break;
            default:
                urlBuilder = Uri.parse("http://appwall.content-host.example:1628/appwall").buildUpon();
                urlBuilder.appendQueryParameter("type", "app");
                urlBuilder.appendQueryParameter("incent", "false");
        }
        try {
            final String url = urlBuilder.build().toString();
            is = new URL(url).openStream();
            // streamToString consumes the whole stream. An exception anywhere in this block skips
            // the assignment, so result keeps its old value.
            result = StreamUtils.streamToString(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both success and failure. is is still null here when the URL could not be
            // built or opened.
            Close.safeClose(is);
        }
        // Also reached after an exception, because the catch block swallows it.
        isStarted = false;
    }
}
