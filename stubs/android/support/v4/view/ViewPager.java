// Stand-in for the Android support library's ViewPager: shows one adapter page at a time, no swiping.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private FragmentPagerAdapter adapter;
    private int current;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        current = 0;
        if (adapter.getCount() > 0) {
            setCurrentItem(0);
        }
    }

    public FragmentPagerAdapter getAdapter() {
        return adapter;
    }

    /**
     * Stores the index unclamped and shows only that page; the library clamps it and keeps
     * neighbours.
     */
    public void setCurrentItem(int item) {
        current = item;
        adapter.showItem(this, item);
    }

    public int getCurrentItem() {
        return current;
    }
}
