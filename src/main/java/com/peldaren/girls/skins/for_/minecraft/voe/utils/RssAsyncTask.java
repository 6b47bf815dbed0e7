/*
 * Fetches an RSS feed on a background thread and reports the outcome to a callback on the UI
 * thread. doInBackground opens the URL, hands the stream to RSSParser, and stores any thrown
 * exception in a field. onPostExecute then checks that field: it calls onLoadFinished with the
 * parsed entries, or onConnectionInternet if an exception occurred. Use the three-argument
 * constructor, because the background step needs the URL string and the final step needs the
 * callback.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.peldaren.girls.skins.for_.minecraft.voe.interfaces.IAsyncTask;
import com.peldaren.girls.skins.for_.minecraft.voe.models.rss.RSSEntry;

import java.net.URL;
import java.util.List;

import org.xml.sax.InputSource;

public class RssAsyncTask extends AsyncTask<Void, Void, List<RSSEntry>> {

    /**
     * Null means success. doInBackground writes it, and onPostExecute reads it after AsyncTask has
     * moved to the UI thread.
     */
    private Exception exception = null;
    private RSSParser parser;
    private URL url;
    private String urlStr;
    private IAsyncTask asyncTask;
    private Context context;

    public RssAsyncTask() {
    }

    public RssAsyncTask(String url, IAsyncTask asyncTask, Context context) {
        this.urlStr = url;
        this.asyncTask = asyncTask;
        this.context = context;
    }

    @Override
    protected List<RSSEntry> doInBackground(Void... params) {
        List<RSSEntry> entries = null;
        try {
            parser = new RSSParser();
            url = new URL(urlStr);
            // The parser's list is returned exactly as parsed, so onLoadFinished receives whatever
            // the parser produced.
            entries = parser.parse(new InputSource(url.openStream()));
        } catch (Exception e) {
            exception = e;
        }

        // Null whenever any step above threw.
        return entries;
    }

    @Override
    protected void onPostExecute(List<RSSEntry> entries) {
        if (exception == null) {
            asyncTask.onLoadFinished(entries);
        } else {
            asyncTask.onConnectionInternet();
        }
    }

}
