/*
 * Fragment that fetches the breakfast sellers for the location saved in shared preferences and
 * shows them as a vertical list. onCreateView wires the views, creates an empty list and starts
 * LoadProducts. LoadProducts sends one Volley GET whose reply is parsed into
 * Brkfast_Sellers_details rows and then handed to a new Brkfst_Sllr_Adapter. A failed request only
 * hides the spinner and shows a toast, so the list stays empty.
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

/**
 * Fragment that loads the breakfast sellers for the saved location and lists them in a
 * RecyclerView.
 */
public class Breakfast extends Fragment {
    RecyclerView recyclerView;
    ProgressBar progressBar;
    final String URL_GET_DATA = "http://preview.meals.example/tiffano/api/breakfast.php";
    /**
     * Filled only inside the response listener and created again on each onCreateView, so a
     * recreated view starts from an empty list.
     */
    List<Brkfast_Sellers_details> brkfstlist;
    SharedPreferences sharedf_add;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_breakfast, container, false);
        recyclerView = rootview.findViewById(R.id.brkfst_list);
        progressBar = rootview.findViewById(R.id.prog_brkfst);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        brkfstlist = new ArrayList<>();
        // This is the same "MainActivity" preferences file that Login and Welcome_Choose_Screen
        // write, so "Location" must be stored there beforehand.
        sharedf_add = getActivity().getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
        LoadProducts();
        return rootview;
    }

    private void LoadProducts() {
        // With no saved location the default is "", and the request goes out as "?location=" with
        // an empty value.
        String address = sharedf_add.getString("Location", "");
        progressBar.setVisibility(View.VISIBLE);
        // Uri.encode escapes the address so it fits in a query value, for example "Pune West" is
        // sent as "Pune%20West".
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL_GET_DATA + "?location=" + Uri.encode(address),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The spinner is hidden before parsing, so it disappears even when the
                        // JSON is rejected and no adapter is set.
                        progressBar.setVisibility(View.INVISIBLE);
                        try {
                            // The body must be a top-level JSON array whose objects have all six
                            // keys; anything else throws and no adapter is set.
                            JSONArray jsonArray = new JSONArray(response);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                // Rows are appended in the order the server sent them, and the
                                // adapter shows them in that order.
                                brkfstlist.add(new Brkfast_Sellers_details(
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
                            Brkfst_Sllr_Adapter badapter = new Brkfst_Sllr_Adapter(getActivity(), brkfstlist);
                            recyclerView.setAdapter(badapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.INVISIBLE);
                        // The toast takes its context from the progress bar's view rather than
                        // from getActivity.
                        Toast.makeText(progressBar.getContext(), "Server connectivity issue, please try again", Toast.LENGTH_SHORT).show();
                    }
                });

        // Each call builds a new request queue instead of reusing a shared one.
        Volley.newRequestQueue(getActivity()).add(stringRequest);
    }
}
