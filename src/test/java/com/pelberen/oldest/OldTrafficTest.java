package com.pelberen.oldest;

import android.content.Intent;
import android.widget.ImageView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.ui.LoginActivity;
import com.pelberen.ui.insurance.TrafficInsuranceActivity;
import com.pelberen.ui.myinfo.MyCartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static com.pelberen.AppTestRunner.waitFor;
import static com.pelberen.oldest.OldLoginTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** O5 insurance categories: the older traffic and car insurance screens (nothing in the build opens them). */
@RunWith(AppTestRunner.class)
public class OldTrafficTest {

    @Test
    public void theTrafficShowcaseShowsTheCategorysProductsAndItsCartNeedsALogin() {
        TrafficInsuranceActivity showcase = Robolectric.buildActivity(TrafficInsuranceActivity.class,
                new Intent().putExtra("cate_id", "24")).setup().get();
        waitFor(() -> Screens.texts(showcase).contains("驾乘人员意外险"));
        String shown = Screens.texts(showcase);
        assertTrue(shown, shown.contains("示例保险") && shown.contains("样本人寿"));
        assertFalse(shown.contains("航空意外险"));
        // the pictures are downloaded, then shown from the cache
        waitFor(() -> ((ImageView) showcase.findViewById(R.id.insurance_company_pa_children_image)).getBackground() != null);

        showcase.findViewById(R.id.ivCart).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(showcase).getNextStartedActivity().getComponent().getClassName());
        assertEquals("登录成功", login("13900000001", "abc12345"));
        showcase.findViewById(R.id.ivCart).performClick();
        assertEquals(MyCartActivity.class.getName(), shadowOf(showcase).getNextStartedActivity().getComponent().getClassName());
    }
}
