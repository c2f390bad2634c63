package unnamed;

import org.json.JSONObject;

/** One insurance category of the home screen's grid: its id and name. */
public class InsuranceItem2 {

    private final String id;
    private final String name;

    public InsuranceItem2(JSONObject row) {
        id = row.optString("id");
        name = row.optString("name");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
