/*
 * Lists dinner sellers for the stored location. Creating the view wires up the list and the
 * spinner, then loadinnerseller fetches a JSON array over HTTP with Volley, turns each element
 * into a DinnerSellerDetails and hands the list to a DinnerAdapter. The location comes from the
 * "MainActivity" preferences, so that store must be opened before the fetch starts. Parse failures
 * are only logged, and network failures show a toast.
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
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dinner extends Fragment {

    private static final String JSON_URLs =
            "http://service.example/api/dinner.php";
    RecyclerView recyclerView;
    List<DinnerSellerDetails> sellerDetails;
    ProgressBar progressBar;
    SharedPreferences sharedf_add;
    SharedPreferences.Editor editor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
       View rootvw= inflater.inflate(R.layout.fragment_dinner, container, false);

        recyclerView = rootvw.findViewById(R.id.dinnerlist);
        progressBar = rootvw.findViewById(R.id.prog_dinner);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        sellerDetails = new ArrayList<>();


        // Opened before loadinnerseller runs, because that method reads the "Location" key from
        // this store; moving the call above this line would hit a null field.
        sharedf_add= getActivity().getSharedPreferences("MainActivity",Context.MODE_PRIVATE);
        editor =sharedf_add.edit();
        loadinnerseller();

        return rootvw;
    }

    /**
     * Sends one GET request and fills sellerDetails from the reply; the spinner stays visible
     * until one of the two listeners runs.
     */
    private void loadinnerseller() {

        // A missing key yields an empty string, so the request still goes out, with an empty
        // location value.
        String address = sharedf_add.getString("Location","");
        progressBar.setVisibility(View.VISIBLE);
        // Uri.encode escapes the address for the query string, e.g. "New York" becomes
        // "New%20York".
        StringRequest stringRequest = new StringRequest(Request.Method.GET, JSON_URLs+"?location="+Uri.encode(address),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.INVISIBLE);

                        try {
                            JSONArray array = new JSONArray(response);

                            for (int i = 0; i < array.length(); i++) {

                                JSONObject product = array.getJSONObject(i);

                                // Every element needs all six keys with matching types; a missing
                                // or mistyped one throws JSONException, which ends the loop and
                                // skips the adapter, so nothing is shown even if earlier rows
                                // parsed.
                                DinnerSellerDetails dinnerSellerDetails = new DinnerSellerDetails(product.getInt("id"),
                                        product.getString("title"),
                                        product.getString("shortdesc"),
                                        product.getDouble("rating"),
                                        product.getDouble("price"),
                                        product.getString("image"));

                                sellerDetails.add(dinnerSellerDetails);
                            }

                            // The screen may have been left before the reply came.
                            if (getActivity() == null) return;
                            DinnerAdapter adapter = new DinnerAdapter(getActivity(), sellerDetails);

                            recyclerView.setAdapter(adapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.INVISIBLE);
                        Toast.makeText(progressBar.getContext(), "Server connectivity issue, please try again", Toast.LENGTH_SHORT).show();
                    }
                });

        // A fresh queue is created on each call, tied to the hosting activity.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());

        requestQueue.add(stringRequest);
    }
}
