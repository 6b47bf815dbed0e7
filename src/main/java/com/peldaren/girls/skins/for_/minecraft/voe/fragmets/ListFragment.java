/*
 * Shows a screen's or a tab's child items as a vertical list, and sends a tapped item to a player,
 * a web page, a browser or another fragment according to its type string. It is built either from
 * a Screen or from a TabItem. A Screen supplies an optional description text and background drawn
 * above the list, and its tabs are read from the database. A TabItem's own items are listed
 * directly. Only the id of the shown object survives recreation: onCreateView reloads screen and
 * tab from the database with it and rebinds the listener to the host activity each time the view
 * is built.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.fragmets;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldaren.girls.skins.for_.minecraft.voe.R;
import com.peldaren.girls.skins.for_.minecraft.voe.activities.MediaPlayerActivity;
import com.peldaren.girls.skins.for_.minecraft.voe.activities.VideoPlayerActivity;
import com.peldaren.girls.skins.for_.minecraft.voe.activities.WebActivity;
import com.peldaren.girls.skins.for_.minecraft.voe.activities.YoutubePlayerActivity;
import com.peldaren.girls.skins.for_.minecraft.voe.adapters.ScreenListAdaper;
import com.peldaren.girls.skins.for_.minecraft.voe.db.factory.HelperFactory;
import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.elements.TabItem;
import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.items.Video;
import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.options.TextOptions;
import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.screens.Screen;
import com.peldaren.girls.skins.for_.minecraft.voe.interfaces.FragmentListener;
import com.peldaren.girls.skins.for_.minecraft.voe.utils.VideoUtils;
import com.peldaren.girls.skins.for_.minecraft.voe.widgets.DividerItemDecoration;

import java.sql.SQLException;
import java.util.List;

/**
 * Receives row taps from ScreenListAdaper through onItemClick.
 */
public class ListFragment extends Fragment implements ScreenListAdaper.OnItemClickListener{

    /**
     * Bundle key for the saved id; the same key holds either a screen id or a tab id, depending on
     * which object the fragment shows.
     */
    private static final String TAG_TAB_ID = "tabId";


    private FragmentListener listener;

    /**
     * Null when the fragment was built from a TabItem; onCreateView and onSaveInstanceState branch
     * on it to choose the screen path or the tab path.
     */
    private Screen screen = null;


    /**
     * Saves only an id, so after recreation the state is rebuilt from the database; the listener
     * is not saved but taken from the host activity again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Screen wins: when a restore has set both screen and tab, the screen id is the one saved.
        if (screen != null)
            outState.putString(TAG_TAB_ID, screen.getScreenId());
        else
            outState.putString(TAG_TAB_ID, tab.getIdTabItem());
    }

    /**
     * Set by the tab constructor, or on restore by looking up the saved id; its items feed the
     * list only while screen is null.
     */
    private TabItem tab;


    /**
     * Used when the system recreates the fragment; screen and tab then start null until
     * onCreateView restores them from the bundle.
     */
    public ListFragment() {
    }

    /**
     * Non-default constructors are not called when the system recreates the fragment, so these
     * fields are lost; only the saved id survives, and the host activity is the listener.
     */
    @SuppressLint("ValidFragment")
    public ListFragment(TabItem tab, FragmentListener listener) {
        this.tab = tab;
        this.listener = listener;
    }

    @SuppressLint("ValidFragment")
    public ListFragment(Screen screen, FragmentListener listener) {
        this.screen = screen;
        this.listener = listener;
    }

    /**
     * Factory for the screen path; such instances are retained because tab stays null in onCreate.
     */
    public static ListFragment newInstance(Screen screen, FragmentListener listener) {
        return new ListFragment(screen, listener);
    }

