/*
 * Collects the service's endpoint addresses as string constants built from BASE_URL and the H5
 * page hosts. Two helpers sort a URL into the app's own sites, the starting page's site, or
 * outside links. Several constants share one value under different names. Each is a separate
 * field, so editing a path in one leaves its twins unchanged.
 */
package com.pelberen.config;

/**
 * 接口地址。所有 ApiUrls 常量集中在这里。
 */
public class ApiUrls {

    // 接口主机（JSON 接口）
    public static final String BASE_URL = "https://newapi.insurer.example";

    // H5 主机与页面
    public static final String H5_HOST = "https://newm.insurer.example";
    /**
     * Same value as H5_HOST. The five constants below all hold the same index page ending in "#/",
     * so any text appended to them lands in the fragment after the hash.
     */
    public static final String WEB_HOST = "https://newm.insurer.example";
    public static final String H5_BASE_URL = "https://newm.insurer.example/lbpage/dist/index.html#/";
    public static final String WEB_BASE_URL = "https://newm.insurer.example/lbpage/dist/index.html#/";
    public static final String VIP_PAGE_BASE = "https://newm.insurer.example/lbpage/dist/index.html#/";
    public static final String STORE_URL = "https://newm.insurer.example/lbpage/dist/index.html#/";
    public static final String BGB_STORE_URL = "https://newm.insurer.example/lbpage/dist/index.html#/";

    // 活动页面
    public static final String ACT_BASE_URL = "https://act.insurer.example/lbpage/dist/index.html#/";

    // 首页、签到、发现
    public static final String HOME_URL = BASE_URL + "/api/requestHomeData";
    /**
     * Each endpoint is BASE_URL plus a path, concatenated as a compile-time constant, so changing
     * BASE_URL moves them all together.
     */
    public static final String SIGN_URL = BASE_URL + "/v9_6/SignIn/isSign";
    public static final String DISCOVER_HOME_URL = BASE_URL + "/v9_6/Discover/index";

    // 完善资料、兴趣标签、问卷
    public static final String PERFECT_INFO = BASE_URL + "/v9_6/User/isPerfect";
    /**
     * PERFECT_INFO, PERFECT_INFO_URL and perfectInfoUrl are three names for one path, and a change
     * to it has to be made in each.
     */
    public static final String PERFECT_INFO_URL = BASE_URL + "/v9_6/User/isPerfect";
    public static final String perfectInfoUrl = BASE_URL + "/v9_6/User/isPerfect";
    public static final String TAB_LIST = BASE_URL + "/v9_6/UserTab/tabList";
    public static final String MY_TAB_LIST = BASE_URL + "/v9_6/UserTab/myTabList";
    public static final String SAVE_TAB_LIST = BASE_URL + "/v9_6/UserTab/saveTab";
    public static final String UPDATE_TAB_LIST = BASE_URL + "/v9_6/UserTab/updateTab";
    public static final String INTENTION_URL = BASE_URL + "/v9_6/UserTab/intention";
    public static final String QUESTION_LIST_URL = BASE_URL + "/v9_6/Question/questionList";
    public static final String QUESTION_COMMIT_URL = BASE_URL + "/v9_6/Question/commit";
    public static final String QUESTION_DATA_URL = BASE_URL + "/v9_6/Question/questionData";
    public static final String USER_QUESTION = BASE_URL + "/v9_6/Question/userQuestion";

    // 乐豹文章、评论、话题
    public static final String LEBAO_DETAIL = BASE_URL + "/v9_6/Discover/articleDetail";
    public static final String LEBAO_COLLECT = BASE_URL + "/v9_6/Discover/collect";
    /**
     * Same path as LEBAO_COLLECT above.
     */
    public static final String COLLECT_ARTICLE_URL = BASE_URL + "/v9_6/Discover/collect";
    public static final String LEBAO_COMMENT = BASE_URL + "/v9_6/Discover/comment";
    public static final String LEBAO_COMMENT_DELETE = BASE_URL + "/v9_6/Discover/commentDelete";
    public static final String LEBAO_ARTICLE_DELETE = BASE_URL + "/v9_6/Discover/articleDelete";
    public static final String LEBAO_HOT_SEARCH = BASE_URL + "/v9_6/Discover/hotSearch";
    public static final String LEBAO_SEARCH_RESULT = BASE_URL + "/v9_6/Discover/search";
    public static final String COMMENT_LIST = BASE_URL + "/v9_6/Comment/commentList";
    public static final String COMMENT_ADD = BASE_URL + "/v9_6/Comment/add";
    public static final String COMMENT_DELETE = BASE_URL + "/v9_6/Comment/delete";
    public static final String POST_URL = BASE_URL + "/v9_6/Discover/post";
    public static final String DETAIL_URL = BASE_URL + "/v9_6/Discover/postDetail";
    public static final String TOPIC_TYPE_LIST = BASE_URL + "/v9_6/Topic/typeList";
    public static final String TOPIC_ARTICLE_LIST = BASE_URL + "/v9_6/Topic/articleList";
    public static final String TOPIC_PK_LIST = BASE_URL + "/v9_6/TopicPk/pkList";
    public static final String TOPIC_PK_JOIN = BASE_URL + "/v9_6/TopicPk/join";
    public static final String TOPIC_PK_RESULT = BASE_URL + "/v9_6/TopicPk/result";
    public static final String TOPIC_PK_RULES = BASE_URL + "/v9_6/TopicPk/rules";

