package com.brataza.zombideals;

// One row of the SQLite table time.
public class Time {
    int id;
    String time;

    public void setId(int id) { this.id = id; }
    public void settime(String time) { this.time = time; }
    public String gettime() { return time; }
}