    public static ListFragment newInstance(TabItem tab, FragmentListener listener) {
        return new ListFragment(tab, listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only screen-based instances are retained, so their screen field survives a configuration
        // change and the database lookup in onCreateView is skipped for them.
        if (tab == null)
            setRetainInstance(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // A recreated fragment has no listener and a retained one outlives its activity.
        listener = (FragmentListener) getActivity();
        if (savedInstanceState != null) {
            String id = savedInstanceState.getString(TAG_TAB_ID);
            // The one saved id is looked up both as a screen id and as a tab id; the view below
            // uses screen first if that lookup returns an object, else tab.
            if (screen == null) {
                try {
                    screen = HelperFactory.getHelper().getScreenDao().getScreen(id);
                    tab = HelperFactory.getHelper().getTabItemDao().getTab(id);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

        }

        View view = inflater.inflate(R.layout.screen_layout_list, null);
        TextView description = (TextView) view.findViewById(R.id.textDescription);
        if (screen != null) {
            try {
                // With no text options the description is hidden; the background below is still
                // applied to the same view.
                initText(description, screen.getTextDescription());

                // Type "image" names a mipmap resource and "color" a string for Color.parseColor
                // such as "#FF0000"; any other type, or an empty value, keeps the layout's
                // background.
                if (!TextUtils.isEmpty(screen.getTypeBgDescription())) {
                    if (screen.getTypeBgDescription().equals("image")) {
                        if (!TextUtils.isEmpty(screen.getValueBgDescription()))
                            description.setBackgroundResource(getBackgroundID(screen.getValueBgDescription()));
                    } else if (screen.getTypeBgDescription().equals("color")) {
                        if (!TextUtils.isEmpty(screen.getValueBgDescription()))
                            description.setBackgroundColor(Color.parseColor(screen.getValueBgDescription()));
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.screenRecyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, 25));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        if (screen != null) {
            try {
                // Screen path: the rows are the screen's tabs, fetched by its numeric id, and the
                // adapter calls back into onItemClick.
                List<TabItem> items = HelperFactory.getHelper().getTabItemDao().getTabsFromScreen(screen.getId());
                recyclerView.setAdapter(new ScreenListAdaper(getActivity(), items, this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tab != null) {

            try {
                // Tab path: the tab's own child items are listed, with no query made here.
                List<TabItem> items = tab.getItems();
                recyclerView.setAdapter(new ScreenListAdaper(getActivity(), items, this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return view;
    }

    /**
     * Resolves a mipmap resource by name in the app package; getIdentifier returns 0 when no such
     * resource exists.
     */
    private int getBackgroundID(String name) {
        return getResources().getIdentifier(name, "mipmap", getActivity().getPackageName());
    }

    /**
     * Applies the text, then an optional color and an optional font; the font value is an asset
     * path handed to Typeface.createFromAsset.
     */
    private void initText(TextView text, TextOptions options) throws SQLException {
        if (options == null) {
            text.setVisibility(View.GONE);

            return;
        }
        text.setVisibility(View.VISIBLE);
        text.setText(options.getText().getText());
        if (!TextUtils.isEmpty(options.getColor()))
            text.setTextColor(Color.parseColor(options.getColor()));

        if (!TextUtils.isEmpty(options.getFont())) {
            text.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), options.getFont()));
        }
    }

    /**
     * Intent extra key under which an audio item's value reaches MediaPlayerActivity.
     */
    private static String SONG_ID = "SONG_ID";

    @Override
    public void onItemClick(TabItem item) {
        // Dispatch on the type string. "rss" asks the listener to switch fragments with the value
        // as the last argument. "url" opens the value with ACTION_VIEW, "html" sends it to
        // WebActivity, "video" resolves it through the video table, and "audio" or "music" starts
        // the media player.
        if (item.getType().equals("rss")) {
            listener.changeFragment("", true, "rss", item.getValue());
        } else if (item.getType().equals("url")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(item.getValue()));
            startActivity(intent);
        } else if (item.getType().equals("html")) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("html", item.getValue());
            startActivity(intent);
        } else if (item.getType().equals("video")) {
            try {
                // The item value is a video id. The stored video's value goes to
                // YoutubePlayerActivity as "youtubeID" when it is a YouTube link, and otherwise to
                // VideoPlayerActivity as "videoLink". Any exception is printed and nothing opens.
                Video video = HelperFactory.getHelper().getVideoDao().getVideo(item.getValue());
                if (VideoUtils.isYoutubeLink(video.getValue())) {
                    Intent intent = new Intent(getActivity(), YoutubePlayerActivity.class);
                    intent.putExtra("youtubeID", video.getValue());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                    intent.putExtra("videoLink", video.getValue());
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (item.getType().equals("audio") || item.getType().equals("music")) {
            Intent intent = new Intent(getActivity(), MediaPlayerActivity.class);
            intent.putExtra(SONG_ID, item.getValue());
            // Started through the host activity rather than the fragment, unlike the other
            // branches.
            getActivity().startActivity(intent);
        }
        else {
            // Any other type, an empty one included, lands here: the value becomes the first
            // argument, with empty type and extra.
            listener.changeFragment(item.getValue(), true, "", "");
        }
    }
}
