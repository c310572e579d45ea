/*
 * Builds the side navigation menu as a fragment and sends each tap to a screen. When its view is
 * created it reads the locally stored user record through SQLiteAdapter and fills the header. It
 * then picks one of two menus: a 10-entry guest list when the user count is zero, or a 16-entry
 * list otherwise. itemClicked maps the tapped position to an activity and re-reads the count, so
 * the same position can lead to different screens, and onResume swaps the menu when the count
 * moves between zero and nonzero. The hosting activity must call setUp before any tap or
 * openDrawer call, because both use the DrawerLayout that setUp stores.
 */
package com.brataza.zombideals;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener: whenever an adapter is built, here or in onResume, it is given
 * this fragment through setClickListener before it is attached to the list.
 */
public class AppNavigationDrawer1 extends Fragment implements RecyclerViewAdapter.ClickListener {
    String No;
    TextView Txt_No;
    /**
     * Filled in onCreateView from the rows of retrieveAllEmployeeData; the loop overwrites them,
     * so with several stored rows the last one wins.
     */
    String strname,Email,image1;
    RecyclerViewAdapter adapter;
    private RecyclerView drawerListView;
    /**
     * User count as of the menu now on screen: getData reads it to pick a list, and onResume
     * compares fresh counts against it. itemClicked declares a local of the same name, so clicks
     * never change this field.
     */
    int totaluser5;
    /**
     * Supplied by setUp, not found in this fragment's layout, so it is null until setUp runs;
     * every closeDrawers call in itemClicked depends on that.
     */
    DrawerLayout mDrawerLayout;
    String islogin = "0";
    private ProgressDialog pDialog;
    TextView Txt_Email,Txt_Id,Txt_Package,textDrawerView;
    CircleImageView cimageview;
    private Typeface tf;
    SQLiteAdapter dbhandle;
    /**
     * Links the toolbar's navigation icon to the drawer; created in setUp.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    private View containerView;

    /**
     * Public no-argument constructor, which the framework needs to re-create the fragment.
     */
    public AppNavigationDrawer1() {

    }

