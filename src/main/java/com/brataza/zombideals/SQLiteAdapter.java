/*
 * Wraps one SQLite database file in plain insert, read, count, update and delete helpers for a set
 * of tables (contacts, cart lines, shipping ids, coordinates, times, vouchers, states, grid items
 * and one registration record). A caller must call openToWrite or openToRead first, since every
 * other method uses the database handle that those set, and close when done. Each retrieve method
 * clears one list field held by the adapter, fills it with fresh objects from a cursor and returns
 * that same list. Registration passwords pass through a salted PBKDF2 helper before they are
 * stored.
 */
package com.brataza.zombideals;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;
import android.util.Log;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Holds one helper and one open database at a time, plus one reusable result list per row type, so
 * an instance is not meant to be shared across threads.
 */
public class SQLiteAdapter {

    public static final String MYDATABASE_NAME = "Unique";
    public static final String MYDATABASE_TABLE = "MY_TABLE";
    public static final int MYDATABASE_VERSION = 1;
    public static final String KEY_CONTENT = "Content";

    /**
     * Replaced on every openToRead or openToWrite call; close acts on whichever helper was created
     * last.
     */
    private SQLiteHelper sqLiteHelper;
    private SQLiteDatabase sqLiteDatabase;

    /**
     * Result lists are reused: a list returned earlier is cleared and refilled by the next
     * retrieve call of the same kind, so callers that keep one must copy it first.
     */
    private final ArrayList<Cart> Cartlist = new ArrayList<Cart>();
    private final ArrayList<Contact> Contactlist = new ArrayList<Contact>();
    private final ArrayList<Shipping> Shippinglist = new ArrayList<Shipping>();
    private final ArrayList<Time> timelist = new ArrayList<Time>();
    private final ArrayList<Vaucher> Vaucherlist = new ArrayList<Vaucher>();
    private final ArrayList<Grid> Gridlist = new ArrayList<Grid>();
    private final ArrayList<Registration> EmployeeDatalist = new ArrayList<Registration>();
    private final ArrayList<Lat_Long> Lat_Long_List = new ArrayList<Lat_Long>();
    private final ArrayList<States> States_List = new ArrayList<States>();

    private Context context;

    public SQLiteAdapter(Context c) {
        context = c;
    }

    //////////*************EmployeeData *********/////// Registration
    public long insertEmployeeData(String UserId, String Name, String Mobileno,
                                   String Email, String State, String City, String Pincode,
                                   String State_id, String City_id,
                                   String Pincode_id,
                                   String Address, String Password) {
        // Keys must match the Registration columns created in onCreate; retrieveAllEmployeeData
        // reads them back by position in that same order.
        ContentValues contentValues = new ContentValues();
        contentValues.put("UserId", UserId);
        contentValues.put("Name", Name);
        contentValues.put("Mobileno", Mobileno);
        contentValues.put("Email", Email);
        contentValues.put("State", State);
        contentValues.put("City", City);
        contentValues.put("Pincode", Pincode);
        contentValues.put("State_id", State_id);
        contentValues.put("City_id", City_id);
        contentValues.put("Pincode_id", Pincode_id);
        contentValues.put("Address", Address);
        // Only the salted hash reaches the table, so the stored value differs on each insert even
        // for the same password.
        contentValues.put("Password", passwordHash(Password));
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert failed.
        return sqLiteDatabase.insert("Registration", null, contentValues);
    }

    /** The stored form of a password: "pbkdf2:salt:hash", a PBKDF2 hash under a random salt, never the password. */
    public static String passwordHash(String password) {
        // A fresh 16-byte salt per call; 16 bytes encode to 24 Base64 characters.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        // Standard Base64 never contains ':', so the result always splits into exactly three
        // parts, e.g. "pbkdf2:" + 24 salt chars + ":" + 44 hash chars.
        return "pbkdf2:" + Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + pbkdf2(password, salt);
    }

