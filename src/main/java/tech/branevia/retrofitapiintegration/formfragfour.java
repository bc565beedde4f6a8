/*
 * Lets the seller pick a city and one or more localities, then stores them in the "MainActivity"
 * preferences. onCreateView queues two Volley POSTs: one fills the city spinner, and the other
 * caches the raw locality JSON in loc_json. Picking a city stores it and filters that cached JSON
 * into the locality spinner, and each locality picked is appended to a list shown in the
 * RecyclerView. The save button writes SpinnerlistAdapter.mlocality as one comma-joined string,
 * and onNextButtonHandler checks only the two spinners' current selections.
 */
package tech.branevia.retrofitapiintegration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ivb.com.materialstepper.stepperFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class formfragfour extends stepperFragment {
    private Spinner spinner,locality_list;
    private Button savelocbtn;
    private RequestQueue requestQueue;
    /**
     * city starts null and is created in onCreateView before getData can add to it; locality is
     * replaced with a fresh list whenever a city is chosen.
     */
    private List<String> city,locality = new ArrayList<>();
    /**
     * Raw locality response, filled asynchronously by getLoc and read by getLocalty; it stays null
     * until that request succeeds.
     */
    String loc_json;
    /**
     * Every locality picked so far; it is never cleared, so picks made under an earlier city
     * remain after the city changes.
     */
    List<String> allcity_locality;
    RecyclerView selected_list;
    SpinnerlistAdapter sadapter;
    boolean b= false;
    SharedPreferences sf_adds;
    SharedPreferences.Editor editor;
    String allformdatasendurl = "http://preview.example/app/api/seller_reg.php";
    @SuppressLint("CommitPrefEdits")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_formfragfour, container, false);
        sf_adds = getActivity().getSharedPreferences("MainActivity",Context.MODE_PRIVATE);
        editor = sf_adds.edit();
        city = new ArrayList<>();
        spinner = view.findViewById(R.id.city_list);
        locality_list = view.findViewById(R.id.locality_list);
        selected_list = view.findViewById(R.id.selected_list);
        allcity_locality = new ArrayList<>();
        // getLoc and getData share one queue, and nothing orders their replies; getLocalty relies
        // on loc_json having arrived before a city is chosen.
        requestQueue = Volley.newRequestQueue(getActivity());
        getLoc();
        getData();

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Index 0 is the "Select your City" placeholder added in getData, so selecting it
                // stores nothing and loads no localities.
                if (!city.get(position).equals("Select your City")){
                    editor.putString("sellercity",city.get(position));
                    editor.apply();
                    getLocalty(city.get(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Toast.makeText(getActivity(), "onNothingSelected", Toast.LENGTH_SHORT).show();
            }
        });

        savelocbtn = view.findViewById(R.id.loc);
        savelocbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows each entry of the adapter's static mlocality list as a toast, then saves
                // the entries comma-joined; for example, entries A and B become "A,B" under
                // sllerlocality.
                for (int i=0; i< SpinnerlistAdapter.mlocality.size(); i++){
                    Toast.makeText(getActivity(), ""+SpinnerlistAdapter.mlocality.get(i), Toast.LENGTH_SHORT).show();
                }
                editor.putString("sllerlocality", TextUtils.join(",", SpinnerlistAdapter.mlocality));
                editor.apply();
            }
        });

        locality_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the locality placeholder. Any other pick is appended, and a new
                // adapter and one-column grid are built over the whole list each time, so the
                // RecyclerView shows every locality chosen so far.
                if (!locality.get(position).equals("Select your Locality")) {
                    allcity_locality.add(locality.get(position));
                    SpinnerlistAdapter  adapter = new SpinnerlistAdapter(getActivity(), allcity_locality);
                    RecyclerView.LayoutManager lm = new GridLayoutManager(getActivity(), 1);
                    selected_list.setLayoutManager(lm);
                    selected_list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        return view;
    }

    /**
     * Reads an array under city_localityconfig.JSON_ARRAY, placing the placeholder first and then
     * each element's "name", so spinner positions match indexes into city. On a JSON error the
     * message is only printed and the adapter is not set.
     */
    private void getData() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, city_localityconfig.DATA_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray arr = new JSONObject(response).getJSONArray(city_localityconfig.JSON_ARRAY);
                            city.add("Select your City");
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                city.add(obj.getString("name"));
                            }
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, city);
                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner.setAdapter(dataAdapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
        requestQueue.add(stringRequest);
    }

    /**
     * Keeps the whole locality response as text rather than parsing it, so each city choice can
     * filter it locally without another request.
     */
    private void getLoc() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, city_localityconfig.LOCALITY_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loc_json = response;
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
        requestQueue.add(stringRequest);
    }
    /**
     * Rebuilds locality with the placeholder first and keeps the entries whose "city_id" string
     * equals str exactly; str is the chosen city's display text. Any exception is printed and the
     * previous locality adapter stays.
     */
    private void getLocalty(String str) {

        try {
            JSONArray arr = new JSONObject(loc_json).getJSONArray(city_localityconfig.JSON_ARRAY);
            locality = new ArrayList<>();
            locality.add("Select your Locality");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                if (str.equals(obj.getString("city_id"))){
                    locality.add(obj.getString("locality"));
                }
            }
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, locality);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            locality_list.setAdapter(dataAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the trimmed selections case-insensitively with the placeholder texts. sllerlocality
     * is written only by the save button, not here.
     */
    @Override
    public boolean onNextButtonHandler() {
        boolean shouldProceed = false;
        if (spinner.getSelectedItem() == null || spinner.getSelectedItem().toString().trim().equalsIgnoreCase("select your city")) {
            Toast.makeText(getActivity(), "select your city", Toast.LENGTH_SHORT).show();
        }else if (locality_list.getSelectedItem() == null || locality_list.getSelectedItem().toString().trim().equalsIgnoreCase("Select your Locality")) {
            Toast.makeText(getActivity(), "select locality and then click on save butt", Toast.LENGTH_SHORT).show();
        }else {
            shouldProceed = true;
        }
        return shouldProceed;
    }

}
