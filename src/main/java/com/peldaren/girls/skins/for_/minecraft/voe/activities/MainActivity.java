/*
 * Hosts each content screen as a fragment that fills the activity's content area. On first
 * creation it shows the first screen row. Later taps come back through openScreen or
 * changeFragment, which look up the screen's kind and swap in the matching fragment. Each swap
 * that goes on the back stack also shows a full-screen ad, which onCreate preloads before any
 * screen opens.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.peldaren.girls.skins.for_.minecraft.voe.db.factory.HelperFactory;
import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.screens.Screen;
import com.peldaren.girls.skins.for_.minecraft.voe.fragmets.GalleryFragment;
import com.peldaren.girls.skins.for_.minecraft.voe.fragmets.ListFragment;
import com.peldaren.girls.skins.for_.minecraft.voe.fragmets.PagerFragment;
import com.peldaren.girls.skins.for_.minecraft.voe.fragmets.RssFragment;
import com.peldaren.girls.skins.for_.minecraft.voe.interfaces.FragmentListener;
import com.peldaren.girls.skins.for_.minecraft.voe.interfaces.NavigationListener;
import com.peldaren.girls.skins.for_.minecraft.voe.utils.SDKUtils;
import com.peldaren.girls.skins.for_.minecraft.voe.utils.SecurityDialog;

import java.sql.SQLException;

/**
 * The start: shows the first screen of the database, and each screen or feed that a tap opens.
 */
public class MainActivity extends Activity implements FragmentListener, NavigationListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKUtils.preloadFullscreenAd(this);
        // The dialog sits outside the savedInstanceState check, so it shows on every creation,
        // including after a rotation; its OK button only closes it.
        new AlertDialog.Builder(this)
                .setView(SecurityDialog.getView(this))
                .setPositiveButton(android.R.string.ok, null)
                .show();
        // After a recreation the fragment manager brings back the shown screen itself.
        if (savedInstanceState == null) {
            try {
                // Requires at least one screen row. The first row getAllScreens returns goes
                // through the same lookup as a tap, but without a back-stack entry, so Back from
                // it ends the activity.
                openScreen(HelperFactory.getHelper().getScreenDao().getAllScreens().get(0).getScreenId(), false);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void openScreen(String name, boolean addToBackStack) {
        try {
            Screen screen = HelperFactory.getHelper().getScreenDao().getScreen(name);
            // A screen's kind is the type of its first PageContent row, linked by the screen's
            // numeric id rather than its string id. Example: screen "main" with id 3 whose first
            // content type is "tabs" opens a PagerFragment.
            String type = HelperFactory.getHelper().getPageContentDao().getPageContents(screen.getId()).get(0).getType();
            // Any other type, or a different case such as "List", shows nothing and leaves the
            // current fragment in place.
            if (type.equals("list")) {
                showFragment(ListFragment.newInstance(screen, this), addToBackStack);
            } else if (type.equals("tabs")) {
                showFragment(PagerFragment.newInstance(screen.getId(), this), addToBackStack);
            } else if (type.equals("gallery")) {
                showFragment(GalleryFragment.newInstance(screen), addToBackStack);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeFragment(String screenId, boolean addToBackStack, String type, String url) {
        // Only "rss" is decided here, from the URL; every other type goes through openScreen,
        // which reads the kind from the database.
        if (type.equals("rss")) {
            showFragment(RssFragment.newInstance(url), addToBackStack);
        } else {
            openScreen(screenId, addToBackStack);
        }
    }

    private void showFragment(Fragment fragment, boolean addToBackStack) {
        // replace removes whatever fragment is in the content area, so only one screen is shown at
        // a time.
        FragmentTransaction transaction = getFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment);
        // Only swaps the user can go back from show the ad; the first screen opened from onCreate
        // passes false and shows none.
        if (addToBackStack) {
            transaction.addToBackStack(null);
            SDKUtils.showFullscreenAd();
        }
        transaction.commit();
    }
}
