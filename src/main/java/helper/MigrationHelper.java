package helper;

import android.content.Context;

import com.mxdata.dubaimetro.Market.R;

import java.util.ArrayList;
import java.util.List;

import app.migration.City;

/**
 * What the migration popup shows: this app's name and the cities of its carousel (the first
 * maxCities of migration_cities), each with the city picture.
 */
public final class MigrationHelper {
    public final int maxCities;

    public MigrationHelper(int maxCities) {
        this.maxCities = maxCities;
    }

    public String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public List<City> getPackagePois(Context context) {
        String[] names = context.getResources().getStringArray(R.array.migration_cities);
        List<City> cities = new ArrayList<>();
        for (int i = 0; i < names.length && i < maxCities; i++) {
            cities.add(new City(names[i], R.drawable.migration_city));
        }
        return cities;
    }
}
