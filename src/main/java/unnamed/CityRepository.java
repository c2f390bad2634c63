package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The city list kept on the device (fetched once at the first start).
 */
public class CityRepository {

    private final SharedPreferences prefs;

    private CityRepository(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("cities", Context.MODE_PRIVATE);
    }

    /** A repository over the preferences of the context's application. */
    public static CityRepository getInstance(Context context) {
        return new CityRepository(context);
    }

    public int getCityCount() {
        try {
            return new JSONArray(prefs.getString("list", "[]")).length();
        } catch (JSONException e) {
            return 0;
        }
    }

    /** The cities kept, in the server's order. */
    public List<City> getCities() {
        List<City> cities = new ArrayList<City>();
        try {
            JSONArray list = new JSONArray(prefs.getString("list", "[]"));
            for (int i = 0; i < list.length(); i++) {
                cities.add(new City(list.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cities;
    }

    public void saveCities(JSONArray cities) {
        prefs.edit().putString("list", cities.toString()).commit();
    }
}
