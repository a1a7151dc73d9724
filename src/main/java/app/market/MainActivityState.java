package app.market;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.handlers.ActionClickListener;
import app.handlers.ParamBundle;

import com.bumptech.glide.Glide;
import com.zaltalio.devstarclub.MainActivity;

import java.util.ArrayList;

import network.VolleySingleton;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Keeps the owning activity and a list that starts empty.
 * The home banners' pager adapter: one page per ParamBundle in items, its image loaded from the
 * bundle's label, a click handled by ActionClickListener.
 */
public final class MainActivityState extends PagerAdapter {

    public final MainActivity activity;
    public final ArrayList items;

    public MainActivityState(MainActivity activity) {
        super();
        this.items = new ArrayList();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ParamBundle bundle = (ParamBundle) items.get(position);
        ImageView page = new ImageView(container.getContext());
        page.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(activity).load(VolleySingleton.rewriteUrl(bundle.label)).into(page);
        page.setOnClickListener(new ActionClickListener(this, 2, bundle));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
