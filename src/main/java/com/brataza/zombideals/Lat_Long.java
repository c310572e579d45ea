package com.brataza.zombideals;

// One row of the SQLite table Latlong.
public class Lat_Long {
    String Latitude, Logitude;

    public void setLatitude(String latitude) { Latitude = latitude; }
    public void setLogitude(String logitude) { Logitude = logitude; }
    public String getLatitude() { return Latitude; }
    public String getLogitude() { return Logitude; }
}
