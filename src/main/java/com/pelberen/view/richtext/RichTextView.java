/*
 * Shows saved rich content read-only in a vertical LinearLayout inside a ScrollView, holding
 * TextView blocks and image layouts that are both inserted by index. Callers append by passing
 * getLastIndex to insertTextAt or addImageView. Image views are added at once and sized by a Glide
 * callback when the bitmap arrives. The image layout is the one the editor inflates, with its
 * close button hidden, and there are no listeners, focus tracking or deletion.
 */
package com.pelberen.view.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelberen.R;

/**
 * 富文本显示view
 * RichTextView
 */
public class RichTextView extends ScrollView {

    /**
     * Passed as raw pixels for the top and bottom padding of each text block.
     */
    private static final int defaultPadding = 10;// 默认padding

    private LinearLayout container; // 整个Editor最大的容器

    private LayoutInflater inflater;

    /**
     * Incremented for every text block and image layout, giving each a distinct Integer tag.
     */
    private int tagCounter = 1; // 计数器 id 作为Tag添加给对象 View

    private int horizontalPadding = 0;// 左右padding

    public RichTextView(Context context) {
        this(context, null);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflater = LayoutInflater.from(context);

        // 1. 初始化最大的布局容器
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);

        // ScrollView takes a single direct child, so the container is that child, full width and
        // growing with its content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // 设置容器padding
        container.setPadding(50,15,50,15);
        // 将最大的容器添加到本ScrollView
        addView(container, params);
    }

    /**
     * dp和pixel转换
     *
     * @param dp dp值
     * @return pixel值
     */
    public int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10 dp at density 1.5
        // gives 15 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 清除所有editdata
     */
    public void clearAll() {
        container.removeAllViews();
    }

    public int getLastIndex() {
        // Equals the child count, so passing it as an index appends at the end.
        int lastEditIndex = container.getChildCount();
        return lastEditIndex;
    }

    /**
     * 生成文本显示框
     */
    public TextView createTextView(String hint, int paddingTop) {
        // Inflated with a null parent, so layout params come from the addView call that attaches
        // it.
        TextView textView = (TextView) inflater.inflate(R.layout.rich_textview, null);
        textView.setTag(tagCounter++);
        textView.setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingTop);
        textView.setHint(hint);
        return textView;
    }

    /**
     * 插入一张图片
     */
    private FrameLayout createImageView() {
        // 根据布局文件生成布局，设置布局属性
        FrameLayout view = (FrameLayout) inflater.inflate(R.layout.edit_imageview, null);
        view.setTag(tagCounter++);
        // 只显示，隐藏关闭按钮
        View closeView = view.findViewById(R.id.image_close);
        // Hidden rather than removed, so the layout stays the same as the editor's but cannot be
        // dismissed.
        closeView.setVisibility(GONE);
        return view;
    }

    /**
     * 生成文本显示框,用于换行操作
     */
    public void insertTextAt(int index, CharSequence input) {
        TextView textView = createTextView("", defaultPadding);
        textView.append(input);
        container.addView(textView, index);
    }

    /**
     *
     * @param index 插入位置
     * @param absolutePath 图片路径
     */
    public void addImageView(int index, String absolutePath) {
        FrameLayout imageLayout = createImageView();
        final DataImageView imageView = (DataImageView) imageLayout.findViewById(R.id.edit_imageView);
        // With no size given, Glide delivers the bitmap at its original dimensions.
        Glide.with(getContext()).asBitmap().load(absolutePath).into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                showBitmap(resource, glideAnimation);
            }

            public void showBitmap(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                int imageWidth = resource.getWidth();
                int imageHeight = resource.getHeight();
                com.orhanobut.logger.Logger.e(imageWidth + "-----" + imageHeight);
                // 调整尺寸
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        imageWidth, imageHeight);
                // 10 is in raw pixels here, not converted from dp.
                layoutParams.bottomMargin = 10;
                // The view takes the bitmap's pixel size as is, so a 2000 px wide image is laid
                // out 2000 px wide.
                imageView.setLayoutParams(layoutParams);
                imageView.setImageBitmap(resource);
            }
        });
        container.addView(imageLayout, index);
    }

    /**
     * 按最大宽度计算采样率后解码图片
     * @param absolutePath 图片路径
     * @param maxSize 最大宽度
     * @return 解码后的图片
     */
    public Bitmap decodeSampledBitmap(String absolutePath, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options, without decoding pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(absolutePath, options);
        int indexSample = 1;
        if (options.outWidth > maxSize) {
            // e.g. width 2500 and maxSize 1000 give 2500 / 1000 + 1 = 3, which the decoder rounds
            // down to 2, its nearest power of two.
            indexSample = options.outWidth / maxSize + 1;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = indexSample;
        Bitmap bitmap = BitmapFactory.decodeFile(absolutePath, options);
        return bitmap;
    }

}
