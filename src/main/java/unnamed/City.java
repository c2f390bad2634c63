package unnamed;

import org.json.JSONObject;

/**
 * One city of the city list kept on the device: its name, the letter it is listed under and
 * whether it is a hot city (hot 1).
 */
public class City {

    private final String name;
    private final String letter;
    private final int hot;

    public City(JSONObject row) {
        name = row.optString("name");
        letter = row.optString("letter");
        hot = row.optInt("hot");
    }

    /** The city's name. */
    public String getName() {
        return name;
    }

    public String getLetter() {
        return letter;
    }

    public int getHot() {
        return hot;
    }
}
