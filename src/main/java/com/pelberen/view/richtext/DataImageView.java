/*
 * An image view in the rich-text editor that carries two file paths, one for the picture and one
 * for audio or video, through plain getters and setters. Nothing in this class reads the paths
 * itself, so code that builds or extracts editor content must set them.
 */
package com.pelberen.view.richtext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 富文本编辑器里的图片：记住所显示的图片文件（或音视频文件）的路径，供取出编辑内容时使用。
 */
public class DataImageView extends AppCompatImageView {

    private String absolutePath_img;
    /**
     * Kept separate from the image path so that one view can hold both. It stays null until its
     * setter is called.
     */
    private String absolutePath_audio;

    public DataImageView(Context context) {
        super(context);
    }

    public DataImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getAbsolutePath_img() {
        return absolutePath_img;
    }

    public void setAbsolutePath_img(String absolutePath_img) {
        this.absolutePath_img = absolutePath_img;
    }

    public String getAbsolutePath_audio() {
        return absolutePath_audio;
    }

    public void setAbsolutePath_audio(String absolutePath_audio) {
        this.absolutePath_audio = absolutePath_audio;
    }
}
