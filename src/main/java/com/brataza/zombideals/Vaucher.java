/*
 * Holds one voucher row: an int id that only has a setter, plus three string columns, each with a
 * setter and a getter.
 */
package com.brataza.zombideals;

// One row of the SQLite table Vaucher.
public class Vaucher {
    int id;
    String vau_id, vau, vau_code;

    public void setId(int id) { this.id = id; }
    public void setvau_id(String vau_id) { this.vau_id = vau_id; }
    public void setvau(String vau) { this.vau = vau; }
    public void setvau_code(String vau_code) { this.vau_code = vau_code; }
    public String getvau_id() { return vau_id; }
    public String getvau() { return vau; }
    public String getvau_code() { return vau_code; }
}
