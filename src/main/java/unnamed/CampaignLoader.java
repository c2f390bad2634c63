package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/** The older campaign screens' server calls. */
public class CampaignLoader {

    private static CampaignLoader instance;

    public static synchronized CampaignLoader getInstance(Context context) {
        if (instance == null) {
            instance = new CampaignLoader();
        }
        return instance;
    }

    /** One page of the campaigns of a kind ("0" new, "1" hot). */
    public void requestList(String type, String page, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("page", page);
        ApiClient.post("requestCampaignList", params, handler);
    }

    /** The campaign's title, summary and text. */
    public void requestDetail(CampaignInfo campaign, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", campaign.getId());
        ApiClient.post("requestCampaignDetail", params, handler);
    }
}
