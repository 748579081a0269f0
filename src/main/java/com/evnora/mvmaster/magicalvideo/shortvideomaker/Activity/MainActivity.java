/*
 * Drives the home screen from two network calls. The category list is fetched once at start and
 * its first entry is chosen, and each chosen category fetches its effects into a two-column grid.
 * The categories, the effects and selectedCategory are shared between the callbacks and the two
 * inner adapters, which read them on every bind. Each callback therefore refills its list and
 * notifies the adapter on the main thread. tv_message is shown over the grid when a load fails or
 * returns nothing.
 */
package com.evnora.mvmaster.magicalvideo.shortvideomaker.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.R;
import com.renrozo.videoeffecteditor.Activity.ActivityMyVideo;
import com.renrozo.videoeffecteditor.Adapter.AdapterChip;
import com.renrozo.videoeffecteditor.Api.ApiUtils;
import com.renrozo.videoeffecteditor.Api.VideoStatusService;
import com.renrozo.videoeffecteditor.GetsetClass.CatGetsetClass;
import com.renrozo.videoeffecteditor.GetsetClass.EffectGetsetClass;
import com.renrozo.videoeffecteditor.Service.ResponseData;
import com.renrozo.videoeffecteditor.Service.Responsecategory;
import com.renrozo.videoeffecteditor.Util.BaseActivity;
import com.renrozo.videoeffecteditor.Util.Constant;
import com.renrozo.videoeffecteditor.ViewCustom.ViewVideoThemeItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The hub: the effect categories, the effects of the chosen one, and the ways to the saved videos
 * and to the slideshow.
 */
public class MainActivity extends BaseActivity {
    RecyclerView rv_category, rv_effects;
    TextView tv_message;
    VideoStatusService service;
    /**
     * Both lists are filled in place and never replaced, so the inner adapters keep reading the
     * same list objects.
     */
    final ArrayList<CatGetsetClass> categories = new ArrayList<>();
    final ArrayList<EffectGetsetClass> effects = new ArrayList<>();
    /**
     * The chip shown as chosen. It is compared by identity, so it must be an element of
     * categories.
     */
    CatGetsetClass selectedCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rv_category = findViewById(R.id.rv_category);
        rv_effects = findViewById(R.id.rv_effects);
        tv_message = findViewById(R.id.tv_message);
        rv_category.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_category.setAdapter(new CategoryAdapter());
        rv_effects.setLayoutManager(new GridLayoutManager(this, 2));
        rv_effects.addItemDecoration(new ViewVideoThemeItemDecoration(this, 8));
        rv_effects.setAdapter(new EffectAdapter());
        findViewById(R.id.btn_my_videos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ActivityMyVideo.class));
            }
        });
        findViewById(R.id.btn_slideshow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ActivitySelectImage.class));
            }
        });
        // One service instance is built at start and reused for both the category and effect
        // requests.
        service = ApiUtils.getAPIService(Constant.URL);
        loadCategories();
    }

    void loadCategories() {
        // The request is queued and the method returns at once; the category strip stays empty
        // until the callback fills it.
        service.getcat(Constant.URL + Constant.CATEGORY, "", "", "video").enqueue(new Callback<Responsecategory<List<CatGetsetClass>>>() {
            @Override
            public void onResponse(Call<Responsecategory<List<CatGetsetClass>>> call, final Response<Responsecategory<List<CatGetsetClass>>> response) {
                // UI work is posted with runOnUiThread, so it runs on the main thread whichever
                // thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A missing body or data list counts as empty. In that case the old
                        // categories stay as they were and no effects are loaded.
                        List<CatGetsetClass> data = response.body() == null ? null : response.body().getData();
                        if (data == null || data.isEmpty()) {
                            showMessage("No effects found");
                            return;
                        }
                        categories.clear();
                        categories.addAll(data);
                        rv_category.getAdapter().notifyDataSetChanged();
                        // Choosing the first category straight away fills the grid without a tap.
                        loadEffects(categories.get(0));
                    }
                });
            }

            @Override
            public void onFailure(Call<Responsecategory<List<CatGetsetClass>>> call, Throwable t) {
                showFailure();
            }
        });
    }

    void loadEffects(final CatGetsetClass category) {
        // The choice is recorded and the chips redrawn before the request, so the highlight moves
        // at once while the old effects stay until the response arrives.
        selectedCategory = category;
        rv_category.getAdapter().notifyDataSetChanged();
        service.getEffectsList(Constant.URL + Constant.VIDEO, "", "", category.getId(), "").enqueue(new Callback<ResponseData<List<EffectGetsetClass>>>() {
            @Override
            public void onResponse(Call<ResponseData<List<EffectGetsetClass>>> call, final Response<ResponseData<List<EffectGetsetClass>>> response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<EffectGetsetClass> data = response.body() == null ? null : response.body().getData();
                        // The grid is cleared even when the body carries no data, so the message
                        // replaces the previous category's effects instead of sitting over them.
                        effects.clear();
                        if (data != null) {
                            effects.addAll(data);
                        }
                        rv_effects.getAdapter().notifyDataSetChanged();
                        // The message is hidden only when effects arrive. A network failure goes
                        // to showFailure, which does not clear the grid.
                        if (effects.isEmpty()) {
                            showMessage("No effects found");
                        } else {
                            tv_message.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<ResponseData<List<EffectGetsetClass>>> call, Throwable t) {
                showFailure();
            }
        });
    }

    /**
     * Failures are posted to the main thread, the same way as the responses.
     */
    void showFailure() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMessage("Could not load the effects, check your connection");
            }
        });
    }

    /**
     * Must run on the main thread; it only shows the text and never hides the grid.
     */
    void showMessage(String message) {
        tv_message.setText(message);
        tv_message.setVisibility(View.VISIBLE);
    }

    /**
     * Feeds the category strip from categories, highlighting selectedCategory; a tap loads that
     * category's effects.
     */
    class CategoryAdapter extends AdapterChip {
        @Override
        protected String label(int position) {
            return categories.get(position).getName();
        }

        @Override
        protected boolean chosen(int position) {
            // Identity with selectedCategory decides the highlight; loadEffects always sets it
            // from categories, so a chip is highlighted once a category has loaded.
            return categories.get(position) == selectedCategory;
        }

        @Override
        protected void onChip(View view, int position) {
            loadEffects(categories.get(position));
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }

    class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effect, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // The effect is captured at bind time, so a tap passes on the effect this holder was
            // last bound to.
            final EffectGetsetClass effect = effects.get(position);
            holder.title.setText(effect.getName());
            // Glide loads the thumbnail from its URL; because the request is tied to this
            // activity, it stops when the activity is destroyed.
            Glide.with(MainActivity.this).load(effect.getImage_url()).into(holder.thumb);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkAndOpenVideoPlayerActivity(effect, null);
                }
            });
        }

        @Override
        public int getItemCount() {
            return effects.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView title;
            ImageView thumb;

            Holder(View view) {
                super(view);
                title = view.findViewById(R.id.tv_title);
                thumb = view.findViewById(R.id.iv_thumb);
            }
        }
    }
}
