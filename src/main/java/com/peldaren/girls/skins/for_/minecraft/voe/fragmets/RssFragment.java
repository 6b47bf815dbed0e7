/*
 * Loads an RSS feed in the background and lists its entries; tapping an entry opens its link with
 * ACTION_VIEW. The feed address comes either from a TabItem, read anew on every load and also
 * supplying a background, or from a plain URL string. Three views take turns: a progress bar while
 * loading, the swipe-to-refresh list once onLoadFinished delivers entries, and an offline message
 * that retries the load when tapped. Only a tab id is saved across recreation, and only URL-based
 * instances are retained.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.fragmets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peldaren.girls.skins.for_.minecraft.voe.R;
import com.peldaren.girls.skins.for_.minecraft.voe.adapters.RssListAdapter;
import com.peldaren.girls.skins.for_.minecraft.voe.db.factory.HelperFactory;
import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.elements.TabItem;
import com.peldaren.girls.skins.for_.minecraft.voe.interfaces.IAsyncTask;
import com.peldaren.girls.skins.for_.minecraft.voe.models.rss.RSSEntry;
import com.peldaren.girls.skins.for_.minecraft.voe.utils.RSSParser;
import com.peldaren.girls.skins.for_.minecraft.voe.utils.RssAsyncTask;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RssFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, IAsyncTask {
    private static final String TAG_TAB_ID = "tabId";

    /**
     * Null for URL-based instances; when set, its value overrides url in parseFeed.
     */
    private TabItem tab;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // URL-based instances write nothing to the bundle; their url is kept only by the retained
        // instance.
        if (tab != null)
            outState.putString(TAG_TAB_ID, tab.getIdTabItem());

    }

    private ListView listView;
    private static RSSParser parser;
    private List<RSSEntry> result;
    private TextView message;
    private RssListAdapter arrayAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ProgressBar progress;
    /**
     * Feed address for instances built from a string; replaced by the tab value whenever a tab is
     * present.
     */
    private String url;

    public RssFragment() {
        result = new ArrayList<RSSEntry>();
    }

    @SuppressLint("ValidFragment")
    public RssFragment(TabItem tab) {
        this.tab = tab;
        result = new ArrayList<RSSEntry>();
    }

    @SuppressLint("ValidFragment")
    public RssFragment(String url) {
        this.url = url;
        result = new ArrayList<RSSEntry>();
    }

    public static RssFragment newInstance(TabItem tab) {
        RssFragment rssFragment = new RssFragment(tab);
        try {
            parser = new RSSParser();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rssFragment;
    }

    public static RssFragment newInstance(String url) {
        RssFragment rssFragment = new RssFragment(url);
        try {
            parser = new RSSParser();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rssFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only URL-based instances are retained, because their url exists nowhere but in this
        // field.
        if (tab == null)
            setRetainInstance(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A tab instance recreated by the system comes back through the default constructor with
        // tab null, so its tab is reloaded by the saved id.
        if (savedInstanceState != null && tab == null) {
            String tabID = savedInstanceState.getString(TAG_TAB_ID);
            try {
                tab = HelperFactory.getHelper().getTabItemDao().getTab(tabID);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }


        View view = inflater.inflate(R.layout.rss_refresh_layout, null);
        message = (TextView) view.findViewById(R.id.Message);

        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry tap: nothing happens while still offline; once online, the progress bar
                // replaces both message and list until onLoadFinished shows the list again.
                if (isOnline(getActivity())) {
                    message.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    mSwipeRefreshLayout.setVisibility(View.GONE);

                    try {
                        parseFeed();
                    } catch (Exception e) {
                        Log.e("RSSimple", "Exception: " + e.getMessage());
                    }

                }
            }
        });

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorScheme(R.color.blue,
                R.color.green,
                R.color.yellow,
                R.color.red);
        progress = (ProgressBar) view.findViewById(R.id.progressBar);


        listView = (ListView) view.findViewById(android.R.id.list);
        listView.setTextFilterEnabled(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                String link = ((RSSEntry) parent.getItemAtPosition(position)).getLink();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link));
                startActivity(intent);
            }
        });


        // The adapter starts empty; onLoadFinished swaps in the loaded entries.
        arrayAdapter = new RssListAdapter(new ArrayList<RSSEntry>(), getActivity());
        listView.setAdapter(arrayAdapter);

        // Offline shows only the message; online starts the first load at once.
        if (!isOnline(getActivity())) {
            mSwipeRefreshLayout.setVisibility(View.GONE);
            message.setVisibility(View.VISIBLE);
            view.findViewById(R.id.progressBar).setVisibility(View.GONE);
        } else {
            try {
                parseFeed();
            } catch (Exception e) {
                Log.e("RSSimple", "Exception: " + e.getMessage());
            }
        }

        if (tab != null) {
            // "image" names a mipmap resource and "color" a Color.parseColor string; any other
            // type or an empty value keeps the layout's background.
            if (!TextUtils.isEmpty(tab.getTypeBg())) {
                if (tab.getTypeBg().equals("image")) {
                    if (!TextUtils.isEmpty(tab.getValueBg()))
                        view.setBackgroundResource(getBackgroundID(tab.getValueBg()));
                } else if (tab.getTypeBg().equals("color")) {
                    if (!TextUtils.isEmpty(tab.getValueBg()))
                        view.setBackgroundColor(Color.parseColor(tab.getValueBg()));
                }
            }
        }

        return view;
    }

    private int getBackgroundID(String name) {
        // getIdentifier returns 0 for a name with no matching mipmap resource.
        return getActivity().getResources().getIdentifier(name, "mipmap", getActivity().getPackageName());
    }

    /**
     * Builds a new RssAsyncTask on each call, passing this fragment as the IAsyncTask whose
     * onLoadFinished receives the entries.
     */
    private void parseFeed() throws Exception {
        // Because the tab value is read on every load, a tab-based instance never uses the url
        // field.
        if (tab != null)
            url = tab.getValue();

        RssAsyncTask rssAsyncTask = new RssAsyncTask(url, this, getActivity());
        try {
            rssAsyncTask.execute();
        } catch (Exception e) {
            System.out.println();
        }
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is switched off again at the end of this method; the progress bar
        // marks the load instead while the list is hidden.
        mSwipeRefreshLayout.setRefreshing(true);
        if (isOnline(getActivity())) {
            mSwipeRefreshLayout.setVisibility(View.GONE);
            message.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            try {
                parseFeed();
            } catch (Exception e) {
                Log.e("RSSimple", "Exception: " + e.getMessage());
            }
        } else {
            // Offline: list and progress are hidden and the message is shown, so a tap on it can
            // retry.
            mSwipeRefreshLayout.setVisibility(View.GONE);
            message.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadFinished(List<RSSEntry> rssEntryList) {
        // Replaces the entries, then shows the list that a load or refresh hid.
        arrayAdapter.setRessList(rssEntryList);
        arrayAdapter.notifyDataSetChanged();
        progress.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConnectionInternet() {

    }

    /**
     * Treats a connecting network as online; getActiveNetworkInfo returns null when no network is
     * active, which counts as offline.
     */
    private boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

}
