/*
 * Binds a list of shipping addresses to rows that each hold a radio button and a text block, with
 * each row's text drawn from four parallel lists indexed by position. Each getView call reads the
 * stored shipping records through SQLiteAdapter and ticks the row whose id matches the last stored
 * Ship_Id. Clicking a row's radio button rewrites the stored record with that row's id, reads it
 * back and starts Step2 with it, then finishes the current activity. The four lists must stay the
 * same length, because the row count comes from the id list alone and the other lists are read at
 * the same position.
 */
package com.brataza.zombideals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

public
class Shipping_Address_Adapter extends BaseAdapter {

    /**
     * Set from the clicked button's tag in onClick and compared there; which row is ticked is
     * decided by the database, not by this field.
     */
    int          selectedPosition = 0;
    Activity     activity;
    /**
     * Supplies the row count and the id stored when a row is chosen; the city, location and
     * pincode lists must have at least as many entries.
     */
    ArrayList < String > Shipping_Address_Id;

    ArrayList < String > Shipping_City_Name;
    ArrayList < String > Shipping_Location;

    ArrayList < String > Shipping_Area_Pincode;
    SQLiteAdapter        adapter;
    int Cnt;
    String Name, Shipping_Id, id, Shipping_Id1;
    private Typeface tf;

    public Shipping_Address_Adapter ( Activity activity , ArrayList < String > Shipping_Address_Id , ArrayList < String >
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
        // A new SQLiteAdapter and typeface are built on every call and replace the fields, so any
        // row's click listener uses the adapter created by the most recent getView.
        adapter = new SQLiteAdapter (
                activity );
        ViewHolder holder = null;
        LayoutInflater inflator = activity.getLayoutInflater ( );
        tf = Typeface.createFromAsset (
                activity.getAssets ( ) , "Arial.ttf" );
        if ( view == null ) {
            view = inflator.inflate ( R.layout.shipping
                    ,
                    null );
            holder = new ViewHolder ( );
            holder.radio2 = ( RadioButton ) view.findViewById ( R.id.radio2 );
            holder.Txt_Address2 = ( TextView ) view.findViewById ( R.id.Txt_Address2 );

            view.setTag ( holder );

        }
        else {
            holder = ( ViewHolder ) view.getTag ( );

        }

        // This label is applied to the row at position 0 and cleared on every other row, so a
        // reused view is relabelled here.
        if ( position == 0 ) {

            holder.radio2.setText ( "Your default delivery location" );
        }
        else {
            holder.radio2.setText ( "" );
        }

        // Builds three lines, for example location "Lane 4", city "Springfield" and pincode
        // "100001" give "Lane 4,\nSpringfield , \n100001.".
        holder.Txt_Address2.setText (
                Shipping_Location.get ( position ) + ",\n" + Shipping_City_Name.get ( position ) + " , " + "\n" + Shipping_Area_Pincode.get ( position ) + "." );
        holder.Txt_Address2.setTypeface ( tf );
        holder.radio2.setTypeface ( tf );
        adapter.openToRead ( );
        Cnt = adapter.Get_Total_Shipping ( );
        adapter.close ( );
        // The check state is set only when a stored record exists; with none, a recycled view
        // keeps the check state of its previous row. After the loop, Shipping_Id holds the Ship_Id
        // of the last record returned.
        if ( Cnt > 0 ) {
            adapter.openToRead ( );

            ArrayList <Shipping> Cart_Data = adapter.retrieveAllShippingdata ( );
            for ( int i = 0 ; i < Cart_Data.size ( ) ; i++ ) {
                Shipping_Id = Cart_Data.get ( i ).Ship_Id;
            }
            adapter.close ( );
            if ( Shipping_Id.equals ( Shipping_Address_Id.get ( position ) ) ) {
                holder.radio2.setChecked ( true );
            }
            else {
                holder.radio2.setChecked ( false );
            }
        }
        final ViewHolder finalHolder = holder;
        holder.radio2.setOnClickListener ( new View.OnClickListener ( ) {
            @Override
            public
            void onClick ( View v ) {
                // deleteShippingData and insertShipping each run in their own open/close pair, so
                // the stored records are cleared before this row's id goes in.
                adapter.openToRead ( );
                adapter.deleteShippingData ( );
                adapter.close ( );

                adapter.openToRead ( );
                adapter.insertShipping ( Shipping_Address_Id.get ( position ) );
                System.out.println (
                        "######Shipping123=====" +
                                Shipping_Address_Id.get ( position ) );
                adapter.close ( );
                // This uses selectedPosition as it stood before the click; the tag is then set to
                // position so that the cast on the next line reads it back and selectedPosition
                // becomes position.
                finalHolder.radio2.setChecked ( position == selectedPosition );
                finalHolder.radio2.setTag ( position );
                selectedPosition = ( Integer ) v.getTag ( );

                // The redraw calls getView again for the visible rows, which re-reads the stored
                // id and moves the tick.
                notifyDataSetChanged ( );
                adapter.openToRead ( );

                ArrayList <Shipping> Cart_Data = adapter.retrieveAllShippingdata ( );
                for ( int i = 0 ; i < Cart_Data.size ( ) ; i++ ) {

                    // Shipping_Id1 ends as the id of the last record read back, and that value
                    // reaches Step2 under "Shipping_Id".
                    Shipping_Id1 = Cart_Data.get ( i ).getShip_Id ( );
                    System.out.println ( "#####Shipping_Id=====" + Shipping_Id );
                }
                adapter.close ( );
                Intent sp = new Intent ( activity
                        , Step2.class );
                sp.putExtra (
                        "Shipping_Id" , Shipping_Id1 );
                activity.startActivity ( sp );
                // Finishing removes this screen, so going back from Step2 does not return to it.
                activity.finish ( );

            }
        } );

        return view;
    }

    /**
     * Held in each row's tag so that recycled rows skip findViewById.
     */
    private
    class ViewHolder {
        TextView Txt_Address2;
        RadioButton radio2;

    }
}
