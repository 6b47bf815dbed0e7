package com.peldaren.girls.skins.for_.minecraft.voe.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.peldaren.girls.skins.for_.minecraft.voe.R;
import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.items.Image;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * A thumbnail per image for the gallery strip; a name that is a URL is loaded from the web, any
 * other name is a drawable.
 */
public class GalleryAdapter extends BaseAdapter {

    private final Context context;
    private final List<Image> images;
    /**
     * RGB_565 uses half the memory per pixel of ARGB_8888 but drops alpha; an empty URI shows the
     * youtube drawable instead.
     */
    private final DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.youtube).build();

    public GalleryAdapter(Context context, List<Image> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Image getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The size and scale type are set again on every call, so a recycled view is set up the
        // same way as a new one.
        ImageView view = convertView != null ? (ImageView) convertView : new ImageView(context);
        // Converts 96 dp to pixels, for example 192 px at density 2.0.
        int size = (int) (96 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new Gallery.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String name = getItem(position).getName();
        if (URLUtil.isValidUrl(name)) {
            ImageLoader.getInstance().displayImage(name, view, imageOptions);
        } else {
            ImageLoader.getInstance().displayImage("drawable://"
                    + context.getResources().getIdentifier(name, "drawable", context.getPackageName()),
                    view, imageOptions);
        }
        return view;
    }
}
