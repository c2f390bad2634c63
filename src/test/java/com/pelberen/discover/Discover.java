package com.pelberen.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.pelberen.R;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.DiscoverTabFragment;
import com.pelberen.fragment.LebaoFragmentDiscover;
import com.pelberen.net.ApiClient;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import static com.pelberen.AppTestRunner.waitFor;

/** Test helper of the discover tests: logs a seeded user in, opens the Discover tab, clicks list rows. */
class Discover {

    /** Logs the user of tel in through /api/login and stores the token the way the login screens do. */
    static void login(String tel, String password) {
        Context ctx = RuntimeEnvironment.getApplication();
        AtomicReference<String> body = new AtomicReference<>();
        Map<String, String> p = new HashMap<>();
        p.put("tel", tel);
        p.put("password", password);
        ApiClient.getInstance().login(p, new Handler(Looper.getMainLooper(), msg -> {
            body.set(String.valueOf(msg.obj));
            return true;
        }));
        waitFor(() -> body.get() != null);
        try {
            JSONObject data = new JSONObject(body.get()).getJSONObject("data");
            UserStore.saveEnstr(ctx, data.getString("enstr"));
            UserStore.saveUserId(ctx, data.optString("id"));
        } catch (Exception e) {
            throw new AssertionError(body.get(), e);
        }
    }

    static void login() {
        login("13900000001", "abc12345");
    }

    /** The main screen after login, on the Discover tab (its tab button clicked). */
    static MainActivity openDiscover() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.ll_tab_car).performClick();
        waitFor(() -> discover(main) != null && discover(main).isResumed());
        return main;
    }

    static LebaoFragmentDiscover discover(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LebaoFragmentDiscover) {
                return (LebaoFragmentDiscover) f;
            }
        }
        return null;
    }

    /** The article list of the category tab shown. */
    static RecyclerView articleList(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.lebao_discover_viewpager);
        int current = pager.getCurrentItem();
        for (Fragment f : discover(main).getChildFragmentManager().getFragments()) {
            if (f instanceof DiscoverTabFragment && f.getArguments().getInt("type") == current + 1 && f.getView() != null) {
                return f.getView().findViewById(R.id.fragment_discover_tab_rv);
            }
        }
        return null;
    }

    /** The position of the article id in a list of article cards. */
    static int indexOf(RecyclerView list, String id) {
        java.util.List<?> data = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (id.equals(((com.pelberen.model.lebao.RecommendData.DataBeanX.DataBean) data.get(i)).getId())) {
                return i;
            }
        }
        throw new AssertionError("no article " + id);
    }

    /** The intent as another activity receives it: its extras copied through a parcel, as the system passes them. */
    static Intent parcel(Intent intent) {
        android.os.Parcel p = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(p, 0);
            p.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(p);
        } finally {
            p.recycle();
        }
    }

    /** Lays the list out with the row of the adapter position in view. */
    static void layout(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    /** Lays the list out and clicks the row of the adapter position. */
    static void click(RecyclerView list, int position) {
        layout(list, position);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
