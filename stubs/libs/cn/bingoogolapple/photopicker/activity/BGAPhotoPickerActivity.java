// Stand-in for cn.bingoogolapple:bga-photopicker BGAPhotoPickerActivity: lists the image files of the camera folder and
// Pictures; tapping a row toggles it and Done returns the selection.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class BGAPhotoPickerActivity extends Activity {
    static final String EXTRA_CAMERA_FILE_DIR = "EXTRA_CAMERA_FILE_DIR";
    static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
    static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";

    private final ArrayList<String> mPhotos = new ArrayList<>();
    private ListView mListView;
    private Button mDone;
    private int mMaxChooseCount;

    public static class IntentBuilder {
        private final Intent mIntent;

        public IntentBuilder(Context context) {
            mIntent = new Intent(context, BGAPhotoPickerActivity.class);
        }

        /** Folder of camera photos; its images are listed first. */
        public IntentBuilder cameraFileDir(File cameraFileDir) {
            // In the library a camera folder also turns on taking a photo from inside the picker;
            // here it only adds that folder's images to the list.
            mIntent.putExtra(EXTRA_CAMERA_FILE_DIR, cameraFileDir);
            return this;
        }

        public IntentBuilder maxChooseCount(int maxChooseCount) {
            mIntent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> selectedPhotos) {
            mIntent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos);
            return this;
        }

        /** Kept for the call; this list shows no thumbnails, so there is nothing to pause while scrolling. */
        public IntentBuilder pauseOnScroll(boolean pauseOnScroll) {
            return this;
        }

        public Intent build() {
            return mIntent;
        }
    }

    /** The photos returned in a picker or preview result; empty when there is none. */
    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        ArrayList<String> photos = intent == null ? null : intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        return photos == null ? new ArrayList<String>() : photos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMaxChooseCount = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1));
        ArrayList<String> selected = getSelectedPhotos(getIntent());
        // Pre-selected photos stay listed even when they lie outside the scanned folders.
        mPhotos.addAll(selected);
        // Unlike the library, which gathers images from the MediaStore across all folders, this
        // stub lists only files directly inside the camera folder and the public Pictures folder,
        // chosen by their extension.
        addImages((File) getIntent().getSerializableExtra(EXTRA_CAMERA_FILE_DIR));
        addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));

        mListView = new ListView(this);
        mListView.setChoiceMode(mMaxChooseCount == 1 ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        // Each row shows the file path as text, where the library shows a grid of thumbnails.
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, mPhotos));
        for (String photo : selected) {
            mListView.setItemChecked(mPhotos.indexOf(photo), true);
        }
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (mListView.getCheckedItemCount() > mMaxChooseCount) {
                mListView.setItemChecked(position, false);
                Toast.makeText(this, "At most " + mMaxChooseCount + " photos", Toast.LENGTH_SHORT).show();
            }
            updateDone();
        });
        mDone = new Button(this);
        mDone.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, checkedPhotos()));
            finish();
        });
        updateDone();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(mDone, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void addImages(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            boolean image = name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp");
            if (file.isFile() && image && !mPhotos.contains(file.getAbsolutePath())) {
                mPhotos.add(file.getAbsolutePath());
            }
        }
    }

    private ArrayList<String> checkedPhotos() {
        ArrayList<String> checked = new ArrayList<>();
        for (int i = 0; i < mPhotos.size(); i++) {
            if (mListView.isItemChecked(i)) {
                checked.add(mPhotos.get(i));
            }
        }
        return checked;
    }

    private void updateDone() {
        mDone.setText("Done (" + mListView.getCheckedItemCount() + "/" + mMaxChooseCount + ")");
    }
}