    // 分享
    public static final String ACTIVITY_SHARE = BASE_URL + "/v9_6/Activity/getShareContent";
    public static final String RISK_SHARE = BASE_URL + "/v9_6/Index/api_share";
    public static final String RISK_MODEL_SHARE = BASE_URL + "/v9_6/Rm/modelShare";
    public static final String SHARE_URL = BASE_URL + "/v9_6/Rm/share";

    // 会员
    public static final String MEMBER_INFO_URL = BASE_URL + "/v9_6/UserVipCard/memberInfo";
    public static final String MEMBER_WX_PAY_URL = BASE_URL + "/v9_6/UserVipCard/wxPay";

    // 新网银行账户
    public static final String XINWANG_USER_INFO = BASE_URL + "/v9_6/XwBank/userInfo";
    /**
     * XINWANG_BIND_SMS and BIND_SMS_URL share one path, as do XINWANG_START_FACE, START_FACE and
     * START_FACE_URL.
     */
    public static final String XINWANG_BIND_SMS = BASE_URL + "/v9_6/XwBank/bindSms";
    public static final String XINWANG_START_FACE = BASE_URL + "/v9_6/XwBank/startFace";
    public static final String XINWANG_WALLET_INFO = BASE_URL + "/v9_6/XwBank/walletInfo";
    public static final String XINWANG_IDENTITY_INFO = BASE_URL + "/v9_6/XwBank/identityInfo";
    public static final String XINWANG_UPLOAD_IDENTITY = BASE_URL + "/v9_6/XwBank/uploadIdentity";
    public static final String CHECK_XINWANG_OPEN = BASE_URL + "/v9_6/XwBank/checkOpen";
    public static final String SUBMIT_IDENTITY = BASE_URL + "/v9_6/XwBank/submitIdentity";
    public static final String START_FACE = BASE_URL + "/v9_6/XwBank/startFace";
    public static final String START_FACE_URL = BASE_URL + "/v9_6/XwBank/startFace";
    public static final String BIND_SMS_URL = BASE_URL + "/v9_6/XwBank/bindSms";
    public static final String BIND_CARD_URL = BASE_URL + "/v9_6/XwBank/bindCard";
    public static final String CHANGE_SMS_URL = BASE_URL + "/v9_6/XwBank/changeSms";
    public static final String CHANGE_CARD_URL = BASE_URL + "/v9_6/XwBank/changeCard";
    public static final String WITHDRAW_URL = BASE_URL + "/v9_6/XwBank/withdraw";
    public static final String INCOME_DETAIL_URL = BASE_URL + "/v9_6/XwBank/incomeDetail";
    public static final String UPGRADE_GUIDE_DETAIL = BASE_URL + "/v9_6/XwBank/upgradeGuide";

    // 本应用自己的站点都在这个域下：只有这些页面留在带 JS 桥的 WebView 里，登录凭证也只带给它们
    public static final String OWN_DOMAIN = ".example";

    public static boolean isOwnUrl(String url) {
        // Only the parsed host is tested; the path and query play no part. A null URL, or one in
        // which Uri.parse finds no host, returns false.
        String host = url == null ? null : android.net.Uri.parse(url).getHost();
        // A suffix test on the host: hosts built like BASE_URL or H5_HOST end with OWN_DOMAIN and
        // pass, while a host that only contains it in the middle does not.
        return host != null && host.endsWith(OWN_DOMAIN);
    }

    // 既不是本站、也不在本页所开站点上的 http(s) 链接，交给系统浏览器打开
    public static boolean isOutsideUrl(String url, String startUrl) {
        // True only for links that start with "http" and whose host is neither one of the app's
        // own nor equal to startUrl's host. url.startsWith runs first, so url must be non-null.
        // String.valueOf passes a null startUrl on as the text "null", whose parsed host is null,
        // so any link that has a host then differs from it.
        return url.startsWith("http") && !isOwnUrl(url) && !android.text.TextUtils.equals(
                android.net.Uri.parse(url).getHost(), android.net.Uri.parse(String.valueOf(startUrl)).getHost());
    }
}
