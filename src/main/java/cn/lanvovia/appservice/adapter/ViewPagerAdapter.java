/*
 * Serves a ViewPager its pages from a list of fragments. Fragments are added one by one, and the
 * page index is the list index.
 */
package cn.lanvovia.appservice.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.lanvovia.appservice.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the old home screen: its tabs' fragments in the order they were added.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> fragments = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager) {
        // With this behaviour only the page on screen is resumed; the other created pages are held
        // at STARTED.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Call this before the pager reads getCount, or call notifyDataSetChanged afterwards, because
     * the count is the list size.
     */
    public void addFragment(BaseFragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
