/*
 * Loads every row of the local cart, adds the packing totals into Total, and records each row's
 * packing id, quantity and rate in mixList. For each row it posts that packing id to fetch product
 * details. Responses arrive later on the main thread, fill thirteen parallel lists with one value
 * per field, and are then logged. The pk_* fields are state shared between the onCreate loop and
 * makeJsonGETList, so each request must be built right after they are set.
 */
package com.brataza.zombideals;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.brataza.zombideals.config.CustomRequest;
import com.brataza.zombideals.config.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Test extends AppCompatActivity

{
    TextView texttotalcount;
    RelativeLayout Relative_Cart;
    ListView mixlistview;

    EditText Edt_Search;
    TextView Txt_Select,Txt_confirm;
    SQLiteAdapter dbhandle;
    SelectedItemsAdapter selectedItemsAdapter;
    ImageView menu;
    int Order_Id;
    NetworkUtils networkUtils;
    String pk_gst;
    /**
     * pk_* hold the cart row that onCreate is reading. makeJsonGETList reads pk_name, so it must
     * run after they are set for that row.
     */
    int pk_id ;
    String  pk_name;
    String  pk_price;
    String  pk_qty;
    String  type;
    String   pk_price_total;
    ArrayList<String> Discount_List =new ArrayList<>();
    /**
     * Parallel lists: index i across all thirteen is one product row from a response, and each row
     * adds to all of them or to none.
     */
    ArrayList<String> Product_Id =new ArrayList<>();
    ArrayList<String> Product_Packing_Id =new ArrayList<>();
    ArrayList<String> Product_Name =new ArrayList<>();
    ArrayList<String> Product_Cat_Id =new ArrayList<>();
    ArrayList<String> Product_discount =new ArrayList<>();
    ArrayList<String> Product_stock =new ArrayList<>();
    ArrayList<String> Product_description =new ArrayList<>();
    ArrayList<String> Product_upc_codes =new ArrayList<>();
    ArrayList<String> Product_packaging =new ArrayList<>();
    ArrayList<String> Product_sale_rate =new ArrayList<>();
    ArrayList<String> Unit_name =new ArrayList<>();
    ArrayList<String> Unit_id =new ArrayList<>();
    ArrayList<String> Product_img =new ArrayList<>();
    /**
     * Running sum of each cart row's packing total; for totals "120.5" and "80" it ends at 200.5.
     */
    Double Total=0.0;
    ProgressDialog pDialog;
    Handler mHandler = new Handler();
    /**
     * Holds one Packages1 per cart row, built from the packing id, quantity and rate in that
     * order.
     */
    ArrayList<Packages1> mixList=new ArrayList<>();
    JSONArray jsonArrayMix= new JSONArray();
    JSONObject jsonObjectMix = new JSONObject();
    TextView Txt_Title;
    ImageView back;


    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);


        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));





        mixlistview=(ListView) findViewById(R.id.mixlistview);



        dbhandle = new SQLiteAdapter(getApplication());
        // Opened for reading here and closed only after the loop.
        dbhandle.openToRead();
        ArrayList<Cart> mix = dbhandle.retrieveAllCart();

        for (int i=0;i<mix.size();i++)
        {
            // A p_id that is not a whole number throws NumberFormatException here and stops
            // onCreate.
            pk_id=Integer.parseInt(mix.get(i).getp_id());
            // pk_name takes the row's packing id, and that is the value sent as
            // product_packing_id.
            pk_name =(mix.get(i).getpacking_id());
            pk_price =(mix.get(i).getpacking_rate());
            pk_qty =(mix.get(i).getpacking_qty());
            // type and pk_price_total both take the packing total.
            type =(mix.get(i).getpacking_total());
            pk_price_total=mix.get(i).getpacking_total();

            System.out.println("######Id======="+pk_id);
            System.out.println("######Id1======="+pk_name);

            System.out.println("######Id2======="+pk_price);
            System.out.println("######Id3======="+pk_qty);
            System.out.println("######Id4======="+type);
            System.out.println("######Id5======="+pk_price_total);

            // Double.valueOf throws on a total that is not a number.
            Total=Total+Double.valueOf(pk_price_total);
            mixList.add(new Packages1(pk_name,pk_qty,pk_price));
            // One request goes out per cart row, sent inside the loop. With three rows, three
            // requests go out, each carrying that row's packing id, because the parameter map is
            // built at call time.
            makeJsonGETList();
        }
        dbhandle.close();


        // Volley delivers responses on the main thread, which is still busy in onCreate, so no
        // response has run yet and this prints 0.
        System.out.println("######size======="+Product_Cat_Id.size());



    }

    private void makeJsonGETList()
    {
        // Each call swaps every list for a new empty one. After the loop only the lists from the
        // last call remain, and all responses, from any request, append to those.
        Product_Id =new ArrayList<>();
        Product_Packing_Id =new ArrayList<>();
        Product_Name =new ArrayList<>();
        Product_Cat_Id =new ArrayList<>();
        Product_discount =new ArrayList<>();
        Product_stock =new ArrayList<>();
        Product_description =new ArrayList<>();
        Product_upc_codes =new ArrayList<>();
        Product_packaging =new ArrayList<>();
        Product_sale_rate =new ArrayList<>();
        Unit_name =new ArrayList<>();
        Unit_id =new ArrayList<>();
        Product_img =new ArrayList<>();


        String url = "https://store.example/api/product_details_from_packing.php?";

        Map<String, String> jsonParams1 = new HashMap<String, String>();
        // The map holds the value pk_name has at this moment, so later changes to the field do not
        // alter a request already queued.
        jsonParams1.put("product_packing_id", pk_name);
        System.out.print("##PKID=="+pk_name);

        // A new queue is made for each request and is not kept in a field.
        RequestQueue queue = Volley.newRequestQueue(Test.this);

        CustomRequest request = new CustomRequest(Request.Method.POST, url, jsonParams1, createRequestSuccessListenerList(), createRequestErrorListenerList());
        queue.add(request);

    }

    private Response.ErrorListener createRequestErrorListenerList()
    {
        return new Response.ErrorListener()
        {
            public void onErrorResponse(VolleyError volleyError)
            {
                // Failures are only logged, and no list changes.
                Log.i("##","##"+volleyError.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerList()
    {
        return new Response.Listener<JSONObject>()
        {
            public void onResponse(JSONObject response) 
            {
                try
                {
                    // Expects a "product" array. All thirteen fields are read before any list is
                    // added to, so a row missing a key adds nothing and the lists stay the same
                    // length. Such a row is logged and skipped, and the loop goes on with the next row.
                    JSONArray ja_data = response.getJSONArray("product");
                   System.out.print("##DAta=="+ja_data);
                    for (int i=0;i<ja_data.length();i++)
                    {
                        try
                        {
                        JSONObject json_data1 = ja_data.getJSONObject(i);
                        String product_id=json_data1.getString("product_id");
                        String product_name=json_data1.getString("product_name");
                        System.out.println("#####Pname====="+product_name);

                        String product_upc_codes=json_data1.getString("product_upc_codes");
                        String sale_product_packing=json_data1.getString("sale_product_packing");
                        String product_sale_rate=json_data1.getString("product_sale_rate");
                        String unit_names=json_data1.getString("unit_names");
                        String fk_unit_id=json_data1.getString("fk_unit_id");
                        String product_img=json_data1.getString("product_img");
                        String fk_product_category_id=json_data1.getString("fk_product_category_id");
                        String product_disscount=json_data1.getString("product_disscount");
                        String product_stock=json_data1.getString("product_stock");
                        String product_description=json_data1.getString("product_description");
                        String product_packing_id=json_data1.getString("packing_id");

                        Product_Id.add(product_id);
                        Product_Name.add(product_name);
                        Product_Cat_Id.add(fk_product_category_id);
                        Product_discount.add(product_disscount);
                        Product_stock.add(product_stock);
                        Product_description.add(product_description);
                        Product_upc_codes.add(product_upc_codes);
                        Product_packaging.add(sale_product_packing);
                        Product_sale_rate.add(product_sale_rate);
                        Unit_name.add(unit_names);
                        Unit_id.add(fk_unit_id);
                        Product_img.add(product_img);
                        Product_Packing_Id.add(product_packing_id);
                        } catch (Exception e) {
                            System.out.println("Error in product row "+e.toString());
                        }
                    }

                } catch (Exception e) {
                    // Reached only when the response has no "product" array, in which case no list
                    // is changed.
                    System.out.println("Error in http connection "+e.toString());
                }
                // Logs the whole response whether or not parsing succeeded.
                Log.i("##","##"+response.toString());

            }
        };
    }

}
