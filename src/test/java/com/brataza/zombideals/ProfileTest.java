/*
 * Tests the profile area opened from the home screen's drawer: profile and addresses, editing,
 * adding an address, bank details, KYC uploads and terms. home signs a user up and in, and builds
 * MainActivity. tap opens the screen that a drawer row starts. profile combines the two and waits
 * for the phone field, because profile data arrives in the background. Tests check the dialogs and
 * toasts the screens show, and the user's row on the server through user(mobile). Document
 * captures pick the camera, write a file where EXTRA_OUTPUT points, then return the capture
 * result.
 */
package com.brataza.zombideals;

import static com.brataza.zombideals.AuthTest.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;

import stubs.server.StubServer;

public class ProfileTest extends ServerTest {

    /** Signs a new user up and in and opens the home screen the log-in leads to. */
    static MainActivity home(String name, String mobile) throws Exception {
        // signUpAndLogIn supplies the intent that MainActivity is built with.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signUpAndLogIn(name, mobile)).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        return main;
    }

    /** Taps the home screen's drawer row and opens the screen it starts. */
    static <T extends Activity> T tap(MainActivity main, int row) throws Exception {
        RecyclerView rows = main.findViewById(R.id.drawerListView);
        // RecyclerView keeps view holders only for laid-out rows. Scrolling and idling the main
        // looper make sure the holder for this row exists before it is clicked.
        rows.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        return open(shadowOf(main).getNextStartedActivity());
    }

    /** Signs a user up on the server, as referred by the given mobile or id; returns the new user id. */
    static String register(String name, String mobile, String referrer) throws Exception {
        post("register_user.php", "user_name", name, "user_mobile_no", mobile, "user_password", "pass1234",
                "fk_state_id", "1", "fk_city_id", "1", "Referral_Code", referrer);
        // The new id is read back from the server row found by mobile; every user gets the same
        // password, state and city.
        return user(mobile).get("user_id");
    }

    /** Taps a picker field and chooses the entry at the position. */
    static void pick(Activity screen, int field, int position) {
        screen.findViewById(field).performClick();
        // Clicks the entry in the list dialog that the field's tap just showed.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(position);
    }

    static MyProfile profile(String name, String mobile) throws Exception {
        MyProfile profile = tap(home(name, mobile), 0);
        // The phone field fills only after the profile has loaded from the server.
        waitFor(() -> !text(profile.findViewById(R.id.phone)).isEmpty());
        return profile;
    }

    @Test
    public void drawerOpensProfileWithItsAddresses() throws Exception {
        MainActivity main = home("Asha", "9511000001");
        // The address is posted before the profile opens, so the profile loads it.
        post("add_shipping_address.php", "fk_user_id", user("9511000001").get("user_id"),
                "user_ship_add_location", "4 Lake View", "fk_city_id", "2", "fk_area_pin_code_id", "411002");
        MyProfile profile = tap(main, 0);
        ListView addresses = profile.findViewById(R.id.list);
        waitFor(() -> addresses.getAdapter() != null && !text(profile.findViewById(R.id.phone)).isEmpty());
        assertEquals("Asha", text(profile.findViewById(R.id.name)));
        assertEquals("Mumbai", text(profile.findViewById(R.id.city)));
        // The expected format is location, comma, newline, city name by id (2 shows as Pune), " ,
        // ", newline, pin code, period.
        assertEquals("4 Lake View,\nPune , \n411002.",
                text(addresses.getAdapter().getView(0, null, addresses).findViewById(R.id.Txt_Address2)));
    }

    @Test
    public void editProfileSavesTheNameAndRefusesAnEmptyOne() throws Exception {
        MyProfile profile = profile("Bela", "9511000002");
        profile.findViewById(R.id.edit_profile).performClick();
        EditProfile edit = open(shadowOf(profile).getNextStartedActivity());
        assertEquals("Bela", text(edit.findViewById(R.id.Edt_name)));
        // An empty name must be refused with the failure dialog.
        type(edit, R.id.Edt_name, "");
        edit.findViewById(R.id.Btn_Submit).performClick();
        waitFor(() -> dialogMessage().equals("Update Failed Please try again....!!!!"));
        // type takes field and text pairs, so this fills name, email and password together.
        type(edit, R.id.Edt_name, "Bela Rao", R.id.Edt_email, "bela@mail.example", R.id.Edt_pass, "bela5678");
        edit.findViewById(R.id.Btn_Submit).performClick();
        waitFor(() -> dialogMessage().equals("Profile Updated Successfully!"));
        assertEquals("Bela Rao", user("9511000002").get("user_name"));
        assertEquals("bela@mail.example", user("9511000002").get("user_email_id"));
        pressOk();
        // The locally saved password is not the typed text, yet passwordMatches accepts it.
        assertNotEquals("bela5678", session().get(0).getPassword());
        assertTrue(SQLiteAdapter.passwordMatches("bela5678", session().get(0).getPassword()));
    }

