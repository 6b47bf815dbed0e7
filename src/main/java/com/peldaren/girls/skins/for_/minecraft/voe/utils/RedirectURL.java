package com.peldaren.girls.skins.for_.minecraft.voe.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class RedirectURL {

    /**
     * Holds the starting URL until the first redirect and then the latest Location header. It
     * stays null until the background task starts, so poll getResultUrl only after that.
     */
    private String resultUrl = null;
    /**
     * Kept so destroyThread can cancel the running lookup. It is null before exec is first called.
     */
    private Future longRunningTaskFuture;

    /**
     * The context must be an Activity, because the task casts it to post its final step on the UI
     * thread. Each call makes a new single-thread executor, shut down once its task ends, and
     * replaces the stored future.
     */
    public void exec(final Context context, final String strUrl) {

        ExecutorService threadPoolExecutor = Executors.newSingleThreadExecutor();

        final Runnable longRunningTask = new Runnable() {
            @Override
            public void run() {
                // Seeding with the input URL means a failed or redirect-free request still leaves
                // a usable result.
                resultUrl = strUrl;
                try {
                    URL urlBase = new URL(strUrl);
                    HttpURLConnection connection = (HttpURLConnection) urlBase.openConnection();
                    connection.setInstanceFollowRedirects(false);
                    connection.connect();
                    // Follow redirects manually until no Location header is left or a market link is reached
                    while (connection != null && connection.getHeaderField("Location") != null){
                        String location = connection.getHeaderField("Location");
                        connection.disconnect();
                        resultUrl = location;
                        if(!location.contains("market://")){
                            URL url = new URL(location);
                            connection = (HttpURLConnection) url.openConnection();
                            connection.setInstanceFollowRedirects(false);
                            connection.connect();
                        }else{
                            // Nulling the connection is what ends the while loop once a market
                            // link is stored.
                            connection = null;
                        }
                    }
                    if (connection != null) connection.disconnect();
                }catch (Exception e){
                    Log.e("RedirectURL", Log.getStackTraceString(e));
                }

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This runs after the work has finished, so cancel(true) has nothing left
                        // to interrupt.
                        longRunningTaskFuture.cancel(true);
                    }
                });
            }
        };

        // Assigned after submit, so the task body relies on this field being set before its
        // UI-thread step runs.
        longRunningTaskFuture = threadPoolExecutor.submit(longRunningTask);
        threadPoolExecutor.shutdown();
    }

    /**
     * Lets callers preset or reset the result before or after a lookup.
     */
    public void setResultUrl(String url){
        resultUrl = url;
    }

    public String getResultUrl(){
        return resultUrl;
    }

    /**
     * This throws if exec has not been called yet, because the future is still null.
     */
    public void destroyThread(){
        longRunningTaskFuture.cancel(true);
    }
}
