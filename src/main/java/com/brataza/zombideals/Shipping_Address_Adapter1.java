/*
 * Lists shipping addresses read-only, with one text row per position built from four parallel
 * lists and the row count taken from the id list. Each getView call also opens SQLiteAdapter,
 * reads the stored shipping records and keeps the last record's Ship_Id in Shipping_Id, but
 * nothing on the row depends on that value.
 */
package com.brataza.zombideals;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public
class Shipping_Address_Adapter1 extends BaseAdapter {

    int          selectedPosition = 0;
    Activity     activity;
    ArrayList < String > Shipping_Address_Id;

    ArrayList < String > Shipping_City_Name;
    ArrayList < String > Shipping_Location;

    ArrayList < String > Shipping_Area_Pincode;
    SQLiteAdapter adapter;
    int Cnt;
    String Name, Shipping_Id, id, Shipping_Id1;
    private Typeface tf;

    public Shipping_Address_Adapter1( Activity activity , ArrayList < String > Shipping_Address_Id , ArrayList < String >
            Shipping_City_Name , ArrayList < String > Shipping_Location , ArrayList < String >
                                              Shipping_Area_Pincode ) {
        this.activity = activity;
        this.Shipping_Address_Id = Shipping_Address_Id;

        this.Shipping_City_Name = Shipping_City_Name;
        this.Shipping_Location = Shipping_Location;

        this.Shipping_Area_Pincode = Shipping_Area_Pincode;

    }

    @Override
    public
    int getCount ( ) {
        return Shipping_Address_Id.size ( );
    }

    @Override
    public
    Object getItem ( int position ) {
        return Shipping_Address_Id.get ( position );
    }

    @Override
    public
    long getItemId ( int position ) {
        return position;
    }

    @Override
    public
    View getView ( final int position , View view , ViewGroup parent ) {
        // A new SQLiteAdapter and typeface are created for every row that is bound.
        adapter = new SQLiteAdapter (
                activity );
        ViewHolder holder = null;
        LayoutInflater inflator = activity.getLayoutInflater ( );
        tf = Typeface.createFromAsset (
                activity.getAssets ( ) , "Arial.ttf" );
        // A row is inflated only when the list passes no recycled view; otherwise the cached
        // holder from the view's tag is reused.
        if ( view == null ) {
            view = inflator.inflate ( R.layout.shipping1
                    ,
                    null );
            holder = new ViewHolder ( );
            holder.Txt_Address2 = ( TextView ) view.findViewById ( R.id.Txt_Address2 );


            view.setTag ( holder );

        }
        else {
            holder = ( ViewHolder ) view.getTag ( );

        }

        // For example, location "Lane 4", city "Springfield" and pincode "100001" give "Lane
        // 4,\nSpringfield , \n100001.", and the other lists must be as long as the id list.
        holder.Txt_Address2.setText (
                Shipping_Location.get ( position ) + ",\n" + Shipping_City_Name.get ( position ) + " , " + "\n" + Shipping_Area_Pincode.get ( position ) + "." );
        holder.Txt_Address2.setTypeface ( tf );

        adapter.openToRead ( );
        Cnt = adapter.Get_Total_Shipping ( );
        adapter.close ( );
        // The count check skips the second open when there are no records; otherwise the loop
        // leaves Shipping_Id with the last record's Ship_Id.
        if ( Cnt > 0 ) {
            adapter.openToRead ( );

            ArrayList <Shipping> Cart_Data = adapter.retrieveAllShippingdata ( );
            for ( int i = 0 ; i < Cart_Data.size ( ) ; i++ ) {
                Shipping_Id = Cart_Data.get ( i ).Ship_Id;
            }
            adapter.close ( );

        }

        return view;
    }

    /**
     * Caches the row's text view in the view's tag for reuse.
     */
    private
    class ViewHolder {
        TextView Txt_Address2;


    }
}
