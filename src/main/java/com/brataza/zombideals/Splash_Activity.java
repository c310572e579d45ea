/*
 * Shows a splash layout and then opens Registration_Activity. Below API 23, a background thread
 * waits three seconds before starting it. On API 23 and up, four runtime permissions are checked
 * first. Any missing ones are requested in one dialog, and registration opens only when every
 * answer is a grant; if nothing is missing, the same delayed thread runs instead. onDestroy
 * interrupts whichever thread the field holds, so a pending delayed start is dropped, and a denial
 * ends the activity and the process.
 */
package com.brataza.zombideals;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

public class Splash_Activity extends AppCompatActivity {

    private static final int PENDING_INTENT_REQUEST_CODE = 123;


    /**
     * Request code for the single combined permission request; onRequestPermissionsResult acts
     * only on results carrying this value.
     */
    private static final int MY_PREMISSIONS_REQUEST_EXTERNAL_STORAGE = 100;
    private static String[] PERMISSION = {

            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    /**
     * Each field holds the latest checkSelfPermission result for its permission. 0 is
     * PERMISSION_GRANTED, and the starting -1 equals PERMISSION_DENIED, so a field reads as denied
     * until requestPermission fills it.
     */
    private int READ_PHONE_STATE = -1;
    private int REQUEST_READ_CONTACTS = -1;
    private int CO = -1;
    private int WRITE_EXTERNAL_STORAGE = -1;
    private int ACCESS_FINE_LOCATION = -1;
    /**
     * Kept in a field so onDestroy can interrupt the delay; requestPermission may replace it with
     * a new thread.
     */
    private Thread splashTread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_);

        // The status bar colour takes effect only when the window draws system bar backgrounds and
        // is not translucent, so both flags change before the colour is set.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));

        splashTread = new Thread() {

            @Override
            public void run() {
                try {


                    // The wait runs off the UI thread, so the splash stays drawn. An interrupt
                    // during it throws InterruptedException, which the empty catch absorbs before
                    // startActivity is reached.
                    sleep(3000);
                    // After 3 seconds redirect to the registration screen

                    Intent i = new Intent(getApplicationContext(),
                            Registration_Activity.class);
                    startActivity(i);
                    // Removes the splash from the back stack, so Back from registration does not
                    // land here.
                    finish();

                } catch (Exception e) {

                }
            }
        };


        // Below API 23, permissions are granted at install time, so no runtime request is needed
        // and the delay starts at once.
        if (Build.VERSION.SDK_INT < 23) {
            Intent i = new Intent(getApplicationContext(),
                    Registration_Activity.class);
            splashTread.start();
        } else {


            // On this path the thread built above is not started here; the permission check or its
            // result decides what opens next.
            requestPermission();

        }
    }

    /**
     * Builds the list of permissions that are not yet granted and asks for all of them in one
     * dialog. For example, if only location is missing, the array holds one entry and the dialog
     * asks only for it. With an empty list, nothing is requested and a fresh three-second thread
     * starts instead.
     */
    private void requestPermission() {

        REQUEST_READ_CONTACTS = ActivityCompat.checkSelfPermission(Splash_Activity.this, Manifest.permission.READ_CONTACTS);
        READ_PHONE_STATE = ActivityCompat.checkSelfPermission(Splash_Activity.this, Manifest.permission.READ_PHONE_STATE);
        WRITE_EXTERNAL_STORAGE = ActivityCompat.checkSelfPermission(Splash_Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ACCESS_FINE_LOCATION = ActivityCompat.checkSelfPermission(Splash_Activity.this, Manifest.permission.ACCESS_FINE_LOCATION);
        ArrayList<String> permissions = new ArrayList<>();


        // Any value other than 0 (PERMISSION_GRANTED) counts as missing.
        if (REQUEST_READ_CONTACTS != 0) {
            permissions.add(Manifest.permission.READ_CONTACTS);
        }

        if (READ_PHONE_STATE != 0) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (WRITE_EXTERNAL_STORAGE != 0) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ACCESS_FINE_LOCATION != 0) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (permissions.size() > 0) {
            ActivityCompat.requestPermissions(Splash_Activity.this, permissions.toArray(new String[permissions.size()]), MY_PREMISSIONS_REQUEST_EXTERNAL_STORAGE);
        } else {
            Intent i = new Intent(getApplicationContext(),
                    Registration_Activity.class);
            // Replaces the thread created in onCreate, so onDestroy interrupts this one.
            splashTread = new Thread() {

                @Override
                public void run() {
                    try {


                        sleep(3000);
                        // After 3 seconds redirect to the registration screen

                        Intent i = new Intent(getApplicationContext(),
                                Registration_Activity.class);
                        startActivity(i);
                        finish();

                    } catch (Exception e) {

                    }
                }
            };
            splashTread.start();
        }
    }

    @Override
    protected void onDestroy() {
        if (splashTread != null) {
            // Wakes the thread out of sleep, so it skips starting registration after the splash is
            // gone.
            splashTread.interrupt();
        }
        super.onDestroy();
    }

    /**
     * All or nothing: one denied entry shows the toast, finishes the activity and ends the
     * process. An interrupted request (for example the screen rotated while the dialog was up)
     * comes back with empty arrays and is ignored; the user's answer arrives in a later call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_PREMISSIONS_REQUEST_EXTERNAL_STORAGE) {
            try {
                if (grantResults.length == 0)
                    return;
                // Starts true, and any entry other than PERMISSION_GRANTED clears it; results {0,
                // -1} give false.
                boolean allGranted = true;

                // verify permissions result
                for (int i = 0; i < permissions.length; i++)
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                        allGranted = false;

                if (allGranted) {
                    Intent i = new Intent(getApplicationContext(),
                            Registration_Activity.class);
                    startActivity(i);
                } else {
                    Toast.makeText(getApplicationContext(), "Without allow permission the app is unable to start this application.", Toast.LENGTH_LONG).show();
                    finish();
                    System.exit(0);
                }
                // Reached only on the granted path, because System.exit ends the process in the
                // other branch; it removes the splash after registration has been started.
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
