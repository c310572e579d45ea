/*
 * A Serializable record of one package: id, name, description, price, image and quantity. It can
 * be passed between components as a Serializable extra, and its fields are set through either
 * constructor or the setters.
 */
package com.brataza.zombideals;

import java.io.Serializable;

public class Packages implements Serializable {
    /**
     * The only numeric field. Price and quantity are kept as strings, so callers must parse them
     * before doing arithmetic.
     */
    int pk_id;
    String pk_name;
    String pk_desc;
    String pk_price;
    String pk_image;
    String qty;

    /**
     * Leaves every field at its default (0 or null) until the setters fill it.
     */
    public Packages() {
        super();
    }

    /**
     * Copies all six values in declaration order. No argument is checked for null or range.
     */
    public Packages(int pk_id, String pk_name, String pk_desc, String pk_price, String pk_image, String qty) {
        this.pk_id = pk_id;
        this.pk_name = pk_name;
        this.pk_desc = pk_desc;
        this.pk_price = pk_price;
        this.pk_image = pk_image;
        this.qty = qty;
    }

    public int getPk_id() {
        return pk_id;
    }

    public void setPk_id(int pk_id) {
        this.pk_id = pk_id;
    }

    public String getPk_name() {
        return pk_name;
    }

    public void setPk_name(String pk_name) {
        this.pk_name = pk_name;
    }

    public String getPk_desc() {
        return pk_desc;
    }

    public void setPk_desc(String pk_desc) {
        this.pk_desc = pk_desc;
    }

    public String getPk_price() {
        return pk_price;
    }

    public void setPk_price(String pk_price) {
        this.pk_price = pk_price;
    }

    public String getPk_image() {
        return pk_image;
    }

    public void setPk_image(String pk_image) {
        this.pk_image = pk_image;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

}
