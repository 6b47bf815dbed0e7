// Stand-in for the Android support library's FragmentPagerAdapter: supplies page fragments to the stand-in ViewPager.
package android.support.v4.app;

import android.app.FragmentManager;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter {
    private final FragmentManager fm;

    public FragmentPagerAdapter(FragmentManager fm) {
        this.fm = fm;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /**
     * Never reuses pages, unlike the library.
     */
    public void showItem(ViewGroup container, int position) {
        fm.beginTransaction().replace(container.getId(), getItem(position)).commit();
    }
}
