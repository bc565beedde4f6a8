/*
 * Lists sellers for a city and a pair of meal types chosen from three toggle buttons. The city
 * comes from the "Location" entry saved in the "MainActivity" preferences, from the device's last
 * known position once Google Play services connects, or from a place picked on a map. Each new
 * position is reverse-geocoded to its locality, which is then saved and shown. Every click on a
 * meal button updates chkcount and calls checkCount, which fetches sellers when exactly two
 * buttons are on and clears the list otherwise. Each server reply refills the shared twoseller
 * list, which is shown through a new TwoSellerAdapter.
 */
package tech.branevia.retrofitapiintegration;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Two_Seller_Activity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    RecyclerView recyclerView;
    List<TwoSellerlistFromServer> twoseller;
    Toolbar tbar;
    TextView city_text2;
    LinearLayout sellerdata;
    GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    String addrs;
    double latitude, longitude;
    ProgressBar progressBar;
    /**
     * Number of meal buttons currently on, kept in step with the three rbtnNcount flags.
     * checkCount undoes any step that would raise it to 3.
     */
    int chkcount = 0;
    RadioGroup rgp1, rgp2, rgp3;
    RadioButton rbtn1, rbtn2, rbtn3;
    /**
     * Request code that matches the place picker's answer in onActivityResult.
     */
    private static final int PLACE_PICKER_REQUEST = 1;

    SharedPreferences sharedf_add;
    SharedPreferences.Editor editor;
    ImageView img;
    /**
     * Each flag is 1 while its meal button is on. Clicking a checked RadioButton does not uncheck
     * it, so these flags decide whether a click turns the button on or off.
     */
    int rbtn1count = 0, rbtn2count = 0, rbtn3count = 0;

    @SuppressLint("CommitPrefEdits")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two__seller_);

        tbar = findViewById(R.id.twoseller_toolbar);
        city_text2 = findViewById(R.id.city_text2);
        recyclerView = findViewById(R.id.twosellerlist);
        progressBar = findViewById(R.id.prog_twoseller);
        sellerdata = findViewById(R.id.twosellerdata);
        rgp1 = findViewById(R.id.rgp1);
        rgp2 = findViewById(R.id.rgp2);
        rgp3 = findViewById(R.id.rgp3);
        rbtn1 = findViewById(R.id.rbtn1);
        rbtn2 = findViewById(R.id.rbtn2);
        rbtn3 = findViewById(R.id.rbtn3);

        // A first click clears the button's group, checks the button and counts up; the next click
        // unchecks it and counts down. Both paths pass the new count to checkCount. Buttons 2 and
        // 3 repeat this with their own group, flag and index.
        rbtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rbtn1count == 0) {
                    rbtn1count = 1;
                    rgp1.clearCheck();

                    rbtn1.setChecked(true);
                    chkcount++;
                    checkCount(chkcount, rgp1, rbtn1, 1);
                } else {
                    rbtn1count = 0;
                    rbtn1.setChecked(false);
                    chkcount--;
                    checkCount(chkcount, rgp1, rbtn1, 1);
                }

            }
        });

        rbtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rbtn2count == 0) {
                    rbtn2count = 1;
                    rgp2.clearCheck();

                    rbtn2.setChecked(true);
                    chkcount++;
                    checkCount(chkcount, rgp2, rbtn2, 2);
                } else {
                    rbtn2count = 0;
                    rbtn2.setChecked(false);
                    chkcount--;
                    checkCount(chkcount, rgp2, rbtn2, 2);
                }
            }
        });

        rbtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rbtn3count == 0) {
                    rbtn3count = 1;
                    rgp3.clearCheck();

                    rbtn3.setChecked(true);
                    chkcount++;
                    checkCount(chkcount, rgp3, rbtn3, 3);
                } else {
                    rbtn3count = 0;
                    rbtn3.setChecked(false);
                    chkcount--;
                    checkCount(chkcount, rgp3, rbtn3, 3);
                }
            }
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Created once here and refilled in place by each server reply, so every adapter built
        // later shares this one list.
        twoseller = new ArrayList<>();
        setupToolbar();

        // A separate preferences file from the adapter's "ADDRESS" file. Its "Location" entry
        // holds the city name that getSellers sends.
        sharedf_add = getSharedPreferences("MainActivity", MODE_PRIVATE);
        editor = sharedf_add.edit();


        // Built only once. onStart connects it, and onConnected then runs getMyLocation.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }

        if (mGoogleApiClient != null) {
            Toast.makeText(this, "fetching location...", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "mGoogleApiClient is null", Toast.LENGTH_LONG).show();
        }

        // A city saved by an earlier run is shown at once, and the list stays cleared until two
        // meal types are picked.
        addrs = sharedf_add.getString("Location", "");
        if (!addrs.equals("")) {
            city_text2.setText(" " + addrs + "   ");
            checkCount(0, rgp1, rbtn1, 1);
        }
    }

    // Loads sellers once exactly two meal types are selected; rejects a third selection.
    private void checkCount(int count, RadioGroup rgp, RadioButton rbtn, int i) {
        // Called after every toggle with the updated count. The pair is found from which buttons
        // are checked; for example, buttons 1 and 3 request Breakfast and Dinner.
        if (count == 2) {
            if (rbtn1.isChecked() && rbtn2.isChecked()) {
                getSellers(sharedf_add.getString("Location", ""), "Breakfast", "Lunch");
            } else if (rbtn1.isChecked() && rbtn3.isChecked()) {
                getSellers(sharedf_add.getString("Location", ""), "Breakfast", "Dinner");
            } else if (rbtn2.isChecked() && rbtn3.isChecked()) {
                getSellers(sharedf_add.getString("Location", ""), "Lunch", "Dinner");
            }
        } else if ((count < 2) && (count >= 0)) {
            // Zero or one button on removes the list and shows the no-data background. The
            // location code's calls with 0 land here too: they clear the list while the buttons
            // keep their state.
            recyclerView.setAdapter(null);
            sellerdata.setBackgroundResource(R.drawable.nodata);
        } else {
            // Only a count of 3 gets here. For example, with Breakfast and Lunch on, a click on
            // Dinner checks it and raises the count to 3. This branch then unchecks Dinner, resets
            // its flag, lowers the count back to 2 and keeps the Breakfast and Lunch list already
            // shown.
            rbtn.setChecked(false);
            if (i == 1) {
                rbtn1count = 0;
            } else if (i == 2) {
                rbtn2count = 0;
            } else if (i == 3) {
                rbtn3count = 0;
            }
            chkcount--;
            Toast.makeText(this, "You can only select any two options!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Endpoint for the two-meal query; getSellers appends location, type1 and type2 to it.
     */
    private static final String JS_URL = "http://preview.example/app/api/two_meal.php";

    /**
     * Opens the map place picker, whose answer returns to onActivityResult under
     * PLACE_PICKER_REQUEST. If Play services is missing or needs repair, or building the intent
     * fails, the error is only logged and no picker appears.
     */
    public void changeLocationtwoseller(View v) {
        try {
            PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
            Intent i = builder.build(this);
            startActivityForResult(i, PLACE_PICKER_REQUEST);
        } catch (GooglePlayServicesRepairableException e) {
            Log.e("TAG", String.format("GooglePlayServices Not Available [%s]", e.getMessage()));
        } catch (GooglePlayServicesNotAvailableException e) {
            Log.e("TAG", String.format("GooglePlayServices Not Available [%s]", e.getMessage()));
        } catch (Exception e) {
            Log.e("TAG", String.format("PlacePicker Exception: %s", e.getMessage()));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other requests, and a picker closed without a choice, are ignored.
        if (requestCode == PLACE_PICKER_REQUEST && resultCode == RESULT_OK) {
            Place place = PlacePicker.getPlace(data, this);
            if (place == null) {
                Log.i("TAG", "No place selected");
                return;
            } else {
                Double lon = place.getLatLng().longitude;
                Double lat = place.getLatLng().latitude;

                // Reverse-geocodes the picked point with English names and keeps only the first
                // match.
                Geocoder geocoder = new Geocoder(this, Locale.ENGLISH);

                try {
                    List<Address> addresses = geocoder.getFromLocation(lat, lon, 1);
                    // A place with no match, or with no town, leaves the saved city as it is.
                    if (addresses == null || addresses.isEmpty() || addresses.get(0).getLocality() == null) {
                        return;
                    }
                    Address returnAddress = addresses.get(0);
                    Log.d("PlaceServer", returnAddress.getAdminArea() + "");
                    Log.d("PlaceServer", returnAddress.getLocality() + "");

                    // commit writes synchronously, so the new city is stored before checkCount
                    // clears the list. The next fetch then sends this locality.
                    editor.putString("Location",returnAddress.getLocality());
                    editor.commit();
                    city_text2.setText(" " + returnAddress.getLocality() + "   ");
                    checkCount(0, rgp1, rbtn1, 1);
                } catch (IOException e) {
                    // A geocoder I/O failure is only logged, and the saved city, the label and the
                    // list stay as they were.
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Each reply replaces the shared list. Only the location is encoded; the types are fixed
     * words. Example: "New Delhi" with Breakfast and Lunch becomes
     * ?location=New%20Delhi&type1=Breakfast&type2=Lunch.
     */
    private void getSellers(String address, String type1, String type2) {
        // Stays visible until one of the two callbacks runs; both hide it again.
        progressBar.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                JS_URL + "?location=" + Uri.encode(address) + "&type1=" + type1 + "&type2=" + type2,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers both callbacks on the main thread, so the views can be
                        // changed here directly.
                        progressBar.setVisibility(View.INVISIBLE);
                        try {
                            int i;
                            JSONArray joarray = new JSONArray(response);
                            // Only the latest reply fills the list, also when two were in flight.
                            twoseller.clear();
                            for (i = 0; i < joarray.length(); i++) {
                                JSONObject job = joarray.getJSONObject(i);
                                TwoSellerlistFromServer h = new TwoSellerlistFromServer
                                        (
                                                job.getInt("id"),
                                                job.getString("title"),
                                                job.getString("shortdesc"),
                                                job.getDouble("rating"),
                                                job.getDouble("price"),
                                                job.getString("image")
                                        );
                                twoseller.add(h);
                            }
                            // The loop leaves i equal to the array length, so 0 means the server
                            // sent an empty array and the no-data background is shown.
                            if (i == 0) {
                                sellerdata.setBackgroundResource(R.drawable.nodata);
                            } else {
                                sellerdata.setBackgroundResource(R.drawable.blank);
                            }
                            // A new adapter over the same list is set on each successful reply,
                            // which redraws every row.
                            TwoSellerAdapter aadapter = new TwoSellerAdapter(Two_Seller_Activity.this, twoseller);
                            recyclerView.setAdapter(aadapter);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error leaves the current list in place and only shows a
                // toast.
                progressBar.setVisibility(View.INVISIBLE);
                Toast.makeText(Two_Seller_Activity.this, "Server connectivity issue, please try again", Toast.LENGTH_SHORT).show();
            }
        });
        // Each call creates its own request queue rather than reusing one.
        Volley.newRequestQueue(this).add(stringRequest);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connecting is asynchronous; onConnected runs only after it succeeds.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        getMyLocation();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }


    /**
     * The device position is used only when no city is saved yet; a saved city is simply shown.
     * Either way, the list is then cleared through checkCount with 0.
     */
    private void getMyLocation() {
        try {
            String add = sharedf_add.getString("Location", "");
            if (add.equals("")) {

                // Returns null when no fix is cached, which the else branch reports with a toast.
                // It throws SecurityException without location permission, caught at the end.
                mLastLocation = LocationServices.FusedLocationApi
                        .getLastLocation(mGoogleApiClient);

                if (mLastLocation != null) {
                    latitude = mLastLocation.getLatitude();
                    longitude = mLastLocation.getLongitude();


                    Geocoder geocoder = new Geocoder(this, Locale.ENGLISH);

                    try {
                        List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                        // The locality is saved and shown only when geocoding yields a match with
                        // a town name; otherwise the label stays unchanged.
                        if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                            Address returnAddress = addresses.get(0);
                            String location = returnAddress.getLocality();
                            editor.putString("Location",location);
                            editor.commit();
                            city_text2.setText(" " + location + "   ");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, "mLastLocation == null", Toast.LENGTH_LONG).show();
                }

            } else {
                city_text2.setText(" " + add + "   ");
            }
            checkCount(0, rgp1, rbtn1, 1);


        } catch (SecurityException e) {
            Toast.makeText(this, "SecurityException:\n" + e.toString(), Toast.LENGTH_LONG).show();
        }

    }

    private void setupToolbar() {
        setSupportActionBar(tbar);
        // setSupportActionBar has just run, so the action bar exists here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen with a fade instead of the default transition.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }
}