    /** Whether a typed password is the stored one; a row stored before hashing holds the password itself. */
    public static boolean passwordMatches(String password, String stored) {
        // Splitting before the prefix check is fine because both conditions are needed before the
        // hash branch is taken.
        String[] parts = stored.split(":");
        // A value that is not exactly "pbkdf2:salt:hash" is compared as plain text, e.g. stored
        // "secret" with typed "secret" matches.
        if (!stored.startsWith("pbkdf2:") || parts.length != 3) return stored.equals(password);
        // Recomputes the hash with the salt decoded from the stored value; equal Base64 text means
        // the same 32 derived bytes.
        return parts[2].equals(pbkdf2(password, Base64.decode(parts[1], Base64.NO_WRAP)));
    }

    private static String pbkdf2(String password, byte[] salt) {
        try {
            // 10000 iterations and a 256-bit key give 32 bytes, which encode to 44 Base64
            // characters; these settings must stay the same or every stored hash stops matching.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 10000, 256);
            return Base64.encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Turns the checked exception from a missing algorithm into an unchecked one so
            // callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
///Shipping
    public long insertShipping(String Ship_Id) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("Ship_Id", Ship_Id);
        // Shipping has an autoincrement id, so each call adds a new row even when Ship_Id repeats;
        // qty_From_Ship can be used to look one up first.
        return sqLiteDatabase.insert("Shipping", null, contentValues);
    }
    //////////*************Latlong *********/////// Latlong
    public long insertLat_Long(String Latitude, String Logitude) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("Latitude", Latitude);
        contentValues.put("Logitude", Logitude);
        // Column names must be spelled as the table defines them, "Logitude" included, or insert
        // fails and returns -1.
        return sqLiteDatabase.insert("Latlong", null, contentValues);
    }


