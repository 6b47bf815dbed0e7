/*
 * Feeds a ListView with one rss_item row per RSSEntry, showing each entry's title and publication
 * date as the feed gave them. The entry list can be replaced after creation.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldaren.girls.skins.for_.minecraft.voe.R;
import com.peldaren.girls.skins.for_.minecraft.voe.models.rss.RSSEntry;

import java.util.List;

/**
 * Rows of a feed: each entry's title and date.
 */
public class RssListAdapter extends BaseAdapter {

    private List<RSSEntry> entries;
    private final Context context;

    public RssListAdapter(List<RSSEntry> entries, Context context) {
        this.entries = entries;
        this.context = context;
    }

    /**
     * Only replaces the list; the caller must then call notifyDataSetChanged so the view shows the
     * new entries.
     */
    public void setRessList(List<RSSEntry> entries) {
        this.entries = entries;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public RSSEntry getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and only its two texts are overwritten, so any other view in
        // rss_item keeps its previous state.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.rss_item, parent, false);
        RSSEntry entry = getItem(position);
        ((TextView) view.findViewById(R.id.rssTitle)).setText(entry.getTitle());
        ((TextView) view.findViewById(R.id.rssDate)).setText(entry.getPubDate());
        return view;
    }
}
