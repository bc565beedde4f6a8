/*
 * Shows a scrolling list of lunch sellers fetched from a server for the user's saved location.
 * onCreateView sets up the vertical RecyclerView and the preferences, then calls LoadProducts,
 * which sends a Volley GET request carrying the stored "Location" value. On success the JSON array
 * reply is turned into LunchOneSellers items, and a LunchOneAdapter is attached over that list. On
 * failure the spinner is hidden and a toast is shown.
 */
package tech.branevia.retrofitapiintegration;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Lunch extends Fragment {
    RecyclerView recyclerView;
    ProgressBar progressBar;
    /**
     * LoadProducts appends the location query to this base address.
     */
    final String URL_GET_DATA = "http://preview.meals.example/tiffano/api/lunch.php";
    /**
     * The same list instance is handed to the adapter, so rows show whatever the response listener
     * has added to it.
     */
    List<LunchOneSellers> lunchonelist;
    SharedPreferences sharedf_add;
    SharedPreferences.Editor editor;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview=inflater.inflate(R.layout.fragment_lunch, container, false);
        recyclerView=rootview.findViewById(R.id.lunch_relist);
        progressBar=rootview.findViewById(R.id.prog_lunch);
        // This tells the RecyclerView that its own size does not change when the adapter content
        // changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lunchonelist=new ArrayList<>();
        // The "Location" key read in LoadProducts comes from this preferences file.
        sharedf_add=getActivity().getSharedPreferences("MainActivity",Context.MODE_PRIVATE);
        editor=sharedf_add.edit();
        LoadProducts();
        return rootview;
    }
    private void LoadProducts() {
        // With no saved location this is "", so the request ends in "?location=" with an empty
        // value.
        String address=sharedf_add.getString("Location","");
        progressBar.setVisibility(View.VISIBLE);
        // Uri.encode escapes spaces and reserved characters, so "MG Road" is sent as "MG%20Road".
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL_GET_DATA+"?location="+Uri.encode(address),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The spinner is hidden before parsing, so it also goes away when the
                        // reply cannot be parsed.
                        progressBar.setVisibility(View.INVISIBLE);
                        try {
                            // The reply must be a top-level JSON array; an object or malformed
                            // text throws JSONException, and no adapter is set.
                            JSONArray jsonArray = new JSONArray(response);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj=jsonArray.getJSONObject(i);
                                // Each element needs all six keys. A missing key throws and ends
                                // the loop, leaving the earlier items in the list without an
                                // adapter attached.
                                lunchonelist.add(new LunchOneSellers(
                                        obj.getInt("id"),
                                        obj.getString("title"),
                                        obj.getString("shortdesc"),
                                        obj.getDouble("rating"),
                                        obj.getDouble("price"),
                                        obj.getString("image")
                                ));
                            }

                            // The screen may have been left before the reply came.
                            if (getActivity() == null) return;
                            LunchOneAdapter padapter = new LunchOneAdapter(getActivity(), lunchonelist);
                            recyclerView.setAdapter(padapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.INVISIBLE);
                        // The toast takes the progress bar's context instead of calling
                        // getActivity().
                        Toast.makeText(progressBar.getContext(), "Server connectivity issue, please try again", Toast.LENGTH_SHORT).show();
                    }
                });

        // A new request queue is built on each call; Volley runs both listeners on the main
        // thread.
        Volley.newRequestQueue(getActivity()).add(stringRequest);
    }
}