    //////////*************Time*********/////// Time
    public long insertTime(String time) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("time", time);
        // SQLite table names ignore case, so "Time" here reaches the table created as "time".
        return sqLiteDatabase.insert("Time", null, contentValues);
    }


    //************** Contact *****************//
    public long insertContact(String name, String number) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("Name", name);
        contentValues.put("Number", number);
        return sqLiteDatabase.insert("Contact", null, contentValues);
    }

    /**
     * Column 0 is the autoincrement id1, read as text and parsed to int; column 1 is the time
     * text.
     */
    public ArrayList<Time> retrieveAllTimedata() {
        timelist.clear();
        String sql = "select * from Time;";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        try {
            // An empty table skips the loop and returns the cleared, empty list.
            if (cursor.moveToFirst()) {
                do {
                    Time node = new Time();
                    node.setId(Integer.parseInt(cursor.getString(0)));
                    node.settime(cursor.getString(1));
                    timelist.add(node);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {

            // Any failure while reading is logged and the rows read so far are still returned.
            Log.e("all_data", "" + e);
        } finally {
            cursor.close();
        }
        return timelist;
    }


    /**
     * Column 0 is the integer Id, handed to the Contact as text; columns 1 and 2 are Name and
     * Number.
     */
    public ArrayList<Contact> retrieveAllContact() {
        Contactlist.clear();
        String sql = "select * from Contact;";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Contact node = new Contact();
                    node.setId(cursor.getString(0));
                    node.setName(cursor.getString(1));
                    node.setNumber(cursor.getString(2));
                    Contactlist.add(node);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {

            Log.e("all_data", "" + e);
        } finally {
            cursor.close();
        }
        return Contactlist;
    }

    //************** Vaucher *****************//
    public long insertVaucher(String vau_id, String vau, String vau_code) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("vau_id", vau_id);
        contentValues.put("vau", vau);
        contentValues.put("vau_code", vau_code);
        return sqLiteDatabase.insert("Vaucher", null, contentValues);
    }

    public ArrayList<Vaucher> retrieveAllVaucher() {
        Vaucherlist.clear();
        String sql = "select * from Vaucher;";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Vaucher node = new Vaucher();
                    // Column 0 is the autoincrement id3; columns 1 to 3 follow vau_id, vau,
                    // vau_code as created.
                    node.setId(Integer.parseInt(cursor.getString(0)));
                    node.setvau_id(cursor.getString(1));
                    node.setvau(cursor.getString(2));
                    node.setvau_code(cursor.getString(3));

                    Vaucherlist.add(node);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {

            Log.e("all_data", "" + e);
        } finally {
            cursor.close();
        }
        return Vaucherlist;
    }

    //************** Shipping data *****************//
    public ArrayList<Shipping> retrieveAllShippingdata() {
        Shippinglist.clear();
        String sql = "select * from Shipping;";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Shipping node = new Shipping();
                    // Column 0 is the autoincrement id, column 1 the Ship_Id text.
                    node.setId(Integer.parseInt(cursor.getString(0)));
                    node.setShip_Id(cursor.getString(1));
                    Shippinglist.add(node);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {

            Log.e("all_data", "" + e);
        } finally {
            cursor.close();
        }
        return Shippinglist;
    }
        //************** Latlong *****************//
    public ArrayList<Lat_Long> retrieveAllLatlong() {
        // Latlong has no id column, so index 0 is Latitude and index 1 is Logitude.
        Lat_Long_List.clear();
        String sql = "select * from Latlong;";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Lat_Long node = new Lat_Long();
                    node.setLatitude(cursor.getString(0));
                    node.setLogitude(cursor.getString(1));
                    Lat_Long_List.add(node);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {

            Log.e("all_data", "" + e);
        } finally {
            cursor.close();
        }
        return Lat_Long_List;
    }
    public ArrayList<Registration> retrieveAllEmployeeData() {
        // Reads every Registration row; Password comes back in stored form, which passwordMatches
        // can check against typed input.
        EmployeeDatalist.clear();
        String sql = "select * from Registration;";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Registration node = new Registration();
                    // Indices 0 to 11 follow the column order in the Registration create
                    // statement; changing that order shifts every field here.
                    node.setUserId(cursor.getString(0));
                    node.setName(cursor.getString(1));
                    node.setMobileno(cursor.getString(2));
                    node.setEmail(cursor.getString(3));
                    node.setState(cursor.getString(4));
                    node.setCity(cursor.getString(5));
                    node.setPincode(cursor.getString(6));
                    node.setState_id(cursor.getString(7));
                    node.setCity_id(cursor.getString(8));
                    node.setPincode_id(cursor.getString(9));
                    node.setAddress(cursor.getString(10));
                    node.setPassword(cursor.getString(11));


                    EmployeeDatalist.add(node);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {

            Log.e("all_data", "" + e);
        } finally {
            cursor.close();
        }
        return EmployeeDatalist;
    }



    ///Get Total Employee data

    public int Get_Total_EmployeeData() {

        // Counts rows by loading them all and reading the cursor's row count.
        String sql = "select * from Registration;";
        Cursor mCursor = sqLiteDatabase.rawQuery(sql, null);

        int count = mCursor.getCount();

        mCursor.close();

        return count;
    }
    ///Get Total Shipping

    public int Get_Total_Shipping() {

        String sql = "select * from Shipping;";
        Cursor mCursor = sqLiteDatabase.rawQuery(sql, null);

        int count = mCursor.getCount();

        mCursor.close();

        return count;
    }
    //Get Latlong

    public int Get_Total_Latlong() {

        String sql = "select * from Latlong;";
        Cursor mCursor = sqLiteDatabase.rawQuery(sql, null);

        int count = mCursor.getCount();

        mCursor.close();

        return count;
    }
    public int deleteEmployeeData() {
        // A null where clause removes every row of the table.
        return sqLiteDatabase.delete("Registration", null, null);
    }
    public int deleteShippingData() {
        return sqLiteDatabase.delete("Shipping", null, null);
    }
    public int deleteLatlong() {
        return sqLiteDatabase.delete("Latlong", null, null);
    }

    public int deleteTimeData() {
        // Lower-case "time" names the same table that insertTime writes to as "Time".
        return sqLiteDatabase.delete("time", null, null);
    }

    public int deleteContactData() {
        return sqLiteDatabase.delete("Contact", null, null);
    }

    public void delete_singal_record(String id) {

        // Contact.Id is an INTEGER column, so SQLite compares the bound text id as a number, e.g.
        // "5" matches row 5.
        String sql = "delete from  Contact where Id=?";

        sqLiteDatabase.execSQL(sql, new Object[]{id});

    }

    public void delete_singal_States(String id) {

        // state.Id is a plain text column, so the bound id must match the stored text exactly.
        String sql = "delete from  state where Id=?";

        sqLiteDatabase.execSQL(sql, new Object[]{id});

    }
    public int deleteVaucher() {
        return sqLiteDatabase.delete("Vaucher", null, null);
    }

    public void UpdateCart(String id, String qty, String total) {

        // Changes quantity and total on every Cart row with this packing_id, since the table has
        // no key to make it unique.
        String sql = "update Cart set packing_qty=?,packing_total=? where  packing_id=?";

        sqLiteDatabase.execSQL(sql, new Object[]{qty, total, id});

    }

    public void UpdateCart2(String id, String total) {

        // Writes the given value into packing_rate, exactly as UpdateCart1 does.
        String sql = "update Cart set packing_rate=? where  packing_id=?";

        sqLiteDatabase.execSQL(sql, new Object[]{total, id});

    }

    public void UpdateCart1(String id, String rate) {

        String sql = "update Cart set packing_rate=? where  packing_id=?";

        sqLiteDatabase.execSQL(sql, new Object[]{rate, id});

    }

    ////////////Cart
    public long insertCart(String p_id, String packing_id, String packing_rate, String packing_qty,
                           String packing_total,
                           String packing_name, String purchase, String sell) {
        // Cart has no primary key, so inserting the same p_id and packing_id twice leaves two
        // rows; the single-value lookups below then return whichever row comes first.
        ContentValues contentValues = new ContentValues();
        contentValues.put("p_id", p_id);
        contentValues.put("packing_id", packing_id);
        contentValues.put("packing_rate", packing_rate);
        contentValues.put("packing_qty", packing_qty);
        contentValues.put("packing_total", packing_total);
        contentValues.put("packing_name", packing_name);
        contentValues.put("purchase", purchase);
        contentValues.put("sell", sell);

        return sqLiteDatabase.insert("Cart", null, contentValues);
    }
   public long insertStates(String id, String name, String number, String status) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("Id", id);
        contentValues.put("Name", name);
        contentValues.put("Number", number);
        contentValues.put("Status", status);

        // state has no key either, so repeated inserts with one Id add duplicate rows.
        return sqLiteDatabase.insert("state", null, contentValues);
    }

    public long insertCart1(String Id,String Position, String Pack_ID, String Name,String Image) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("Id", Id);
        contentValues.put("Position", Position);
        contentValues.put("Pack_ID", Pack_ID);
        contentValues.put("Name", Name);
        contentValues.put("Image", Image);

        return sqLiteDatabase.insert("Cart1", null, contentValues);
    }


    public ArrayList<Cart> retrieveAllCart() {
        Cartlist.clear();
        // packing_id is a text column, so descending order is by text, e.g. "9" comes before "10".
        String sql = "select * from Cart order by packing_id desc;";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Cart node = new Cart();
                    node.setp_id(cursor.getString(0));
                    node.setpacking_id(cursor.getString(1));
                    node.setpacking_rate(cursor.getString(2));
                    node.setpacking_qty(cursor.getString(3));
                    node.setpacking_total(cursor.getString(4));
                    node.setpacking_name(cursor.getString(5));
                    node.setpurchase(cursor.getString(6));
                    node.setsell(cursor.getString(7));
                    Cartlist.add(node);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {

            Log.e("all_contact", "" + e);
        } finally {
            cursor.close();
        }
        return Cartlist;
    }

    public ArrayList<Cart> Retriew_Singal_Cart(String p_id) {
        // Reuses Cartlist, so this replaces the contents of any list an earlier retrieveAllCart
        // call returned.
        Cartlist.clear();
        // Column names ignore case in SQLite, so P_id refers to the p_id column.
        String sql = "select * from Cart where P_id=?;";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{String.valueOf(p_id)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    Cart node = new Cart();
                    node.setp_id(cursor.getString(0));
                    node.setpacking_id(cursor.getString(1));
                    node.setpacking_rate(cursor.getString(2));
                    node.setpacking_qty(cursor.getString(3));
                    node.setpacking_total(cursor.getString(4));
                    node.setpacking_name(cursor.getString(5));
                    node.setpurchase(cursor.getString(6));
                    node.setsell(cursor.getString(7));
                    Cartlist.add(node);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {

            Log.e("all_contact", "" + e);
        } finally {
            cursor.close();
        }
        return Cartlist;
    }

    ///update_User
    public void update_User(String Name, String Email, String Address, String Password) {

        // With no where clause this sets the four columns on every Registration row; Password is
        // stored exactly as passed in, and passwordMatches compares any value lacking the
        // three-part pbkdf2 form by plain equality.
        String sql = "update Registration set Name=?,Email=?,Address=?,Password=?";
        sqLiteDatabase.execSQL(sql, new Object[]{Name, Email, Address, Password});

    }


    public ArrayList<Grid> retrieveAllGrid() {
        Gridlist.clear();
        // Grid objects are built from the Cart1 table, the one insertCart1 writes; columns follow
        // Id, Position, Pack_ID, Name, Image.
        String sql = "select * from Cart1;";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Grid node = new Grid();
                    node.setId(cursor.getString(0));
                    node.setPosition(cursor.getString(1));
                    node.setPack_ID(cursor.getString(2));
                    node.setName(cursor.getString(3));
                    node.setImage(cursor.getString(4));
                    Gridlist.add(node);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {

            Log.e("all_contact", "" + e);
        } finally {
            cursor.close();
        }
        return Gridlist;
    }


    /**
     * Returns the p_id of the first Cart row whose p_id and packing_total equal the two arguments
     * (the second argument is compared with packing_total), or "-1" when none matches or the query
     * throws SQLiteException.
     */
    public String getp_id_From_Cart(String p_id, String packing_id) {
        String id = "-1";
        try {

            String sql = "select p_id from Cart where p_id=? and packing_total=?;";
            // String.valueOf turns a null argument into the text "null", which then matches only a
            // row holding that text.
            Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{String.valueOf(p_id), String.valueOf(packing_id)});
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getString(0);
            }
            cursor.close();
            System.out.println("## databsae USerID:" + id);
            return id;
        } catch (SQLiteException se) {
            // keep the default "-1"
        }
        return id;
    }
    public String qty_From_Cart(String p_id) {
        String id = "-1";
        try {

            String sql = "select packing_qty from Cart where p_id=?;";
            Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{String.valueOf(p_id)});
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getString(0);
            }
            cursor.close();
            System.out.println("## databsae USerID:" + id);
            return id;
        } catch (SQLiteException se) {
            // keep the default "-1"
        }
        return id;
    }
    /**
     * Returns the Number of the first state row with this Id, or "-1" when there is none or the
     * query fails.
     */
    public String Entry_From_States(String id) {
        String id1 = "-1";
        Cursor cursor = null;
        try {
            String sql = "select Number from state where Id=?;";
            cursor = sqLiteDatabase.rawQuery(sql, new String[]{String.valueOf(id)});
            if (cursor != null && cursor.moveToFirst()) {
                id1 = cursor.getString(0);
            }
            System.out.println("## databsae USerID:" + id1);
            return id1;
        } catch (SQLiteException se) {
            // keep the default "-1"
        } finally {
            // The finally block closes the cursor on both the normal and the caught-exception
            // path.
            cursor.close();
        }
        return id1;
    }
        /**
         * Looks up by packing_id despite the parameter name and returns that row's packing_name,
         * or "-1".
         */
        public String qty_From_Cart3(String p_id) {
        String id = "-1";
        try {

            String sql = "select packing_name from Cart where packing_id=?;";
            Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{String.valueOf(p_id)});
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getString(0);
            }
            cursor.close();
            System.out.println("## databsae USerID:" + id);
            return id;
        } catch (SQLiteException se) {
            // keep the default "-1"
        }
        return id;
    }
    /**
     * Same as qty_From_Cart3 but matches on p_id.
     */
    public String qty_From_Cart4(String P_idD) {
        String id = "-1";
        try {

            String sql = "select packing_name from Cart where p_id=?;";
            Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{String.valueOf(P_idD)});
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getString(0);
            }
            cursor.close();
            System.out.println("## databsae USerID:" + id);
            return id;
        } catch (SQLiteException se) {
            // keep the default "-1"
        }
        return id;
    }
    /**
     * Quantity for one product and packing pair; "-1" tells the caller the pair is not in the cart
     * yet.
     */
    public String QTY_FROM_CART(String p_id,String packing_id) {
        String id = "-1";
        try {

            String sql = "select packing_qty from Cart where p_id=? and packing_id=?;";
            Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{String.valueOf(p_id), String.valueOf(packing_id)});
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getString(0);
            }
            cursor.close();
            System.out.println("## databsae USerID:" + id);
            return id;
        } catch (SQLiteException se) {
            // keep the default "-1"
        }
        return id;
    }
    //qty_From_Ship
    public String qty_From_Ship(String Ship_Id) {
        String id = "-1";
        try {

            String sql = "select Ship_Id from Shipping where Ship_Id=?;";
            Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{String.valueOf(Ship_Id)});
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getString(0);
            }
            cursor.close();
            System.out.println("## databsae USerID:" + id);
            return id;
        } catch (SQLiteException se) {
            // keep the default "-1"
        }
        return id;
    }
    public String qty_From_Cart1(String packing_id) {
        String id = "-1";
        try {

            String sql = "select packing_qty from Cart where packing_id=?;";
            Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{String.valueOf(packing_id)});
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getString(0);
            }
            cursor.close();
            System.out.println("## databsae USerID:" + id);
            return id;
        } catch (SQLiteException se) {
            // keep the default "-1"
        }
        return id;
    }
    /**
     * The int is turned into decimal text, e.g. 3 becomes "3", to compare against the text
     * Position column of Cart1; returns that row's Id or "-1".
     */
    public String qty_From_Grid(int packing_id) {

        String id = "-1";
        try {

            String sql = "select Id from Cart1 where Position=?;";
            Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{String.valueOf(packing_id)});
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getString(0);
            }
            cursor.close();
            System.out.println("## databsae USerID:" + id);
            return id;
        } catch (SQLiteException se) {
            // keep the default "-1"
        }
        return id;
    }

    public int deleteCart() {
        return sqLiteDatabase.delete("Cart", null, null);
    }

    public int deleteStates() {
        return sqLiteDatabase.delete("state", null, null);
    }

    /**
     * Row count of Cart; duplicate rows are each counted.
     */
    public int Get_Total_Cart() {

        String sql = "select * from Cart;";
        Cursor mCursor = sqLiteDatabase.rawQuery(sql, null);

        int count = mCursor.getCount();

        mCursor.close();

        return count;
    }

    public int Get_Total_Time() {

        String sql = "select * from time;";
        Cursor mCursor = sqLiteDatabase.rawQuery(sql, null);

        int count = mCursor.getCount();

        mCursor.close();

        return count;
    }

    public int Get_Total_Vaucher() {

        String sql = "select * from Vaucher;";
        Cursor mCursor = sqLiteDatabase.rawQuery(sql, null);

        int count = mCursor.getCount();

        mCursor.close();

        return count;
    }

    /**
     * Creates a new helper each time; the helper runs onCreate the first time the database file is
     * opened.
     */
    public SQLiteAdapter openToRead() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null,
                MYDATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        return this;
    }

    public SQLiteAdapter openToWrite() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null,
                MYDATABASE_VERSION);
        // Needed before any insert, update or delete, since these all run on this handle.
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        // Goes through the helper's overridden close, which also closes the adapter's database
        // handle.
        sqLiteHelper.close();
    }

    /**
     * An inner, non-static class so its close can reach the adapter's sqLiteDatabase field.
     */
    public class SQLiteHelper extends SQLiteOpenHelper {

        public SQLiteHelper(Context context, String name,
                            SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs once, when the database file does not yet exist; changing these statements has
            // no effect on devices that already have the file, because onUpgrade does nothing and
            // the version stays 1.
            String sqlCode2 = "create table Contact(Id Integer PRIMARY KEY AUTOINCREMENT,Name text,Number text);";

            String sqlCode4 = "create table Cart(p_id text,packing_id text,packing_rate text,packing_qty text," +
                    "packing_total text,packing_name text,purchase text,sell text);";
            // Grid gets its own autoincrement p_id before the Id column, so its layout differs
            // from Cart1.
            String sqlCode5 = "create table Grid(p_id Integer PRIMARY KEY AUTOINCREMENT,Id text,Position text,Pack_ID text," +
                    "Name text,Image text);";
            String sqlCode6 = "create table Cart1(Id text,Position text,Pack_ID text,Name text,Image text);";
            String sqlCode7 = "create table Shipping(id Integer PRIMARY KEY AUTOINCREMENT,Ship_Id text);";
            String sqlCode8 = "create table Latlong(Latitude text,Logitude text);";
            String sqlCode45 = "create table time(id1 Integer PRIMARY KEY AUTOINCREMENT,time text);";
            String sqlCode451 = "create table Vaucher(id3 Integer PRIMARY KEY AUTOINCREMENT,vau_id text,vau text,vau_code text);";
            String sqlCode452 = "create table state(Id text,Name text,Number text,Status text);";

            String sqlCode11 = "create table Registration( UserId text, Name text, " +
                    "Mobileno text, Email text, State text,  City text, Pincode text, State_id text, City_id text," +
                    " Pincode_id text, Address text, Password text" +
                    ");";


            db.execSQL(sqlCode2);
            db.execSQL(sqlCode4);

            db.execSQL(sqlCode5);
            db.execSQL(sqlCode6);
            db.execSQL(sqlCode7);
            db.execSQL(sqlCode8);
            db.execSQL(sqlCode45);
            db.execSQL(sqlCode451);
            db.execSQL(sqlCode452);
            db.execSQL(sqlCode11);

            Log.d("Log", "Database Created");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

        @Override
        public synchronized void close() {

            // Closes the handle and the helper only when a database was opened; with no handle,
            // neither is closed.
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
                super.close();
            }
        }

    }

    public void update_qty(String id, String qty, String total) {

        // Matches both packing_id and packing_total, so only rows whose stored total still equals
        // the given total get the new quantity.
        String sql = "update Cart set packing_qty=? where packing_id=? and packing_total=?";

        sqLiteDatabase.execSQL(sql, new Object[]{qty, id, total});

        System.out.println("## kkk");
    }

    public void deleteCart(String id) {
        // Removes every Cart row with this packing_id, duplicates included.
        String sql = "delete from  Cart where packing_id=?";

        sqLiteDatabase.execSQL(sql, new Object[]{id});


    }
}
