/*
 * Builds an index key from a name. ASCII letters and digits are lower-cased and kept, and other
 * ASCII is dropped; each character that encodes to two GB2312 bytes adds the letter whose SEC_POS
 * range holds its code. The key is returned as a one-element set, and makeStringByStringSet joins
 * such sets with commas.
 */
package com.calbelio.health.healthplatform.view.sidelistview;

import java.nio.charset.Charset;
import java.util.LinkedHashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Turns a name into the initials of its pinyin (from the GB2312 order of the first-level Chinese
 * characters, which is by pronunciation); letters and digits are kept, lower-cased.
 */
public class CharacterParser {

    private static final int[] SEC_POS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] FIRST_LETTER = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n',
            'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};
    private static final Charset GB2312 = Charset.forName("GB2312");
    private static CharacterParser instance;

    /**
     * getPinyin is static, so the lazily made instance is needed only for makeStringByStringSet.
     */
    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /** The readings of a name (one: its initials). */
    public static Set<String> getPinyin(String name) {
        Set<String> set = new LinkedHashSet<String>();
        // A null name gives an empty set; any other name gives exactly one string, which may be
        // empty.
        if (name == null) {
            return set;
        }
        StringBuilder sb = new StringBuilder();
        for (char c : name.toCharArray()) {
            if (c < 128) {
                if (Character.isLetterOrDigit(c)) {
                    sb.append(Character.toLowerCase(c));
                }
                continue;
            }
            byte[] bytes = String.valueOf(c).getBytes(GB2312);
            if (bytes.length == 2) {
                // Each byte minus 160 gives a row and a column, combined as row * 100 + column;
                // e.g. bytes 0xB0 0xA1 give 16 * 100 + 1 = 1601.
                int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
                // SEC_POS has one more entry than FIRST_LETTER, so i + 1 stays in range. Codes
                // below the first bound, or at or above the last bound, add nothing, as do
                // characters that do not encode to two bytes.
                for (int i = 0; i < FIRST_LETTER.length; i++) {
                    if (code >= SEC_POS[i] && code < SEC_POS[i + 1]) {
                        sb.append(FIRST_LETTER[i]);
                        break;
                    }
                }
            }
        }
        set.add(sb.toString());
        return set;
    }

    /**
     * Joins in the set's iteration order with no trailing comma; an empty set gives an empty
     * string.
     */
    public String makeStringByStringSet(Set<String> set) {
        StringBuilder sb = new StringBuilder();
        for (Iterator<String> it = set.iterator(); it.hasNext(); ) {
            sb.append(it.next());
            if (it.hasNext()) {
                sb.append(",");
            }
        }
        return sb.toString();
    }
}
