package unnamed;

import org.json.JSONObject;

import java.io.Serializable;

/** One campaign of the older campaign lists: its id, title and picture, handed to the detail screen. */
public class CampaignInfo implements Serializable {

    private final String id;
    private final String title;
    private final String imageUrl;

    public CampaignInfo(JSONObject row) {
        id = row.optString("id");
        title = row.optString("title");
        imageUrl = row.optString("img");
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
