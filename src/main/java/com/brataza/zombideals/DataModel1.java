package com.brataza.zombideals;

// One subcategory row of the filter list; image is its check state, "1" when selected.
public class DataModel1 {
    String id;
    String name;
    String image;
    String status;

    public DataModel1(String id, String name, String image, String status) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.status = status;
    }

    public String getId() { return id; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
}
