/*
 * Shows a zoomable preview above a horizontal Gallery of Image rows that belong either to a
 * TabItem or to a Screen. isTab records which source is in use. onSaveInstanceState stores that
 * flag and the source's id under one key, and onCreate and onCreateView read them back to reload
 * the source through its DAO after recreation. onCreateView then loads the source's images, fills
 * the views through initGallery and applies the source's background. Tapping a thumbnail shows
 * that image in the preview at zoom 1.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.fragmets;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.peldaren.girls.skins.for_.minecraft.voe.R;
import com.peldaren.girls.skins.for_.minecraft.voe.adapters.GalleryAdapter;
import com.peldaren.girls.skins.for_.minecraft.voe.db.factory.HelperFactory;
import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.elements.TabItem;
import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.items.Image;
import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.screens.Screen;
import com.peldaren.girls.skins.for_.minecraft.voe.widgets.TouchImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.sql.SQLException;
import java.util.List;

public class GalleryFragment extends Fragment {

    /**
     * One key serves both sources; isTab decides whether the id belongs to a tab or a screen.
     */
    private static final String TAG_TAB_ID = "tabId";
    private static final String TAG_IS_TAB = "isTab";
    /**
     * Saved with the id, so a restored gallery reads it from the right table.
     */
    private boolean isTab;
    /**
     * Exactly one of tab and screen is set by the constructors; the other stays null.
     */
    private TabItem tab = null;
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.youtube).build();
    private Screen screen;


    public GalleryFragment() {
    }

    @SuppressLint("ValidFragment")
    public GalleryFragment(TabItem tab) {
        this.tab = tab;
        isTab = true;
    }

    @SuppressLint("ValidFragment")
    public GalleryFragment(Screen screen) {
        this.screen = screen;
        isTab = false;
    }


    /**
     * Any exception while reading the id, such as from a null source, is dropped, so the saved
     * state can hold the flag without an id.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(TAG_IS_TAB, isTab);
        try {
            if (isTab) {
                outState.putString(TAG_TAB_ID, tab.getIdTabItem());
            } else {
                outState.putString(TAG_TAB_ID, screen.getScreenId());
            }
        } catch (Exception e) {
        }
    }

    public static GalleryFragment newInstance(TabItem tab) {
        return new GalleryFragment(tab);
    }

    public static GalleryFragment newInstance(Screen screen) {
        return new GalleryFragment(screen);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            isTab = savedInstanceState.getBoolean(TAG_IS_TAB);
        }
        // Screen-backed instances are retained across configuration changes, so screen stays set
        // and no reload is needed. Tab-backed ones are rebuilt and reload by id.
        if (!isTab) {
            setRetainInstance(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The saved id is read as a tab id or a screen id, according to the isTab value restored
        // in onCreate.
        if (savedInstanceState != null) {
            String id = savedInstanceState.getString(TAG_TAB_ID);
            if (isTab && tab == null) {
                try {
                    tab = HelperFactory.getHelper().getTabItemDao().getTab(id);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } else if (!isTab && screen == null) {
                try {
                    screen = HelperFactory.getHelper().getScreenDao().getScreen(id);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }

        View view = inflater.inflate(R.layout.gallery_layout_fragment, null);

        // A null or empty image list skips initGallery and leaves the views as inflated. Lookup
        // failures are printed, and the background is still applied.
        if (tab != null) {
            try {
                List<Image> images = HelperFactory.getHelper().getImageDao()
                        .getImagesFromTab(tab.getId());
                if (images != null && images.size() > 0) {
                    initGallery(view, images);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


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
        } else if (screen != null) {

            try {
                List<Image> images = HelperFactory.getHelper().getImageDao()
                        .getImagesFromScreen(screen.getId());
                if (images != null && images.size() > 0) {
                    initGallery(view, images);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Same background rule as for a tab: "image" resolves a mipmap name, and "color"
            // parses a color string.
            if (!TextUtils.isEmpty(screen.getTypeBg())) {
                if (screen.getTypeBg().equals("image")) {
                    if (!TextUtils.isEmpty(screen.getValueBg())) {
                        view.setBackgroundResource(getBackgroundID(screen.getValueBg()));
                    }
                } else if (screen.getTypeBg().equals("color")) {
                    if (!TextUtils.isEmpty(screen.getValueBg())) {
                        view.setBackgroundColor(Color.parseColor(screen.getValueBg()));
                    }
                }
            }

        }

        return view;
    }

    /**
     * getIdentifier returns 0 when no mipmap has that name.
     */
    private int getBackgroundID(String name) {
        return getActivity().getResources().getIdentifier(name, "mipmap",
                getActivity().getPackageName());
    }

    /**
     * Requires a non-empty list, since it reads images.get(0); both callers check the size first.
     * A name that is a valid URL loads directly, and any other name is resolved as a drawable.
     */
    private void initGallery(View view, final List<Image> images) {
        final TouchImageView image = (TouchImageView) view
                .findViewById(R.id.galleryPreview);
        if (URLUtil.isValidUrl(images.get(0).getName())) {
            ImageLoader.getInstance().displayImage(images.get(0).getName(),
                    image, imageOptions);
        } else {
            ImageLoader.getInstance().displayImage(
                    "drawable://" + getImageID(images.get(0).getName()), image,
                    imageOptions);
        }
        Gallery gallery = (Gallery) view.findViewById(R.id.gallery);
        gallery.setAdapter(new GalleryAdapter(getActivity(), images));
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position indexes the same list given to GalleryAdapter, so the preview
                // matches the tapped thumbnail.
                if (URLUtil.isValidUrl(images.get(position).getName())) {
                    ImageLoader.getInstance().displayImage(images.get(position).getName(),
                            image, imageOptions);
                } else {
                    ImageLoader.getInstance().displayImage(
                            "drawable://" + getImageID(images.get(position).getName()), image,
                            imageOptions);
                }
                // Resets zoom so the new image is not shown at the previous image's scale.
                image.setZoom(1.0f);
            }
        });
    }

    /**
     * Returns 0 when no drawable has that name.
     */
    private int getImageID(String name) {
        return getResources().getIdentifier(name, "drawable",
                getActivity().getPackageName());
    }

}