    @Test
    public void addressAddedFromProfileIsStored() throws Exception {
        MyProfile profile = profile("Chitra", "9511000003");
        profile.findViewById(R.id.Txt_Add_New_Address).performClick();
        Check_Out_Address1 form = open(shadowOf(profile).getNextStartedActivity());
        // Submitting the empty form fails first on the flat number.
        form.findViewById(R.id.Btn_Submit).performClick();
        assertEquals("Enter Flat No...!!!", dialogMessage());
        // States load in the background; pick needs the list to have entries.
        waitFor(() -> !form.State_Name_List.isEmpty());
        pick(form, R.id.Edt_State, 0);
        waitFor(() -> !form.City_Name_List.isEmpty());
        // Entry 1 in the city list is stored as city id 2, as checked below.
        pick(form, R.id.Edt_City, 1);
        type(form, R.id.edt_Flatno, "12", R.id.edt_buildingname, "Sea View", R.id.edt_societyname, "Palm Society",
                R.id.edt_roadname, "Hill Road", R.id.edt_landmark, "Near Park", R.id.Edt_Pincode, "411001");
        form.findViewById(R.id.Btn_Submit).performClick();
        waitFor(() -> dialogMessage().equals("Submit Address Successfully....!"));
        Map<String, String> address = StubServer.store().find("shipping_addresses", "fk_user_id", user("9511000003").get("user_id"));
        // The five parts are stored joined by " , " in the order of the form's fields.
        assertEquals("12 , Sea View , Palm Society , Hill Road , Near Park", address.get("user_ship_add_location"));
        assertEquals("2", address.get("fk_city_id"));
    }

    @Test
    public void bankDetailsFromProfileAreStored() throws Exception {
        MyProfile profile = profile("Devi", "9511000004");
        profile.findViewById(R.id.Btn_Update_Bank_Details).performClick();
        // An empty form is refused first over the holder name.
        assertEquals("Enter Bank Holder Name...!!!", ShadowToast.getTextOfLatestToast());
        type(profile, R.id.Edt_Bank_Holder_Name, "Devi", R.id.Edt_Bank_Name, "State Bank", R.id.Edt_Branch_Name, "Fort",
                R.id.Edt_Bank_Account_Number, "100200300", R.id.Edt_Bank_IFSC_Code, "SBIN0000001");
        profile.findViewById(R.id.Btn_Update_Bank_Details).performClick();
        waitFor(() -> dialogMessage().equals("Bank Details Updated Successfully!"));
        assertEquals("SBIN0000001", user("9511000004").get("bank_ifsc"));
        assertEquals("100200300", user("9511000004").get("bank_account_number"));
    }

