/*
 * Tests the referral and network screens reached from home, using ProfileTest's home, tap,
 * register and pick helpers against the stub server. They cover sharing the referral link,
 * inviting phone contacts supplied through a fake contacts cursor, drilling from joined contacts
 * into a member's own invites, the referred-users list, the product share calculator, and the
 * direct-customer lists by status. Several tests register a second user first, so the screens have
 * members, referrals or joins to show.
 */
package com.brataza.zombideals;

import static com.brataza.zombideals.ProfileTest.home;
import static com.brataza.zombideals.ProfileTest.pick;
import static com.brataza.zombideals.ProfileTest.register;
import static com.brataza.zombideals.ProfileTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.StubServer;

public class NetworkTest extends ServerTest {

    /** The list's row at the position, as its adapter draws it. */
    static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row each call.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void referralLinkCarriesTheUserAndIsShared() throws Exception {
        Generate_Referral_Link screen = tap(home("Mira", "9513000001"), 1);
        // The expected link ends with the user's server id as share_id.
        String link = "https://deals-shop.example/User/account?share_id=" + user("9513000001").get("user_id");
        assertEquals(link, text(screen.findViewById(R.id.Edt_Link)));
        screen.findViewById(R.id.Txt_Get_Invite_Link).performClick();
        // The started intent is a chooser; the actual ACTION_SEND travels inside it as
        // EXTRA_INTENT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
    }

