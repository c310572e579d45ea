package com.brataza.zombideals;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.brataza.zombideals.config.NetworkUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * Base of the tests: the app runs under Robolectric against the server stand-in on this machine. Conscrypt is off:
 * the stand-in's TLS server runs in the same process, on the JDK's own provider.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class ServerTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /**
     * Screens start refresh threads that run until the screen is destroyed, and most tests leave their screens open;
     * the threads would post into the next test's main looper, so each test ends by stopping the app's threads still
     * running. FileProvider keeps the
     * folders of the first test that used it, and each test has its own: its cache is emptied too.
     */
    @After
    @SuppressWarnings("removal")
    public void stopAppThreads() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (thread != Thread.currentThread() && frame.getClassName().startsWith("com.brataza.zombideals.")) {
                    thread.stop();
                    break;
                }
            }
        }
    }

    /** Whether a live thread is running code of the given screen, such as its cart-count refresh. */
    static boolean threadRuns(Class<?> screen) {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (frame.getClassName().startsWith(screen.getName() + "$")) return true;
            }
        }
        return false;
    }

    /** Empties the box, then types the text into it key by key, as a keyboard does, so the box's input type applies. */
    static void typeKeys(EditText box, String text) {
        box.setText("");
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
            box.dispatchKeyEvent(key);
        }
    }

    /** Makes a camera app answer ACTION_IMAGE_CAPTURE, so the screens can offer to take a photo. */
    static void installCamera() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.example";
        camera.activityInfo.name = "camera.example.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** Runs the main looper, where Volley and AsyncTask deliver, until done holds; fails after 20 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Posts a form to the server stand-in as the app's NetworkUtils does; returns the reply's text. */
    public static String post(String path, String... pairs) throws Exception {
        List<NameValuePair> form = new java.util.ArrayList<>();
        for (int i = 0; i < pairs.length; i += 2) form.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
        return new NetworkUtils().getNormalResponce("https://shop.example/api/" + path, form);
    }

    /**
     * Signs a new user up on the server (register_user.php and its OTP), then logs in on the log-in screen as a
     * user does, which writes the session row; returns the screen the log-in opened (MainActivity).
     */
    public static Intent signUpAndLogIn(String name, String mobile) throws Exception {
        post("register_user.php", "user_name", name, "user_mobile_no", mobile, "user_email_id", name + "@mail.example",
                "fk_state_id", "1", "fk_city_id", "1", "fk_area_pincode", "411001", "user_address", "1 Main Road",
                "user_password", "pass1234", "Referral_Code", "", "cc_tbl_id", "0");
        String id = user(mobile).get("user_id");
        post("verify_otp.php", "user_id", id, "otp", StubServer.store().find("users", "user_id", id).get("otp"));
        Sign_In_Up_Activity login = Robolectric.buildActivity(Sign_In_Up_Activity.class,
                new Intent().putExtra("Status", "Sign_In")).setup().get();
        type(login, R.id.userid, mobile, R.id.pass, "pass1234");
        login.findViewById(R.id.btn_submit1).performClick();
        return waitForNext(login);
    }

    /** The user row the server holds for the mobile number. */
    public static Map<String, String> user(String mobile) {
        return StubServer.store().find("users", "user_mobile_no", mobile);
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    public static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    /** Types into the screen's EditTexts: id, text, id, text, ... */
    public static void type(Activity screen, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2)
            ((EditText) screen.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
    }

    /** The message of the dialog shown last (an alert or a popup), or "" when there is none. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null) return "";
        TextView text = dialog.findViewById(android.R.id.message);
        if (text == null) text = dialog.findViewById(R.id.tv_popup);
        return text == null ? "" : text.getText().toString();
    }

    /** Waits for the next message box (an alert or a popup) and returns its text. */
    public static String waitForMessage() {
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog) && !dialogMessage().isEmpty();
        });
        return dialogMessage();
    }

    /** Clicks the OK of the message box on top. */
    public static void pressOk() {
        Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE) : d.findViewById(R.id.Btn_Ok)).performClick();
        waitFor(() -> true);
    }

    /** The next screen the activity started, skipping permission requests; null when none. */
    public static Intent next(Activity a) {
        Intent i;
        while ((i = shadowOf(a).getNextStartedActivity()) != null && i.getComponent() == null) { }
        return i;
    }

    /** Waits for the activity to start its next screen and returns it. */
    public static Intent waitForNext(Activity a) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = next(a)) != null);
        return next[0];
    }

    /** Starts the next screen the activity started, which must be of the given type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = next(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the screen the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        return (T) start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }
}
