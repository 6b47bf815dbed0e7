/*
 * Supplies the pages of a tabs screen: each TabItem becomes one page whose fragment is chosen from
 * the tab's type, and the tab's name becomes the page title. A video tab first needs a database
 * lookup: the Video row named by the tab's value is read to test whether its link is a YouTube
 * link. List pages get the FragmentListener so that taps inside them can navigate.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.adapters;

import android.app.FragmentManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.peldaren.girls.skins.for_.minecraft.voe.db.factory.HelperFactory;
import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.elements.TabItem;
import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.items.Video;
import com.peldaren.girls.skins.for_.minecraft.voe.fragmets.ButtonFragment;
import com.peldaren.girls.skins.for_.minecraft.voe.fragmets.GalleryFragment;
import com.peldaren.girls.skins.for_.minecraft.voe.fragmets.ListFragment;
import com.peldaren.girls.skins.for_.minecraft.voe.fragmets.RssFragment;
import com.peldaren.girls.skins.for_.minecraft.voe.fragmets.VideoFragment;
import com.peldaren.girls.skins.for_.minecraft.voe.interfaces.FragmentListener;
import com.peldaren.girls.skins.for_.minecraft.voe.utils.VideoUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * One page per tab, the fragment chosen by the tab's type; the page title is the tab's name.
 */
public class ScreenTabAdapter extends FragmentPagerAdapter {

    private final List<TabItem> tabs;
    private final FragmentListener listener;

    public ScreenTabAdapter(FragmentManager fm, List<TabItem> tabs, FragmentListener listener) {
        super(fm);
        this.tabs = tabs;
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        TabItem tab = tabs.get(position);
        // A switch on a null string throws NullPointerException, so every tab row needs a type;
        // matching is case-sensitive.
        switch (tab.getType()) {
            case "rss":
                return RssFragment.newInstance(tab);
            case "gallery":
                return GalleryFragment.newInstance(tab);
            case "list":
                return ListFragment.newInstance(tab, listener);
            case "video":
                // Only a YouTube link has a thumbnail to show; any other video gets a play button.
                if (VideoUtils.isYoutubeLink(getVideoLink(tab))) {
                    return VideoFragment.newInstance(tab);
                }
                return ButtonFragment.newInstance(tab);
            // Any type not matched above, including unknown ones, gets a button page.
            default:
                return ButtonFragment.newInstance(tab);
        }
    }

    /**
     * Returns null when the query throws or no Video matches, so isYoutubeLink can receive null.
     */
    private String getVideoLink(TabItem tab) {
        try {
            // The tab's value holds the video's idVideo, which getVideo matches with LIKE.
            Video video = HelperFactory.getHelper().getVideoDao().getVideo(tab.getValue());
            return video == null ? null : video.getValue();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getName();
    }
}
