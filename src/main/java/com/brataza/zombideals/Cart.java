/*
 * Carries one cart row between the database code and its callers as eight strings, with a plain
 * setter and getter per column; nothing is parsed, checked or computed here.
 */
package com.brataza.zombideals;

// One row of the SQLite table Cart.
public class Cart {
    /**
     * Every column, including rates, quantities and totals, is held as text and stays null until
     * its setter runs, so callers must parse numbers themselves.
     */
    String p_id, packing_id, packing_rate, packing_qty, packing_total, packing_name, purchase, sell;

    public void setp_id(String p_id) { this.p_id = p_id; }
    public void setpacking_id(String packing_id) { this.packing_id = packing_id; }
    public void setpacking_rate(String packing_rate) { this.packing_rate = packing_rate; }
    public void setpacking_qty(String packing_qty) { this.packing_qty = packing_qty; }
    public void setpacking_total(String packing_total) { this.packing_total = packing_total; }
    public void setpacking_name(String packing_name) { this.packing_name = packing_name; }
    public void setpurchase(String purchase) { this.purchase = purchase; }
    public void setsell(String sell) { this.sell = sell; }

    public String getp_id() { return p_id; }
    public String getpacking_id() { return packing_id; }
    public String getpacking_rate() { return packing_rate; }
    public String getpacking_qty() { return packing_qty; }
    public String getpacking_total() { return packing_total; }
    public String getpacking_name() { return packing_name; }
    public String getpurchase() { return purchase; }
    public String getsell() { return sell; }
}
