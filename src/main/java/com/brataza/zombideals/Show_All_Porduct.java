/*
 * Shows the products of one subcategory in a grid after fetching them with a Volley POST that
 * sends the subcategory id from the launching intent. onCreate wires up the toolbar, drawer, home
 * and back buttons, then starts the request behind a non-cancellable progress dialog, which both
 * response listeners dismiss. A parsed response fills five parallel lists. If there is exactly one
 * product, its packing screen opens directly; otherwise the lists feed Grid_Adapter. Product_Id1
 * and Product_Name1 are only carried along so that back navigation and later screens can reopen
 * the parent subcategory list.
 */
package com.brataza.zombideals;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.brataza.zombideals.config.CustomRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public
class Show_All_Porduct extends AppCompatActivity {
    AppNavigationDrawer1 navigationDrawer;
    String desc;
    String Id, Name, Image;
    Toolbar toolbar;
    ImageView Img_Home;
    ProgressDialog pDialog;
    SQLiteAdapter dbhelper;
    /**
     * Five parallel lists with one entry per product in response order, so index i of each list
     * describes the same product.
     */
    ArrayList < String > Crop_Id_List = new ArrayList <> ( );
    ArrayList < String > Product_Description_List = new ArrayList <> ( );
    ArrayList < String > Crop_Name_List = new ArrayList <> ( );
    ArrayList < String > Crop_Image_List = new ArrayList <> ( );
    ArrayList < String > Stock_Test_List = new ArrayList <> ( );

    GridView gridView;
    TextView name;
    ImageView menu;
    Grid_Adapter grid_adapter;
    String product_stock;
    RelativeLayout searchbar, Relative_Cart;
    TextView Txt_Title;
    ImageView back;
    private Typeface tf;
    /**
     * Product_Id and Product_Name identify this subcategory and title the screen; Product_Id1 and
     * Product_Name1 identify the parent list that back navigation reopens.
     */
    String Product_Id, Product_Name;
    String Product_Id1, Product_Name1;
    private RequestQueue requestQueue;


