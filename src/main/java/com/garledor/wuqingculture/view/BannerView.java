/*
 * Displays an image banner that scrolls through a list of BannerModel images and shows one focus
 * dot per image. setData or loadLocalBanner replaces the shared image list and calls
 * notifyDataSetChanged, which refreshes the adapter and, for two or more images, rebuilds the dots
 * and starts auto-play every 3000 ms. The adapter reports a huge page count and maps each position
 * to an image by modulo, so pages appear to loop. onPageSelected keeps the focused dot in step,
 * and taps on type-1 images go to OnBannerClickListener with the image's index.
 */
package com.garledor.wuqingculture.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garledor.model.BannerModel;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.utils.DimensUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class BannerView extends RelativeLayout implements ViewPager.OnPageChangeListener {

    private AutoPlayViewPager viewpager;
    private List<BannerDotView> bannerDotViews;
    //广告图片
    private List<BannerModel> imageList;
    //屏幕宽度
    private int imageWidth = getContext().getResources().getDisplayMetrics().widthPixels;
    //图片高度，为宽度的一半
    private int imageHeight = imageWidth / 2;

    private MyPageAdapter pageAdapter;
    private OnBannerClickListener mOnBannerClickListener;

    public OnBannerClickListener getOnBannerClickListener() {
        return mOnBannerClickListener;
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.mOnBannerClickListener = listener;
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //加载布局
        LayoutInflater.from(context).inflate(R.layout.view_banner_layout, this, true);

        viewpager = (AutoPlayViewPager) findViewById(R.id.banner_viewpager);

        bannerDotViews = new ArrayList<>();
        imageList = new ArrayList<>();
        // The adapter keeps this same list object, so clearing and refilling imageList changes
        // what it shows.
        pageAdapter = new MyPageAdapter(imageList);
        // Keeps up to five pages built on each side of the current one.
        viewpager.setOffscreenPageLimit(5);
        viewpager.setAdapter(pageAdapter);
        viewpager.addOnPageChangeListener(this);
    }

    /**
     * 开启自动播放
     *
     * @param period
     */
    public void startPlay(long period) {
        // Has no effect until notifyDataSetChanged has enabled isAuto, which needs at least two
        // images.
        viewpager.startPlay(period);
    }

    public void stopPlay() {
        viewpager.stopPlay();
    }

    /**
     * 加载本地静态banner
     *
     * @param offset
     */
    public void loadLocalBanner(int offset) {
        List<BannerModel> models = new ArrayList<>();
        models.add(new BannerModel(1, R.mipmap.ic_launcher));
        if (offset == 0) {
            models.add(new BannerModel(1, R.mipmap.ic_launcher));
        } else {
            models.add(new BannerModel(1, R.mipmap.ic_launcher));
        }

        // Both branches add the same local icon, so two images are always loaded and auto-play
        // turns on.
        if (imageList == null || viewpager == null) return;

        imageList.clear();
        imageList.addAll(models);
        notifyDataSetChanged();
        viewpager.setCurrentItem(0);
    }

    public void setData(List<BannerModel> images) {
        if (imageList == null || viewpager == null) return;
        // A null list leaves the current images in place; an empty list clears the banner and
        // hides the dots.
        if (images == null) return;

        imageList.clear();
        imageList.addAll(images);
        notifyDataSetChanged();
        viewpager.setCurrentItem(0);
    }

    private void notifyDataSetChanged() {
        pageAdapter.notifyDataSetChanged();

        // With zero or one image there is nothing to rotate, so auto-play is turned off and the
        // dot row's parent is hidden.
        if (imageList.size() <= 1) {
            viewpager.isAuto = false;
            ((View) findViewById(R.id.dot_container).getParent()).setVisibility(GONE);
        } else {
            viewpager.isAuto = true;
            initDotContainer();
            viewpager.setCurrentItem(0);
            // If a chain is already running this only updates its period, since startPlay returns
            // while playing.
            viewpager.startPlay(3000);
            // Requires the dots built just above, as initDotsStyle indexes into them.
            initDotsStyle(viewpager.getCurrentItem());
            ((View) findViewById(R.id.dot_container).getParent()).setVisibility(VISIBLE);
        }

    }


    private void initDotContainer() {
        LinearLayout dotContainer = (LinearLayout) findViewById(R.id.dot_container);
        dotContainer.removeAllViews();
        bannerDotViews.clear();
        // One dot per image; each is 10dp square, with a 2.5dp left margin and a 5dp right margin.
        int size = imageList == null ? 0 : imageList.size();
        for (int i = 0; i < size; i++) {
            BannerDotView dotView = new BannerDotView(getContext());
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams((int) DimensUtil.getPxByDp(10), (int) DimensUtil.getPxByDp(10));
            imageParams.setMargins((int) DimensUtil.getPxByDp(2.5f), 0, (int) DimensUtil.getPxByDp(5), 0);
            dotView.setLayoutParams(imageParams);
            dotContainer.addView(dotView);
            bannerDotViews.add(dotView);
        }
    }


    private void initDotsStyle(int pos) {
        // Maps a looping page position to an image, e.g. page 7 with 3 images focuses dot 1; needs
        // a non-empty list and one dot per image.
        int index = pos % imageList.size();
        for (int i = 0; i < bannerDotViews.size(); i++) {
            bannerDotViews.get(i).setFocus(false);
        }
        bannerDotViews.get(index).setFocus(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        initDotsStyle(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    class MyPageAdapter extends PagerAdapter implements OnClickListener {
        private List<BannerModel> images;
        private ImageOptions options;

        public MyPageAdapter(List<BannerModel> images) {
            this.images = images;
            options = new ImageOptions.Builder()
                    .setCrop(true)//是否按比例缩放
                    .setLoadingDrawableId(R.drawable.img_loading_big)
                    .setFailureDrawableId(R.drawable.img_loading_big)
                    .setImageScaleType(ImageView.ScaleType.FIT_XY)
                    .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                    .setSize(imageWidth, imageHeight)
                    .build();
           //  ImageView.ScaleType.FIT_XY——>填充整个view

        }

        @Override
        public int getCount() {
            // Zero or one image gives the true count so nothing scrolls; two or more give
            // Integer.MAX_VALUE for endless forward paging.
            return images.size() <= 1 ? images.size() : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public int getItemPosition(Object object) {
            // After setData every page is rebuilt from the new list.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Page position 5 with 3 images shows image 2.
            int pos = position % images.size();
            ImageView imageView = new ImageView(container.getContext());
            x.image().bind(imageView, images.get(pos).getImg(), options);
            imageView.setClickable(true);
            // The tag holds the real image index so onClick can find the model without the looping
            // position.
            imageView.setTag(pos);
            imageView.setOnClickListener(this);//设置banner的点击事件
            container.addView(imageView);
            return imageView;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are fresh ImageViews each time, so removing the view is all the cleanup
            // needed.
            container.removeView((View) object);
        }


        //设置banner的点击事件
        @Override
        public void onClick(View v) {
            int pos = (Integer) v.getTag();

            BannerModel bannerModel = images.get(pos);

            // Only type-1 banners report clicks; other types ignore the tap.
            if (bannerModel.getType() == 1 && mOnBannerClickListener != null) {
                mOnBannerClickListener.onItemClick(pos);

            }

        }

    }

    public interface OnBannerClickListener {
        void onItemClick(int position);
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
            // The listener goes to the inner pager, so touches reach it rather than this
            // container.
            if (viewpager != null) {
                viewpager.setOnTouchListener(l);
            }
    }

}
