// Stand-in for cn.bingoogolapple:bga-photopicker BGASortableNinePhotoLayout: a three-column grid of up to nine thumbnails
// (shown through BGAImage's loader), each with a delete mark, plus an add cell; taps go to the Delegate. No drag sorting.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import cn.bingoogolapple.photopicker.imageloader.BGAImage;

/**
 * The library's version is a RecyclerView; this one is a GridLayout whose cells are all rebuilt on
 * every change.
 */
public class BGASortableNinePhotoLayout extends GridLayout {
    /**
     * Fixed at nine here, while the library lets the caller change the limit.
     */
    private static final int MAX_ITEM_COUNT = 9;

    private final ArrayList<String> mData = new ArrayList<>();
    private final int mItemSize;
    private Delegate mDelegate;

    public BGASortableNinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Three columns and 96 dp cells are fixed; the library reads these and other settings from
        // XML attributes, which this constructor ignores.
        setColumnCount(3);
        mItemSize = Math.round(96 * getResources().getDisplayMetrics().density);
        refresh();
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** Shows a copy of photos; later changes to the caller's list do not reach the grid. */
    public void setData(ArrayList<String> photos) {
        mData.clear();
        if (photos != null) {
            mData.addAll(photos);
        }
        refresh();
    }

    public ArrayList<String> getData() {
        return mData;
    }

    public void removeItem(int position) {
        mData.remove(position);
        refresh();
    }

    private void refresh() {
        removeAllViews();
        for (int i = 0; i < mData.size(); i++) {
            final int position = i;
            final String photo = mData.get(i);
            FrameLayout cell = new FrameLayout(getContext());
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            BGAImage.display(image, android.R.drawable.ic_menu_gallery, photo, mItemSize);
            cell.addView(image, new FrameLayout.LayoutParams(mItemSize, mItemSize));
            TextView delete = new TextView(getContext());
            delete.setText("×");
            delete.setTextColor(Color.RED);
            delete.setPadding(12, 0, 12, 0);
            cell.addView(delete, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
            cell.setOnClickListener(v -> {
                if (mDelegate != null) {
                    mDelegate.onClickNinePhotoItem(this, v, position, photo, mData);
                }
            });
            delete.setOnClickListener(v -> {
                if (mDelegate != null) {
                    mDelegate.onClickDeleteNinePhotoItem(this, v, position, photo, mData);
                }
            });
            addView(cell, cellParams());
        }
        if (mData.size() < MAX_ITEM_COUNT) {
            TextView add = new TextView(getContext());
            add.setText("+");
            add.setTextSize(32);
            add.setGravity(Gravity.CENTER);
            add.setBackgroundColor(0xFFEEEEEE);
            add.setOnClickListener(v -> {
                if (mDelegate != null) {
                    mDelegate.onClickAddNinePhotoItem(this, v, mData.size(), mData);
                }
            });
            addView(add, cellParams());
        }
    }

    private LayoutParams cellParams() {
        LayoutParams params = new LayoutParams();
        params.width = mItemSize;
        params.height = mItemSize;
        params.setMargins(4, 4, 4, 4);
        return params;
    }

    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        /**
         * This stub never calls this method, since its cells cannot be dragged.
         */
        void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models);
    }
}
