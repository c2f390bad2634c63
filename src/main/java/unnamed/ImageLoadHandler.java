/*
 * Places a finished download in one of two targets, chosen by which constructor built it: each
 * constructor leaves the other target null, so handleMessage tests slideShow first. Both paths
 * take the file name from the path in obj and decode the file from disk on the handler's thread.
 */
package unnamed;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelberen.R;
import com.pelberen.view.SlideShowView;

import java.io.File;

/**
 * An image downloaded (what = 1, obj its file's path; else what = -1). In the slideshow it becomes
 * a page with its dot, opening the link kept under its file name. On the car insurance screen it
 * is shown in the picture whose saved address (CAR_LUN, TWO_LUN) ends in that file name.
 */
public class ImageLoadHandler extends Handler {

    private SlideShowView slideShow;
    private Activity activity;

    public ImageLoadHandler(SlideShowView slideShow, Looper looper) {
        super(looper);
        this.slideShow = slideShow;
    }

    public ImageLoadHandler(Activity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (slideShow != null) {
            // released since the download began
            if (msg.what != 1 || SlideShowView.getPageViews(slideShow) == null) {
                return;
            }
            String path = (String) msg.obj;
            // The file name is the key under which the slideshow keeps each picture's link, so it
            // must match the name the download gave the file.
            String name = new File(path).getName();
            ImageView imgView = new ImageView(slideShow.getContext());
            imgView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            imgView.setOnClickListener(new AdClickListener(slideShow, SlideShowView.getLinkMap(slideShow).get(name)));
            ImageView indicator = new ImageView(slideShow.getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: each dot sits 10 from the previous one and 8 above the
            // bottom; page_selector supplies its look.
            lp.leftMargin = 10;
            lp.bottomMargin = 8;
            indicator.setLayoutParams(lp);
            indicator.setBackgroundResource(R.drawable.page_selector);
            // The page and its dot are added together, so pages and dots are appended in the same
            // order.
            SlideShowView.getPageViews(slideShow).add(imgView);
            SlideShowView.getPageIndicator(slideShow).addView(indicator);
            imgView.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeFile(path)));
            // Tells the pager a page was added so it can show the new one.
            SlideShowView.getPagerAdapter(slideShow).notifyDataSetChanged();
            return;
        }
        if (msg.what != 1) {
            Toast.makeText(activity, "图片加载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        String path = (String) msg.obj;
        String name = new File(path).getName();
        // Each saved address is cut to its file name the same way the download named the file; the
        // two tests are separate, so a file matching both addresses fills both pictures.
        if (name.equals(fileName(Prefs.getString(activity, "CAR_LUN")))) {
            ((ImageView) activity.findViewById(R.id.ivImg1)).setImageBitmap(BitmapFactory.decodeFile(path));
        }
        if (name.equals(fileName(Prefs.getString(activity, "TWO_LUN")))) {
            ((ImageView) activity.findViewById(R.id.ivImg2)).setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }

    private static String fileName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
