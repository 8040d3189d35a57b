/*
 * Sorts members by getSortLetters(), which must be non-null for both. "#" goes after every other
 * value, the rest are compared with String.compareTo, and two "#" entries are equal.
 */
package com.calbelio.health.healthplatform.view.sidelistview;

import com.calbelio.health.healthplatform.bean.SideListbean;

import java.util.Comparator;

/**
 * Orders members by their index letter, "#" last.
 */
public class PinyinComparator implements Comparator<SideListbean> {

    @Override
    public int compare(SideListbean o1, SideListbean o2) {
        if (o1.getSortLetters().equals("#") && !o2.getSortLetters().equals("#")) {
            return 1;
        } else if (!o1.getSortLetters().equals("#") && o2.getSortLetters().equals("#")) {
            return -1;
        }
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
