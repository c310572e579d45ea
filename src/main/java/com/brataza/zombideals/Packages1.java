/*
 * Plain holder for a package's name, quantity and price, all kept as strings. Unlike Packages it
 * is not Serializable, and it has no id.
 */
package com.brataza.zombideals;

public class Packages1 {
    String pk_name;
    String qty;
    String pk_price;

    public Packages1() {
        super();
    }

    /**
     * Takes name, quantity and price in that order, unlike the field declaration order.
     */
    public Packages1(String pk_name, String qty, String pk_price) {
        this.pk_name = pk_name;
        this.qty = qty;
        this.pk_price = pk_price;
    }

    public String getPk_name() {
        return pk_name;
    }

    public void setPk_name(String pk_name) {
        this.pk_name = pk_name;
    }

    public String getPk_price() {
        return pk_price;
    }

    public void setPk_price(String pk_price) {
        this.pk_price = pk_price;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

}
