/*
 * Holds one product suggestion as four strings (name, Subcategeory_Id, product id and Total_Row),
 * with a getter and a setter for each. It is Serializable, so it can be written out with standard
 * Java serialization. No value is parsed or checked.
 */
package com.brataza.zombideals;

import java.io.Serializable;

public class SuggestGetSet implements Serializable

{
    String Product_Name,Subcategeory_Id,Product_Id,Total_Row;

    public SuggestGetSet() {
    }

    /**
     * Arguments go in the order name, Subcategeory_Id, product id, Total_Row, and
     * SuggestionAdapter builds its copies in exactly that order.
     */
    public SuggestGetSet(String product_Name, String subcategeory_Id, String product_Id, String total_Row) {
        Product_Name = product_Name;
        Subcategeory_Id = subcategeory_Id;
        Product_Id = product_Id;
        Total_Row = total_Row;
    }

    public String getProduct_Name() {
        return Product_Name;
    }

    public void setProduct_Name(String product_Name) {
        Product_Name = product_Name;
    }

    public String getSubcategeory_Id() {
        return Subcategeory_Id;
    }

    public void setSubcategeory_Id(String subcategeory_Id) {
        Subcategeory_Id = subcategeory_Id;
    }

    public String getProduct_Id() {
        return Product_Id;
    }

    public void setProduct_Id(String product_Id) {
        Product_Id = product_Id;
    }

    public String getTotal_Row() {
        return Total_Row;
    }

    public void setTotal_Row(String total_Row) {
        Total_Row = total_Row;
    }
}
