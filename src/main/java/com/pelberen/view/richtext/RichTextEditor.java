/*
 * Builds a scrollable editor in which text and media alternate as children of one vertical
 * LinearLayout. Each text block is an EditText, and each image, audio or video item is a
 * FrameLayout holding a DataImageView. Every EditText shares the same key, focus and click
 * listeners, so focusedEditText tracks the last block that gained focus. insertImage splits that
 * block at its cursor to place media there, and backspace at the start of a block removes the
 * media before it or merges the block into the previous text block. getEditDataList reads the
 * children back in order, one EditData per child, and image removal relies on that list lining up
 * index for index with the container.
 */
package com.pelberen.view.richtext;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelberen.R;
import com.pelberen.utils.FileUtils;
import com.pelberen.utils.ScreenUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 富文本编辑器view
 * 实现图文混排的效果
 */
public class RichTextEditor extends ScrollView {

    /**
     * Value in dp for the first block, which converts it to pixels; insertTextAt passes it as raw
     * pixels.
     */
    private static final int defaultPadding = 10;// 默认padding

    private View.OnKeyListener keyListener; // 所有EditText的软键盘监听器

    private View.OnClickListener deleteClickListener; // 单击图片上关闭按钮的点击事件监听器

    private View.OnFocusChangeListener focusListener; // 所有EditText的焦点监听listener

    /**
     * Target of insertImage, appendText and hideSoftInput; set to the first block in the
     * constructor so it is non-null before any focus event, then updated when a block gains focus
     * or after a backspace merge.
     */
    private EditText focusedEditText; // 最近被聚焦的EditText

    private LinearLayout container; // 整个Editor最大的容器

    private LayoutInflater inflater;

    /**
     * Incremented for every text block and image layout created, so each gets a distinct Integer
     * tag; an image's close button carries the same tag as its layout.
     */
    private int tagCounter = 1; // 计数器 id 作为Tag添加给对象 View

    private LayoutTransition layoutTransition; // 动画布局转换

    /**
     * Holds the container index of the last media view removed; written only in onImageCloseClick.
     */
    private int removedIndex = 0; // 被删除的索引值

    /**
     * Stays 0 here, so blocks get no side padding of their own and the 50 px container padding
     * gives the margins.
     */
    private int horizontalPadding = 0;// 左右padding

    private View.OnClickListener emojiHideListener;

    /**
     * Given by setEmojiType; while it is null the hide listener does nothing.
     */
    private LinearLayout emojiLayout;


    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflater = LayoutInflater.from(context);

