/*
 * Shows a full-screen pager with one image per URL from the launching intent, and marks the
 * current page with a row of dots. onCreate builds every image view up front, hands them to a
 * pager adapter that adds and removes those same views, selects the start page, then adds one dot
 * per URL. Page changes recolor the dots.
 */
package com.cyvavio.business.person.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvavio.R;
import com.cyvavio.base.ui.BaseActivity;
import com.cyvavio.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoGalleyActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private static final String TAG = "GoodsGalleyActivity";

    private List<View> views = new ArrayList<View>();
    private List<String> imgString;
    //图片点
    private List<ImageView> imgGlyPoints = new ArrayList<>();
    //图gallery
    private ViewPager viewPager;
    //图片点容器
    private LinearLayout imgGlyPointLlay;

    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_galley_layout);
        Intent intent = getIntent();
        //图片集合
         imgString = (List<String>) intent.getSerializableExtra("urls");

         // This falls back to -1 when the extra is absent; the start page is read again below with
         // a default of 0.
         index = intent.getIntExtra("index", -1);

        viewPager = (ViewPager) findViewById(R.id.goods_image_vp);
        viewPager.setOnPageChangeListener(this);
        imgGlyPointLlay = (LinearLayout) findViewById(R.id.goods_image_vp_point_llay);


        // The "urls" extra must be present, since a null list makes this loop throw. Each image
        // loads now, not when its page is shown.
        for (String str : imgString) {
            ImageView imageView = new ImageView(this);
            ImageUtil.loadDetailsImage(imageView, str, this);
            views.add(imageView);
        }

        getWindowManager().getDefaultDisplay().getWidth();
        FrameLayout imgParent = (FrameLayout) findViewById(R.id.goods_image_parent);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imgParent.getLayoutParams();
        lp.width = getWindowManager().getDefaultDisplay().getWidth();
        lp.height = getWindowManager().getDefaultDisplay().getHeight();
        imgParent.setLayoutParams(lp);

        MyPagerAdapter myPageAdapter = new MyPagerAdapter(views);
        viewPager.setAdapter(myPageAdapter);
        int currIndex=0;
        if (intent.hasExtra("index")) {
            currIndex = intent.getIntExtra("index", 0);
        }
        // ViewPager clamps this to the valid page range, but the dots use the raw value, so an
        // index outside 0..size-1 leaves every dot gray.
        viewPager.setCurrentItem(currIndex);
        int imgGlyPointW = (int) getResources().getDimension(R.dimen.dimen_size_10);
        int imgGlyPointMargin = (int) getResources().getDimension(R.dimen.dimen_size_4);
        //设置图片点
        for (int i = 0; i < imgString.size(); i++) {
            ImageView imgGlyPoint = new ImageView(this);
            // Adding the dot first gives it LinearLayout params to read and resize; before
            // addView, getLayoutParams returns null.
            imgGlyPointLlay.addView(imgGlyPoint);
            imgGlyPoints.add(imgGlyPoint);

            LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) imgGlyPoint.getLayoutParams();
            layoutParams.width = imgGlyPointW;
            layoutParams.height = imgGlyPointW;
            layoutParams.leftMargin = imgGlyPointMargin;
            layoutParams.rightMargin = imgGlyPointMargin;

            imgGlyPoint.setLayoutParams(layoutParams);
        }
        // No dots existed when the current item was set, so the first highlight is applied here.
        setGallerySelect(currIndex);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        for (int m = 0; m < imgGlyPoints.size(); m++) {
            ImageView iGlyPoint = imgGlyPoints.get(m);
            if (i == m) {
                iGlyPoint.setImageResource(R.drawable.point_black_bg);
            } else {
                iGlyPoint.setImageResource(R.drawable.point_gray_bg);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Serves the prebuilt views by position; the list is the activity's own, so the page count
     * equals the URL count.
     */
    public class MyPagerAdapter extends PagerAdapter {
        private List<View> views;

        public MyPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so identity is the match
            // test.
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position));
            // A page that comes back reuses the view that destroyItem removed.
            return views.get(position);
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved or restored.
            return null;
        }
    }

    private void setGallerySelect(int i) {
        for (int m = 0; m < imgGlyPoints.size(); m++) {
            ImageView iGlyPoint = imgGlyPoints.get(m);
            if (i == m) {
                iGlyPoint.setImageResource(R.drawable.point_black_bg);
            } else {
                iGlyPoint.setImageResource(R.drawable.point_gray_bg);
            }
        }
    }
}
