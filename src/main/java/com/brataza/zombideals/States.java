/*
 * Holds one state record as four strings (id, name, number and status), set through the
 * constructor or plain setters, with no checking or conversion.
 */
package com.brataza.zombideals;

public class States {
    String Id,Name,Number,Status;

    public States(String id, String name, String number, String status) {
        Id = id;
        Name = name;
        Number = number;
        Status = status;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
