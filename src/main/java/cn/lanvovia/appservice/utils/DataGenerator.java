package cn.lanvovia.appservice.utils;

import cn.lanvovia.appservice.fragment.BaseFragment;
import cn.lanvovia.appservice.fragment.DashboardFragment;
import cn.lanvovia.appservice.fragment.HomeFragment;

/**
 * The tabs of the old home screen, in order: home, then the personal tab.
 */
public class DataGenerator {

    public static BaseFragment[] getMainFragments(String from) {
        return new BaseFragment[]{HomeFragment.newInstance(from), DashboardFragment.newInstance(from)};
    }
}
