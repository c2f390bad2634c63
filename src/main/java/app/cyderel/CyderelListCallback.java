/*
 * Handles one page of a list reply for a CyderelListFragment. A success code fills or extends the
 * fragment's adapter, and any other code shows the error layout with the server's message. The
 * type passed in chooses between replacing the list and appending a further page.
 */
package app.cyderel;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelberen.R;
import com.pelberen.bean.CydeRelDetailBean;
import com.pelberen.ui.mine.cyderel.CyderelListFragment;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import common.JsonCallback;

import statuslayout.StatusLayoutManager;

public final class CyderelListCallback extends JsonCallback {

	public final CyderelListFragment fragment;
	public final int type;

	public CyderelListCallback(CyderelListFragment fragment, int type) {
		super();
		this.fragment = fragment;
		this.type = type;
	}

	@Override
	public void onSuccess(Response response) {
		String dataStr = (String) response.body();
		try {
			JSONObject jsonObject = new JSONObject(dataStr);
			int status = jsonObject.optInt("code");
			// optInt returns 0 when "code" is missing or not a number, so that reply is treated as
			// success.
			if (status == 0) {
				fragment.statusLayoutManager.showSuccessLayout();
				CydeRelDetailBean cydeRelDetailBean = JSON.parseObject(dataStr, CydeRelDetailBean.class);
				List<CydeRelDetailBean.DataDTO.ListDTO> list = cydeRelDetailBean.getData().getList();
				// Type 1 replaces the adapter's items and shows the empty layout when none came
				// back; any other type appends the items and ends load-more when the page is
				// empty.
				if (type == 1) {
					if (list.size() == 0) {
						fragment.statusLayoutManager.showEmptyLayout();
					}
					fragment.mAdapter.setList(list);
				} else {
					if (list.size() == 0) {
						fragment.mAdapter.getLoadMoreModule().loadMoreEnd();
					} else {
						fragment.mAdapter.addData(list);
						fragment.mAdapter.getLoadMoreModule().loadMoreComplete();
					}
				}
			} else {
				fragment.statusLayoutManager.showErrorLayout();
				StatusLayoutManager layoutManager = fragment.statusLayoutManager;
				layoutManager.inflateErrorLayout();
				((TextView) layoutManager.errorLayout.findViewById(R.id.button5)).setText("" + jsonObject.optString("message"));
			}
		} catch (JSONException e ) {
			throw new RuntimeException(e);
		}
	}
}
