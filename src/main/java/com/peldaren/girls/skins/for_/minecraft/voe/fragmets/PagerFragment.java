/*
 * Shows a screen's tabs as swipeable pages under a tab strip; ScreenTabAdapter supplies each
 * page's fragment through this fragment's child fragment manager. The screen id is the only saved
 * state: it is written as an int and read back in onCreateView before the tabs are queried. The
 * instance is always retained, and the listener, which only the two-argument constructor sets,
 * stays on it across configuration changes.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.fragmets;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldaren.girls.skins.for_.minecraft.voe.R;
import com.peldaren.girls.skins.for_.minecraft.voe.adapters.ScreenTabAdapter;
import com.peldaren.girls.skins.for_.minecraft.voe.db.factory.HelperFactory;
import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.elements.TabItem;
import com.peldaren.girls.skins.for_.minecraft.voe.interfaces.FragmentListener;

import java.sql.SQLException;
import java.util.List;

public class PagerFragment extends Fragment {

    private FragmentListener listener;
    private static final String TAG_TAB_ID = "tabId";

    /**
     * Zero until set by the constructor or by a restored bundle; getInt also yields 0 when the key
     * is absent.
     */
    private int screenID = 0;

    public PagerFragment() {
    }

    @SuppressLint("ValidFragment")
    public PagerFragment(int screenID, FragmentListener listener) {
        this.screenID = screenID;
        this.listener = listener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(TAG_TAB_ID, screenID);

    }

    public static PagerFragment newInstance(int screenID, FragmentListener listener) {
        return new PagerFragment(screenID, listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The bundle value replaces the field; on a retained instance both hold the same id.
            screenID = savedInstanceState.getInt(TAG_TAB_ID);
        }

        View view = inflater.inflate(R.layout.screen_layout_pager, null);
        ViewPager pager = (ViewPager) view.findViewById(R.id.screenPager);
        try {
            List<TabItem> tabs = HelperFactory.getHelper().getTabItemDao().getTabsFromScreen(screenID);
            // The listener is handed to the page adapter unchanged.
            pager.setAdapter(new ScreenTabAdapter(getChildFragmentManager(), tabs, listener));
            TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
            // Tab titles come from the adapter's page titles, so the adapter is set first; if the
            // query fails, neither pager nor tab strip is set up.
            tabLayout.setupWithViewPager(pager);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return view;
    }


}
