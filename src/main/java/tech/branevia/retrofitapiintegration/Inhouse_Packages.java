/*
 * Downloads the in-house package list with a Volley GET and parses the JSON array response into
 * Inhouse_packages_list objects. It then shows them through Inhouse_packagesAdapter in a vertical
 * RecyclerView. onCreateView prepares the list, the shared "MainActivity" preferences and an empty
 * backing list, then calls LoadPackages once. The progress bar is shown while the request runs and
 * hidden on both success and error.
 */
package tech.branevia.retrofitapiintegration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Inhouse_Packages extends Fragment{

    RecyclerView packages_list;
    List<Inhouse_packages_list> inhouse_packagelist;
    SharedPreferences sharedf_add;
    SharedPreferences.Editor editor;
    /**
     * Queried with a plain GET; no query parameters are appended.
     */
    String PCKGE_LIST_URL="http://192.168.43.222/MyApi/Api.php";
    ProgressBar prog_packages;
    @SuppressLint("CommitPrefEdits")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview=inflater.inflate(R.layout.fragment_inhouse__packages,container,false);
        packages_list=rootview.findViewById(R.id.packages_list);
        prog_packages=rootview.findViewById(R.id.prog_packages);
        // Lets the RecyclerView skip relayout of itself when its items change, because its own
        // size does not depend on them.
        packages_list.setHasFixedSize(true);
        packages_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        inhouse_packagelist=new ArrayList<>();
        sharedf_add=getActivity().getSharedPreferences("MainActivity",Context.MODE_PRIVATE);
        editor=sharedf_add.edit();
        LoadPackages();
        return rootview;
    }

    private void LoadPackages() {
        String area = sharedf_add.getString("Location", "");
        prog_packages.setVisibility(View.VISIBLE);
        StringRequest request=new StringRequest(Request.Method.GET, PCKGE_LIST_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                prog_packages.setVisibility(View.INVISIBLE);
                try{
                    // Every element must carry id, title, shortdesc, rating, fimg, tenure, price
                    // and image with suitable types. A missing or mistyped field throws
                    // JSONException, which ends the loop early. Items parsed before the failure
                    // stay in the list, but the adapter below is never attached.
                    JSONArray jsnArray =new JSONArray(response);
                    for(int i=0;i<jsnArray.length();i++){
                        JSONObject obj = jsnArray.getJSONObject(i);
                        Log.d("chakarbahata",String.valueOf(obj));
                        inhouse_packagelist.add(new Inhouse_packages_list(obj.getInt("id"),obj.getString("title"),obj.getString("shortdesc"),
                                obj.getDouble("rating"),obj.getString("fimg"),obj.getString("tenure"),obj.getDouble("price"),obj.getString("image")));
                    }
                    // The adapter is attached only after the whole array has parsed, and only
                    // while the screen is still shown.
                    if (getActivity() == null) return;
                    Inhouse_packagesAdapter padapter=new Inhouse_packagesAdapter(getActivity(),inhouse_packagelist);
                    packages_list.setAdapter(padapter);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                prog_packages.setVisibility(View.INVISIBLE);
                // Uses the progress bar's context for the toast rather than the activity.
                Toast.makeText(prog_packages.getContext(), "Server connectivity issue, please try again", Toast.LENGTH_SHORT).show();
            }
        });

        // A new request queue is created for each load.
        Volley.newRequestQueue(getActivity()).add(request);
    }
}
