/*
 * Sets up two process-wide singletons when the application starts: first the database helper that
 * every screen reads through HelperFactory, then the image loader with default settings.
 */
package com.peldaren.girls.skins.for_.minecraft.voe;

import android.app.Application;

import com.peldaren.girls.skins.for_.minecraft.voe.db.factory.HelperFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        HelperFactory.setHelper(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