    @Test
    public void bankDetailsScreenSavesWhatItCollects() throws Exception {
        // The user logs in without the home screen; the bank screen is built on its own.
        signUpAndLogIn("Esha", "9511000005");
        Update_Bank_Details screen = Robolectric.buildActivity(Update_Bank_Details.class).setup().get();
        type(screen, R.id.Edt_Bank_Holder_Name, "Esha", R.id.Edt_Bank_Name, "Union Bank", R.id.Edt_Branch_Name, "Camp",
                R.id.Edt_Bank_Account_Number, "400500600", R.id.Edt_Bank_IFSC_Code, "UBIN0000002");
        screen.findViewById(R.id.Btn_Submit).performClick();
        waitFor(() -> dialogMessage().equals("Bank Details Updated Successfully!"));
        assertEquals("400500600", user("9511000005").get("bank_account_number"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyProfile.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        SQLiteAdapter local = new SQLiteAdapter(screen);
        local.openToRead();
        // The local database still holds the logged-in user's name as its first row.
        assertEquals("Esha", local.retrieveAllEmployeeData().get(0).getName());
        local.close();
    }

    @Test
    public void kycChecksThePanAndUploadsFourDocuments() throws Exception {
        MyProfile profile = profile("Farah", "9511000006");
        // A lowercase PAN is refused with a toast; the same PAN in capitals is accepted at submit.
        type(profile, R.id.Edt_Adhar_Number, "123412341234", R.id.Edt_Pan_Number, "abcde1234f");
        profile.findViewById(R.id.Btn_Submit).performClick();
        assertEquals("PAN Number Is Incorrect ...!!!", ShadowToast.getTextOfLatestToast());
        installCamera();
        // Each button gets a photo whose bytes name that button, so each stored file can be traced
        // to the button that took it.
        for (int button : new int[] {R.id.Btn_Browse, R.id.Btn_Browse1, R.id.Btn_Browse2, R.id.Btn_Browse3}) {
            profile.findViewById(button).performClick();
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
            Intent shot = shadowOf(profile).getNextStartedActivity();
            Uri target = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream photo = new FileOutputStream(new File(profile.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    target.getLastPathSegment()))) {
                photo.write(("photo " + button).getBytes());
            }
            shadowOf(profile).receiveResult(shot, Activity.RESULT_OK, null);
        }
        type(profile, R.id.Edt_Pan_Number, "ABCDE1234F");
        ((CheckBox) profile.findViewById(R.id.Check_Box)).setChecked(true);
        profile.findViewById(R.id.Btn_Submit).performClick();
        waitFor(() -> dialogMessage().equals("Document Submitted Sucessfully...!!!"));
        Map<String, String> row = user("9511000006");
        assertEquals("ABCDE1234F", row.get("pancard_number"));
        // PanCard holds a URL; its path is the key of the stored bytes. Those bytes come from
        // Btn_Browse1, which shows that this button supplies the PAN document.
        assertEquals("photo " + R.id.Btn_Browse1, new String(StubServer.store().files.get(Uri.parse(row.get("PanCard")).getPath())));
    }

    /** Taps the document button, chooses the camera and ends the capture with the result (a photo when RESULT_OK). */
    static void shoot(MyProfile profile, int button, int result) throws Exception {
        profile.findViewById(button).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent shot = shadowOf(profile).getNextStartedActivity();
        Uri target = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // On cancel no file is written, and the screen just receives the cancel result.
        if (result == Activity.RESULT_OK) {
            try (OutputStream photo = new FileOutputStream(new File(profile.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    target.getLastPathSegment()))) {
                photo.write(("photo " + button).getBytes());
            }
        }
        shadowOf(profile).receiveResult(shot, result, null);
    }

    @Test
    public void kycAsksForDocumentsTheServerLacksAndKeepsAPhotoOnCameraCancel() throws Exception {
        MainActivity main = home("Indu", "9511000008");
        // Setting the Aadhaar document straight on the server row means the screen already has it
        // and asks only for the rest.
        user("9511000008").put("aadharCard", "https://shop.example/images/product_3.png");
        MyProfile profile = tap(main, 0);
        waitFor(() -> !text(profile.findViewById(R.id.phone)).isEmpty());
        installCamera();
        type(profile, R.id.Edt_Adhar_Number, "123412341234", R.id.Edt_Pan_Number, "ABCDE1234F");
        ((CheckBox) profile.findViewById(R.id.Check_Box)).setChecked(true);
        profile.findViewById(R.id.Btn_Submit).performClick();
        // The PAN document is asked for first.
        assertEquals("Add Pan Card Document ...!!!", ShadowToast.getTextOfLatestToast());
        // Btn_Browse is skipped because the server already holds its document.
        for (int button : new int[] {R.id.Btn_Browse1, R.id.Btn_Browse2, R.id.Btn_Browse3}) shoot(profile, button, Activity.RESULT_OK);
        // A cancelled retake on Btn_Browse1 must keep its earlier photo, which is the one found
        // below as the PAN document.
        shoot(profile, R.id.Btn_Browse1, Activity.RESULT_CANCELED);
        profile.findViewById(R.id.Btn_Submit).performClick();
        waitFor(() -> dialogMessage().equals("Document Submitted Sucessfully...!!!"));
        String pan = user("9511000008").get("PanCard");
        assertEquals("photo " + R.id.Btn_Browse1, new String(StubServer.store().files.get(Uri.parse(pan).getPath())));
    }

    @Test
    public void termsDialogShowsTheServersTerms() throws Exception {
        MyProfile profile = profile("Gita", "9511000007");
        // The test waits until the profile has loaded as many headings as the server has rows with
        // action "term".
        int terms = StubServer.store().where("terms", "action", "term").size();
        waitFor(() -> profile.Heading_List.size() == terms);
        profile.findViewById(R.id.Txt_Terms_Condition).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.Terms_List);
        // The dialog lists that same number of terms, and its first heading matches the server's
        // first term.
        assertEquals(terms, list.getAdapter().getCount());
        assertEquals(StubServer.store().where("terms", "action", "term").get(0).get("term_condition_heading"),
                text(list.getAdapter().getView(0, null, list).findViewById(R.id.Txt_Heading)));
    }
}