    /**
     * position is an index into whichever list getData returned when the view was created, so the
     * case numbers must stay in step with the order of titles and titles1. The count is re-read on
     * each click, and onResume rebuilds the list when the count has moved to or from zero, so a
     * position is read against the menu on screen.
     */
    @Override
    public void itemClicked(View view, int position) {
        // user count read fresh on each click; kept local to this handler
        int totaluser5;
        // With a count of zero, cases 0, 1, 5, 6 and 7 send the tap to Registration_Activity,
        // while cases 2, 3 and 4 open guest pages. For example, guest position 2 ("Terms &
        // Conditions" in titles1) opens Terms_And_Condition, but with a user, position 2 ("My
        // Orders") opens Your_Orders.
        switch (position)
        {
            case 0:
                // Each case that branches on the count opens the database, reads and closes it
                // again, so the connection is not held between taps.
                dbhandle.openToRead();
                totaluser5 = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();
                if(totaluser5==0)
                {
                    Intent in = new Intent(getActivity(), Registration_Activity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP: if Registration_Activity is already in the task,
                    // the activities above it are finished before it is shown.
                    in.addFlags(in.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                    mDrawerLayout.closeDrawers();
                }
                else
                {
                    startActivity(new Intent(getActivity(), MyProfile.class));
                    mDrawerLayout.closeDrawers();
                }
                break;

            case 1:
                dbhandle.openToRead();
                totaluser5 = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();
                System.out.println("######Totaluser======"+totaluser5);
                if(totaluser5==0)
                {
                    Intent in = new Intent(getActivity(), Registration_Activity.class);
                    in.addFlags(in.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                    mDrawerLayout.closeDrawers();
                }
                else
                {
                    startActivity(new Intent(getActivity(), Generate_Referral_Link.class));
                    mDrawerLayout.closeDrawers();
                } break;

            case 2:
                dbhandle.openToRead();
                totaluser5 = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();
                System.out.println("######Totaluser======"+totaluser5);
                if(totaluser5==0)
                {
                    startActivity(new Intent(getActivity(), Terms_And_Condition.class));
                    mDrawerLayout.closeDrawers();
                }
                else
                {
                    startActivity(new Intent(getActivity(), Your_Orders.class));
                    mDrawerLayout.closeDrawers();
                } break;

            case 3:
                dbhandle.openToRead();
                totaluser5 = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();
                System.out.println("######Totaluser======"+totaluser5);
                if(totaluser5==0)
                {
                    startActivity(new Intent(getActivity(), Privacy_Policy.class));
                    mDrawerLayout.closeDrawers();
                }
                else
                {
                    startActivity(new Intent(getActivity(), Product_Calculatar.class));
                    mDrawerLayout.closeDrawers();
                } break;

            case 4:
                dbhandle.openToRead();
                totaluser5 = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();
                System.out.println("######Totaluser======"+totaluser5);
                if(totaluser5==0)
                {
                    startActivity(new Intent(getActivity(), Faq_Activity.class));
                    mDrawerLayout.closeDrawers();
                }
                else
                {
                    startActivity(new Intent(getActivity(), Wallet_Amount.class));
                    mDrawerLayout.closeDrawers();
                } break;

            case 5:
                dbhandle.openToRead();
                totaluser5 = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();
                if(totaluser5==0)
                {
                    Intent in = new Intent(getActivity(), Registration_Activity.class);
                    in.addFlags(in.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                    mDrawerLayout.closeDrawers();
                }
                else
                {
                    startActivity(new Intent(getActivity(), Transaction_List.class));
                    mDrawerLayout.closeDrawers();
                }
                mDrawerLayout.closeDrawers();
                break;

            case 6:
                dbhandle.openToRead();
                totaluser5 = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();
                System.out.println("######Totaluser======"+totaluser5);
                if(totaluser5==0)
                {
                    Intent in = new Intent(getActivity(), Registration_Activity.class);
                    in.addFlags(in.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                    mDrawerLayout.closeDrawers();
                }
                else
                {
                    startActivity(new Intent(getActivity(), Zombi_Cash.class));
                    mDrawerLayout.closeDrawers();
                } break;

            case 7:
                dbhandle.openToRead();
                totaluser5 = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();
                System.out.println("######Totaluser======"+totaluser5);
                if(totaluser5==0)
                {
                    Intent in = new Intent(getActivity(), Registration_Activity.class);
                    in.addFlags(in.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                    mDrawerLayout.closeDrawers();
                }
                else
                {
                    startActivity(new Intent(getActivity(), Network_List.class));
                    mDrawerLayout.closeDrawers();
                }
                break;

            // Guest position 8 is "Sign Up" and opens Sign_In_Up_Activity with Status set to
            // Sign_Up; with a user, position 8 is "Joined Contact List".
            case 8:
                dbhandle.openToRead();
                totaluser5 = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();
                System.out.println("######Totaluser======"+totaluser5);
                if(totaluser5==0)
                {
                    Intent in = new Intent(getActivity(), Sign_In_Up_Activity.class);
                    in.addFlags(in.FLAG_ACTIVITY_CLEAR_TOP);
                    in.putExtra("Status","Sign_Up");
                    startActivity(in);

                }
                else
                {
                    startActivity(new Intent(getActivity(), Main2Activity.class));
                    mDrawerLayout.closeDrawers();
                }

                break;

            // Guest position 9 is "Sign In" and passes Status as Sign_In; in the user list,
            // position 9 is "Customer Care", which opens a WhatsApp chat.
            case 9:
                dbhandle.openToRead();
                totaluser5 = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();
                System.out.println("######Totaluser======"+totaluser5);
                if(totaluser5==0)
                {
                    Intent in = new Intent(getActivity(), Sign_In_Up_Activity.class);
                    in.addFlags(in.FLAG_ACTIVITY_CLEAR_TOP);
                    in.putExtra("Status","Sign_In");
                    startActivity(in);
                    break;
                }
                else {
                    // customer care chat through WhatsApp
                    PackageManager packageManager = getActivity().getPackageManager();
                    // An ACTION_VIEW intent on a WhatsApp send URL; setPackage pins it to
                    // com.whatsapp, so no browser or other app can pick it up.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    try
                    {
                        // URLEncoder.encode with a named charset declares
                        // UnsupportedEncodingException, which is why this block sits in a try. The
                        // greeting "Hi," is encoded, so its comma becomes %2C in the query.
                        String url = "https://api.whatsapp.com/send?phone="+ "91 5550100000" +"&text="+ URLEncoder.encode("Hi,", "UTF-8");
                        i.setPackage("com.whatsapp");
                        i.setData(Uri.parse(url));
                        // resolveActivity returns null when no com.whatsapp activity can handle
                        // the intent; the tap then does nothing except close the drawer.
                        if(i.resolveActivity(packageManager) != null)
                        {
                            getActivity().startActivity(i);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    mDrawerLayout.closeDrawers();
                } break;

            // Positions 10 to 15 exist only in the 16-entry list, so these cases run only when a
            // user was stored as the menu was built, and they skip the count check.
            case 10:
                startActivity(new Intent(getActivity(), Terms_And_Condition.class));
                mDrawerLayout.closeDrawers();
                break;

            case 11:
                startActivity(new Intent(getActivity(), Privacy_Policy.class));
                mDrawerLayout.closeDrawers();
                break;

            case 12:
                startActivity(new Intent(getActivity(), Faq_Activity.class));
                mDrawerLayout.closeDrawers();
                break;

            case 13:
                startActivity(new Intent(getActivity(), Feedback.class));
                mDrawerLayout.closeDrawers();
                break;

            case 14 :
                startActivity(new Intent(getActivity(), Change_Password.class));
                mDrawerLayout.closeDrawers();
                break;

            case 15 :
                // Logout clears the stored user and the cart in one write session, then returns to
                // registration with the activities above it cleared.
                dbhandle.openToWrite();
                dbhandle.deleteEmployeeData();
                dbhandle.deleteCart();
                dbhandle.close();
                // finish only schedules the activity's end; getActivity() still returns it for the
                // following lines, so the next intent can still be started from it.
                getActivity().finish();
                Intent in = new Intent(getActivity(), Registration_Activity.class);
                in.addFlags(in.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(in);
                mDrawerLayout.closeDrawers();
                getActivity().finish();
                break;
        }

    }


    /**
     * Runs after onCreateView, so dbhandle and drawerListView are already set; only the menu may
     * be rebuilt here, and the header texts keep the values onCreateView gave them.
     */
    @Override
    public void onResume() {
        super.onResume();
        dbhandle.openToRead();
        int count = dbhandle.Get_Total_EmployeeData();
        dbhandle.close();
        // Rebuilds only when the count crosses zero: a field value of 0 and a new count of 1 gives
        // false != true, so the 16-entry list replaces the guest list; a change from 1 to 2 gives
        // false != false, and nothing happens.
        if ((count == 0) != (totaluser5 == 0)) {
            // The field must be updated before getData runs, because getData reads it to choose
            // the list.
            totaluser5 = count;
            adapter = new RecyclerViewAdapter(getActivity(), getData());
            adapter.setClickListener(this);
            drawerListView.setAdapter(adapter);
        }
    }

    /**
     * Order matters: dbhandle is created here, and both the header text and getData depend on
     * totaluser5 having been read first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_app_navigation_drawer, container, false);
        drawerListView = (RecyclerView) layout.findViewById(R.id.drawerListView);
        // Loads Arial.ttf from the app's assets; createFromAsset throws if that file is missing.
        tf = Typeface.createFromAsset(getActivity().getAssets(), "Arial.ttf");
        Txt_Id = (TextView) layout.findViewById(R.id.Txt_Id);
        Txt_Id.setTypeface(tf);
        Txt_Package = (TextView) layout.findViewById(R.id.Txt_Package);
        Txt_Package.setTypeface(tf);
        textDrawerView = (TextView) layout.findViewById(R.id.textDrawerView);
        textDrawerView.setTypeface(tf);
        Txt_Email = (TextView) layout.findViewById(R.id.Txt_Email);
        Txt_Email.setTypeface(tf);
        Txt_No = (TextView) layout.findViewById(R.id.Txt_No);
        Txt_No.setTypeface(tf);
        cimageview = (CircleImageView) layout.findViewById(R.id.imageDrawerView);
        dbhandle = new SQLiteAdapter(getActivity());
        // The count and the rows are read in one open session, which is closed after the loop.
        dbhandle.openToRead();
        totaluser5 = dbhandle.Get_Total_EmployeeData();
        ArrayList<Registration> emp=dbhandle.retrieveAllEmployeeData();
        for(int i=0;i<emp.size();i++)
        {
            strname = emp.get(i).getName();
            Email  = emp.get(i).getEmail();
            No  = emp.get(i).getMobileno();
            System.out.println("Status=="+strname);
        }
        dbhandle.close();
        // With no stored user, the header prompts registration and hides the email; Txt_No is not
        // given any text.
        if(totaluser5==0)
        {
            textDrawerView.setText("Register first");
            Txt_Email.setVisibility(View.GONE);
        }
        else
        {
            textDrawerView.setText("Welcome: "+strname);
            Txt_Email.setText(Email);
            Txt_No.setText(No);
        }
        adapter = new RecyclerViewAdapter(getActivity(), getData());
        adapter.setClickListener(this);
        drawerListView.setAdapter(adapter);
        // A RecyclerView with no LayoutManager lays out no rows, so this vertical one is required.
        drawerListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return layout;
    }

    /**
     * Returns a fresh list on each call, chosen by the field totaluser5 rather than by a new
     * database read. icons/titles and icons1/titles1 are parallel arrays: entry i of each forms
     * row i, and that index must match a case in itemClicked. The caps 10 and 16 equal the current
     * lengths, so an 11th guest row would need a new icon and title, a cap of 11, and it would
     * then reach the existing case 10.
     */
    public List<DrawerListItem> getData() {
        List<DrawerListItem> data = new ArrayList<>();
        List<DrawerListItem> data1 = new ArrayList<>();
        // preparing navigation drawer items
        int[] icons = {R.drawable.myprofile1, R.drawable.myprofile1,R.drawable.yourorder1,R.drawable.calculator,R.drawable.wallet1, R.drawable.trans,
                R.drawable.money, R.drawable.network, R.drawable.jointlist, R.drawable.complaint, R.drawable.terms, R.drawable.privacy,
                R.drawable.faq, R.drawable.feedback,R.drawable.key, R.drawable.logout11
        };

        String[] titles = {"My Profile","Refer And Earn", "My Orders","Product Calculator", "Wallet", "Transaction", "Zombi Point", "My Zombi Network", "Joined Contact List", "Customer Care", "Terms & Conditions",
                 "Privacy Policy", "FAQ", "Feedback", "Change Password", "Logout"
        };

        // The last four guest entries share the wallet icon; only the titles tell them apart.
        int[] icons1 = {R.drawable.myprofile1,R.drawable.yourorder1,  R.drawable.terms,
                R.drawable.privacy, R.drawable.faq, R.drawable.feedback, R.drawable.wallet1,
                R.drawable.wallet1, R.drawable.wallet1, R.drawable.wallet1
        };

        String[] titles1 = {"My Profile", "My Orders",  "Terms & Conditions",
                "Privacy Policy", "FAQ", "Feedback", "Wallet", "Zombi Point", "Sign Up", "Sign In"
        };

        if(totaluser5==0)
        {
            for (int i = 0; i < icons1.length && i < 10; i++) {
                DrawerListItem current = new DrawerListItem();
                current.iconId = icons1[i];
                current.name = titles1[i];
                data1.add(current);
            }

            return data1;
        }
        else
        {
            // creating a list dataset
            for (int i = 0; i < icons.length && i < 16; i++) {
                DrawerListItem current = new DrawerListItem();
                current.iconId = icons[i];
                current.name = titles[i];
                data.add(current);
            }

            return data;
        }
    }


    /**
     * The argument is ignored; the drawer always opens from the left edge, and this needs setUp to
     * have stored mDrawerLayout.
     */
    public void openDrawer(int draw_layout) {
        mDrawerLayout.openDrawer(Gravity.LEFT);
    }

    /**
     * Must be called by the host once the fragment is attached, since getActivity() is used here;
     * fragmentId is looked up in the activity's layout, not in the fragment's.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        // The toggle animates the toolbar's navigation icon and opens or closes the drawer when
        // that icon is tapped; the two overrides only pass the calls on to super.
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        // Registers the toggle so that it follows drawer slides, opens and closes.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // syncState is posted so it runs after layout, when the drawer's restored open or closed
        // state is known and the icon can match it.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
    }
}
