/*
 * Counts the files whose name contains "image" in the selected effect's unzipped folder; that
 * count is how many photos must be picked. It also records frame.png as ImageFrame. Albums load in
 * a background AsyncTask, and the chip row switches the grid between them. A grid tap appends a
 * new entry for that photo to the static imagesPicked list, and a tap on the picked strip removes
 * one. Next refuses until the count is reached. It then goes to ScreenEditImage, after copying the
 * paths into ActivityArrange.imagePaths1, when there is a frame, and to ActivityArrange otherwise.
 */
package com.renrozo.videoeffecteditor.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrozo.videoeffecteditor.Adapter.AdapterChip;
import com.renrozo.videoeffecteditor.Adapter.AdapterPickedImageHalf;
import com.renrozo.videoeffecteditor.Crop.ImagePath;
import com.renrozo.videoeffecteditor.GetsetClass.AlbumGetset;
import com.renrozo.videoeffecteditor.GetsetClass.ImageSelect;
import com.renrozo.videoeffecteditor.R;
import com.renrozo.videoeffecteditor.Util.BaseActivity;
import com.renrozo.videoeffecteditor.Util.FilesANDDirectory;
import com.renrozo.videoeffecteditor.Util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * Picks the photos for the selected effect from the device's albums: exactly as many as the
 * effect's template has "image" files, since each picked photo replaces one of them.
 */
