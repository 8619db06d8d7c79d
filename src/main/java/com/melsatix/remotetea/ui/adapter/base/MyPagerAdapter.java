/*
 * Generic ViewPager adapter base with one page per list element; a subclass only turns a model
 * into a View through getView(T). The View itself serves as the page key: instantiateItem adds it
 * to the container and returns it, isViewFromObject compares by identity, and destroyItem removes
 * it.
 */
package com.melsatix.remotetea.ui.adapter.base;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class MyPagerAdapter<T> extends PagerAdapter {
    protected List<T> data;

    public MyPagerAdapter(List<T> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(data.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public abstract View getView(T model);
}
