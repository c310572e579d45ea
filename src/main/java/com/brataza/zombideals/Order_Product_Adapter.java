/*
 * Binds the rows of an order's item list to the order_item layout, and lets the user return an
 * item or rate and review a product through dialogs that post form data to the server. The
 * constructor takes parallel lists indexed by row position. getView fills each row, reads the user
 * id from the local database and wires up the return and rate links. Tapping return stores the
 * row's detail id and position in fields and asks for confirmation; Return_Product then posts the
 * id, and on a matching reply alertMessage1 marks the row returned and refreshes the list. Tapping
 * rate stores the product id, Product_Rate collects stars and text, and Product_Review posts them
 * with the stored user id, both requests sharing one progress dialog field and one lazily created
 * request queue.
 */
package com.brataza.zombideals;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Order_Product_Adapter extends BaseAdapter
{
    /**
     * These view fields hold the views of the row most recently bound in getView, so each call
     * overwrites them, and later handlers that use them act on that row's views.
     */
    TextView Txt_Return,Txt_Product_Rate, Txt_Quantity, Txt_Total, Txt_Rate, Txt_Packing, Txt_pname,Txt_Process_To_Return;
    private Activity activity;
    ImageView Img_product;
    LinearLayout Linear_Return;
    private LayoutInflater inflater=null;
    private Typeface tf;
    SQLiteAdapter adapter;
    /**
     * The constructor replaces these empty lists with the caller's lists, kept by reference.
     * alertMessage1 later writes into ORDER_PRODUCT_DELEVERED_STATUS, so the caller's list sees
     * that change.
     */
    ArrayList<String>ORDER_ID_LIST=new ArrayList<>();
    ArrayList<String>ORDER_IMAGE_LIST=new ArrayList<>();
    ArrayList<String>ORDER_NAME_LIST=new ArrayList<>();
    ArrayList<String>ORDER_PACKING_LIST=new ArrayList<>();
    ArrayList<String>ORDER_RATE_LIST=new ArrayList<>();
    ArrayList<String>ORDER_QUANTITY_LIST=new ArrayList<>();
    ArrayList<String>ORDER_PRODUCT_DELEVERED_STATUS=new ArrayList<>();
    ArrayList<String>PRODUCT_ID_LIST=new ArrayList<>();
    ArrayList<String>ORDER_DETAILS_ID_STATUS=new ArrayList<>();
    RatingBar ratingbar;
    /**
     * Return holds the flag that turns the rating and return links on for every row when it is
     * "1"; it must not be null because getView calls equals on it.
     */
    String Return;
    Dialog dialog;
    String ID;
    /**
     * selectedPosition and ID are set together by the return link and read later by Return_Product
     * and alertMessage1, so they describe the last row whose return link was tapped.
     */
    int selectedPosition;
    /**
     * USER_ID is taken from the local database in getView and PRODUCT_ID from the rate link; both
     * go into the review request.
     */
    String USER_ID;
    String PRODUCT_ID;
    private ProgressDialog pDialog;
    private RequestQueue requestQueue;
    String STAR_RATE,REVIEW_TEXT;
    EditText Edt_Rating;
    int Quantity;
    String Total;
    /**
     * Every list passed in must have at least as many entries as ID, because getCount uses ID's
     * size and getView reads each list at the same position.
     */
    @SuppressWarnings("deprecation")
    public Order_Product_Adapter(Activity a, ArrayList<String>ID, ArrayList<String>IMAGE, ArrayList<String>NAME,
                                 ArrayList<String>PACKING,ArrayList<String>RATE,ArrayList<String>QUANTITY,String Ret,
                                 ArrayList<String>IS_DELEVERED,ArrayList<String>PRODUCT_ID,ArrayList<String>DETAILS_ID_STATUS)
    {
        activity = a;

        ORDER_ID_LIST=ID;
        ORDER_IMAGE_LIST=IMAGE;
        ORDER_NAME_LIST=NAME;
        ORDER_PACKING_LIST=PACKING;
        ORDER_RATE_LIST=RATE;
        ORDER_QUANTITY_LIST=QUANTITY;
        Return=Ret;
        ORDER_PRODUCT_DELEVERED_STATUS=IS_DELEVERED;
        PRODUCT_ID_LIST=PRODUCT_ID;
        ORDER_DETAILS_ID_STATUS=DETAILS_ID_STATUS;

        inflater = (LayoutInflater)activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }
    public int getCount()
    {
        // The row count comes from the order id list alone.
        return ORDER_ID_LIST.size();
    }

    public Object getItem(int position)
    {
        // Returns the position itself, boxed, rather than a data item.
        return position;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // Reuses the recycled row view when the list supplies one and inflates order_item only
        // otherwise.
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.order_item, null);

        // Opens the local database on every bind. The loop keeps the user id of the last stored
        // record, so with no records USER_ID keeps whatever it held before, which is null on the
        // first bind.
        adapter = new SQLiteAdapter(activity);
        adapter.openToRead();
        ArrayList<Registration> retrives = adapter.retrieveAllEmployeeData();
        for (int i = 0; i < retrives.size(); i++)
        {
            USER_ID = retrives.get(i).getUserId();
            System.out.println("#####Customer_Id===" + USER_ID);
        }
        adapter.close();


        Img_product=(ImageView)vi.findViewById(R.id.Img_product);

        Txt_pname=(TextView)vi.findViewById(R.id.Txt_pname);
        Txt_pname.setTypeface(tf);
        Txt_pname.setText(ORDER_NAME_LIST.get(position));


        Txt_Packing=(TextView)vi.findViewById(R.id.Txt_Packing);
        Txt_Packing.setTypeface(tf);
        Txt_Packing.setText(ORDER_PACKING_LIST.get(position) +" / " + ORDER_RATE_LIST.get(position) + "  Rs");


        Txt_Rate=(TextView)vi.findViewById(R.id.Txt_Rate);
        Txt_Rate.setTypeface(tf);
        Txt_Rate.setText(ORDER_RATE_LIST.get(position));

        Linear_Return=(LinearLayout) vi.findViewById(R.id.Linear_Return);
        Linear_Return.setVisibility(View.VISIBLE);

        Txt_Total=(TextView)vi.findViewById(R.id.Txt_Total);
        Txt_Total.setTypeface(tf);

        Txt_Process_To_Return=(TextView)vi.findViewById(R.id.Txt_Process_To_Return);
        Txt_Process_To_Return.setTypeface(tf);

        // The rate must parse as a decimal and the quantity as an integer, or a
        // NumberFormatException stops the bind. For rate "12.5" and quantity "3" the total is 37.5
        // and the label reads "Rs 37.5"; rate "10" with quantity "2" gives "Rs 20.0", since the
        // double is printed as is.
        Double dd=Double.valueOf(ORDER_RATE_LIST.get(position));
        Quantity=Integer.parseInt(ORDER_QUANTITY_LIST.get(position));

        double Total1=dd*Quantity;
        Total=String.valueOf(Total1);
        Txt_Total.setText("Rs " + Total);

        Txt_Quantity=(TextView)vi.findViewById(R.id.Txt_Quantity);
        Txt_Quantity.setTypeface(tf);
        Txt_Quantity.setText(Html.fromHtml("Qty: " + ORDER_QUANTITY_LIST.get(position)));

        Glide.with(activity).load(ORDER_IMAGE_LIST.get(position)).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(Img_product);

        Txt_Product_Rate=(TextView) vi.findViewById(R.id.Txt_Product_Rate);
        Txt_Product_Rate.setTypeface(tf);

        Txt_Return=(TextView)vi.findViewById(R.id.Txt_Return);
        Txt_Return.setTypeface(tf);

        // When the flag is "1", the rate link shows; a delivered status of "0" then shows the
        // return link, and any other status shows the in-process label instead. Any other flag
        // hides all three.
        if(Return.equals("1"))
        {
            Txt_Product_Rate.setVisibility(View.VISIBLE);

            if(ORDER_PRODUCT_DELEVERED_STATUS.get(position).equals("0"))
            {
                Txt_Return.setVisibility(View.VISIBLE);
                Txt_Process_To_Return.setVisibility(View.GONE);
            }
            else
            {
                Txt_Return.setVisibility(View.GONE);
                Txt_Process_To_Return.setVisibility(View.VISIBLE);
            }

        }
        else
        {
            Txt_Product_Rate.setVisibility(View.GONE);
            Txt_Return.setVisibility(View.GONE);
            Txt_Process_To_Return.setVisibility(View.GONE);
        }

        // The listener captures this row's position, so the detail id and selected position match
        // the tapped row even after the view is recycled.
        Txt_Return.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                selectedPosition=position;
                ID=ORDER_DETAILS_ID_STATUS.get(position);
                Return_Order("Are You Sure To Return This Item..?");

            }
        });

        Txt_Product_Rate.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                PRODUCT_ID=PRODUCT_ID_LIST.get(position);
                Product_Rate("");
            }
        });


        return vi;
    }


    /**
     * The "Yes" button starts the return request; "No" only closes the dialog.
     */
    void Return_Order(String Message)
    {


        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setMessage(""+Message);
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                Return_Product();
            }
        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {

            }
        });
        alertDialogBuilder.show();
    }

    private void Return_Product()
    {
        // The progress dialog cannot be cancelled, so it stays until one of the two listeners
        // dismisses it.
        pDialog = new ProgressDialog(activity);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        String url="https://shop.example/api/update_return_product.php?";

        Map<String, String> params = new HashMap<>();
        // Sends the order detail id saved by the return link, which must be set before this runs.
        params.put("order_detail_id",ID);

        // One request queue is created and reused for all requests.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(new CustomRequest(Request.Method.POST,url,params,createRequestSuccessListener_Register(),createRequestErrorListener_Register()));
    }
    /**
     * On a network or server error the request only logs and closes the progress dialog; no
     * message is shown and the row is unchanged.
     */
    private Response.ErrorListener createRequestErrorListener_Register() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
                if (pDialog.isShowing()) pDialog.dismiss();
            }
        };
    }
    private Response.Listener<JSONObject> createRequestSuccessListener_Register() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) pDialog.dismiss();
                Log.i("##", "##" + response.toString());

                try {
                    String msg = response.getString("status");

                    // Success needs an exact match on "status"; any other text shows the failure
                    // dialog, and a missing key logs the JSONException and shows it too.
                    if(msg.equals("updated Successfully"))
                    {
                        alertMessage1("Product Return Successfully....!!!");
                    }
                    else
                    {
                        alertMessage("Order Is Not Canceled..! Please Try Again..!!!");
                    }

                } catch (JSONException e)
                {
                    e.printStackTrace();
                    alertMessage("Order Is Not Canceled..! Please Try Again..!!!");
                }

            }
        };
    }
    /**
     * Shows a message with an "Ok" button that only closes the dialog.
     */
    void alertMessage(String Message)
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setMessage("" + Message);
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialogBuilder.show();
    }
    /**
     * Unlike alertMessage, this dialog changes the row state, and only when the user presses "Ok".
     */
    void alertMessage1(String Message)
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setMessage("" + Message);
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Marks the returned row as "1", so that on the next bind getView shows the
                // in-process label in place of the return link.
                ORDER_PRODUCT_DELEVERED_STATUS.set(selectedPosition,"1");

                // The loop sets visibility on the views of the last bound row, so the final
                // entry's status decides them. notifyDataSetChanged then rebinds the visible rows
                // from the status list.
                for(int i=0;i<ORDER_PRODUCT_DELEVERED_STATUS.size();i++)
                {
                    if(ORDER_PRODUCT_DELEVERED_STATUS.get(i).equals("0"))
                    {
                        Linear_Return.setVisibility(View.VISIBLE);
                        Txt_Process_To_Return.setVisibility(View.GONE);
                    }
                    else
                    {
                        Linear_Return.setVisibility(View.GONE);
                        Txt_Process_To_Return.setVisibility(View.VISIBLE);
                    }
                }

                notifyDataSetChanged();
            }
        });
        alertDialogBuilder.show();
    }
    void Product_Rate(String Text)
    {

        // The dialog cannot be cancelled, so it closes only through Cancel or a reply to the
        // review request.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.comming_soon);

        ratingbar=(RatingBar) dialog.findViewById(R.id.ratingBar);
        Button Btn_Cancel=(Button) dialog.findViewById(R.id.Btn_Cancel);
        Button Btn_Ok=(Button) dialog.findViewById(R.id.btn111);
        Edt_Rating=(EditText)dialog.findViewById(R.id.Edt_Rating);

        Btn_Ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The stars come from the float rating, so 3.5 stars is sent as "3.5".
                STAR_RATE=String.valueOf(ratingbar.getRating());
                REVIEW_TEXT=Edt_Rating.getText().toString();

                // The review text is checked before the rating, so when both are missing only the
                // review prompt shows. The request runs only when the text is non-empty and the
                // rating is above zero.
                if(!Edt_Rating.getText().toString().equals(""))
                {
                    if(!(ratingbar.getRating()==0))
                    {
                        Product_Review();
                    }
                    else
                    {
                        Toast.makeText(activity, "First Give Rating....!!!", Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    Toast.makeText(activity, "First Enter Your Review....!!!", Toast.LENGTH_LONG).show();
                }
            }
        });

        Btn_Cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
        dialog.show();

    }



    private void Product_Review()
    {
        // Reassigns the shared progress dialog field, so the listeners dismiss the dialog of the
        // latest request.
        pDialog = new ProgressDialog(activity);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        String url="https://shop.example/api/upload_review.php?";

        Map<String, String> params = new HashMap<>();
        // PRODUCT_ID comes from the rate link and USER_ID from getView; both must be set before
        // this runs.
        params.put("fk_product_id",PRODUCT_ID);
        params.put("fk_user_id",USER_ID);
        params.put("review_star",STAR_RATE);
        params.put("review_text",REVIEW_TEXT);

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(new CustomRequest(Request.Method.POST,url,params,createRequestSuccessListener_Register2(),createRequestErrorListener_Register2()));
    }
    /**
     * As with the return request, an error only logs and closes the progress dialog, leaving the
     * rating dialog open for another try.
     */
    private Response.ErrorListener createRequestErrorListener_Register2() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
                if (pDialog.isShowing()) pDialog.dismiss();
            }
        };
    }
    private Response.Listener<JSONObject> createRequestSuccessListener_Register2() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) pDialog.dismiss();
                Log.i("##", "##" + response.toString());

                try {
                    // Reads the "Sucess" key and needs an exact match on its text. Any other text
                    // shows the failure message and also closes the rating dialog.
                    String msg = response.getString("Sucess");

                    if(msg.equals("One Record sucessfully insereted."))
                    {
                        alertMessage("Review Submitted Successfully....!!!");
                        dialog.dismiss();
                    }
                    else
                    {
                        alertMessage("Review Not Submitted..!! Please Try Again..!!!");
                        dialog.dismiss();
                    }

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

            }
        };
    }

}
