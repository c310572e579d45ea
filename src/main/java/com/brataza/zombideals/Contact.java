package com.brataza.zombideals;

public class Contact
{
    String Name;
    String Number;
    String Id;

    // Empty constructor
    public Contact(){

    }

    // constructor
    public Contact(String id, String _name, String _number){
        this.Id = id;
        this.Name = _name;
        this.Number = _number;
    }

    // getting ID
    public String getId(){
        return this.Id;
    }

    // setting id
    public void setId(String id){
        this.Id = id;
    }

    // getting name
    public String getName(){
        return this.Name;
    }

    // setting name
    public void setName(String name){
        this.Name = name;
    }

    // getting phone number
    public String getNumber(){
        return this.Number;
    }

    // setting phone number
    public void setNumber(String number){
        this.Number = number;
    }



}