    @Override
    protected
    void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_show__all__porduct );
        Window window = getWindow ( );
        // setStatusBarColor only takes effect with translucent status cleared and system bar
        // backgrounds enabled, so both flags are changed first.
        window.clearFlags ( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS );
        window.addFlags ( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS );
        window.setStatusBarColor ( getResources ( ).getColor ( R.color.footer_color ) );
        toolbar = ( ( Toolbar ) findViewById ( R.id.toolbar ) );

        // The drawer fragment must exist in this layout; setUp binds it to the drawer layout and
        // toolbar before the menu button can open it.
        navigationDrawer = ( AppNavigationDrawer1 ) getSupportFragmentManager ( ).findFragmentById ( R.id.drawer_fragment );
        navigationDrawer.setUp ( R.id.drawer_fragment , ( ( DrawerLayout ) findViewById ( R.id.drawer_layout ) ) , toolbar );
        menu = ( ImageView ) findViewById ( R.id.menu );
        Img_Home = ( ImageView ) findViewById ( R.id.Img_Home );
        Img_Home.setOnClickListener ( new View.OnClickListener ( ) {
            @Override
            public
            void onClick ( View v ) {
                Intent a = new Intent ( Show_All_Porduct.this , MainActivity.class );
                // FLAG_ACTIVITY_CLEAR_TOP reuses a MainActivity already in the task and closes the
                // activities above it, including this one.
                a.addFlags ( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                Show_All_Porduct.this.startActivity ( a );


            }
        } );
        menu.setOnClickListener ( new View.OnClickListener ( ) {
            @Override
            public
            void onClick ( View v ) {
                navigationDrawer.openDrawer ( Gravity.LEFT );
            }
        } );
        Intent a = getIntent ( );

        Product_Id = a.getStringExtra ( "Product_Id" );
        Product_Name = a.getStringExtra ( "Product_Name" );


        // getStringExtra returns null for a missing key, so these stay null when the caller did
        // not pass a parent.
        Product_Id1 = a.getStringExtra ( "Product_Id1" );
        Product_Name1 = a.getStringExtra ( "Product_Name1" );
        tf = Typeface.createFromAsset (
                getAssets ( ) , "Arial.ttf" );
        searchbar = ( RelativeLayout ) findViewById ( R.id.searchbar );
        searchbar.setVisibility ( View.GONE );
        menu = ( ImageView ) findViewById ( R.id.menu );
        back = ( ImageView ) findViewById ( R.id.back );
        back.setOnClickListener ( new View.OnClickListener ( ) {
            @Override
            public
            void onClick ( View view ) {
                // Reopens the parent list by passing the parent pair under the plain keys that
                // this screen itself reads, then finishes.
                Intent a = new Intent ( Show_All_Porduct.this , Subcategoary_Activity.class );
                a.putExtra ( "Product_Id" , Product_Id1 );
                a.putExtra ( "Product_Name" , Product_Name1 );
                startActivity ( a );
                finish ( );
            }
        } );
        Txt_Title = ( TextView ) findViewById ( R.id.Txt_Title );
        Txt_Title.setText ( Product_Name );
        Txt_Title.setTypeface ( tf );
        back.setVisibility ( View.VISIBLE );
        menu.setVisibility ( View.VISIBLE );
        Relative_Cart = ( RelativeLayout ) findViewById ( R.id.Relative_Cart );
        Relative_Cart.setVisibility ( View.GONE );
        gridView = ( GridView ) findViewById ( R.id.gridview );
        // The request is started last because its success listener needs gridView to be already
        // found.
        makeJsonGETCustomer3 ( );
    }

    private
    void makeJsonGETCustomer3 ( ) {
        // The user cannot cancel the dialog; only the success or error listener dismisses it.
        pDialog = new ProgressDialog ( this );
        pDialog.setMessage ( "Please wait..." );
        pDialog.setCancelable ( false );
        pDialog.show ( );
        String url =
                "https://api.example/deal_api/product_list.php?";

        // Fresh lists for each request, so a repeated call does not append to an earlier
        // response's entries.
        Crop_Id_List = new ArrayList <> ( );
        Crop_Name_List = new ArrayList <> ( );
        Crop_Image_List = new ArrayList <> ( );
        Product_Description_List = new ArrayList <> ( );
        Stock_Test_List = new ArrayList <> ( );


        Map < String, String > params = new HashMap <> ( );
        // The subcategory id is the only parameter sent.
        params.put ( "sub_cat_id" , Product_Id );
        System.out.print ( "##ID==" + Product_Id );


        CustomRequest Req = new CustomRequest (
                Request.Method.POST ,
                url , params , createRequestSuccessListenerCustomer3 ( ) ,
                createRequestErrorListenerCustomer3 ( ) );
        // A queue is made per request and kept so that onDestroy can stop it.
        requestQueue = Volley.newRequestQueue ( this );
        requestQueue.add ( Req );
    }

    private
    Response.ErrorListener createRequestErrorListenerCustomer3 ( ) {
        return new Response.ErrorListener ( ) {
            @Override
            public
            void onErrorResponse ( VolleyError error ) {
                // On error the dialog closes and the error is only logged, so the grid stays
                // without an adapter.
                if ( pDialog.isShowing ( ) )
                    pDialog.dismiss ( );

                Log.i ( "##" , "##" + error.toString ( ) );

            }
        };
    }

    private
    Response.Listener < JSONObject > createRequestSuccessListenerCustomer3 ( ) {
        return new Response.Listener < JSONObject > ( ) {
            @Override
            public
            void onResponse ( JSONObject response ) {
                if ( pDialog.isShowing ( ) )
                    pDialog.dismiss ( );
                try {


                    // Every element must carry all five string keys. A missing key throws and
                    // jumps to the catch, and nothing from this response is shown.
                    JSONArray Product_Array = response.getJSONArray ( "product" );
                    System.out.print ( "##Produt==" + Product_Array );

                    // For a three-element array, each list gains three entries in the same order.
                    for ( int i = 0 ; i < Product_Array.length ( ) ; i++ ) {

                        JSONObject products = Product_Array.getJSONObject ( i );
                        Id = products.getString ( "product_id" );
                        Name = products.getString ( "product_name" );
                        System.out.print ( "##ProductName==" + Name );
                        Image = products.getString ( "product_img" );
                        System.out.print ( "##ProductName==" + Image );
                        desc = products.getString ( "product_description" );
                        product_stock = products.getString ( "product_stock" );


                        Crop_Id_List.add ( Id );
                        Crop_Name_List.add ( Name );
                        Crop_Image_List.add ( Image );
                        Product_Description_List.add ( desc );
                        Stock_Test_List.add ( product_stock );

                    }
                } catch ( Exception e ) {
                    System.out.println ( "Error in http connection " + e.toString ( ) );
                    return;
                }

                // The branch below runs only when the whole response was parsed.
                System.out.println ( "#######Crop_Id_List=====" + Crop_Id_List.size ( ) );
                // With exactly one product, Name, Image and desc still hold that product's values
                // from the loop, so they go to Show_Product_Packing along with both id/name pairs,
                // and this screen finishes. An empty array takes the else branch and shows an
                // empty grid.
                if ( Crop_Id_List.size ( ) == 1 ) {
                    Intent in = new Intent ( Show_All_Porduct.this , Show_Product_Packing.class );
                    in.putExtra ( "ID" , Crop_Id_List.get ( 0 ) );
                    in.putExtra ( "Status" , "1" );
                    in.putExtra ( "Categoary_Name" , Name );
                    in.putExtra ( "Image_Path" , Image );
                    in.putExtra ( "Description" , desc );
                    in.putExtra ( "Product_Id" , Product_Id );
                    in.putExtra ( "Product_Name" , Product_Name );
                    in.putExtra ( "Product_Id1" , Product_Id1 );
                    in.putExtra ( "Product_Name1" , Product_Name1 );
                    Show_All_Porduct.this.startActivity ( in );
                    finish ( );
                }
                else {

                    // Both id/name pairs are passed so that the grid can carry them to the screens
                    // it opens.
                    grid_adapter = new Grid_Adapter ( Show_All_Porduct.this , Crop_Id_List , Crop_Name_List , Crop_Image_List , Product_Description_List , Product_Id , Product_Name , Product_Id1 , Product_Name1 , Stock_Test_List );
                    gridView.setAdapter ( grid_adapter );

                }


            }
        };
    }

    @Override
    protected
    void onDestroy ( ) {
        // Stops request processing when the screen is destroyed; the null check covers destruction
        // before makeJsonGETCustomer3 has run.
        if ( requestQueue != null )
            requestQueue.stop ( );
        super.onDestroy ( );
    }

    @Override
    public
    void onBackPressed ( ) {
        // Instead of popping the back stack, this starts the parent list anew with the parent pair
        // and finishes, matching the toolbar back button.
        Intent a = new Intent ( Show_All_Porduct.this , Subcategoary_Activity.class );
        a.putExtra ( "Product_Id" , Product_Id1 );
        a.putExtra ( "Product_Name" , Product_Name1 );
        startActivity ( a );
        finish ( );
    }
}
