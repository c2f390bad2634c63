/*
 * Screen for writing a new article or, when a detail_id extra arrives, editing an existing one.
 * initView wires the title and content fields, an emoji panel, a horizontal topic list and a
 * horizontal image strip. In edit mode initData then loads the article and fills those same lists.
 * The topic picker, address picker and photo gallery report back through onActivityResult, which
 * replaces or appends to mTopicList, the address fields and mPicList. Tapping bt1 checks the
 * input, encodes images and text, and toPost hands everything to UploadApi. The reply comes back
 * on handler, which shows the outcome and opens MainActivity.
 */
package com.pelberen.activity.lebaodetail;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.chelun.ImageEnlargeActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.event.Event;
import com.pelberen.config.ApiUrls;
import com.pelberen.db.UserStore;
import com.pelberen.net.UploadApi;
import com.pelberen.callback.DataCallback;
import com.pelberen.model.lebao.DetailEditData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ImageBase64Utils;
import com.pelberen.utils.KeyboardUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.emoji.EmojiAdapter;
import com.pelberen.view.emoji.EmojiResources;
import com.pelberen.view.emoji.EmojiUtils;
import com.pelberen.view.loading.LoadingView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 乐保-发布文章
 */
public class LeBaoReleaseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * An empty or null value means a new article; any other value makes initData load that
     * article, is sent as the id parameter by toPost, and picks the "edited" success toast.
     */
    private String detail_id = "";
    private EditText etTitle, etContent;
    private RecyclerView lebao_release_topic_list;//话题列表
    private TopicListAdapter leBaoTopicListAdapter;//话题的适配器、
    private RecyclerView lebao_release_thumblist;
    /**
     * Shared by the topic adapter, the remove-on-click handler, onActivityResult and toPost. Every
     * change is pushed back to the adapter through setData.
     */
    private ArrayList<DetailEditData.DataBean.AboutTopicBean> mTopicList;//选择的话题集合
    private LoadingView mLoadView;
    private ReleaseImageAdapter mGridViewAddImgAdapter;
    private static final int REQUEST_TOPIC_CHOOSE = 100;//选择话题回调

    private static final int REQUEST_ADDRESS_CHOOSE = 111;//地址回调

    /**
     * These start as an empty name and "0" coordinates until the address picker or a loaded
     * article supplies values; toPost sends them as address, lat and lng.
     */
    private String address_name = "", address_lon = "0", address_lat = "0";//地址

    private TextView address_tv;//地址显示

    /**
     * Holds either http URLs that came from a loaded article or local compressed paths from the
     * gallery; bt1 encodes the two kinds differently.
     */
    private ArrayList<String> mPicList = new ArrayList<>();//照片集合


    /**
     * Output folder for compressed picks, passed to compressSavePath in openPhoto: the external
     * Downloads directory with a trailing separator.
     */
    String path = Environment.getExternalStorageDirectory().getPath() + File.separator
            + Environment.DIRECTORY_DOWNLOADS + File.separator;


    //表情布局
    private GridView lebao_emoji_list;

    private LinearLayout lebao_emoji_ll;

    @Override
    public void initView() {//布局
        setContentView(R.layout.activity_le_bao_release);
        // getStringExtra returns null when the extra is absent, so later checks on this field go
        // through StringUtils.isEmpty.
        detail_id = getIntent().getStringExtra("detail_id");


        initTitle("发布");
//初始值

        mTopicList = (ArrayList<DetailEditData.DataBean.AboutTopicBean>) getIntent().getSerializableExtra("topic_list");
        // The fallback keeps the list non-null, because the adapter and the click handlers change
        // it in place.
        if (mTopicList == null) {
            mTopicList = new ArrayList<>();
        }

        LinearLayout lebao_release_scrollview = findViewById(R.id.lebao_release_scrollview);//滚动


        lebao_emoji_list = findViewById(R.id.lebao_emoji_list);//表情列表
        lebao_emoji_ll = findViewById(R.id.lebao_emoji_ll);//表情

        etContent = findViewById(R.id.lebao_release_content);


        lebao_release_topic_list = findViewById(R.id.lebao_release_topic_list);//设置话题列表
        lebao_release_thumblist = findViewById(R.id.lebao_release_thumblist);

        etTitle = findViewById(R.id.lebao_release_title);
        // Focus starts on the title, so the content field is unfocused and the emoji button stays
        // hidden until the user moves into the content.
        etTitle.requestFocus();

        final ImageView emojiButton = findViewById(R.id.lebao_release_emoji);
        emojiButton.setVisibility(View.INVISIBLE);//表情

        findViewById(R.id.bt1).setOnClickListener(this);
        findViewById(R.id.rl_title_back).setOnClickListener(this);
        findViewById(R.id.lebao_release_topic_ll).setOnClickListener(this);
        findViewById(R.id.lebao_release_address_ll).setOnClickListener(this);
        findViewById(R.id.lebao_emoji_close).setOnClickListener(this);


        address_tv = findViewById(R.id.lebao_release_address_tv);


        // The emoji button shows only while the content field has focus. Losing focus also closes
        // the emoji panel, so it cannot stay open while the title is being edited.
        etContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {//输入框的焦点监听
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                com.orhanobut.logger.Logger.d("输入框焦点" + hasFocus);
                if (hasFocus) {
                    emojiButton.setVisibility(View.VISIBLE);
                } else {
                    emojiButton.setVisibility(View.INVISIBLE);
                    lebao_emoji_ll.setVisibility(View.GONE);
                }
            }
        });


        // Tapping into the text closes the emoji panel.
        etContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lebao_emoji_ll.setVisibility(View.GONE);
            }
        });
        //表情
        initEmoji();


        //图片列表
        addMaskList();




        //表情弹出键盘
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The posted runnable runs after the current click has been handled. It then shows
                // the keyboard for the content field and opens the panel.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.showKeyboard(etContent,LeBaoReleaseActivity.this);
                        lebao_emoji_ll.setVisibility(View.VISIBLE);
                    }
                });
            }
        });



        //话题列表
        LinearLayoutManager lebao_release_topic_layoutManager = new LinearLayoutManager(this);//创建布局管理
        lebao_release_topic_layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        lebao_release_topic_list.setLayoutManager(lebao_release_topic_layoutManager);
        lebao_release_topic_list.setNestedScrollingEnabled(false);
        lebao_release_topic_list.setFocusable(false);

        // The adapter is built on mTopicList itself, so an adapter position is also an index into
        // that list.
        leBaoTopicListAdapter = new TopicListAdapter(LeBaoReleaseActivity.this, mTopicList);
        lebao_release_topic_list.setAdapter(leBaoTopicListAdapter);
        leBaoTopicListAdapter.setTopicItemClickListener(new TopicListAdapter.TopicItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                lebao_emoji_ll.setVisibility(View.GONE);
                // Removes the tapped topic by index and rebinds the same list.
                mTopicList.remove(position);
                leBaoTopicListAdapter.setData(mTopicList);
            }
        });

    }

    @Override
    public void initData() {//数据
        // Only edit mode loads from the server. For a new article the screen starts empty and
        // mLoadView is never created.
        if (!StringUtils.isEmpty(detail_id)) {
            initLoadError();
            getDetailData(detail_id);
        }
    }


    //获取详情信息，在这里是编辑
    private void getDetailData(String id) {

        final Map<String, String> params = new HashMap<>();
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(LeBaoReleaseActivity.this));
        params.put("enstr", UserStore.getEnstr(LeBaoReleaseActivity.this));
        params.put("id", id);


        HttpUtils.post(ApiUrls.DETAIL_URL, new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean isSuccess) {
                // Dismissed first, on success and failure alike; mLoadView exists here because
                // initData called initLoadError just before this request.
                mLoadView.dismiss();
                com.orhanobut.logger.Logger.d(params.toString() + "\n" + object.toString());
                if (isSuccess) {
                    try {
                        // Only status 1000 fills the form; any other status leaves it as it was.
                        // Parse, decode and null errors are all caught below and only printed.
                        JSONObject jsonObject = new JSONObject((String) object);
                        int status = jsonObject.optInt("status"); // 错误代码
                        if (status == 1000) {
                            DetailEditData lebao = GsonUtils.getInstance().getGson().fromJson((String) object, DetailEditData.class);
                            if (lebao != null) {
                                //这里填入标题数据
                                String title = URLDecoder.decode(StringUtils.nullToEmpty(lebao.getData().getDetail().getTitle()), "UTF-8");
                                etTitle.setText(title);//标题
                                etTitle.setSelection(title.length());

                                // These overwrite the defaults with the server's values, which may
                                // be null.
                                address_name = lebao.getData().getDetail().getAddress();
                                address_lat = lebao.getData().getDetail().getLat();
                                address_lon = lebao.getData().getDetail().getLng();

                                if (StringUtils.isEmpty(address_name)) {
                                    address_tv.setText("添加地点");
                                } else {
                                    address_tv.setText(""+address_name);
                                }






                                // Decoded like the title, then rendered with emoji set 1, the same
                                // set the panel in initEmoji inserts from.
                                String content = URLDecoder.decode(StringUtils.nullToEmpty(lebao.getData().getDetail().getContent()), "UTF-8");
                                //内容
                                etContent.setText(EmojiUtils.replaceEmoji(1, LeBaoReleaseActivity.this, etContent, content, 0));

                                //话题
                                mTopicList.addAll(lebao.getData().getAboutTopic());
                                // The article's topics are appended, so any topics passed in
                                // through the topic_list extra stay in front of them.
                                leBaoTopicListAdapter.setData(mTopicList);

                                //照片集合

                                mPicList.addAll(lebao.getData().getDetail().getImage_list());
                                // Server images are appended as they are; bt1 later passes http
                                // entries through without re-encoding.
                                mGridViewAddImgAdapter.setData(mPicList);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, params);
    }

    /**
     * Fills the grid with the keys of emoji map 1, in the order that map iterates them.
     */
    private void initEmoji() {
        // 加载表情
        List<String> strEmojis = new ArrayList<String>();
        for (String key : EmojiResources.getEmojiMap(1).keySet()) {
            strEmojis.add(key);
        }

        final EmojiAdapter emojiAdapter = new EmojiAdapter(LeBaoReleaseActivity.this, strEmojis, 1);
        lebao_emoji_list.setAdapter(emojiAdapter);
        lebao_emoji_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                // The last cell acts as backspace: a synthetic KEYCODE_DEL press deletes before
                // the cursor like the soft keyboard does.
                if (position == emojiAdapter.getCount() - 1) {
                    etContent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } else {
                    String strEmoji = emojiAdapter.getItem(position);
                    // The key is inserted at the cursor, the whole text is re-rendered, and the
                    // cursor is moved past the insert. For example, text "ab" with the cursor at 1
                    // and a 4-character key gives the key between a and b, with the cursor at 5.
                    int index = etContent.getSelectionStart();
                    StringBuilder sb = new StringBuilder(etContent.getText().toString());
                    sb.insert(index, strEmoji);
                    etContent.setText(EmojiUtils.replaceEmoji(1, LeBaoReleaseActivity.this, etContent, sb.toString(), 0));
                    etContent.setSelection(index + strEmoji.length());
                }

            }
        });

    }


    /**
     * 初始化加载标识
     */
    private void initLoadError() {
        // Created only in edit mode, just before getDetailData, which dismisses it.
        mLoadView = new LoadingView(this);
        mLoadView.show();
    }

    //图片列表
    private void addMaskList() {
        LinearLayoutManager picLayoutManager = new LinearLayoutManager(this);//创建布局管理
        picLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        lebao_release_thumblist.setLayoutManager(picLayoutManager);
        lebao_release_thumblist.setNestedScrollingEnabled(false);//禁止状态
        lebao_release_thumblist.setFocusable(false);
        // The adapter shares mPicList, so an adapter position up to size minus one is an index
        // into it.
        mGridViewAddImgAdapter = new ReleaseImageAdapter(this, mPicList);
        lebao_release_thumblist.setAdapter(mGridViewAddImgAdapter);//适配


        // 图片点击监听
        mGridViewAddImgAdapter.setImageClickListener(new ReleaseImageAdapter.ImageClickListener() {
            @Override
            public void onDeleteClick(View view, int position) {
                lebao_emoji_ll.setVisibility(View.GONE);//隐藏表情
                // Removes the image by index and rebinds; the freed slot lets openPhoto allow one
                // more pick next time.
                mPicList.remove(position);
                mGridViewAddImgAdapter.setData(mPicList);
            }

            @Override
            public void onItemClick(View view, int position) {
                com.orhanobut.logger.Logger.d("position;" + position);
                lebao_emoji_ll.setVisibility(View.GONE);//隐藏表情
                //如果刚进来，mPicList.size() == 0的话
                if (position == 0 && mPicList.size() == 0) {
                    openPhoto(9 - mPicList.size());
                } else if (position == mPicList.size()) {
                    openPhoto(9 - mPicList.size());
                } else {
                    startImageEnlarge(mPicList, position);
                }

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, so a cancelled pick leaves the topics, address and images as
        // they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TOPIC_CHOOSE:
                    // The whole list is replaced, because the picker was started with the current
                    // selection (see the topic_list extra below).
                    ArrayList<DetailEditData.DataBean.AboutTopicBean> tempTopicList = (ArrayList) data.getSerializableExtra("topic_list");
                    mTopicList.clear();
                    mTopicList.addAll(tempTopicList);
                    leBaoTopicListAdapter.setData(mTopicList);
                    break;
                case REQUEST_ADDRESS_CHOOSE:

                    // All three values are overwritten from the picker's result, even when an
                    // extra is absent.
                    address_name = data.getStringExtra("address_name");
                    address_lat = data.getStringExtra("address_lat");
                    address_lon = data.getStringExtra("address_lon");

                    if (StringUtils.isEmpty(address_name)) {
                        address_tv.setText("添加地点");
                    } else {
                        address_tv.setText(address_name);
                    }
                    break;
                // 188 is the request code openPhoto passes to forResult. Each pick's compressed
                // path is appended, since openPhoto turns on compress(true).
                case 188:
                    for (int i = 0; i < PictureSelector.obtainMultipleResult(data).size(); i++) {
                        mPicList.add(PictureSelector.obtainMultipleResult(data).get(i).getCompressPath());
                    }
                    mGridViewAddImgAdapter.setData(mPicList);
                    break;

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_back:
                // Same two-step back as onKeyDown: the first press closes an open emoji panel and
                // the next one leaves.
                if (lebao_emoji_ll.isShown()) {//表情界面展示，按返回先隐藏
                    lebao_emoji_ll.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;
            case R.id.bt1:
                lebao_emoji_ll.setVisibility(View.GONE);
                String newTitle = etTitle.getText().toString();
                String content = etContent.getText().toString();

                // Checked in order title, content, images; the first failure shows a toast and
                // stops before anything is sent.
                if (StringUtils.isEmpty(newTitle)) {
                    ToastUtils.show(this, "请输入标题");
                    return;
                }

                if (StringUtils.isEmpty(content)) {
                    ToastUtils.show(this, "请输入内容");
                    return;
                }

                //是否上传了图片
                if (mPicList.size() == 0) {
                    ToastUtils.show(this, "请上传图片");
                    return;
                }


                StringBuffer sb = new StringBuffer();

                if (mPicList.size() > 0) {
                    for (int i = 0; i < mPicList.size(); i++) {
                        // Each entry is followed by "|". http entries are kept as they are, local
                        // paths become a JPEG base64 data URI, and empty entries become the text
                        // "null". An http URL U and a local path P give
                        // "U|data:image/jpeg;base64,<encoded P>|".
                        if (mPicList.get(i).startsWith("http")) {//网络连接
                            sb.append(mPicList.get(i) + "|");
                        } else if (!StringUtils.isEmpty(mPicList.get(i))) {
                            sb.append("data:image/jpeg;base64," + ImageBase64Utils.encode(this, mPicList.get(i))
                                    + "|");
                        } else {
                            sb.append("null" + "|");
                        }
                    }
                }


                // Every space in the body is turned into a carriage return before URL-encoding.
                content = content.replaceAll(" ", "\r");
                try {

                    //文章标题
                    final String new_title = URLEncoder.encode(newTitle, "UTF-8");
                    //文章内容
                    final String new_content = URLEncoder.encode(content, "UTF-8");

                    // Topic ids are joined with a trailing comma: ids 3 and 7 give "3,7,", and no
                    // topics give "".
                    StringBuffer topic_id_sb = new StringBuffer();
                    for (int i = 0; i < mTopicList.size(); i++) {
                        topic_id_sb.append(mTopicList.get(i).getId() + ",");

                    }


                    toPost(new_title, new_content, sb, topic_id_sb);
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always supported on Java, so in practice this branch is not reached
                    // and the post goes ahead.
                    e.printStackTrace();
                }


                break;
            case R.id.lebao_release_topic_ll:
                lebao_emoji_ll.setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.setClass(this, ChooseTopicActivity.class);
                //将原有的id传了过去
                intent.putExtra("topic_list", mTopicList);
                startActivityForResult(intent, REQUEST_TOPIC_CHOOSE);//跳转到选择话题页面

                break;
            case R.id.lebao_release_address_ll:
                lebao_emoji_ll.setVisibility(View.GONE);
                Intent intent1 = new Intent(LeBaoReleaseActivity.this, AddressChooseActivity.class);
                // The current address and coordinates are sent so the picker starts from them.
                intent1.putExtra("address_name", address_name);
                intent1.putExtra("address_lat", address_lat);
                intent1.putExtra("address_lon", address_lon);
                startActivityForResult(intent1, REQUEST_ADDRESS_CHOOSE);
                break;
            case R.id.lebao_emoji_close:
                lebao_emoji_ll.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Builds the form map and hands it to UploadApi. title and content arrive already URL-encoded,
     * and the two buffers come already joined with their separators.
     */
    private void toPost(String title, String content, StringBuffer pic_name, StringBuffer topic_sb) {

        showLoadingDialog();
        Map<String, String> maps = new HashMap<>();
        maps.put("enstr", UserStore.getEnstr(this));
        maps.put("city_id", "350200");
        maps.put("title", title);
        // Empty or null for a new article, and the article's id when editing.
        maps.put("id", detail_id);
        maps.put("content", content);//文字内容

        maps.put("about_topic", topic_sb.toString());//话题id

        // Concatenating with "" turns a null field into the text "null".
        maps.put("address", address_name + "");
        maps.put("lat", address_lat + "");
        maps.put("lng", address_lon + "");
        com.orhanobut.logger.Logger.d("参数：" + maps.toString());


        // Added after the log line, so the logged parameters leave out the base64 image data.
        maps.put("image_list", pic_name.toString());


        // The outcome comes back as a Message on handler.
        UploadApi.getInstance().upload(maps, handler);
    }


    /**
     * This field is created while the activity is being built on the main thread, so the callback
     * runs on that thread and can touch views.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Dismissed for every message, whether it is a success or a failure.
            dismissLoadingDialog();
            // what 1000 carries the response string in obj; any other value shows the
            // network-unavailable toast.
            if (msg.what == 1000) {
                String response_data = (String) msg.obj;

                com.orhanobut.logger.Logger.d("地址：" + ApiUrls.POST_URL + "\n\n" + "返回参数：" + response_data);
                try {
                    JSONObject jsonObject = new JSONObject(response_data);
                    int status = jsonObject.optInt("status"); // 错误代码
                    // Status 1000 shows the edit or publish toast, posts the change event for
                    // other screens, and opens MainActivity with the jump_mine extra. Any other
                    // status shows the server's data field as the toast text.
                    if (status == 1000) {
                        if (!StringUtils.isEmpty(detail_id)) {
                            ToastUtils.show(LeBaoReleaseActivity.this, "编辑成功");
                        } else {
                            ToastUtils.show(LeBaoReleaseActivity.this, "发布成功");
                        }


                        EventBus.getDefault().post(new Event.LebaoPostArticleChangeEvent());//文章有更改，刷新

                        Intent intent = new Intent(LeBaoReleaseActivity.this, MainActivity.class);
                        intent.putExtra("jump_home_key", "jump_mine");
                        startActivity(intent);

                    } else {
                        ToastUtils.show(LeBaoReleaseActivity.this,
                                jsonObject.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络不可用！");
            }
            // Returning false lets Handler.handleMessage run afterwards as well.
            return false;
        }
    });

    /**
     * 进入图片墙/选择照片
     */
    private void openPhoto(int maxNum) {
        // maxNum is the remaining quota, 9 minus the current image count. Compressed copies go to
        // path, and the picks come back to onActivityResult under request code 188.
        PictureSelector.create(LeBaoReleaseActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(maxNum)// 最大图片选择数量
                .imageEngine(com.bumptech.glide.AppUtils.imageEngine)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(true)
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(".png")
                .isZoomAnim(true)
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .enableCrop(false)
                .freeStyleCropEnabled(true)     // 裁剪框是否可拖拽
                .showCropFrame(true)            // 是否显示裁剪边框
                .isDragFrame(true)              // 是否可拖动裁剪框(固定)
                .scaleEnabled(false)             // 裁剪是否可放大缩小图片
                .compress(true)
                .hideBottomControls(true)
                .isGif(false)
                .compressSavePath(path)
                .forResult(188);
    }


    /**
     * 查看大图
     */
    private void startImageEnlarge(ArrayList<String> imageUrlList, int position) {
        // The full list and the tapped index are passed so the viewer can open at that image.
        Intent intent = new Intent(LeBaoReleaseActivity.this, ImageEnlargeActivity.class);
        intent.putExtra("image_path", imageUrlList);
        intent.putExtra("position", position);
        startActivity(intent);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {


            case KeyEvent.KEYCODE_BACK:
                // Only ACTION_DOWN is consumed. The first back press closes an open emoji panel
                // and the next one finishes the activity.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (lebao_emoji_ll.isShown()) {//表情界面展示，按返回先隐藏
                        lebao_emoji_ll.setVisibility(View.GONE);
                    } else {
                        finish();
                    }

                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
