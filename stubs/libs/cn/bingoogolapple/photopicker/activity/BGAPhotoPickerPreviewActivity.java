// Stand-in for cn.bingoogolapple:bga-photopicker BGAPhotoPickerPreviewActivity: shows the current photo with a Selected
// box; Done returns the selection (RESULT_OK), Back returns it too (RESULT_CANCELED).
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import cn.bingoogolapple.photopicker.imageloader.BGAImage;

public class BGAPhotoPickerPreviewActivity extends Activity {
    private static final String EXTRA_PREVIEW_PHOTOS = "EXTRA_PREVIEW_PHOTOS";
    private static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";
    private static final String EXTRA_IS_FROM_TAKE_PHOTO = "EXTRA_IS_FROM_TAKE_PHOTO";

    private ArrayList<String> mSelectedPhotos;

    public static class IntentBuilder {
        private final Intent mIntent;

        public IntentBuilder(Context context) {
            mIntent = new Intent(context, BGAPhotoPickerPreviewActivity.class);
        }

        public IntentBuilder previewPhotos(ArrayList<String> previewPhotos) {
            mIntent.putStringArrayListExtra(EXTRA_PREVIEW_PHOTOS, previewPhotos);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> selectedPhotos) {
            mIntent.putStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED_PHOTOS, selectedPhotos);
            return this;
        }

        public IntentBuilder maxChooseCount(int maxChooseCount) {
            mIntent.putExtra(BGAPhotoPickerActivity.EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
            return this;
        }

        public IntentBuilder currentPosition(int currentPosition) {
            mIntent.putExtra(EXTRA_CURRENT_POSITION, currentPosition);
            return this;
        }

        /** A photo just taken is always kept, so the Selected box is hidden. */
        public IntentBuilder isFromTakePhoto(boolean isFromTakePhoto) {
            mIntent.putExtra(EXTRA_IS_FROM_TAKE_PHOTO, isFromTakePhoto);
            return this;
        }

        public Intent build() {
            return mIntent;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ArrayList<String> previewPhotos = intent.getStringArrayListExtra(EXTRA_PREVIEW_PHOTOS);
        if (previewPhotos == null) {
            previewPhotos = new ArrayList<>();
        }
        mSelectedPhotos = new ArrayList<>(BGAPhotoPickerActivity.getSelectedPhotos(intent));
        int maxChooseCount = Math.max(1, intent.getIntExtra(BGAPhotoPickerActivity.EXTRA_MAX_CHOOSE_COUNT, 1));
        // Only the photo at this position is shown, and the rest of the list serves just the count
        // in the title; the library lets the user swipe through every preview photo.
        int position = Math.min(intent.getIntExtra(EXTRA_CURRENT_POSITION, 0), previewPhotos.size() - 1);
        String photo = position < 0 ? null : previewPhotos.get(position);

        TextView title = new TextView(this);
        title.setText((position + 1) + "/" + previewPhotos.size());
        // A plain ImageView with no pinch zoom, unlike the library's zoomable preview.
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int size = getResources().getDisplayMetrics().widthPixels;
        if (photo != null) {
            BGAImage.display(image, android.R.drawable.ic_menu_gallery, photo, size);
        }
        CheckBox selected = new CheckBox(this);
        selected.setText("Selected");
        selected.setChecked(mSelectedPhotos.contains(photo));
        selected.setVisibility(photo == null || intent.getBooleanExtra(EXTRA_IS_FROM_TAKE_PHOTO, false) ? View.GONE : View.VISIBLE);
        selected.setOnClickListener(v -> {
            if (!selected.isChecked()) {
                mSelectedPhotos.remove(photo);
            } else if (maxChooseCount == 1) {
                mSelectedPhotos.clear();
                mSelectedPhotos.add(photo);
            } else if (mSelectedPhotos.size() < maxChooseCount) {
                mSelectedPhotos.add(photo);
            } else {
                selected.setChecked(false);
                Toast.makeText(this, "At most " + maxChooseCount + " photos", Toast.LENGTH_SHORT).show();
            }
        });
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(v -> {
            setResult(RESULT_OK, resultIntent());
            finish();
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(title);
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(selected);
        root.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, resultIntent());
        super.onBackPressed();
    }

    private Intent resultIntent() {
        return new Intent().putStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED_PHOTOS, mSelectedPhotos);
    }
}
