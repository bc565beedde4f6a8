/*
 * Shows a list of orders in a RecyclerView inside a fragment. When the view is built, two network
 * calls start independently. A background AsyncTask posts the email saved in shared preferences to
 * the orders address and only shows a short toast when it replies. Meanwhile loadorders sends a
 * Volley GET to the same address, parses the reply as a JSON array into OrdersList items and puts
 * an OrdersAdapter over them. The progress bar is shown before the GET and hidden on either
 * success or failure.
 */
package tech.branevia.retrofitapiintegration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass that lists the orders.
 */
public class Ordersfragment extends Fragment {

    /**
     * Target of the background POST; it holds the same address as JSN_URL, which the list GET
     * uses.
     */
    String urll="https://backend.example/api/orders_fetch.php";
    SharedPreferences.Editor editor;
    SharedPreferences sharedf_add;
    /**
     * Filled only by the GET response handler; onCreateView creates it fresh before loadorders
     * runs, so rebuilding the view starts from an empty list.
     */
    List<OrdersList> orderlst;
    RecyclerView lView;
    ProgressBar progressBr;

    public Ordersfragment() {
        // Required empty public constructor
    }

    public static Ordersfragment newInstance() {
        return new Ordersfragment();
    }

    private static final String JSN_URL = "https://backend.example/api/orders_fetch.php";

    @SuppressLint("CommitPrefEdits")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootvw = inflater.inflate(R.layout.fragment_ordersfragment, container, false);
       sharedf_add = getActivity().getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
        editor = sharedf_add.edit();
        // Falls back to an empty string when no email has been stored, and that empty value is
        // still posted.
        String deviceemail = sharedf_add.getString("useremail", "");
        Log.d("tatat", deviceemail );
        // Declared locally so doInBackground can read the effectively final deviceemail without
        // passing it as an execute argument.
        @SuppressLint("StaticFieldLeak") class dvidsend extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // My Orders may have been left before the reply came.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "hello", Toast.LENGTH_SHORT).show();

            }

            @Override
            protected String doInBackground(String... strings) {
                HashMap<String, String> hm = new HashMap<>();
                hm.put("email", deviceemail);
                ServerClass sc = new ServerClass();
                // Runs off the main thread; whatever sendPostRequest returns is handed to
                // onPostExecute as s, which does not read it.
                return sc.sendPostRequest(urll, hm);
            }

        }

        // Starts the POST with no arguments; it runs alongside the GET below, and neither call
        // waits for the other.
        new dvidsend().execute();

        lView = rootvw.findViewById(R.id.order_listview);
        progressBr = rootvw.findViewById(R.id.order_prog);
        lView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Must exist before loadorders is called, because the response listener appends to it.
        orderlst = new ArrayList<>();
        loadorders();
        return rootvw;
    }

    private void loadorders() {
        // Shown before the request is queued and hidden in both listeners, so it does not stay
        // visible after a reply or an error.
        progressBr.setVisibility(ProgressBar.VISIBLE);
        final StringRequest stringRequest = new StringRequest(Request.Method.GET, JSN_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("chakarrr", response);
                        progressBr.setVisibility(ProgressBar.INVISIBLE);

                        try {
                            // A reply that is not a JSON array, or an element that lacks any of
                            // the twelve keys, throws JSONException. The catch only prints it, so
                            // the adapter is never set, and elements parsed before the failure
                            // stay in orderlst without being shown. An empty array gives an
                            // adapter over an empty list. For example, a two-element array gives
                            // two OrdersList entries in reply order.
                            JSONArray Jarray = new JSONArray(response);
                            for (int i = 0; i < Jarray.length(); i++) {
                                JSONObject orderObject = Jarray.getJSONObject(i);

                                // list add method
                                orderlst.add(new OrdersList(
                                        orderObject.getInt("id"),
                                        orderObject.getString("usrname"),
                                        orderObject.getString("usradd"),
                                        orderObject.getString("usrstreet"),
                                        orderObject.getString("usrlndmrk"),
                                        orderObject.getString("usrphone"),
                                        orderObject.getString("seller_name"),
                                        orderObject.getString("prdct_amt"),
                                        orderObject.getString("meal_typ"),
                                        orderObject.getString("food_typ"),
                                        orderObject.getString("del_time_date"),
                                        orderObject.getString("package_time")
                                ));

                            }
                            OrdersAdapter Oadapter = new OrdersAdapter(getActivity(),orderlst);
                            lView.setAdapter(Oadapter); //Set Adapter
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBr.setVisibility(ProgressBar.INVISIBLE);
                        Toast.makeText(progressBr.getContext(), "Server connectivity issue, please try again", Toast.LENGTH_SHORT).show();
                    }
                });

        // A new queue is created on every call rather than shared between calls.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }
}
