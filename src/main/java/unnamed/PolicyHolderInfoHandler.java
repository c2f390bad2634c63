/*
 * Runs on the given looper when the policy holder reply arrives. reload is called first for every
 * reply, and a reply whose code is not ApiClient.CODE_20000 shows its message as a toast. On
 * success the holder's fields are written into the screen's views, with the certificate type
 * turned into a label by the activity. A new UserInfo that holds only the holder's user id then
 * replaces the one the screen kept.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.pelberen.ui.insurance.InsuredPeopleActivity;

import org.json.JSONObject;

/**
 * Shows the policy holder of the requestPolicyHolderInfo reply on the insured people screen and
 * keeps it as the screen's UserInfo (the holder's user id), which the next button fills further.
 */
public class PolicyHolderInfoHandler extends Handler {

    private final InsuredPeopleActivity activity;

    public PolicyHolderInfoHandler(InsuredPeopleActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        InsuredPeopleActivity.reload(activity);
        if (!ApiClient.CODE_20000.equals(msg.getData().getString("responseCode"))) {
            Toast.makeText(activity, msg.getData().getString("responseMessage"), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject holder = new JSONObject((String) msg.obj).getJSONObject("data");
            InsuredPeopleActivity.getInsuredView(activity).setText(holder.optString("name"));
            InsuredPeopleActivity.getDocumentTypeView(activity).setText(
                    InsuredPeopleActivity.getCertificateLabel(activity, holder.optString("certificate_type")));
            InsuredPeopleActivity.getDocumentNoView(activity).setText(holder.optString("certificate_no"));
            // Only a sex of "1" gives the first label. Any other value, including an empty one,
            // shows the second.
            InsuredPeopleActivity.getSexView(activity).setText("1".equals(holder.optString("sex")) ? "男" : "女");
            InsuredPeopleActivity.getMobileView(activity).setText(holder.optString("mobile"));
            InsuredPeopleActivity.getBirthDateView(activity).setText(holder.optString("birth_date"));
            InsuredPeopleActivity.getEmailEdit(activity).setText(holder.optString("email"));
            InsuredPeopleActivity.getAddressEdit(activity).setText(holder.optString("address"));
            // This UserInfo has only its user id set when it is stored.
            UserInfo info = new UserInfo();
            info.setUserId(holder.optString("user_id"));
            InsuredPeopleActivity.setUserInfo(activity, info);
        } catch (Exception e) {
            // A parse error after some setText calls leaves the screen partly filled and keeps the
            // UserInfo the screen had before.
            e.printStackTrace();
        }
    }
}
