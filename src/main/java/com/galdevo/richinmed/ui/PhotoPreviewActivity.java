/*
 * Shows a swipeable gallery of zoomable images, given as path strings in an Intent, with a
 * "current/total" counter in the title. openUi packs a start position and the list into extras.
 * onCreate reads them back, clamps the position, passes the list to PhotoPagerAdapter and keeps
 * the title in step through a page-change listener. The adapter builds one PhotoView per page and
 * loads its image with Glide.
 */
package com.galdevo.richinmed.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdevo.richinmed.R;
import com.galdevo.richinmed.widget.HackyViewPager;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class PhotoPreviewActivity extends Activity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.vp_photo)
    HackyViewPager vpPhoto;

    /**
     * Number of images, set once in onCreate and used as the total in the title.
     */
    private int count;

    public static void openUi(Context context, int position, ArrayList<String> paths) {
        // A null or empty list starts nothing, so a launch through this method always carries at
        // least one path.
        if (paths == null || paths.isEmpty()) return;
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("data", paths);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        int position = intent.getIntExtra("position", -1);
        ArrayList<String> data = intent.getStringArrayListExtra("data");
        count = data.size();
        // A missing position (-1) or an out-of-range value falls back to the first page; for
        // example, position 7 with 5 images opens page 1.
        if (position < 0 || position >= count) position = 0;
        // ARGB color with alpha 0x80 over black, making the toolbar half-transparent over the
        // photos.
        toolbar.setBackgroundColor(0x80000000);
        vpPhoto.setAdapter(new PhotoPagerAdapter(this, data));
        vpPhoto.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                setTitleByPosition(position);
            }
        });
        vpPhoto.setCurrentItem(position);
        // Sets the title for the start page directly rather than depending on the listener having
        // fired for it.
        setTitleByPosition(position);
    }

    @OnClick(R.id.iv_back)
    public void onIvBackClicked() {
        finish();
    }

    private void setTitleByPosition(int position) {
        // Converts the zero-based index to one-based; position 2 of 5 images shows "3/5".
        tvTitle.setText(String.format("%d/%d", position + 1, count));
    }

    static class PhotoPagerAdapter extends PagerAdapter {

        private Context mContext;
        private List<String> mData;

        public PhotoPagerAdapter(Context context, List<String> data) {
            mContext = context;
            mData = data;
        }

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each call creates a fresh PhotoView and returns it as the page key; isViewFromObject
            // matches that key by identity, and destroyItem removes the same view from the
            // container.
            PhotoView photoView = new PhotoView(mContext);
            Glide.with(mContext).load(mData.get(position)).into(photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
