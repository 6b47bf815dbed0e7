/*
 * Shows a single button for a TabItem, and the tab's type decides what a tap does: audio opens
 * MediaPlayerActivity, html opens WebActivity, url fires a view intent and video opens
 * VideoPlayerActivity. When the framework rebuilds the fragment, onCreateView reloads the tab from
 * the database by its saved id. It then adds the button through initTab and one of the add*Button
 * builders, and finally applies the tab's own background. Each builder inflates empty_button, sets
 * the label, the click action, fixed margins and two icons, then hands the button to setStyle when
 * the tab names a style.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.fragmets;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldaren.girls.skins.for_.minecraft.voe.R;
import com.peldaren.girls.skins.for_.minecraft.voe.activities.MediaPlayerActivity;
import com.peldaren.girls.skins.for_.minecraft.voe.activities.VideoPlayerActivity;
import com.peldaren.girls.skins.for_.minecraft.voe.activities.WebActivity;
import com.peldaren.girls.skins.for_.minecraft.voe.db.factory.HelperFactory;
import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.elements.TabItem;
import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.items.Sound;
import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.items.Video;
import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.options.ButtonStyle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.sql.SQLException;

public class ButtonFragment extends Fragment {

    /**
     * Extra name under which the music button passes the tab's value to MediaPlayerActivity.
     */
    private static String SONG_ID = "SONG_ID";

    /**
     * Bundle key that onSaveInstanceState writes and onCreateView reads back to restore the tab.
     */
    private static final String TAG_TAB_ID = "tabId";

    /**
     * Set by the one-argument constructor, or loaded in onCreateView from the saved id when the
     * framework recreates the fragment through the empty constructor.
     */
    private TabItem tab = null;

    /**
     * Options for drawing style icons: cached in memory and on disk, decoded as RGB_565, with the
     * youtube drawable shown for an empty URI.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.youtube).build();

    /**
     * Used by the framework on recreation; tab is then null until onCreateView restores it from
     * saved state.
     */
    public ButtonFragment() {
    }

    @SuppressLint("ValidFragment")
    public ButtonFragment(TabItem tab) {
        this.tab = tab;
    }

    /**
     * Only the tab id is saved, and everything else is reread from the database on restore.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(TAG_TAB_ID, tab.getIdTabItem());
    }

    public static ButtonFragment newInstance(TabItem tab) {
        return new ButtonFragment(tab);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reloads only when the fragment was rebuilt without a tab. A SQLException is printed and
        // tab stays null.
        if (savedInstanceState != null && tab == null) {
            String tabID = savedInstanceState.getString(TAG_TAB_ID);
            try {
                tab = HelperFactory.getHelper().getTabItemDao()
                        .getTab(tabID);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        View view = inflater.inflate(R.layout.button_layout_fragment, null);
        LinearLayout layout = (LinearLayout) view
                .findViewById(R.id.buttonLayout);

        try {
            initTab(layout, tab);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Background rule: type "image" resolves the value as a mipmap name, and type "color"
        // parses it with Color.parseColor, such as "#336699". Any other type, or an empty value,
        // keeps the layout's own background. An unparsable color string makes parseColor throw
        // IllegalArgumentException.
        if (!TextUtils.isEmpty(tab.getTypeBg())) {
            if (tab.getTypeBg().equals("image")) {
                if (!TextUtils.isEmpty(tab.getValueBg())) {
                    view.setBackgroundResource(getBackgroundID(tab.getValueBg()));
                }
            } else if (tab.getTypeBg().equals("color")) {
                if (!TextUtils.isEmpty(tab.getValueBg())) {
                    view.setBackgroundColor(Color.parseColor(tab.getValueBg()));
                }
            }
        }

        return view;
    }

    /**
     * Resource lookup by name; getIdentifier returns 0 when no mipmap has that name.
     */
    private int getBackgroundID(String name) {
        return getActivity().getResources().getIdentifier(name, "mipmap",
                getActivity().getPackageName());
    }

    /**
     * Exact, case-sensitive match on the tab type. Any type other than the four listed adds
     * nothing, so the layout stays empty.
     */
    private void initTab(LinearLayout layout, final TabItem tab)
            throws SQLException {
        if (tab.getType().equals("audio")) {

            layout.addView(addMusicButton(tab));

        } else if (tab.getType().equals("html")) {

            layout.addView(addWebButton(tab));

        } else if (tab.getType().equals("url")) {

            layout.addView(addUrlButton(tab));

        } else if (tab.getType().equals("video")) {

            layout.addView(addVideoButton(tab));

        }
    }

    /**
     * Link button: the label is "Open " plus the raw value, and a tap sends ACTION_VIEW with the
     * value parsed as a URI, so the system picks the app that handles it.
     */
    private View addUrlButton(final TabItem tab) throws SQLException {
        final View button = View.inflate(getActivity(), R.layout.empty_button,
                null);
        ((TextView) button.findViewById(R.id.textButton)).setText("Open "
                + tab.getValue());
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(tab.getValue()));
                startActivity(intent);
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // Margins are raw pixels, not dp: 48 on the left and right and 16 on the top and bottom.
        // The same values are repeated in every builder.
        layoutParams.setMargins(
                48,
                16,
                48, 16
        );
        button.setLayoutParams(layoutParams);

        ((ImageView) button.findViewById(R.id.iconButtonLeft))
                .setImageResource(R.drawable.http_icon);
        ((ImageView) button.findViewById(R.id.iconButtonRight))
                .setImageResource(R.drawable.http_icon);

        // With a style, setStyle decides which icon side to show. Without one, only the left icon
        // is made visible here.
        if (!TextUtils.isEmpty(tab.getStyle())) {
            setStyle(button, tab);
        } else {
            button.findViewById(R.id.iconButtonLeft).setVisibility(
                    View.VISIBLE);
        }
        return button;
    }

    /**
     * Local page button: the tab value is passed unchanged to WebActivity in the "html" extra.
     */
    private View addWebButton(final TabItem tab) throws SQLException {
        final View button = View.inflate(getActivity(), R.layout.empty_button,
                null);
        ((TextView) button.findViewById(R.id.textButton)).setText("Open "
                + tab.getValue());
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("html", tab.getValue());
                getActivity().startActivity(intent);
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.setMargins(
                48,
                16,
                48, 16
        );
        button.setLayoutParams(layoutParams);
        ((ImageView) button.findViewById(R.id.iconButtonLeft))
                .setImageResource(R.drawable.html_icon);
        ((ImageView) button.findViewById(R.id.iconButtonRight))
                .setImageResource(R.drawable.html_icon);

        if (!TextUtils.isEmpty(tab.getStyle())) {
            setStyle(button, tab);
        } else {
            button.findViewById(R.id.iconButtonLeft).setVisibility(
                    View.VISIBLE);
        }
        return button;
    }

    /**
     * Video button: the tab value is the key for looking up a Video row, and the label and click
     * action come from that row rather than from the tab.
     */
    private View addVideoButton(final TabItem tab) throws SQLException {
        final View button = View.inflate(getActivity(), R.layout.empty_button,
                null);
        final TextView text = (TextView) button.findViewById(R.id.textButton);
        // A missing video row gives a button with a message and no click handler, as for sounds.
        final Video video = HelperFactory.getHelper().getVideoDao()
                .getVideo(tab.getValue());
        // Label order: the error text when no row exists; otherwise "Play " plus the nested title
        // text when the title exists and its text is non-empty; otherwise "Play " plus the video's
        // value. For example, a video with an empty title text and value "clip1" shows "Play
        // clip1".
        if (video == null) {
            text.setText("I can't play this video");
        } else if (video.getTitle() != null
                && !TextUtils.isEmpty(video.getTitle().getText().getText())) {
            text.setText("Play " + video.getTitle().getText().getText());
        } else {
            text.setText("Play " + video.getValue());
        }
        // The link passed in the "videoLink" extra is the Video row's value, not the tab's value.
        if (video != null) button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        VideoPlayerActivity.class);
                intent.putExtra("videoLink", video.getValue());
                startActivity(intent);
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.setMargins(
                48,
                16,
                48, 16
        );
        button.setLayoutParams(layoutParams);
        ((ImageView) button.findViewById(R.id.iconButtonLeft))
                .setImageResource(R.drawable.ic_launcher);
        ((ImageView) button.findViewById(R.id.iconButtonRight))
                .setImageResource(R.drawable.ic_launcher);

        if (!TextUtils.isEmpty(tab.getStyle())) {
            setStyle(button, tab);
        } else {
            button.findViewById(R.id.iconButtonLeft).setVisibility(
                    View.VISIBLE);
        }

        return button;
    }

    /**
     * Music button: the tab value is the key for looking up a Sound. A missing row gives an error
     * label and no click handler.
     */
    private View addMusicButton(final TabItem tab) throws SQLException {
        final View button = View.inflate(getActivity(), R.layout.empty_button,
                null);

        Sound sound = HelperFactory.getHelper().getSoundDao()
                .getSound(tab.getValue());
        if (sound == null) {
            ((TextView) button.findViewById(R.id.textButton))
                    .setText("I can't play this song");
        } else {
            ((TextView) button.findViewById(R.id.textButton)).setText("Play "
                    + sound.getTitle());
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),
                            MediaPlayerActivity.class);
                    // The activity receives the tab value, the same key used for the lookup above,
                    // not the Sound object.
                    intent.putExtra(SONG_ID, tab.getValue());
                    getActivity().startActivity(intent);
                }
            });
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.setMargins(
                48,
                16,
                48, 16
        );
        button.setLayoutParams(layoutParams);
        ((ImageView) button.findViewById(R.id.iconButtonLeft))
                .setImageResource(R.drawable.music_icon);
        ((ImageView) button.findViewById(R.id.iconButtonRight))
                .setImageResource(R.drawable.music_icon);

        if (!TextUtils.isEmpty(tab.getStyle())) {
            setStyle(button, tab);
        } else {
            button.findViewById(R.id.iconButtonLeft).setVisibility(
                    View.VISIBLE);
        }
        return button;
    }

    /**
     * Looks up the ButtonStyle named by the tab and overrides each attribute that the row sets, on
     * top of what the caller built. A missing row changes nothing and, unlike the no-style branch
     * in the callers, makes neither icon visible.
     */
    private void setStyle(View button, TabItem content) throws SQLException {
        TextView text = (TextView) button.findViewById(R.id.textButton);
        ButtonStyle style = HelperFactory.getHelper().getButtonStyleDao()
                .getButtonStyle(content.getStyle());

        if (style != null) {
            if (!TextUtils.isEmpty(style.getFont())) {
                // The font value is a path inside the app's assets folder.
                text.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), style.getFont()));
            }

            // A non-empty style text replaces the caller's label, so "Play …" or "Open …" is lost.
            if (!TextUtils.isEmpty(style.getText().getText())) {
                text.setText(style.getText().getText());
            }

            if (!TextUtils.isEmpty(style.getText_color())) {
                text.setTextColor(Color.parseColor(style.getText_color()));
            }

            ImageView icon = null;

            // Only "right" or "left" show an icon. Any other position leaves icon null, which
            // skips the icon load below.
            if (!TextUtils.isEmpty(style.getPosition())) {
                if (style.getPosition().equals("right")) {
                    icon = (ImageView) button.findViewById(R.id.iconButtonRight);
                    icon.setVisibility(View.VISIBLE);
                } else if (style.getPosition().equals("left")) {
                    icon = (ImageView) button.findViewById(R.id.iconButtonLeft);
                    icon.setVisibility(View.VISIBLE);
                }
            }

            if (icon != null && !TextUtils.isEmpty(style.getIcon())) {
                ImageLoader.getInstance().displayImage("drawable://" + getImageID(style.getIcon()), icon, imageOptions);
            }

            // A value of -1 marks size and radius as unset. setTextSize with a single float uses
            // sp units.
            if (style.getSize() != -1) {
                text.setTextSize(style.getSize());
            }
            // A background color gets a GradientDrawable, rounded when a radius is set. Without a
            // color, a radius alone still produces a rounded white background, and with neither
            // the layout's background stays.
            if (!TextUtils.isEmpty(style.getBackground())) {
                GradientDrawable drawable = new GradientDrawable();
                if (style.getRadius() != -1) {
                    drawable.setCornerRadius(style.getRadius());
                }
                drawable.setColor(Color.parseColor(style.getBackground()));
                button.setBackgroundDrawable(drawable);
            } else {
                if (style.getRadius() != -1) {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(style.getRadius());
                    drawable.setColor(Color.parseColor("#ffffff"));
                    button.setBackgroundDrawable(drawable);
                }
            }
        }

    }

    /**
     * Returns 0 when no drawable has that name.
     */
    private int getImageID(String name) {
        return getResources().getIdentifier(name, "drawable",
                getActivity().getPackageName());
    }
}
