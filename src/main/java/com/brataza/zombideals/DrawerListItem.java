/*
 * Plain holder pairing a drawer entry's label with an icon resource id.
 */
package com.brataza.zombideals;

public class DrawerListItem {
    public String name;
    public int iconId;
}
