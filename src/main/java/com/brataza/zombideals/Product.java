/*
 * Plain data holder for a product and one of its packings, with fourteen String fields that the
 * full constructor fills in one call. Only the packing id has a getter and setter; the other
 * fields are package-private and read directly.
 */
package com.brataza.zombideals;

public class Product {

String Packing_id;
/**
 * Package-private fields are reachable by any class in this package without accessors. Stock, rate
 * and quantity are all kept as strings.
 */
String Product_id,Product_name,Cat_id,Product_dis,Product_stock,Product_desc,Product_upscode,Product_salepacking,Product_salerate,Productunitname,Product_unitid,Product_images,Product_qty;

    public Product(String packing_id, String product_id, String product_name, String cat_id, String product_dis, String product_stock, String product_desc, String product_upscode, String product_salepacking, String product_salerate, String productunitname, String product_unitid, String product_images, String product_qty) {
        this.Packing_id = packing_id;
        this.Product_id = product_id;
        this.Product_name = product_name;
        this.Cat_id = cat_id;
        this.Product_dis = product_dis;
        this.Product_stock = product_stock;
        this.Product_desc = product_desc;
        this.Product_upscode = product_upscode;
        this.Product_salepacking = product_salepacking;
        this.Product_salerate = product_salerate;
        this.Productunitname = productunitname;
        this.Product_unitid = product_unitid;
        this.Product_images = product_images;
        this.Product_qty = product_qty;
    }

    /**
     * Leaves every field null, so callers must set the values they need afterwards.
     */
    public Product() {
    }

    public String getPacking_id() {
        return Packing_id;
    }

    public void setPacking_id(String packing_id) {
        this.Packing_id = packing_id;
    }


}
