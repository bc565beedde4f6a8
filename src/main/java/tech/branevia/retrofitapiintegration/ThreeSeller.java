/*
 * Lists sellers for a city. The city comes from a saved preference, from the device's last known
 * position, or from a place the user picks. The city name is stored under the "Location" key in
 * the "MainActivity" preferences, shown in city_text3 and passed to getSellers. getSellers sends a
 * Volley GET with the city as the location parameter, parses the JSON array into Allseller objects
 * and hands them to a new AllSellerAdapter. onStart connects the Google API client and onConnected
 * calls getMyLocation, so when a city is already saved the list is requested once from onCreate
 * and again after the connection. Picking a place through changeLocationthreeseller geocodes it in
 * onActivityResult and, when a town is found, saves it and reloads the list.
 */
package tech.branevia.retrofitapiintegration;

import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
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

/**
 * Registers itself with the GoogleApiClient for both connection callbacks; only onConnected does
 * any work.
 */
public class ThreeSeller extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    SearchView srchvw;

    /**
     * Request code that ties the picker started in changeLocationthreeseller to the result checked
     * in onActivityResult; results with any other code are ignored there.
     */
    private static final int PLACE_PICKER_REQUEST = 1;
    /**
     * getSellers appends "?location=" and the encoded city to this endpoint, so the constant
     * itself must not already carry a query string.
     */
    private static final String J_URL = "http://preview.sample.example/mealapp/api/completemeal.php";
    RecyclerView recyclerView;
    /**
     * Backing list for the seller rows; it is cleared and refilled on each parsed response and
     * passed to every new adapter.
     */
    List<Allseller> all;
    ProgressBar progressBar;
    TextView city_text3;
    GoogleApiClient mGoogleApiClient;
    /**
     * Last fix from the fused location provider; when it is null, latitude and longitude are not
     * set and no geocoding happens.
     */
    Location mLastLocation;
    double latitude;
    double longitude;
    String addrs;
    /**
     * Preferences named "MainActivity" hold the chosen city under "Location"; they are read in
     * onCreate and getMyLocation and written whenever a geocoded locality is found.
     */
    SharedPreferences sharedf_add;
    /**
     * The single editor used for every write; commit() stores the value synchronously before
     * returning.
     */
    SharedPreferences.Editor editor;
    Toolbar tbar;
    /**
     * Container whose background switches between a no-data image and a blank one, depending on
     * whether the last parsed response held any sellers.
     */
    LinearLayout sellerdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_seller);
        recyclerView=findViewById(R.id.allsellerlist);
        progressBar=findViewById(R.id.prog_allseller);
        city_text3=findViewById(R.id.city_text3);
        tbar=findViewById(R.id.threeseller_toolbar);
        sellerdata=findViewById(R.id.sellerData);


        // Tells RecyclerView that changes to the adapter's content do not change the view's own
        // size, so it can skip a full relayout when the data changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Created before any request is sent, so the response handler always has a list to clear.
        all = new ArrayList<>();

        setupToolbar();

        // Must be set before any read of the "Location" key, here or in getMyLocation and
        // onActivityResult, since all of them use sharedf_add and editor.
        sharedf_add=getSharedPreferences("MainActivity",MODE_PRIVATE);
        editor=sharedf_add.edit();

        // The client is built with LocationServices and uses this activity as both listener kinds.
        // onStart connects it, and onConnected then calls getMyLocation.
        if (mGoogleApiClient == null) {
            //initializing google api
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }

        if (mGoogleApiClient != null) {

        }


        // When no city is saved, the "" default is returned and no request is made here; the list
        // then waits for getMyLocation after connecting.
        addrs=sharedf_add.getString("Location","");

        if(addrs.equals(""))
        {

        }
        else
        {
            // The city name is padded with spaces on both sides; every place that sets city_text3
            // uses the same padding.
            city_text3.setText(" "+addrs+"   ");
            getSellers(addrs);

        }





    }


    /**
     * Opens the place picker; the chosen place comes back in onActivityResult. Each failure is
     * only logged, so the user sees nothing if Play services are missing or need an update.
     */
    public void changeLocationthreeseller(View v)
    {
        try {
            PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
            Intent i = builder.build(this);
            startActivityForResult(i,PLACE_PICKER_REQUEST);
        }
        catch (GooglePlayServicesRepairableException e) {
            Log.e("TAG", String.format("GooglePlayServices Not Available [%s]", e.getMessage()));
        } catch (GooglePlayServicesNotAvailableException e) {
            Log.e("TAG", String.format("GooglePlayServices Not Available [%s]", e.getMessage()));
        } catch (Exception e) {
            Log.e("TAG", String.format("PlacePicker Exception: %s", e.getMessage()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results for other request codes, and any result code other than RESULT_OK such as a
        // cancelled pick, leave the screen unchanged.
        if (requestCode == PLACE_PICKER_REQUEST) {
            if (resultCode == RESULT_OK) {
                Place place = PlacePicker.getPlace(data, this);
                if (place == null) {
                    Log.i("TAG", "No place selected");
                    return;
                }
                Double lon=place.getLatLng().longitude;
                Double lat=place.getLatLng().latitude;

                // The English locale makes the locality come back in English, and that form is
                // what gets saved and sent to the API.
                Geocoder gcd = new Geocoder(this, Locale.ENGLISH);
                List<Address> addresses = null;

                try {
                    // Only the first address's locality is used, so one result is enough. An
                    // IOException from the lookup, for example with no network, is caught below
                    // and leaves everything unchanged.
                    addresses = gcd.getFromLocation(lat, lon, 1);
                    // A place with no match, or with no town, leaves the saved city as it is.
                    if (addresses != null && addresses.size() > 0 && addresses.get(0).getLocality() != null) {
                        Address returnAddress=addresses.get(0);
                        Log.d("PlaceServer",""+returnAddress.getAdminArea());
                        Log.d("PlaceServer",""+returnAddress.getLocality());

                        // Saving before the request means the new city is also what onCreate and
                        // getMyLocation read on later runs.
                        editor.putString("Location",returnAddress.getLocality());
                        editor.commit();
                        city_text3.setText(" "+returnAddress.getLocality()+"   ");
                        getSellers(returnAddress.getLocality());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }


    /**
     * Shows the progress bar and sends the city as a URL-encoded location parameter. For example,
     * "New Delhi" is sent as location=New%20Delhi. On a reply it rebuilds the list. Volley
     * delivers both callbacks on the main thread, so they can touch views directly. A new request
     * queue is created on every call.
     */
    private void getSellers(String address) {

        progressBar.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                J_URL+"?location="+Uri.encode(address),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Hidden before parsing, so the spinner also disappears when parsing
                        // fails.
                        progressBar.setVisibility(View.INVISIBLE);

                        try {

                            int i=0;
                            // The body must be a top-level JSON array. Anything else throws
                            // JSONException here, before the list is cleared, so the rows already
                            // shown stay in place.
                            JSONArray jssarray= new JSONArray(response);
                            // Old entries are dropped so the response replaces the list rather
                            // than adding to it, also when two requests were in flight.
                            all.clear();
                            for(i=0;i<jssarray.length();i++){
                                // Each element needs id, title, shortdesc, rating, price and image
                                // of the right types. A missing or mistyped field throws
                                // JSONException: rows added before it stay in the list, but the
                                // background and adapter updates below are skipped.
                                JSONObject job=jssarray.getJSONObject(i);

                                all.add(new Allseller(
                                        job.getInt("id"),
                                        job.getString("title"),
                                        job.getString("shortdesc"),
                                        job.getDouble("rating"),
                                        job.getDouble("price"),
                                        job.getString("image")
                                ));

                            }

                            // After the loop, i equals the array length, so 0 means an empty
                            // array. For [], i stays 0 and the no-data background is shown; for
                            // three sellers, i ends at 3 and the blank one is used.
                            if(i==0)
                            {
                                sellerdata.setBackgroundResource(R.drawable.nodata);
                            }
                            else {

                                sellerdata.setBackgroundResource(R.drawable.blank);
                            }


                            // A new adapter is set on each parsed response instead of notifying
                            // the existing one.
                            AllSellerAdapter aadapter= new AllSellerAdapter(ThreeSeller.this,all);
                            recyclerView.setAdapter(aadapter);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or HTTP error the list and background stay as they were;
                        // the spinner is hidden and a short toast is shown.
                        progressBar.setVisibility(View.INVISIBLE);
                        Toast.makeText(ThreeSeller.this, "Server connectivity issue, please try again", Toast.LENGTH_SHORT).show();
                    }
                });
        Volley.newRequestQueue(this).add(stringRequest);

    }

    /**
     * Uses the saved city if there is one. Otherwise it reads the last known device position,
     * reverse-geocodes it to a locality, then saves and shows that. Either way it ends by
     * requesting sellers for add.
     */
    private void getMyLocation() {

        try {
            String add=sharedf_add.getString("Location","");

            if(add.equals(""))
            {
                // Returns null when no location is cached. Without location permission it throws
                // SecurityException, which is caught and shown below and ends the method before any
                // request is sent.
                mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                if (mLastLocation != null) {
                    latitude = mLastLocation.getLatitude();
                    longitude = mLastLocation.getLongitude();

                    // getting area by using longitude and latitude
                    Geocoder gcd = new Geocoder(this, Locale.ENGLISH);
                    List<Address> addresses = null;
                    String address = "";
                    try {
                        // Same single-result lookup as in onActivityResult; an IOException is
                        // printed, and add keeps the value read from preferences.
                        addresses = gcd.getFromLocation(latitude, longitude, 1);
                        if (addresses != null && addresses.size() > 0 && addresses.get(0).getLocality() != null) {
                            Address returnAddress=addresses.get(0);

                            address=returnAddress.getLocality();
                            editor.putString("Location",address);
                            editor.commit();
                            city_text3.setText(" "+address+"   ");
                            // Replacing add carries the newly found locality into the getSellers
                            // call at the end.
                            add=address;


                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
            else
            {
                // The saved city is shown again here and reloaded below, even though onCreate has
                // already requested it.
                city_text3.setText(" "+add+"   ");

            }

            // Runs with whatever add holds at this point: the saved city, the newly found
            // locality, or the value first read from preferences when no locality was found.
            getSellers(add);

        } catch (SecurityException e) {
            // The long toast shows the exception's text; no seller request is made after it.
            Toast.makeText(this, "SecurityException:\n" + e.toString(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Installs tbar and turns on the up arrow; unlike the toolbar in Terms_Condition, no title is
     * set here.
     */
    private void setupToolbar() {


        setSupportActionBar(tbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /**
     * A tap on the up arrow closes the screen with a fade; the superclass is still called and its
     * result returned for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == android.R.id.home)
        {
            finish();
            overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connects on each start. onConnected is what triggers getMyLocation, so no location-based
        // load happens until the connection succeeds.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Runs once the client is connected, which is the point where FusedLocationApi can be
        // queried.
        getMyLocation();

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
}
