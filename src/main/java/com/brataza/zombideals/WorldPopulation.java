/*
 * Holds one contact entry as four mutable strings: an id, a name, a number and a checkbox value.
 * They are set through the constructor and can be changed later through the setters.
 */
package com.brataza.zombideals;

public class WorldPopulation {

    private String Contact_Id;
    private String Contact_Name;
    private String Contact_Number;
    /**
     * The check state is kept as text, not as a boolean. Its values come entirely from callers.
     */
    private String Contact_Checkbox;

    /**
     * Stores the arguments as given, in the order id, name, number, checkbox, with no checks.
     */
    public WorldPopulation(String Contact_Id, String Contact_Name,String Contact_Number,String Contact_Checkbox) {
        this.Contact_Id    = Contact_Id;
        this.Contact_Name  = Contact_Name;
        this.Contact_Number= Contact_Number;
        this.Contact_Checkbox = Contact_Checkbox;
    }


    public String getContact_Id() {
        return Contact_Id;
    }

    public void setContact_Id(String contact_Id) {
        Contact_Id = contact_Id;
    }

    public String getContact_Name() {
        return Contact_Name;
    }

    public void setContact_Name(String contact_Name) {
        Contact_Name = contact_Name;
    }

    public String getContact_Number() {
        return Contact_Number;
    }

    public void setContact_Number(String contact_Number) {
        Contact_Number = contact_Number;
    }

    public String getContact_Checkbox() {
        return Contact_Checkbox;
    }

    public void setContact_Checkbox(String contact_Checkbox) {
        Contact_Checkbox = contact_Checkbox;
    }

}
