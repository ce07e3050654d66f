/*
 * Equal letters compare as 0, an entry whose letter is "#" sorts after every other, and all the
 * rest follow String.compareTo.
 */
package net.solroto.zhaijubao.entity;

import java.util.Comparator;

/**
 * Orders region entries by their sort letter, the "#" group last.
 */
public class AddressComparator implements Comparator<Address> {

    @Override
    public int compare(Address o1, Address o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if ("#".equals(o1.getSortLetters())) {
            return 1;
        } else if ("#".equals(o2.getSortLetters())) {
            return -1;
        }
        // Plain character-code order: "A" before "B", and any uppercase letter before any
        // lowercase one.
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
