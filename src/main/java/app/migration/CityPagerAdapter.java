/*
 * Supplies one page per city to a ViewPager and uses each inflated page view itself as the key
 * object the pager tracks. instantiateItem builds and attaches the view, destroyItem detaches it,
 * and isViewFromObject matches a view to its key by equality.
 */
package app.migration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.mxdata.dubaimetro.Market.R;

import checks.Preconditions2;

import java.util.List;

public final class CityPagerAdapter extends PagerAdapter {
    public final Context context;
    public final List<City> cities;

    public CityPagerAdapter(List<City> list, Context context) {
        this.cities = list;
        this.context = context;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        Preconditions2.checkNotNullParameter(container, "container");
        Preconditions2.checkNotNullParameter(object, "object");
        container.removeView((View) object);
    }

    /**
     * The page count follows the list size, so the list must not be null.
     */
    public int getCount() {
        return this.cities.size();
    }

    /**
     * Inflates without attaching (false) and then adds the view itself, because the pager expects
     * this method to put the page into the container. The index must lie within the list.
     */
    public Object instantiateItem(ViewGroup container, int i) {
        Preconditions2.checkNotNullParameter(container, "container");
        City city = this.cities.get(i);
        View view = LayoutInflater.from(this.context).inflate(R.layout.fragment_migration_viewpager, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.migration_city_image);
        TextView textView = (TextView) view.findViewById(R.id.migration_city_name);
        imageView.setImageResource(city.image);
        textView.setText(city.name);
        container.addView(view);
        return view;
    }

    public boolean isViewFromObject(View view, Object object) {
        Preconditions2.checkNotNullParameter(view, "view");
        Preconditions2.checkNotNullParameter(object, "object");
        return Preconditions2.areEqual(view, object);
    }
}
