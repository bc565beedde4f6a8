/*
 * Builds the profile screen and reads the shared "MainActivity" preferences. It posts the stored
 * device id in the background, then shows or hides the sign-out button from the "loggedin" flag.
 * Only when that flag is exactly "true" does it call LoadProfile, which sends a Volley GET and
 * turns the JSON array reply into GetProfiledetails objects added to profiledetails. The sign-out
 * handler clears the flag, finishes the host activity and opens Login, so other screens reading
 * the same preferences see the user as logged out.
 */
package tech.branevia.retrofitapiintegration;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends Fragment {

    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Editor over sharedf_add; the sign-out click uses it to reset "loggedin". It is reassigned on
     * each onCreateView.
     */
    SharedPreferences.Editor editor;
    SharedPreferences sharedf_add;
    GoogleApiClient mGoogleApiClient;

    // Profile Details getting variables
    final String PROFILE_GET_DATA = "";
    /**
     * Target of the device-id POST in senddv_id, passed as is to ServerClass.sendPostRequest.
     */
    String profile_url = "";
    /**
     * Gets one GetProfiledetails per element of the GET reply. Entries are only ever appended, so
     * each successful load adds to what is already there.
     */
    List<GetProfiledetails> profiledetails;

    // Variables
    ProgressBar progressBar;
    ImageView imageview;
    TextView username,useremail,userphone,useradd,userareacode;


    private static final Object IMAGE_DIRECTORY = 250;
    private static final int GALLERY = 222;
    ImageView editnupdate;
    private ProgressDialog pd;


    public ProfileFragment() {
        // Required empty public constructor
    }


    /**
     * Factory used in place of the constructor; it sets no arguments, so the fragment has no
     * Bundle to read.
     */
    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }


    /**
     * Order matters here: preferences are read first because both the device-id task and the
     * logged-in switch depend on them, and views are looked up before the switch because
     * LoadProfile uses progressBar.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
       final View view = inflater.inflate(R.layout.fragment_profile, container, false);
       // Same preferences file as the other screens, so the "androidid" and "loggedin" keys are
       // shared with them.
       sharedf_add = getActivity().getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
       editor = sharedf_add.edit();

        // An empty string when no device id was stored; the task still posts it.
        String dv_id = sharedf_add.getString("androidid","");




        /*Send the stored device id to the profile URL*/
        @SuppressLint("StaticFieldLeak") class senddv_id extends AsyncTask<String,Void,String>{
            @Override
            protected String doInBackground(String... strings) {
                // Runs off the main thread and sends one form field, "adeviceid". The server's
                // reply is returned, but with no onPostExecute, nothing here reads it.
                HashMap<String,String> hsmap = new HashMap<>();
                hsmap.put("adeviceid",dv_id);
                ServerClass sc = new ServerClass();
                return sc.sendPostRequest(profile_url,hsmap);
            }
        }
        // execute returns at once, so the views below are set up while the post is still running.
        new senddv_id().execute();


        /*INITIALIZE*/

        progressBar = view.findViewById(R.id.profile_lunch);
        username = view.findViewById(R.id.username);
        useremail = view.findViewById(R.id.useremailid);
        userphone = view.findViewById(R.id.userphoneno);
        useradd = view.findViewById(R.id.useraddress);
        userareacode = view.findViewById(R.id.userareacode);
        imageview = view.findViewById(R.id.user_profile_photo);

        final Button gsignout = view.findViewById(R.id.profile_signout);

        /* Logged in Scenario */

        editor = sharedf_add.edit();
        // A missing key and an empty value both read as "", which hides sign-out. "true" shows it
        // and loads the profile, and any other stored value shows it without loading.
        String sl = sharedf_add.getString("loggedin","");
        switch (sl) {
            case "":
                gsignout.setVisibility(View.INVISIBLE);

                break;
            case "true":
                gsignout.setVisibility(View.VISIBLE);
                LoadProfile();

                break;
            default:
                gsignout.setVisibility(View.VISIBLE);

                break;
        }

        gsignout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs out of both the Facebook LoginManager and FirebaseAuth before clearing the
                // local flag, so neither session outlives the sign-out.
                LoginManager.getInstance().logOut();
                FirebaseAuth.getInstance().signOut();
                editor.putString("loggedin","");
                // apply writes in the background: the cleared flag is visible in memory at once
                // and reaches disk later.
                editor.apply();
                // The host activity is finished before Login starts, so pressing back from Login
                // does not return here.
                getActivity().finish();
                Intent i = new Intent(getActivity(),Login.class);
                startActivity(i);
                getActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
            }
        });



        // LoadProfile may already have queued its request before this list exists. Volley posts
        // responses to the main thread, so they run only after onCreateView returns, and by then
        // the list is there.
        profiledetails = new ArrayList<>();

        return view;
    }

    /**
     * Shows the spinner, then queues a GET to PROFILE_GET_DATA; both callbacks hide the spinner
     * again.
     */
    private void LoadProfile() {
        progressBar.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                PROFILE_GET_DATA,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.INVISIBLE);

                        try {
                            // The reply must be a JSON array of objects, each with an int id and
                            // string username, useremail, usermobile and userimage; an array of
                            // two such objects adds two entries.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                profiledetails.add(new GetProfiledetails(
                                        obj.getInt("id"),
                                        obj.getString("username"),
                                        obj.getString("useremail"),
                                        obj.getString("usermobile"),
                                        obj.getString("userimage")

                                ));

                            }

                        } catch (JSONException e) {
                            // A malformed reply or a missing key stops parsing at that element.
                            // Entries added before it stay in the list, and no message is shown.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.INVISIBLE);
                        // The toast takes its context from progressBar rather than from
                        // getActivity().
                        Toast.makeText(progressBar.getContext(), "Server connectivity issue, please try again", Toast.LENGTH_SHORT).show();
                    }
                });

        // Each call builds a new RequestQueue for this single request.
        Volley.newRequestQueue(getActivity()).add(stringRequest);
    }

}