public class Activitychooseimage extends BaseActivity implements AdapterPickedImageHalf.OnItemClick {
    /**
     * Static and shared with later screens; cleared in every onCreate so picks from an earlier
     * visit never carry over.
     */
    public static ArrayList<ImageSelect> imagesPicked = new ArrayList<>();
    /**
     * The effect's frame image ("frame.png" in its unzipped folder), or null when it has none.
     */
    public static String ImageFrame;
    public static LinearLayout rl_next;
    ArrayList<AlbumGetset> albums = new ArrayList<>();
    /**
     * Compared by identity in AlbumAdapter to mark the chosen chip.
     */
    AlbumGetset shownAlbum;
    int imageLimit;
    TextView tv_count;
    RecyclerView rv_album, rv_images, rv_picked;
    AdapterPickedImageHalf pickedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_image);
        FilesANDDirectory.createDirectories();
        // The statics outlive this activity, so they are reset before the folder is counted.
        imagesPicked.clear();
        ImageFrame = null;
        imageLimit = 0;
        // The file name of the effect's asset URL names its unzipped folder under the data
        // directory.
        File effectFolder = new File(Utils.getDataDirectoryPath(this) + Utils.getFileNameFromPath(selectedEffectClass.getAsset_url()));
        File[] files = effectFolder.listFiles();
        // A missing folder yields no files, so the limit stays 0, every pick is refused and Next
        // goes straight to ActivityArrange.
        for (File file : files == null ? new File[0] : files) {
            // Substring match: a folder holding image1.png, image2.png, image3.png and frame.png
            // gives a limit of 3 and sets the frame.
            if (file.getName().contains("image")) {
                imageLimit++;
            } else if (file.getName().equals("frame.png")) {
                ImageFrame = file.getAbsolutePath();
            }
        }
        tv_count = findViewById(R.id.tv_count);
        rv_album = findViewById(R.id.rv_album);
        rv_images = findViewById(R.id.rv_images);
        rv_picked = findViewById(R.id.rv_picked);
        rl_next = findViewById(R.id.rl_next);
        rv_album.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_album.setAdapter(new AlbumAdapter());
        rv_images.setLayoutManager(new GridLayoutManager(this, 3));
        rv_picked.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        pickedAdapter = new AdapterPickedImageHalf(imagesPicked, this, this);
        rv_picked.setAdapter(pickedAdapter);
        updateCount();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rl_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNext();
            }
        });
        new LoadAlbums().execute();
    }

    void onNext() {
        // Fewer than the limit blocks; more cannot occur because pick refuses once the limit is
        // reached.
        if (imagesPicked.size() < imageLimit) {
            Toast.makeText(this, "Select " + imageLimit + " images", Toast.LENGTH_SHORT).show();
        } else if (ImageFrame != null) {
            // Disabled before the screen is started so a second tap cannot run this branch again.
            rl_next.setEnabled(false);
            // Cleared first so the next screen sees only this run's paths, in the order they were
            // picked.
            ActivityArrange.imagePaths1.clear();
            for (ImageSelect image : imagesPicked) {
                ImagePath imagePath = new ImagePath();
                imagePath.setImagePath(image.getPath());
                ActivityArrange.imagePaths1.add(imagePath);
            }
            startActivity(new Intent(this, ScreenEditImage.class));
        } else {
            startActivity(new Intent(this, ActivityArrange.class));
        }
    }

    void pick(ImageSelect image) {
        if (imagesPicked.size() >= imageLimit) {
            Toast.makeText(this, "This effect takes " + imageLimit + " images", Toast.LENGTH_SHORT).show();
            return;
        }
        // Adds a new entry with no duplicate check, so one photo can fill several slots.
        imagesPicked.add(new ImageSelect(image.getPath()));
        // Picks are only appended, so announcing the last position is enough.
        pickedAdapter.notifyItemInserted(imagesPicked.size() - 1);
        updateCount();
    }

    /**
     * A tap on the picked strip takes that image out again.
     */
    @Override
    public void onItemClick(int position) {
        // Removing shifts the later picks left, and the adapter is told about the single removal.
        imagesPicked.remove(position);
        pickedAdapter.notifyItemRemoved(position);
        updateCount();
    }

    void updateCount() {
        tv_count.setText(imagesPicked.size() + " / " + imageLimit);
    }

    void showAlbum(AlbumGetset album) {
        shownAlbum = album;
        // The grid reuses AdapterPickedImageHalf, and its tap positions are mapped back through
        // shownAlbum to the tapped photo.
        rv_images.setAdapter(new AdapterPickedImageHalf(album.getArrImage(), this, new AdapterPickedImageHalf.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                pick(shownAlbum.getArrImage().get(position));
            }
        }));
    }

    /**
     * Every folder under external storage that holds images is an album; hidden folders are
     * skipped.
     */
    class LoadAlbums extends AsyncTask<Void, Void, ArrayList<AlbumGetset>> {

        /**
         * Runs off the UI thread and builds a new list, so the albums field is only touched in
         * onPostExecute.
         */
        @Override
        protected ArrayList<AlbumGetset> doInBackground(Void... voids) {
            ArrayList<AlbumGetset> found = new ArrayList<>();
            for (Map.Entry<File, ArrayList<String>> folder : Utils.getImageFolders(Environment.getExternalStorageDirectory()).entrySet()) {
                ArrayList<ImageSelect> images = new ArrayList<>();
                for (String path : folder.getValue()) {
                    images.add(new ImageSelect(path));
                }
                // The folder's first path is passed as the album's cover image.
                found.add(new AlbumGetset(folder.getKey().getName(), folder.getValue().get(0), images));
            }
            return found;
        }

        @Override
        protected void onPostExecute(ArrayList<AlbumGetset> result) {
            albums.clear();
            albums.addAll(result);
            // The chip adapter reads albums directly, so a refresh after swapping the contents is
            // enough.
            rv_album.getAdapter().notifyDataSetChanged();
            if (!albums.isEmpty()) {
                // The first album is shown by default.
                showAlbum(albums.get(0));
            }
        }
    }

    /**
     * The chip row over albums: a tap shows that album, and AdapterChip then redraws every chip so
     * the selected mark moves.
     */
    class AlbumAdapter extends AdapterChip {
        @Override
        protected String label(int position) {
            // For example, a folder named DCIM with 42 images reads "DCIM (42)".
            return albums.get(position).getBucket() + " (" + albums.get(position).getArrImage().size() + ")";
        }

        @Override
        protected boolean chosen(int position) {
            // Identity comparison, so only the exact shownAlbum object is marked.
            return albums.get(position) == shownAlbum;
        }

        @Override
        protected void onChip(View view, int position) {
            showAlbum(albums.get(position));
        }

        @Override
        public int getItemCount() {
            return albums.size();
        }
    }
}
