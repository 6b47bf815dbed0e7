/*
 * Shows one tab's video screen: it loads the tab's Video record from the database, fills in a
 * thumbnail, a title and a description, and applies the tab's background image or color. The tab
 * comes from the constructor. After the system recreates the fragment, it comes instead from the
 * id saved in onSaveInstanceState, which onCreateView looks up again. getYoutubeID and
 * getYouTubeImage build the thumbnail address from the video value. Tapping the thumbnail or the
 * play button opens YoutubePlayerActivity through YouTubeClick.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.fragmets;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldaren.girls.skins.for_.minecraft.voe.R;
import com.peldaren.girls.skins.for_.minecraft.voe.activities.YoutubePlayerActivity;
import com.peldaren.girls.skins.for_.minecraft.voe.db.factory.HelperFactory;
import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.elements.TabItem;
import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.items.Video;
import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.options.TextOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoFragment extends Fragment {

    /**
     * Bundle key under which onSaveInstanceState stores the tab id that onCreateView reads back.
     */
    private static final String TAG_TAB_ID = "tabId";
    /**
     * Null after the system recreates the fragment through the no-argument constructor, until
     * onCreateView restores it from the saved id.
     */
    private TabItem tab = null;
    /**
     * Thumbnails are cached in memory and on disk and decoded as RGB_565, two bytes per pixel; a
     * null or empty URI shows the youtube drawable instead.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.youtube)
            .build();

    private String url;

    public VideoFragment() {
    }

    /**
     * Lint flags a fragment constructor with arguments because the system only uses the
     * no-argument one when recreating it; the saved tab id covers that case.
     */
    @SuppressLint("ValidFragment")
    public VideoFragment(TabItem tab) {
        this.tab = tab;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Needs tab to be non-null here, since its id is what lets a recreated fragment find the
        // tab again.
        outState.putString(TAG_TAB_ID, tab.getIdTabItem());
    }

    public static VideoFragment newInstance(TabItem tab) {
        return new VideoFragment(tab);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reloads only when the fragment was recreated and lost its tab, so a tab passed to the
        // constructor is kept; a failed query is printed and leaves tab null.
        if (savedInstanceState != null && tab == null) {
            String tabID = savedInstanceState.getString(TAG_TAB_ID);

            try {
                tab = HelperFactory.getHelper().getTabItemDao().getTab(tabID);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }


        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.video_layout_fragment, null);

        // The video is looked up by the tab's value; any exception in the lookup or setup is
        // printed, and because addView comes last the video view is then left out.
        try {
            View videoView = inflater.inflate(R.layout.video_layout, null);

            Video video = HelperFactory.getHelper().getVideoDao().getVideo(tab.getValue());

            // A missing video or an empty value skips initVideo, but the unfilled video layout is
            // still added.
            if (video != null && !TextUtils.isEmpty(video.getValue())) {
                initVideo(videoView, video);
            }
            view.addView(videoView);

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Type "image" names a mipmap resource looked up by name, and "color" is parsed by
        // Color.parseColor, so "#FF0000" gives red; any other type keeps the layout's own
        // background.
        if (!TextUtils.isEmpty(tab.getTypeBg())) {
            if (tab.getTypeBg().equals("image")) {
                if (!TextUtils.isEmpty(tab.getValueBg()))
                    view.setBackgroundResource(getBackgroundID(tab.getValueBg()));
            } else if (tab.getTypeBg().equals("color")) {
                if (!TextUtils.isEmpty(tab.getValueBg()))
                    view.setBackgroundColor(Color.parseColor(tab.getValueBg()));
            }
        }

        return view;

    }

    private int getBackgroundID(String name) {

        // Resolves a resource name to its id in this package's mipmap folder; getIdentifier
        // returns 0 when no such resource exists.
        return getActivity().getResources().getIdentifier(name, "mipmap", getActivity().getPackageName());
    }

    private String getYoutubeID(String ytUrl) {
        String vId = null;
        // Group 1 is the text after one of the markers up to the first #, & or ?: a value ending
        // in watch?v=abc123&t=10 gives abc123, and one ending in youtu.be/xyz?t=5 gives xyz; a
        // value that does not match returns null.
        Pattern pattern = Pattern.compile(".*(?:youtu.be\\/|v\\/|u\\/\\w\\/|embed\\/|watch\\?v=)([^#\\&\\?]*).*");
        Matcher matcher = pattern.matcher(ytUrl);
        if (matcher.matches()) {
            vId = matcher.group(1);
        }
        return vId;
    }

    private String getYouTubeImage(String ytUrl) {
        // Builds the high-quality thumbnail address from the ID that getYoutubeID extracts.
        return "http://img.youtube.com/vi/" + getYoutubeID(ytUrl) + "/hqdefault.jpg";
    }

    private void initVideo(View view, final Video video) throws SQLException {
        final ImageView play = (ImageView) view.findViewById(R.id.youtubePlay);
        ImageView icon = (ImageView) view.findViewById(R.id.youtubeIcon);

        // The play button is made visible only once the thumbnail has loaded; the other callbacks
        // do nothing, so after a failed load it keeps the visibility the layout gives it.
        ImageLoader.getInstance().displayImage(getYouTubeImage(video.getValue()), icon, imageOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                play.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

        // Title and description are each hidden when their options are null.
        initText((TextView) view.findViewById(R.id.videoTitle), video.getTitle());

        initText((TextView) view.findViewById(R.id.videoDescription), video.getDescription());

        url = video.getValue();

        // Both views pass on the stored video value as it is, not the ID extracted by
        // getYoutubeID.
        play.setOnClickListener(new YouTubeClick(video.getValue()));
        icon.setOnClickListener(new YouTubeClick(video.getValue()));
    }

    private void initText(TextView text, TextOptions options) throws SQLException {
        // Null options hide the view with GONE, so it takes no space; otherwise color and font are
        // applied only when non-empty, the font being loaded from the assets path it names.
        if (options == null) {
            text.setVisibility(View.GONE);
        } else {
            text.setText(options.getText().getText());

            if (!TextUtils.isEmpty(options.getColor())) {
                text.setTextColor(Color.parseColor(options.getColor()));
            }
            if (!TextUtils.isEmpty(options.getFont())) {
                text.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), options.getFont()));
            }
        }
    }

    /**
     * Click handler that opens YoutubePlayerActivity with the given value in the extra named
     * youtubeID.
     */
    private class YouTubeClick implements View.OnClickListener {
        private final String id;

        public YouTubeClick(String id) {
            this.id = id;
        }

        @Override
        public void onClick(View v) {

                Intent intent = new Intent(getActivity(), YoutubePlayerActivity.class);
                intent.putExtra("youtubeID", id);
                startActivity(intent);

        }

    }
}
