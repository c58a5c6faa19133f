/*
 * Orders ProvinceBeans by the pinyin of their names, converting both names on every comparison and
 * reducing String.compareTo to -1, 0 or 1.
 */
package cn.lanvovia.appservice.utils;

import cn.lanvovia.appservice.bean.ProvinceBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<ProvinceBean> {


    @Override
    public int compare(ProvinceBean o1, ProvinceBean o2) {
        String py1 = ChineseToHanYuPYTest.convertChineseToPinyin(o1.getName());
        String py2 = ChineseToHanYuPYTest.convertChineseToPinyin(o2.getName());
        // For example, if py1 is "beijing" and py2 is "shanghai", compareTo is negative and the
        // result is -1.
        if (py1.compareTo(py2) > 0) {
            return 1;
        } else if (py1.compareTo(py2) < 0) {
            return -1;
        } else {
            return 0;
        }
    }
}