    @Test
    public void invitedPhoneContactsAreSentAndCounted() throws Exception {
        // Registering Omar first makes one of the two contacts an existing member.
        register("Omar", "9513000003", "");
        MainActivity main = home("Pooja", "9513000004");
        RoboCursor phones = new RoboCursor();
        phones.setColumnNames(List.of(Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER));
        // Nina's number has a +91 prefix and spaces; the sent list expects 9513000002, so the
        // number arrives in bare ten-digit form.
        phones.setResults(new Object[][] {{"1", "Nina", "+91 95130 00002"}, {"2", "Omar", "9513000003"}});
        // Queries on Phone.CONTENT_URI now return this cursor.
        shadowOf(main.getContentResolver()).setCursor(Phone.CONTENT_URI, phones);
        main.findViewById(R.id.Linear_Add_Contact).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.Btn_Ok) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        // OK with nothing ticked must give the select-one toast.
        picker.findViewById(R.id.Btn_Ok).performClick();
        waitFor(() -> "Select Atleast One Contact...!!!".equals(ShadowToast.getTextOfLatestToast()));
        ListView contacts = picker.findViewById(R.id.Contact_List);
        // Ticks both contacts.
        for (int i = 0; i < 2; i++) row(contacts, i).findViewById(R.id.Check_Box).performClick();
        picker.findViewById(R.id.Btn_Ok).performClick();
        // The result dialog is a new dialog, different from the picker, that also holds a
        // Contact_List.
        waitFor(() -> ShadowDialog.getLatestDialog() != picker && ShadowDialog.getLatestDialog().findViewById(R.id.Contact_List) != null);
        Dialog result = ShadowDialog.getLatestDialog();
        ListView sent = result.findViewById(R.id.Contact_List);
        assertEquals("9513000002", text(row(sent, 0).findViewById(R.id.Txt_Mobileno)));
        // Join is hidden for Nina, who is not registered, and shown for Omar, who is.
        assertEquals(View.GONE, row(sent, 0).findViewById(R.id.Txt_Join).getVisibility());
        assertEquals(View.VISIBLE, row(sent, 1).findViewById(R.id.Txt_Join).getVisibility());
        // The server's contacts row links the invited number to the inviting user.
        assertEquals(user("9513000004").get("user_id"),
                StubServer.store().find("contacts", "join_mobile_no", "9513000002").get("fk_user_id"));
        result.findViewById(R.id.Btn_Ok).performClick();
        // The referral count on home updates to 1 after the result dialog is closed.
        waitFor(() -> text(main.findViewById(R.id.Txt_Your_Referal)).equals("1"));
    }

    @Test
    public void joinedContactsDrillDownToTheMembersOwnInvites() throws Exception {
        MainActivity main = home("Rani", "9513000005");
        // join_mobile_no_string holds name_mobile pairs separated by commas, with a trailing
        // comma.
        post("join_user.php", "fk_user_id", user("9513000005").get("user_id"), "join_mobile_no_string", "Sara_9513000006,Tara_9513000007,");
        String sara = register("Sara", "9513000006", "");
        post("join_user.php", "fk_user_id", sara, "join_mobile_no_string", "Uma_9513000008,");
        Main2Activity joined = tap(main, 8);
        ListView rows = joined.findViewById(R.id.Terms_List);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(2, rows.getAdapter().getCount());
        // Clicking the first joined row reloads the same list with that member's own invites, and
        // the title shows the chain "Rani -> Sara".
        rows.performItemClick(row(rows, 0), 0, 0);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals("Rani -> Sara", text(joined.findViewById(R.id.Txt_Name)));
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("Uma", text(row(rows, 0).findViewById(R.id.Txt_Name)));
    }

    @Test
    public void myZombiNetworkListsTheUsersReferred() throws Exception {
        MainActivity main = home("Vani", "9513000009");
        // The third argument is the referrer's mobile, which makes Vani the referrer of Wafa.
        register("Wafa", "9513000010", "9513000009");
        Network_List network = tap(main, 7);
        assertEquals("My Zombi Network", text(network.findViewById(R.id.Txt_Title)));
        ListView rows = network.findViewById(R.id.Terms_List);
        waitFor(() -> rows.getAdapter() != null);
        assertTrue(text(row(rows, 0).findViewById(R.id.Txt_t1)).startsWith("Wafa ( 9513000010 )"));
        assertEquals("Regular", text(row(rows, 0).findViewById(R.id.Txt_Status)));
        assertEquals("Vani", text(row(rows, 0).findViewById(R.id.Txt_Refer_By)));
    }

    @Test
    public void calculatorShowsTheSharesOfAProduct() throws Exception {
        Product_Calculatar calculator = tap(home("Xena", "9513000011"), 3);
        calculator.findViewById(R.id.Edt_Product).performClick();
        // Tapping the product field before a category is chosen gives this dialog.
        assertEquals("First Select Product Category", dialogMessage());
        waitFor(() -> !calculator.Category_Name_List.isEmpty());
        pick(calculator, R.id.Edt_Category, 0);
        waitFor(() -> !calculator.Product_Name_List.isEmpty());
        pick(calculator, R.id.Edt_Product, 0);
        ListView rows = calculator.findViewById(R.id.Terms_List);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals("Basmati Rice", text(calculator.findViewById(R.id.Edt_Product)));
        // The calculator shows one row per share_rules row.
        assertEquals(StubServer.store().rows("share_rules").size(), rows.getAdapter().getCount());
        assertEquals("Direct income", text(row(rows, 0).findViewById(R.id.Txt_Title)));
        assertEquals("1.9", text(row(rows, 0).findViewById(R.id.Txt_Value)));
    }

    @Test
    public void myCustomerListsDirectReferralsByKind() throws Exception {
        signUpAndLogIn("Yara", "9513000012");
        register("Zoya", "9513000013", "9513000012");
        // Status "0" lists regular direct referrals; Status "1" has none here, which produces the
        // no-record dialog.
        My_Customer regular = Robolectric.buildActivity(My_Customer.class, new Intent().putExtra("Status", "0")).setup().get();
        ListView rows = regular.findViewById(R.id.Terms_List);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals("Zoya", text(row(rows, 0).findViewById(R.id.Txt_t1)));
        assertEquals("9513000013", text(row(rows, 0).findViewById(R.id.Txt_t2)));
        Robolectric.buildActivity(My_Customer.class, new Intent().putExtra("Status", "1")).setup();
        waitFor(() -> dialogMessage().equals("No Record Are Present...!!!"));
    }
}
