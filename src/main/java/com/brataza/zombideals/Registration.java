/*
 * Holds one signed-in user as read from or written to the local database, with a setter for each
 * of the twelve columns and getters for seven of them.
 */
package com.brataza.zombideals;

// One row of the SQLite table Registration (the signed-in user).
public class Registration {
    /**
     * These fields are package-private, so code in this package can also read State, Pincode and
     * the three ids, which have no getters. AccountTest shows that Password holds a stored form
     * that differs from the typed password and is checked with SQLiteAdapter.passwordMatches.
     */
    String UserId, Name, Mobileno, Email, State, City, Pincode, State_id, City_id, Pincode_id, Address, Password;

    public void setUserId(String userId) { UserId = userId; }
    public void setName(String name) { Name = name; }
    public void setMobileno(String mobileno) { Mobileno = mobileno; }
    public void setEmail(String email) { Email = email; }
    public void setState(String state) { State = state; }
    public void setCity(String city) { City = city; }
    public void setPincode(String pincode) { Pincode = pincode; }
    public void setState_id(String state_id) { State_id = state_id; }
    public void setCity_id(String city_id) { City_id = city_id; }
    public void setPincode_id(String pincode_id) { Pincode_id = pincode_id; }
    public void setAddress(String address) { Address = address; }
    public void setPassword(String password) { Password = password; }

    public String getUserId() { return UserId; }
    public String getName() { return Name; }
    public String getMobileno() { return Mobileno; }
    public String getEmail() { return Email; }
    public String getCity() { return City; }
    public String getAddress() { return Address; }
    public String getPassword() { return Password; }
}
