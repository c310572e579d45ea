/*
 * Lets the user choose a map location and returns it to the caller. The start point comes from
 * "latitude" and "longitude" string extras and is marked when the map is ready. A map tap moves
 * the marker to that point. The relocated my-location button jumps to the position held by
 * GetCurrentLocation. On submit or back, the Latitude and Longitude fields are returned as "LAT"
 * and "LONG" strings with result code 2. GetCurrentLocation is connected in onResume and
 * disconnected in onStop.
 */
package com.brataza.zombideals;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class Google_Map extends FragmentActivity implements OnMapReadyCallback
{
    private GoogleMap mMap;
    GetCurrentLocation currentLoc;
    View mapView;
    TextView Txt_Submit_Next;
    String latitude,longitude;
    /**
     * The current selection. It starts from the extras and is overwritten by map taps and the
     * location button.
     */
    double Latitude,Longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google__map);

        currentLoc = new GetCurrentLocation(Google_Map.this);

        Txt_Submit_Next = (TextView)findViewById(R.id.Txt_Submit_Next);

        SupportMapFragment mapFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map);
        mapView = mapFragment.getView();
        // onMapReady receives the map through this call.
        mapFragment.getMapAsync(this);

        Intent intent = getIntent();
        latitude = intent.getStringExtra("latitude");
        longitude = intent.getStringExtra("longitude");

        // Throws NullPointerException if an extra is missing, and NumberFormatException if it is
        // not numeric. Example: "12.5" gives 12.5.
        Latitude = Double.parseDouble(latitude);
        Longitude = Double.parseDouble(longitude);

        System.out.println("#####Latttt======" + Latitude);
        System.out.println("#####Latttt======" + Longitude);

        Txt_Submit_Next.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // String.valueOf turns 12.5 into "12.5".
                String latt = String.valueOf(Latitude);
                String longg = String.valueOf(Longitude);
                Intent intent = new Intent();
                intent.putExtra("LAT", latt);
                intent.putExtra("LONG", longg);
                // Callers must check for result code 2, not RESULT_OK.
                setResult(2, intent);
                finish();
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        mMap = googleMap;

        // setMyLocationEnabled needs location permission already granted, or the Maps API throws a
        // SecurityException.
        mMap.setMyLocationEnabled(true);

        // Add a marker at the given position and move the camera
        LatLng Lttt = new LatLng(Latitude, Longitude);

        // Two markers are placed at the start point, one untitled and one titled.
        mMap.addMarker(new MarkerOptions()
                .position(Lttt)
                .title(""));

        mMap.moveCamera(CameraUpdateFactory.newLatLng(Lttt));
        // Animates to zoom level 18 centred on the start point.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(Lttt, 18));

        mMap.addMarker(new MarkerOptions()
                .position(Lttt)
                .title("Alex Carter"));
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // Runs only when the map view exists and the view with this id is found. Otherwise the
        // button is not moved and no map-tap listener is set, so map taps do not move the marker.
        if (mapView != null && mapView.findViewById(Integer.parseInt("1")) != null)
        {
            // Get the button view
            View locationButton = ((View) mapView.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));

            // and next place it at the bottom (as Google Maps app)
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
            // Passing 0 removes the top alignment so the bottom rule takes effect. Margins are in
            // pixels: 30 on the right and 100 at the bottom.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.setMargins(0, 0, 30, 100);

            // Replaces the button's click handling. The handler parses GetCurrentLocation's
            // latitude and longitude strings, which throws if they are null or not numeric.
            locationButton.setOnClickListener(new View.OnClickListener()
            {
                @SuppressLint("SetTextI18n")
                @Override
                public void onClick(View v)
                {
                    String lat = currentLoc.latitude;
                    String longi = currentLoc.longitude;

                    Latitude = Double.parseDouble(lat);
                    Longitude = Double.parseDouble(longi);

                    // Removes every marker before the two new ones are placed, then zooms to level
                    // 20.
                    mMap.clear();

                    // Add a marker at the current location and move the camera
                    LatLng Lttt = new LatLng(Latitude, Longitude);

                    mMap.addMarker(new MarkerOptions()
                            .position(Lttt)
                            .title(""));

                    mMap.moveCamera(CameraUpdateFactory.newLatLng(Lttt));
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(Lttt, 20));

                    mMap.addMarker(new MarkerOptions()
                            .position(Lttt)
                            .title("Alex Carter"));
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                }
            });

            // On each map tap, every marker is removed and one marker is placed at the tapped
            // point.
            mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener()
            {
                @Override
                public void onMapClick(LatLng latLng)
                {
                    // Clears the previously touched position
                    mMap.clear();

                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(latLng);
                    markerOptions.title("Marker");
                    // Replaces the title set just above. Example: a tap at 10.5, 20.25 gives the
                    // title "10.5,20.25".
                    markerOptions.title(latLng.latitude + "," + latLng.longitude);

                    System.out.println("#####LATITUDE======" + latLng.latitude);
                    System.out.println("#####LATITUDE======" + latLng.longitude);

                    // Storing the tapped point makes submit and back return it.
                    Latitude = latLng.latitude;
                    Longitude = latLng.longitude;

                    Latitude = latLng.latitude;
                    Longitude = latLng.longitude;

                    mMap.addMarker(markerOptions);
                }
            });
        }
    }

    /**
     * Back returns the current selection with code 2, just like submit, instead of cancelling.
     */
    @Override
    public void onBackPressed()
    {
        String latt = String.valueOf(Latitude);
        String longg = String.valueOf(Longitude);
        Intent intent = new Intent();
        intent.putExtra("LAT", latt);
        intent.putExtra("LONG", longg);
        setResult(2, intent);
        finish();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Connects on every resume. onStop disconnects, so a stop followed by a resume reconnects.
        currentLoc.connectGoogleApi();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        currentLoc.disConnectGoogleApi();
    }
}
