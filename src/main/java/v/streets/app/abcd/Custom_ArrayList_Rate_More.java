/*
 * Keeps three parallel static lists in which index i of each describes the same app; only
 * constructing an entry adds to them.
 */
package v.streets.app.abcd;

import java.util.ArrayList;

/**
 * One app for Rate_More's list. Rate_More reads the lists statically, so each new entry appends its
 * title, icon and package to them.
 */
public class Custom_ArrayList_Rate_More {
    public static ArrayList<String> web = new ArrayList<String>();
    public static ArrayList<Integer> imageId = new ArrayList<Integer>();
    public static ArrayList<String> link = new ArrayList<String>();

    public Custom_ArrayList_Rate_More(String title, int icon, String packageName) {
        // Rate_More creates its entries again each time it opens: list each package once.
        if (!link.contains(packageName)) {
            web.add(title);
            imageId.add(icon);
            link.add(packageName);
        }
    }
}
