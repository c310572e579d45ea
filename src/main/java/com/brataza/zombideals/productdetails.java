/*
 * Holds one product as the two product list adapters use it. The constructor takes all eleven
 * values in a fixed order. Five getters expose id, name, price, description and image; the other
 * fields are reachable only inside the package.
 */
package com.brataza.zombideals;

// One product row of the product lists (Productdetails_Adaptor and Productdetails_Adaptor1).
public class productdetails {
    int id;
    String name, fk_product_category_id, disscount, stock, description, upc_codes, img, packing, price, packing_id;

    /**
     * The arguments are positional and mostly strings, so a swapped pair compiles but lands in the
     * wrong field.
     */
    public productdetails(int id, String name, String fk_product_category_id, String disscount, String stock,
                          String description, String upc_codes, String img, String packing, String price,
                          String packing_id) {
        this.id = id;
        this.name = name;
        this.fk_product_category_id = fk_product_category_id;
        this.disscount = disscount;
        this.stock = stock;
        this.description = description;
        this.upc_codes = upc_codes;
        this.img = img;
        this.packing = packing;
        this.price = price;
        this.packing_id = packing_id;
    }

    public int getId() { return id; }
    public String getname() { return name; }
    public String getprice() { return price; }
    public String getdescription() { return description; }
    public String getimge() { return img; }
}
