/*
 * The app's home screen. On creation it binds its views, warns if there is no network, and posts
 * the app's package name to a remote endpoint. The JSON reply fills the shared static lists and
 * feeds copies of them to a three-column grid and a looping banner pager. The start card resets
 * some MyApplication state and opens MainActivity, but only when a network is present. Back opens
 * ActivityExit for a result, and every resume checks storage permissions again, finishing the
 * activity if they are denied.
 */
package com.evnora.mvmaster.magicalvideo.shortvideomaker.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.Adapter.AdapterMoreApp;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.Adapter.AdapterSlider;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.Model.BannerAd;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.Model.MoreAppModel;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.MyApplication;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.R;
import com.renrozo.videoeffecteditor.loadintertial;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityHome extends AppCompatActivity {

    @BindView(R.id.ivStart)
    CardView ivStart;
    RecyclerView rvMoreapp;
    /**
     * Static lists are shared across instances; they are cleared and refilled on every successful
     * response, so each screen's adapters get a copy and keep what that screen shows.
     */
    public static ArrayList<MoreAppModel> arrayMore=new ArrayList<>();
    public static ArrayList<BannerAd> arrayBanner=new ArrayList<>();
    LoopingViewPager loopingViewPager;
    AdapterSlider adapterSlider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must follow setContentView, because the generated binding searches the inflated layout
        // for ivStart and fails if the view is absent.
        ButterKnife.bind(this);

        // When offline at launch this only hands off to loadintertial's show_internet; the rest of
        // onCreate, including the network request, still runs.
        if (!isNetworkConnected()) {
            loadintertial.getInstance().show_internet(ActivityHome.this);
        }

        ivStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isNetworkConnected()) {
                    loadintertial.getInstance().show_internet(ActivityHome.this);
                } else {
                    // Clears isBreak and the stored music data in the shared application object
                    // before the next screen starts.
                    MyApplication.isBreak = false;
                    MyApplication.getInstance().setMusicData(null);
                    startActivity(new Intent(ActivityHome.this, MainActivity.class));
                }
            }
        });

        rvMoreapp=findViewById(R.id.rvMoreapp);
        loopingViewPager = findViewById(R.id.viewpager);

        rvMoreapp.setLayoutManager(new GridLayoutManager(ActivityHome.this,3));

        getRecommendedApp();


    }

    /**
     * Asynchronous POST with a single "package" parameter; views are only touched from onSuccess,
     * after the reply arrives.
     */
    public void getRecommendedApp(){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("package", getPackageName());
        client.post("https://shareapp.example/getMoreApps", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                try {
                    // The lists are emptied before the reply code is checked, so any reply other
                    // than a valid code "10" leaves both lists empty.
                    arrayMore.clear();
                    arrayBanner.clear();
                    if (response.has("code")) {
                        // The code is compared as a string, ignoring case; any other value, or a
                        // missing "code" key, leaves the adapters unchanged.
                        if (response.getString("code").equalsIgnoreCase("10")) {
                            JSONObject data = response.getJSONObject("data");
                            // getString and getJSONArray throw JSONException on a missing key,
                            // which aborts the rest of the parsing and jumps to the catch below.
                            String redirect_url = data.getString("redirect_url");
                            String update_status = data.getString("update_status");
                            String api_url = data.getString("api_url");

                            JSONArray moreApp = data.getJSONArray("moreApp");
                            for(int i=0 ; i<moreApp.length();i++)
                            {
                                // Each element is turned back into text and mapped by Gson,
                                // keeping the order; for example, a "moreApp" array of 5 objects
                                // gives 5 models.
                                JSONObject object = moreApp.getJSONObject(i);
                                Gson gson = new Gson();
                                MoreAppModel moreAppModel = gson.fromJson(object.toString(), MoreAppModel.class);
                                arrayMore.add(moreAppModel);
                            }


                            JSONArray bannerAds = data.getJSONArray("bannerAds");
                            for(int i=0 ; i<bannerAds.length();i++)
                            {
                                JSONObject object = bannerAds.getJSONObject(i);
                                Gson gson = new Gson();
                                BannerAd bannerAd = gson.fromJson(object.toString(), BannerAd.class);
                                arrayBanner.add(bannerAd);
                            }



                            AdapterMoreApp adapterMoreApp = new AdapterMoreApp(ActivityHome.this,new ArrayList<>(arrayMore));
                            rvMoreapp.setAdapter(adapterMoreApp);


                            // Turning off padding clipping with 50 px of side padding lets the
                            // neighbouring banner pages show at the pager's edges.
                            loopingViewPager.setClipToPadding(false);
                            loopingViewPager.setPadding(50, 0, 50, 0);

                            adapterSlider =  new AdapterSlider(ActivityHome.this,new ArrayList<>(arrayBanner),true);
                            loopingViewPager.setAdapter(adapterSlider);



                        }
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged; the grid and pager keep whatever adapters they
                    // had before.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject
                    errorResponse) {
                // Failures only go to the default handler; nothing is shown to the user.
                super.onFailure(statusCode, headers, e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {

            }

        });

    }


    @Override
    public void onBackPressed() {
        // Back does not finish directly; ActivityExit decides the outcome under request code 1001.
        startActivityForResult(new Intent(this, ActivityExit.class), 1001);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        // Any exception thrown here is swallowed.
        try {
            super.onActivityResult(requestCode, resultCode, returnIntent);
            if (requestCode == 1001) {
                // Only RESULT_OK for request 1001 closes the home screen; any other result keeps
                // it open.
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                }
            }
        } catch (Exception e) {

        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        // Any non-null active network counts as connected.
        if (networkInfo == null) {
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume, including each return from another activity.
        setpermission();
    }

    public void setpermission() {
        String rational = "You need to allow external storage permission for using this app";
        Permissions.Options options = new Permissions.Options()
                .setRationaleDialogTitle("Info")
                .setSettingsDialogTitle("Warning");

        // Needs both storage permissions; onGranted asks MyApplication to load its folder list,
        // and a denial finishes this activity.
        Permissions.check(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, rational, options, new PermissionHandler() {
            @Override
            public void onGranted() {
                MyApplication.getInstance().getFolderList();
            }

            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                finish();
            }
        });
    }
}
