/*
 * Pages through a list of MarqueeDto items in a ViewPager and builds one marquee view per page on
 * demand. instantiateItem adds the view to the pager and returns that same view as the page key.
 * isViewFromObject matches that key by identity, and destroyItem removes the view again.
 */
package com.nordetra.ui.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nordetra.R;
import com.nordetra.dtos.MarqueeDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Esta clase es una implementación de un PagerAdapter. La misma se usa para rellenar con info
 * de MarqueeDtos en un ViewPager.
 */
public class MarqueeAdapter extends PagerAdapter {

    Context context;
    ViewPager marqueeViewPager;
    List<MarqueeDto> marqueeDtoList;


    public MarqueeAdapter(Context context,ViewPager marqueeViewPager) {
        this.context = context;
        this.marqueeViewPager = marqueeViewPager;
        this.marqueeDtoList = new ArrayList<>();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the argument list do not
     * reach the pager; no notify call is made here.
     */
    public void setMarqueeDtoList(List<MarqueeDto> newMarqueeDtoList){
        marqueeDtoList.clear();
        marqueeDtoList.addAll(newMarqueeDtoList);
    }

    @Override
    public int getCount() {
        return marqueeDtoList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout parameters of the layout root are not applied.
        View view = inflater.inflate(R.layout.marquee, null);

        MarqueeDto marqueeDto = marqueeDtoList.get(position);

        TextView title = view.findViewById(R.id.marquee_title);
        title.setText(marqueeDto.getTitle());
        TextView description =  view.findViewById(R.id.marquee_description);
        // The layout may lack a description view, so it is checked for null. Selecting the text
        // view is what lets a marquee-ellipsized TextView scroll.
        if(description!=null){
            description.setText(Html.fromHtml(marqueeDto.getDescription()));
            description.setSelected(true);
        }
        ViewPager vp = (ViewPager) container;
        // Index 0 puts the new page first among the pager's children.
        vp.addView(view,0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
