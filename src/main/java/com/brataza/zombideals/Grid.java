/*
 * Holds five string values with a full constructor, an empty constructor and a getter and setter
 * for each. No value is checked, and any of them may be null.
 */
package com.brataza.zombideals;

public class Grid
{
    String Id,Position,Pack_ID,Name,Image;

    public Grid(String id, String position, String pack_ID, String name, String image)
    {
        Id = id;
        Position = position;
        Pack_ID = pack_ID;
        Name = name;
        Image = image;
    }

    /**
     * Leaves every field null until the setters fill them.
     */
    public Grid()
    {

    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public String getPack_ID() {
        return Pack_ID;
    }

    public void setPack_ID(String pack_ID) {
        Pack_ID = pack_ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }
}
