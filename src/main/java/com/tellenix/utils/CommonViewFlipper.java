/*
 * Builds an image slideshow inside a ViewFlipperIndicator. The constructor stores its arguments
 * and calls viewFlipper. That method colours the indicator dots, sets fade animations and a
 * gesture detector, and starts an auto-advance timer. It then adds one Picasso-loaded ImageView
 * per list entry, or a single placeholder if the list is empty. A click uses the displayed child's
 * index to find the entry at that same index, then opens the screen its Link names. Swipes only
 * work if the host passes its touch events to onTouchEvent.
 */
package com.tellenix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.tellenix.R;
import com.tellenix.model.webModel.ImageList;
import com.tellenix.model.webModel.Link;
import com.tellenix.view.ProductDetailsFifthActivity;
import com.tellenix.view.ProductdetailActivity;
import com.tellenix.view.ProductlistActivity;
import com.tellenix.view.ProductsDetailsFourth;
import com.tellenix.view.ProductsDetailsSecond;
import com.tellenix.view.ProductsDetailsThird;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CommonViewFlipper {

    private Context mContext;
    private ViewFlipperIndicator mViewFlipper;
    private GestureDetector mGestureDetector;
    /**
     * Milliseconds between automatic advances, used as the Timer period.
     */
    private int timeInterval;
    /**
     * Replaced by the constructor argument; child i of the flipper is built from entry i, and the
     * click handler depends on that match.
     */
    private List<ImageList> mImageList = new ArrayList<>();

    public CommonViewFlipper(Context context, ViewFlipperIndicator viewFlipperIndicator, List<ImageList> imageList, int timeinterval) {
        mContext = context;
        mViewFlipper = viewFlipperIndicator;
        mImageList = imageList;
        timeInterval = timeinterval;


        // Runs from the constructor, so every field above must be assigned first.
        viewFlipper();
    }

    public void viewFlipper(){

            mViewFlipper.setRadius(5);
            mViewFlipper.setMargin(5);
        Paint currentPaint = new Paint();
            // The selected dot takes the theme colour; Color.parseColor throws
            // IllegalArgumentException if that string is not a valid colour.
            currentPaint.setColor(Color.parseColor(CustomBackground.mThemeColor));
              mViewFlipper.setPaintCurrent(currentPaint);

        Paint normalPaint = new Paint();
            normalPaint.setColor(Color.parseColor("#ffffff"));
               mViewFlipper.setPaintNormal(normalPaint);

        setGestureDetecterToViewFlipper(mViewFlipper);
        // The timer starts before the children are added, but it only exists for two or more
        // images and its first tick comes 800 ms later.
        setTimerForViewFlipper();
        if(mImageList.size() != 0){
            // Clearing first keeps a repeated call from stacking old images; the empty-list branch
            // adds its placeholder without clearing.
            mViewFlipper.removeAllViews();
            for (int i = 0; i<mImageList.size(); i++){


                ImageView image = new ImageView(mContext);

                // fit() scales the download to the ImageView's measured size; the placeholder
                // shows until the image arrives.
                Picasso.with(mContext).load(mImageList.get(i).getMediumImageUrl()).placeholder(R.drawable.place_holder).fit().into(image);

                            mViewFlipper.addView(image);

                }

        }else {

            // The placeholder is child 0 while the list has size 0, so the click check below never
            // treats it as a list entry.
            ImageView image = new ImageView(mContext);
            Picasso.with(mContext).load(R.drawable.place_holder).placeholder(R.drawable.place_holder).fit().into(image);
            mViewFlipper.addView(image);
        }

        mViewFlipper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The placeholder shown for an empty list has no link
                if (mViewFlipper.getDisplayedChild() < mImageList.size()) {
                    setRedirectLink(mImageList.get(mViewFlipper.getDisplayedChild()).getLink());
                }
            }
        });
    }

    /**
     * Both fade animations apply to every showNext and showPrevious call, whether it comes from
     * the timer or a fling.
     */
    private void setGestureDetecterToViewFlipper(ViewFlipperIndicator mViewFlipper) {
        mViewFlipper.setInAnimation(mContext, android.R.anim.fade_in);
        mViewFlipper.setOutAnimation(mContext, android.R.anim.fade_out);
        CustomGestureDetector customGestureDetector = new CustomGestureDetector();
        mGestureDetector = new GestureDetector(mContext, customGestureDetector);
    }


    /**
     * Returns whether the detector consumed the event; the detector only receives events the host
     * forwards here.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    private void setTimerForViewFlipper() {
        // With zero or one image there is nothing to cycle, so no timer is created.
        if (mImageList.size() > 1) {
            // A Handler built without arguments binds to the calling thread's Looper, so showNext
            // runs there rather than on the Timer thread; the caller must have a Looper.
            final Handler mHandler = new Handler();
            final Runnable mUpdateResults = new Runnable() {
                public void run() {
                    mViewFlipper.showNext();
                }

            };

            // Example: with timeInterval 3000, the flipper advances at about 0.8 s, 3.8 s, 6.8 s
            // and so on; a period of zero or less makes scheduleAtFixedRate throw
            // IllegalArgumentException.
            int period = timeInterval;
            int delay = 800;
            final Timer timer = new Timer();

            timer.scheduleAtFixedRate(new TimerTask() {

                public void run() {
                    // Once the screen is destroyed the timer ends, releasing the view and context.
                    if (mContext instanceof Activity && ((Activity) mContext).isDestroyed()) {
                        timer.cancel();
                        return;
                    }
                    mHandler.post(mUpdateResults);

                }

            }, delay, period);
        }
    }


    /**
     * Turns horizontal flings into slide changes; other gestures fall through to the empty
     * defaults.
     */
    private class CustomGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Returning false leaves double taps unconsumed.
            return false; 
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // A leftward swipe (start x greater than end x) shows the next slide and a rightward
            // swipe shows the previous one; equal x does neither.
            if (e1.getX() > e2.getX()) {
                mViewFlipper.showNext();
            }

            if (e1.getX() < e2.getX()) {
                mViewFlipper.showPrevious();
            }

            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    private void setRedirectLink(Link link){
        // Links of type "nolink" do nothing. A non-blank category id opens the product list.
        // Otherwise a non-blank product id opens a detail screen, and with neither, nothing opens.
        if (!link.getLinkType().equals("nolink")) {
            Intent intent;
            intent = new Intent(mContext, ProductlistActivity.class);
            intent.putExtra("activity_type", "home");
            if (link.getCategory()!=null && link.getCategory().getCategoryId().trim().length()>0) {
                intent.putExtra("cat_id", link.getCategory().getCategoryId());
                intent.putExtra("cat_name", link.getCategory().getCategoryName());
                mContext.startActivity(intent);
            }else if (link.getProduct()!=null && link.getProduct().getIdProduct().trim().length()>0){

              Intent productIntent = new Intent(mContext, ProductdetailActivity.class);
                // The stored layout values "1" to "5" each select a different product detail
                // screen. Any other value keeps the first one.
                if(SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("1")){
                    productIntent = new Intent(mContext,ProductdetailActivity.class);
                }
                else if(SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("2")){
                    productIntent = new Intent(mContext, ProductsDetailsSecond.class);
                }
                else if(SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("3")){
                    productIntent = new Intent(mContext, ProductsDetailsThird.class);
                }
                else if(SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("4")){
                        productIntent = new Intent(mContext, ProductsDetailsFourth.class);
                }
                else if(SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("5")){
                    productIntent = new Intent(mContext, ProductDetailsFifthActivity.class);
                }

                // The detail screen gets the product's sku and name, plus an empty type.
                productIntent.putExtra("sku", link.getProduct().getSku());
                productIntent.putExtra("name", link.getProduct().getName());
                productIntent.putExtra("type", "");
                mContext.startActivity(productIntent);
            }

        }
    }
}
