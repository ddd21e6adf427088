/*
 * Feeds a ViewPager one page per drawable resource ID in the given array. Each page is inflated
 * from view_pager_items and shows its image as the background of an ImageView. The inflated root
 * view itself serves as the page key, so isViewFromObject and destroyItem compare and remove that
 * same view.
 */
package com.valvabex.ayigirinandini;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

public class ViewPagerAdapter extends PagerAdapter {
    private int[] imageResources;
    private Context mContext;
    private LayoutInflater inflater;
    private final int layoutId = R.layout.view_pager_items;

    public ViewPagerAdapter(int[] imageResources, Context mContext) {
        this.imageResources = imageResources;
        this.mContext = mContext;
        // The inflater is fetched once here and reused for every page.
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // One page per array entry; an empty array gives no pages.
        return imageResources.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The key is the root view returned by instantiateItem, so the cast requires that root to
        // be a LinearLayout, or it throws ClassCastException.
        return view == ((LinearLayout) o);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int i) {
        // Inflating with attachToRoot false returns the page itself rather than the container,
        // which is then added by hand and returned as the key.
        View view = inflater.inflate(layoutId, container, false);
        ImageView imageView = view.findViewById(R.id.pagerImageView);
        // As a background, the drawable is stretched to the ImageView's bounds.
        imageView.setBackgroundResource(imageResources[i]);
        container.addView(view);
        return view;

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the page that instantiateItem added, which is found by its key.
        container.removeView((LinearLayout) object);
    }
}
