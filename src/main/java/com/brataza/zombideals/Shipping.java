/*
 * Plain data holder pairing an int id with a shipping id string and a user id string. The empty
 * constructor lets callers fill the fields one at a time through the setters.
 */
package com.brataza.zombideals;

public class Shipping {
	int id;
	String Ship_Id;
	String Ship_User_Id;

	public Shipping(int id, String ship_Id, String ship_User_Id) {
		this.id = id;
		Ship_Id = ship_Id;
		Ship_User_Id = ship_User_Id;
	}

	public Shipping() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getShip_Id() {
		return Ship_Id;
	}

	public void setShip_Id(String ship_Id) {
		Ship_Id = ship_Id;
	}

	public String getShip_User_Id() {
		return Ship_User_Id;
	}

	public void setShip_User_Id(String ship_User_Id) {
		Ship_User_Id = ship_User_Id;
	}
}
