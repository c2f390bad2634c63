/*
 * Lets the user write a post with a title and a rich body of text, emoji and inserted pictures,
 * then sends it to the server. initView binds the views, reads the thread id extra and wires the
 * emoji grid into the editor, and initData prepares the dialog shown while a picture is inserted.
 * A picture is picked through PictureSelector with request code 188; onActivityResult handles that
 * code and places the chosen file into the editor. On publish, getEditData flattens the editor
 * into one string with pictures inlined as base64 img tags, and ReleasePost sends tid, subject and
 * content, adding enstr when the user is logged in.
 */
package com.pelberen.activity.community;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import androidx.core.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.utils.EmojiUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.KeyboardUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.richtext.Emoji;
import com.pelberen.view.richtext.EmojiAdapter;
import com.pelberen.view.richtext.EmojiConversionUtils;
import com.pelberen.view.richtext.RichTextEditor;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CommunityReleaseActivity extends BaseActivity {

    @BindView(R.id.community_release_title)
    EditText communityReleaseTitle;
    @BindView(R.id.titleBar_back_rightText_tv_centerText)
    TextView titleBarBackRightTextTvCenterText;
    @BindView(R.id.titleBar_back_rightText_tv_rightText)
    TextView titleBar_back_rightText_tv_rightText;
    @BindView(R.id.community_release_content)
    RichTextEditor et_new_content;
    /**
     * Null until initData runs. onActivityResult shows and dismisses it, so it depends on initData
     * having run first.
     */
    private ProgressDialog insertDialog;
    @BindView(R.id.emoji_ll)
    LinearLayout emoji_ll;
    @BindView(R.id.emoji_grid)
    GridView emoji_grid;
    private List<Emoji> emojis;
    /**
     * Tracks the emoji panel state that the emoji button toggles. It starts false, with the panel
     * set to GONE in initView.
     */
    private boolean emoji_show;
    private SpannableString spannableString = null;
    /**
     * Overwritten in initView by the community_post_tid extra, which is null when the extra is
     * absent; ReleasePost sends it unchanged.
     */
    private String tid = "";
    /**
     * Directory for compressed pictures: the Download folder under the external storage root, with
     * a trailing separator. It is computed when the activity object is created.
     */
    String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "Download" + File.separator;

    @Override
    public void initView() {
        setContentView(R.layout.activity_community_release);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        tid = intent.getStringExtra("community_post_tid");
        titleBarBackRightTextTvCenterText.setText("发帖");
        titleBar_back_rightText_tv_rightText.setText("发布");
        findViewById(R.id.title_bar_layout).setBackgroundColor(ContextCompat.getColor(this, R.color.color_toolbar));
        emojis = EmojiUtils.loadEmojis(this);
        emoji_show = false;
        emoji_ll.setVisibility(View.GONE);

        // The editor is given the emoji panel view itself.
        et_new_content.setEmojiType(emoji_ll);
        final EmojiAdapter emojiAdapter = new EmojiAdapter(this, emojis);
        emoji_grid.setAdapter(emojiAdapter);
        emoji_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A grid entry with empty text is skipped, so tapping a blank cell inserts
                // nothing.
                if (TextUtils.isEmpty(emojis.get(position).getText())) {
                    return;
                }
                // The span is built from the entry's drawable resource and its text, then appended
                // to the editor's content.
                spannableString = EmojiConversionUtils.INSTANCE.addFace(CommunityReleaseActivity.this, emojis.get(position).getResourceId(), emojis.get(position).getText());
                et_new_content.appendText(spannableString);
            }
        });
    }

    @Override
    public void initData() {
        insertDialog = new ProgressDialog(this);
        insertDialog.setMessage("正在插入图片...");
        // Touching outside does not close the dialog, so it stays up until the insertion code
        // dismisses it.
        insertDialog.setCanceledOnTouchOutside(false);

    }

    @OnClick({R.id.titleBar_back_rightText_rl_leftBack, R.id.titleBar_back_rightText_tv_rightText, R.id.community_release_pictrue, R.id.community_release_emojy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_back_rightText_rl_leftBack:
                onBackPressed();
                break;
            case R.id.titleBar_back_rightText_tv_rightText:
                // The title is trimmed, so a title of only spaces counts as empty. The content
                // from getEditData is not trimmed, so a body of a single space passes the check
                // below.
                String title = communityReleaseTitle.getText().toString().trim();// 标题
                String content = getEditData();// 发布内容
                // Each break leaves the switch without calling ReleasePost, so a missing title or
                // body only shows a toast.
                if (title.equals("")) {
                    ToastUtils.show("请输入标题");
                    break;
                }
                if (content.equals("")) {
                    ToastUtils.show("请输入内容");

                    break;
                }
                ReleasePost(tid, title, content);
                break;
            // Opens the gallery for a single picture (maxSelectNum 1), with a camera option and
            // compression into path. The result arrives in onActivityResult under request code
            // 188, which must match the case there.
            case R.id.community_release_pictrue:
                /**
                 * 支持自定义压缩下的图片路径savePath
                 */
                PictureSelector.create(CommunityReleaseActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(1)
                        .imageEngine(com.bumptech.glide.AppUtils.imageEngine)
                        .imageSpanCount(4)
                        .previewImage(true)
                        .previewVideo(true)
                        .enablePreviewAudio(true) // 是否可播放音频
                        .isCamera(true)
                        .imageFormat(".png")// 拍照保存图片格式后缀
                        .isZoomAnim(true)
                        .setOutputCameraPath("/ExampleApp") // 自定义拍照保存路径
                        .enableCrop(false)
                        .compress(true)
                        .hideBottomControls(true)
                        .isGif(true)
                        .compressSavePath(path)

                        .forResult(188);
                break;
            case R.id.community_release_emojy:
                // The soft keyboard is hidden before the panel is shown, so the two are not on
                // screen together.
                KeyboardUtils.hideKeyboard(CommunityReleaseActivity.this);
                emoji_show = !emoji_show;
                if (emoji_show) {
                    emoji_ll.setVisibility(View.VISIBLE);
                } else {
                    emoji_ll.setVisibility(View.GONE);
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored entirely, and the progress dialog is never shown
        // for them.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    //设置选中的大图路径
                    insertDialog.show();
                    // Only the first selected item is used, which matches maxSelectNum(1). get(0)
                    // assumes the result holds at least one entry.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                    String compressPath = "";
                    LocalMedia media = selectList.get(0);
                    // Picks the file to insert: the cropped file if it was cropped only, the
                    // compressed file if it was compressed at all, otherwise the original path.
                    // Because crop is off and compression is on in the picker call, the compressed
                    // branch is the one expected here.
                    if (media.isCut() && !media.isCompressed()) {
                        // 裁剪过
                        compressPath = media.getCutPath();
                    } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        compressPath = media.getCompressPath();
                    } else {
                        // 原图
                        compressPath = media.getPath();
                    }
                    // The picture is sized to the editor's measured width, and the media entry is
                    // passed along with its path.
                    et_new_content.insertImage(compressPath, et_new_content.getMeasuredWidth(), media);
                    // The index is read after insertImage, so it already accounts for the new
                    // picture when the space is inserted.
                    int lastIndex = et_new_content.getLastIndex();
                    et_new_content.insertTextAt(lastIndex, " ");
                    insertDialog.dismiss();
                    // The emoji panel is hidden after insertion; emoji_show is not changed here.
                    emoji_ll.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * 得到编辑框中的数据
     *
     * @return
     */
    private String getEditData() {
        // Each entry carries either inputText or imagePath. The list is logged in full before it
        // is built into a string.
        List<RichTextEditor.EditData> editList = et_new_content.getEditDataList();

        com.orhanobut.logger.Logger.e("editData: " + editList.toString());

        StringBuffer content = new StringBuffer();
        // Text wins when an entry has both fields, and an entry with neither adds nothing. For
        // example, entries "Hi", a picture file and "bye" become "Hi", then an img tag whose src
        // is a data URI, then "bye".
        for (RichTextEditor.EditData itemData : editList) {
            if (itemData.inputText != null) {
                content.append(itemData.inputText);
            } else if (itemData.imagePath != null) {
                String imageBase64 = EmojiUtils.toBase64(itemData.imagePath);
                // Line breaks in the encoded string are removed so the data URI stays one unbroken
                // attribute value.
                imageBase64 = imageBase64.replace("\n", "");

                // The data URI always declares image/jpeg, whatever the picked file's format.
                content.append("<img  style=\"max-width:100%\" src=\"" + "data:image/jpeg;base64,").append(imageBase64).append("\"  alt=\"\">");

            }
        }

        return content.toString();
    }


    /**
     * 发帖
     *
     * @param tid
     * @param subject
     * @param content
     */
    private void ReleasePost(String tid, String subject, String content) {
        // The loading dialog is dismissed as the first step of the callback, whatever the outcome.
        showLoadingDialog();

        Map<String, String> params = new HashMap<String, String>();
        // enstr is sent only for a logged-in user; otherwise the request carries only tid, subject
        // and content.
        if (UserStore.isLoggedIn(getApplicationContext())) {
            params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        }
        params.put("tid", tid);
        params.put("subject", subject);
        params.put("content", content);

        HttpUtils.post("https://api.example/v7_9/Circle/sendPost", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean parseJson) {
                dismissLoadingDialog();
                com.orhanobut.logger.Logger.e(obj.toString());
                // A false parseJson flag is treated as a connection error and only shows a toast.
                if (parseJson) {
                    try {
                        JSONObject ret = new JSONObject((String) obj);
                        // Status 1000 shows the server's data text and opens MainActivity. Any
                        // other status only shows that text, and a parse exception is printed
                        // without any message to the user.
                        if (ret.optInt("status") == 1000) {
                            ToastUtils.show(ret.optString("data"));
                            Intent intent = new Intent(CommunityReleaseActivity.this, MainActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtils.show(ret.optString("data"));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    ToastUtils.show("网络链接出错");
                }
            }
        }, params);

    }

}