        // 1. 初始化最大的布局容器
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);

        // 初始化动画
        initTransition();

        // ScrollView takes a single direct child, so the container is that child, filling the
        // width and growing with its content so the view can scroll.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // 设置容器padding
        container.setPadding(50,15,50,15);

        // 将最大的容器添加到本ScrollView
        addView(container, params);

        // 初始化键盘 删除事件
        keyListener = new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down of delete is handled; returning false leaves the key unconsumed,
                // so the EditText still applies its own deletion after onBackspacePress has run.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                        EditText edit = (EditText) v;
                        onBackspacePress(edit);
                    }
                }
                return false;
            }
        };

        // 初始化删除按钮监听器
        deleteClickListener = new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The cast expects the close button's parent to be the image FrameLayout that
                // createImageView inflated.
                FrameLayout parentView = (FrameLayout) v.getParent();
                onImageCloseClick(parentView);
            }
        };

        // 初始化焦点改变的监听器
        focusListener = new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Only gains update the field, so it keeps the last focused block even after
                    // focus moves elsewhere.
                    focusedEditText = (EditText) v;
                }
            }
        };

        // 初始化emojiLayout显示和隐藏的监听器
        emojiHideListener = new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (emojiLayout != null) {
                    emojiLayout.setVisibility(GONE);
                }

            }
        };

        // Blocks added later use the container's default params, full width and wrapped height;
        // only this first block asks for MATCH_PARENT in both directions.
        LinearLayout.LayoutParams firstEditParam = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // 首行需要输入内容
        EditText firstEdit = createEditText("请输入内容", dpToPx(context,defaultPadding));
        container.addView(firstEdit, firstEditParam);
        // No focus event has fired yet, so the field is set by hand to give insertImage and
        // appendText a target from the start.
        focusedEditText = firstEdit;
        focusedEditText.setOnClickListener(emojiHideListener);

    }

    /**
     * 初始化transition动画
     */
    private void initTransition() {
        layoutTransition = new LayoutTransition();
        // Children added to or removed from the container are animated, each change over the 300
        // ms set below.
        container.setLayoutTransition(layoutTransition);

        layoutTransition.addTransitionListener(new LayoutTransition.TransitionListener() {

            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                if (!transition.isRunning() && transitionType == LayoutTransition.CHANGE_DISAPPEARING) {
                }
            }
        });
        layoutTransition.setDuration(300);
    }

    /**
     * dp和pixel转换
     *
     * @param dp dp值
     * @return pixel值
     */
    public int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dp * scale + 0.5f);
    }


    /**
     * 处理软键盘backSpace回退事件
     *
     * @param editTxt 光标所在的文本输入框
     */
    private void onBackspacePress(EditText editTxt) {
        // Any cursor offset above 0 is ordinary character deletion, left entirely to the EditText.
        int startSelection = editTxt.getSelectionStart();
        // 只有在光标已经顶到文本输入框的最前方，在判定是否删除之前的图片，或两个View合并
        if (startSelection == 0) {
            int editIndex = container.indexOfChild(editTxt);
            View preView = container.getChildAt(editIndex - 1); // 如果editIndex-1<0,
            // 则返回的是null
            if (null != preView) {
                // A FrameLayout child is a media item, removed as if its close button had been
                // tapped.
                if (preView instanceof FrameLayout) {
                    // 光标EditText的上一个view对应的是图片
                    onImageCloseClick(preView);
                } else if (preView instanceof EditText) {
                    // 光标EditText的上一个view对应的还是文本框EditText
                    String text = editTxt.getText().toString();
                    EditText preEdit = (EditText) preView;
                    String preText = preEdit.getText().toString();

                    // The current block is removed before the append; its text has already been
                    // copied into text.
                    container.removeView(editTxt);

                    // 文本合并
                    preEdit.append(text);

                    // 合并后现在的EditText获取焦点,光标移动到中间,即合并的地方
                    preEdit.requestFocus();
                    // The cursor goes to the old length of the previous block, the join point:
                    // merging "ab" and "cd" gives "abcd" with the cursor at 2.
                    preEdit.setSelection(preText.length(), preText.length());
                    focusedEditText = preEdit;
                }
            }
        }
    }

    /**
     * 处理图片删除事件
     *
     * @param view 被删除的图片布局
     */
    private void onImageCloseClick(View view) {
        // The index is read before removal so it matches the entry getEditDataList builds for this
        // child in the same order.
        removedIndex = container.indexOfChild(view);//缺省值0
        // A full list is built to read one entry; only an entry with imagePath set has its file
        // passed to FileUtils.deleteFile, while items read back under audioPath keep their file.
        EditData itemData = getEditDataList().get(removedIndex);
        if (itemData.imagePath != null) {
            FileUtils.deleteFile(itemData.imagePath);
        }
        container.removeView(view);
    }

    /**
     * 清除所有editdata
     */
    public void clearAll() {
        // Removes text and media views alike; no files are deleted.
        container.removeAllViews();
    }

    /**
     * 生成文本输入框
     */
    public EditText createEditText(String hint, int paddingTop) {
        // Inflated with a null parent, so its layout params come from the addView call that
        // attaches it.
        EditText editText = (EditText) inflater.inflate(R.layout.rich_edittext, null);
        editText.setOnKeyListener(keyListener);
        editText.setTag(tagCounter++);
        // paddingTop, in pixels, is used for both top and bottom.
        editText.setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingTop);
        editText.setHint(hint);
        editText.setOnFocusChangeListener(focusListener);
        editText.setOnClickListener(emojiHideListener);
        return editText;
    }

    /**
     * 插入一张图片
     */
    private FrameLayout createImageView() {
        // 根据布局文件生成布局，设置布局属性
        FrameLayout view = (FrameLayout) inflater.inflate(R.layout.edit_imageview, null);

        // 监听布局内部的控件
        view.setTag(tagCounter++);
        // The close button shares its layout's tag and the common delete listener, which removes
        // the layout through the button's parent.
        View closeView = view.findViewById(R.id.image_close);
        closeView.setTag(view.getTag());
        closeView.setOnClickListener(deleteClickListener);
        return view;
    }


    /**
     * 生成图片View
     *
     * @param absolutePath 文件路径
     * @param index 未使用
     * @param localMedia 媒体信息
     */
    public void insertImage(final String absolutePath, int index, LocalMedia localMedia) {
        // Splits the focused block at its cursor and puts the media view at the split.
        String lastEditStr = focusedEditText.getText().toString();
        int cursorIndex = focusedEditText.getSelectionStart();
        // Only the part before the cursor is trimmed to choose the case, so a cursor preceded by
        // nothing but whitespace counts as the start of the block.
        String editStr1 = lastEditStr.substring(0, cursorIndex).trim();
        int lastEditIndex = container.indexOfChild(focusedEditText);

        // In this case the media goes at the focused block's own index, directly above it, and its
        // text is left unchanged.
        if (lastEditStr.length() == 0 || editStr1.length() == 0) {// 如果EditText为空，或者光标已经顶在了editText的最前面
            addMediaView(lastEditIndex, absolutePath, localMedia);
        } else {
            // 如果EditText非空且光标不在最顶端，则需要添加新的imageView并添加一个新的EditText
            String editStr2 = lastEditStr.substring(cursorIndex).trim();
            if (editStr2.length() == 0) {
                // When nothing but whitespace follows the cursor, a one-space text is used so the
                // new block below the media is not empty.
                editStr2 = " ";
            }
            // 是否需要重新插入一个给EditText插入一个新的EditText
            if (container.getChildCount() - 1 == lastEditIndex) {
                // Only when the focused block is the last child is the tail moved into a new block
                // after it and the focused block cut at the cursor, e.g. "hello world" with the
                // cursor at 5 gives "hello", the media, then "world"; otherwise the text stays
                // whole and the media goes right below it.
                insertTextAt(lastEditIndex + 1, editStr2);
                focusedEditText.setText(lastEditStr.substring(0, cursorIndex));
            }
            // 在原来的EditText中添加图片显示
            addMediaView(lastEditIndex + 1, absolutePath, localMedia);
            // 将光标定位到第二个EditText中
            focusedEditText.requestFocus();
            // The cursor lands at the trimmed head's length, which is the end of the head when it
            // has no surrounding whitespace.
            focusedEditText.setSelection(editStr1.length(), editStr1.length());
        }
        hideSoftInput();
    }

    /** 末尾的插入位置（最后一个子视图之后） */
    public int getLastIndex() {
        // Equals the child count, so passing it to insertTextAt or addMediaView appends at the
        // end.
        return container.getChildCount();
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token names the window holding the focused block; flag 0 asks for the keyboard to be
        // hidden unconditionally.
        imm.hideSoftInputFromWindow(focusedEditText.getWindowToken(), 0);
    }

    /**
     * 生成文本输入框,用于换行操作
     */
    public void insertTextAt(int index, CharSequence input) {
        // defaultPadding is passed as raw pixels here, while the first block used its dp
        // conversion.
        EditText edit = createEditText("", defaultPadding);
        edit.append(input);
        edit.setOnFocusChangeListener(focusListener);
        edit.setOnClickListener(emojiHideListener);
        container.addView(edit, index);
    }

    public void appendText(CharSequence input) {
        // Adds text at the end of the focused block, not at its cursor.
        focusedEditText.append(input);
        focusedEditText.setOnFocusChangeListener(focusListener);
        focusedEditText.setOnClickListener(emojiHideListener);
    }

    /**
     * @param index 插入位置
     * @param absolutePath 文件路径
     * @param localMedia 媒体信息
     */
    public void addMediaView(int index, String absolutePath, LocalMedia localMedia) {
        FrameLayout imageLayout = createImageView();
        final DataImageView imageView = (DataImageView) imageLayout.findViewById(R.id.edit_imageView);
        TextView tvDuration = (TextView) imageLayout.findViewById(R.id.tv_duration);
        // The type is picked by MIME prefix: audio shows a placeholder drawable, video a frame
        // loaded by Glide, and anything else is loaded as a bitmap image.
        if (localMedia.getMimeType().startsWith("audio")) {
            // Stored through the audio setter, so getEditDataList reads this item back under
            // audioPath when no image path is set.
            imageView.setAbsolutePath_audio(absolutePath);
            imageView.setImageResource(R.drawable.audio_placeholder);
            tvDuration.setVisibility(VISIBLE);
            tvDuration.setText(DateUtils.formatDurationTime(localMedia.getDuration()));
            tvDuration.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(getContext(), R.drawable.picture_audio), null, null, null);
            // 设置imageview属性
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ScreenUtils.dp2px(getContext(), 150), ScreenUtils.dp2px(getContext(), 150));
            // Audio and video previews get a fixed 150 dp square with 10 dp below, cropped to fill
            // it.
            layoutParams.bottomMargin = ScreenUtils.dp2px(getContext(), 10);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if (localMedia.getMimeType().startsWith("video")) {
            // Video is also stored through the audio setter, like audio.
            imageView.setAbsolutePath_audio(absolutePath);
            tvDuration.setVisibility(VISIBLE);
            tvDuration.setText(DateUtils.formatDurationTime(localMedia.getDuration()));
            tvDuration.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(getContext(), R.drawable.video_icon), null, null, null);
            Glide.with(getContext()).load(absolutePath).into(imageView);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ScreenUtils.dp2px(getContext(), 150), ScreenUtils.dp2px(getContext(), 150));
            layoutParams.bottomMargin = ScreenUtils.dp2px(getContext(), 10);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView.setAbsolutePath_img(absolutePath);
            tvDuration.setVisibility(GONE);
            // Widest the image may be: screen width minus the container's side padding, e.g. 1080
            // - 50 - 50 = 980 px.
            final int maxWidth = getResources().getDisplayMetrics().widthPixels
                    - container.getPaddingLeft() - container.getPaddingRight();
            // Glide is asked for a bitmap at maxWidth by maxWidth, and the callback sizes the view
            // to the bitmap it receives.
            Glide.with(getContext()).asBitmap().load(absolutePath).into(new SimpleTarget<Bitmap>(maxWidth, maxWidth) {

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                    showBitmap(resource, glideAnimation);
                }

                public void showBitmap(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                    int imageWidth = resource.getWidth();
                    int imageHeight = resource.getHeight();
                    com.orhanobut.logger.Logger.e(imageWidth + "-----" + imageHeight);
                    // The view is sized to the bitmap, limited to the available width with the
                    // aspect ratio kept, and the image is fitted into it.
                    if (imageWidth > maxWidth) {
                        // Multiplying before dividing keeps precision, e.g. 1960x1200 with
                        // maxWidth 980 becomes 980x600; integer division truncates the height.
                        imageHeight = imageHeight * maxWidth / imageWidth;
                        imageWidth = maxWidth;
                    }
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            imageWidth, imageHeight);
                    layoutParams.bottomMargin = ScreenUtils.dp2px(getContext(), 10);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setImageBitmap(resource);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            });

        }
        // The layout is added at once, before the bitmap arrives; an image gets its final size
        // later in the callback.
        container.addView(imageLayout, index);
    }

    /**
     * 按最大宽度计算采样率后解码图片
     *
     * @param absolutePath 图片路径
     * @param maxSize 最大宽度
     */
    public Bitmap decodeSampledBitmap(String absolutePath, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options, without decoding pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(absolutePath, options);
        int indexSample = 1;
        if (options.outWidth > maxSize) {
            // e.g. width 3000 and maxSize 980 give 3000 / 980 + 1 = 4; the decoder rounds a value
            // that is not a power of two down to one.
            indexSample = options.outWidth / maxSize + 1;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = indexSample;
        Bitmap bitmap = BitmapFactory.decodeFile(absolutePath, options);
        return bitmap;
    }

    /**
     * 获取编辑内容列表
     */
    public List<EditData> getEditDataList() {
        // One EditData per child in display order: text blocks fill inputText, media layouts fill
        // imagePath when an image path is set and audioPath otherwise, and any other child gives
        // an entry with all fields null.
        List<EditData> editList = new ArrayList<EditData>();
        int num = container.getChildCount();
        for (int index = 0; index < num; index++) {
            View itemView = container.getChildAt(index);
            EditData itemData = new EditData();
            if (itemView instanceof EditText) {
                EditText item = (EditText) itemView;
                itemData.inputText = item.getText().toString();
            } else if (itemView instanceof FrameLayout) {
                DataImageView item1 = (DataImageView) itemView.findViewById(R.id.edit_imageView);
                if (item1.getAbsolutePath_img() == null) {
                    itemData.audioPath = item1.getAbsolutePath_audio();
                } else {
                    itemData.imagePath = item1.getAbsolutePath_img();
                }
            }
            editList.add(itemData);
        }
        return editList;
    }

    /**
     * set emoji type
     */
    public void setEmojiType(LinearLayout layout) {
        // The layout is only ever hidden here, on clicks in text blocks; this class never shows
        // it.
        emojiLayout = layout;
    }

    /**
     * getEditDataList fills at most one field per entry; the others stay null.
     */
    public class EditData {
        public String inputText;

        public String imagePath;

        public String audioPath;

        @Override
        public String toString() {
            return "EditData{" +
                    "inputStr='" + inputText + '\'' +
                    ", imagePath='" + imagePath + '\'' +
                    ", audioPath='" + audioPath + '\'' +
                    '}';
        }
    }

}
