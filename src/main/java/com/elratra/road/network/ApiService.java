/*
 * Wraps the Retrofit API interface behind one lazily created instance and turns each server call
 * into an Observable for callers to subscribe to. The constructor builds a single OkHttp client
 * with MyLogInterceptor, then a Retrofit instance with the RxJava call adapter and the Gson
 * converter, and from that the ApiInterface proxy kept in mApi. Each public method passes its
 * arguments to an mApi method, then applies the same two transformers in a fixed order:
 * RxUtils.applyIOToMainThreadSchedulers first, then RxResultHelper.handleResult. Base addresses
 * are fixed when the class loads, either from the road.server system property or from the built-in
 * defaults.
 */
package com.elratra.road.network;

import com.elratra.road.network.request.ReqAuthentication;
import com.elratra.road.network.response.RespAccount;
import com.elratra.road.network.response.RespArticle;
import com.elratra.road.network.response.RespArticleDetail;
import com.elratra.road.network.response.RespAudio;
import com.elratra.road.network.response.RespAudioDetail;
import com.elratra.road.network.response.RespAuthorMsg;
import com.elratra.road.network.response.RespBanner;
import com.elratra.road.network.response.RespCard;
import com.elratra.road.network.response.RespCash;
import com.elratra.road.network.response.RespCategory;
import com.elratra.road.network.response.RespClassifyContent;
import com.elratra.road.network.response.RespClassifyList;
import com.elratra.road.network.response.RespEditor;
import com.elratra.road.network.response.RespEditorPage;
import com.elratra.road.network.response.RespEditorWorks;
import com.elratra.road.network.response.RespHelp;
import com.elratra.road.network.response.RespHelpList;
import com.elratra.road.network.response.RespHome;
import com.elratra.road.network.response.RespHomeItem;
import com.elratra.road.network.response.RespHumanity;
import com.elratra.road.network.response.RespHumanityDetail;
import com.elratra.road.network.response.RespIncomItem;
import com.elratra.road.network.response.RespListBase;
import com.elratra.road.network.response.RespMaterial;
import com.elratra.road.network.response.RespMaterialDetail;
import com.elratra.road.network.response.RespMore;
import com.elratra.road.network.response.RespNews;
import com.elratra.road.network.response.RespNewsList;
import com.elratra.road.network.response.RespOrderData;
import com.elratra.road.network.response.RespPurchased;
import com.elratra.road.network.response.RespSearchCount;
import com.elratra.road.network.response.RespSourceList;
import com.elratra.road.network.response.RespUploadImageFile;
import com.elratra.road.network.response.RespUserInfo;
import com.elratra.road.network.response.RespVideo;
import com.elratra.road.network.response.RespVideoDetail;
import com.elratra.road.network.response.RespWorkDetail;
import com.elratra.road.network.response.RespWorksList;
import com.elratra.road.network.response.RespWriter;
import com.elratra.road.network.rxjava.RxResultHelper;
import com.elratra.road.network.rxjava.RxUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

public class ApiService {
    private final static String TAG = ApiService.class.getCanonicalName();

    // -Droad.server=http://127.0.0.1:PORT points every root at that server; unset, the addresses below stay
    private static final String SERVER = System.getProperty("road.server");
    private static final String URL_ROOT = SERVER != null ? SERVER + "/api/v1/" : "http://203.0.113.2/api/v1/";

    // 图片根目录
    public static final String IMG_URL_ROOT = SERVER != null ? SERVER : "http://203.0.113.1:9091";
    /**
     * Follows the same host rule as IMG_URL_ROOT and also gets no /api/v1/ suffix. Both are
     * public, unlike URL_ROOT, which is private and used only as the Retrofit base.
     */
    public static final String FILE_URL_ROOT = SERVER != null ? SERVER : "http://203.0.113.1:9091";

    /**
     * Holds the single instance; it stays null until getInstance is first called.
     */
    private static ApiService service;

    /**
     * Retrofit-generated proxy that every request method in this class calls through; it is
     * assigned once, in the constructor.
     */
    private final ApiInterface mApi;

    /**
     * The first call builds the client, Retrofit and proxy. Every later call returns that same
     * object, so the setup cost is paid only once.
     */
    public static ApiService getInstance() {
        if (service == null) {
            service = new ApiService();
        }
        return service;
    }

    /**
     * The constructor is private, so instances come only from getInstance.
     */
    private ApiService() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> {
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // The client adds MyLogInterceptor as an application interceptor and otherwise keeps
        // OkHttp's default timeouts and connection pool.
        OkHttpClient mClient = new OkHttpClient.Builder()
                .addInterceptor(new MyLogInterceptor())
                .build();

        // URL_ROOT is the base, the RxJava adapter lets interface methods return Observable, Gson
        // maps JSON bodies onto the Resp types, and the client above sends the requests.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL_ROOT)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(mClient)
                .build();

        // The proxy turns each ApiInterface call into an HTTP request. The Observable it returns
        // sends nothing until it is subscribed, and each new subscription sends the request again.
        mApi = retrofit.create(ApiInterface.class);
    }

    /**
     * 获取首页的轮播图
     */
    public Observable<RespListBase<RespBanner>> getBanner() {
        // All the methods below follow this pattern. The scheduler transformer goes before
        // handleResult, so the result handling works on the stream that transformer produces. The
        // closing doOnNext has an empty body and passes each item through unchanged.
        return mApi.getBanner()
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respListBase -> {
                });
    }

    /**
     * 获取分类信息
     */
    public Observable<RespListBase<RespCategory>> getCategory() {
        // Takes no arguments and sends no token, like the other home-screen calls around it.
        return mApi.getCategory()
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respListBase -> {
                });
    }

    /**
     * 获取名家
     */
    public Observable<RespListBase<RespHomeItem>> getHomeEditors() {
        return mApi.getHomeEditors()
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respListBase -> {
                });
    }

    /**
     * 获取推荐的内容
     */
    public Observable<RespHome> getHomeRecommend() {
        // Unlike the list calls around it, this emits a single RespHome object rather than a
        // RespListBase wrapper.
        return mApi.getHomeRecommend()
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respHome -> {
                });
    }

    /**
     * 获取素材的分类列表
     */
    public Observable<RespListBase<RespClassifyList>> getClassifyMaterial() {
        // The material and article classification calls share the RespClassifyList element type
        // and differ only in which mApi method they call.
        return mApi.getClassifyMaterial()
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respListBase -> {
                });
    }

    /**
     * 获取文章的分类
     */
    public Observable<RespListBase<RespClassifyList>> getClassifyArticle() {
        return mApi.getClassifyArticle()
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respListBase -> {
                });
    }

    /**
     * 获取音频列表
     */
    public Observable<RespAudio> getAudioList(String status, String pageSize, String currentPage) {
        // status, pageSize and currentPage are sent exactly as given, with no paging arithmetic or
        // checks in this layer. Asking for page 2 with ten items means passing "10" and "2" in
        // that order.
        return mApi.getAudioList(status, pageSize, currentPage)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respAudio -> {
                });
    }

    /**
     * 获取音频详情
     */
    public Observable<RespAudioDetail> getAudioDetail(String material_id, String status) {
        // Detail calls key on material_id plus status; getArticleDetail and getVideoDetail take
        // the same pair in the same order.
        return mApi.getAudioDetail(material_id, status)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respAudioDetail -> {
                });
    }

    /**
     * 获取文章列表
     */
    public Observable<RespArticle> getArticleList(String status, String pageSize, String currentPage, String isRecommended, String tagName) {
        // isRecommended and tagName follow the two paging values. All five are plain strings, so a
        // swapped order would still compile and would silently send the wrong values.
        return mApi.getArticleList(status, pageSize, currentPage, isRecommended, tagName)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respArticle -> {
                });
    }

    /**
     * 获取文章详情
     */
    public Observable<RespArticleDetail> getArticleDetail(String material_id, String status) {
        return mApi.getArticleDetail(material_id, status)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respArticleDetail -> {
                });
    }

    /**
     * 获取视频列表
     */
    public Observable<RespVideo> getVideoList(String status, String pageSize, String currentPage) {
        return mApi.getVideoList(status, pageSize, currentPage)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respVideo -> {
                });
    }

    /**
     * 获取视频详情
     */
    public Observable<RespVideoDetail> getVideoDetail(String material_id, String status) {
        return mApi.getVideoDetail(material_id, status)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respVideoDetail -> {
                });
    }

    /**
     * 提交登录
     */
    public Observable<RespUserInfo> mobileLogin(String phone, String smsCode, String deviceNo, String deviceToken, String appPushId) {
        // All five login fields go to the server unchanged. Nothing from the reply is stored in
        // ApiService, so the subscriber must keep whatever it needs from the RespUserInfo.
        return mApi.mobileLogin(phone, smsCode, deviceNo, deviceToken, appPushId)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respUserInfo -> {
                });
    }

    /**
     * 获取短信验证码
     */
    public Observable<String> getSmsCode(String phone, String type, String timestamp, String sign) {
        // The caller computes timestamp and sign, and this method passes them on untouched. The
        // stream emits a String instead of a response object.
        return mApi.getSmsCode(phone, type, timestamp, sign)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respBase -> {
                });
    }

    /**
     * 获取素材列表
     */
    public Observable<RespMaterial> getMaterial(String status, String classify, String currentPage, String pageSize) {
        // This method's parameters run status, classify, currentPage, pageSize, but mApi receives
        // classify, status, currentPage, pageSize. Keep both orders in mind when changing either
        // signature, because every value is a String and a mismatch still compiles.
        return mApi.getMaterialList(classify, status, currentPage, pageSize)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respMaterial -> {
                });
    }

    /**
     * 获取素材详情
     */
    public Observable<RespMaterialDetail> getMaterialDetail(String plagiarismId, String mediaType) {
        // Keyed by plagiarismId plus mediaType, unlike the material_id-based detail calls above.
        return mApi.getMaterialDetail(plagiarismId, mediaType)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respMaterialDetail -> {
                });
    }

    /**
     * 获取人文列表
     */
    public Observable<RespHumanity> getHumanityList() {
        // Takes no arguments and has no paging; the whole list comes back as one RespHumanity.
        return mApi.getHumanityList()
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respHumanity -> {
                });
    }

    /**
     * 获取人文详情
     */
    public Observable<RespHumanityDetail> getHumanityDetail(String humanityId) {
        return mApi.getHumanityDetail(humanityId)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respHumanity -> {
                });
    }

    /**
     * 获取人文下面对应的分类列表
     */
    public Observable<RespListBase<RespSourceList>> getHumanityDetailList(String lang, String humanityId, String pageSize, String currentPage) {
        // lang comes first, ahead of the humanity id and the pageSize and currentPage strings.
        return mApi.getHumanityDetailList(lang, humanityId, pageSize, currentPage)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respSourceList -> {
                });
    }

    /**
     * 获取新闻列表
     */
    public Observable<RespNews> getNewsList(String pageSize, String currentPage) {
        // Has only the two paging strings: no status, no token and no filter.
        return mApi.getNewsList(pageSize, currentPage)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respNews -> {
                });
    }

    /**
     * 获取新闻详情
     */
    public Observable<RespNewsList> getNewsDetail(String newsId) {
        return mApi.getNewsDetail(newsId)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respNewsList -> {
                });
    }

    /**
     * 获取全部的名人列表
     */
    public Observable<RespEditorPage> getAllEditorList(String pageSize, String currentPage) {
        // Paged like the other list calls, but it emits RespEditorPage instead of a RespListBase.
        return mApi.getAllEditorList(pageSize, currentPage)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respEditors -> {
                });
    }

    /**
     * 获取推荐的名人列表
     */
    public Observable<RespListBase<RespEditor>> getRecommendEditorList() {
        return mApi.getRecommendEditorList()
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respListBase -> {
                });
    }

    /**
     * 获取搜索的名人列表
     */
    public Observable<RespListBase<RespEditor>> getSearchEditor(String searchName, String pageSize, String currentPage) {
        // searchName comes before the paging strings and is sent as typed; an empty string is
        // forwarded as is.
        return mApi.getSearchEditor(searchName, pageSize, currentPage)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respListBase -> {
                });
    }

    /**
     * 获取指定名人
     */
    public Observable<RespEditor> getEditor(String editorId) {
        // Fetches one editor by id and emits a single RespEditor.
        return mApi.getEditor(editorId)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respEditorId -> {
                });
    }

    /**
     * 获取帮助列表
     */
    public Observable<RespHelp> getHelpList() {
        return mApi.getHelpList()
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respHelp -> {
                });
    }

    /**
     * 获取帮助详情
     */
    public Observable<RespHelpList> getHelpDetail(String helpId) {
        // Looks up one help entry by helpId; getHelpList provides the list those ids belong to.
        return mApi.getHelpDetail(helpId)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respHelpId -> {
                });
    }

    /**
     * 上传图片
     */
    public Observable<RespUploadImageFile> uploadImage(String path) {
        // Nothing here checks that the path exists. OkHttp reads the file only when the request
        // body is written, so a missing file fails the subscribed request rather than this method.
        File file = new File(path);
        // The whole file becomes the body of a single form part, labelled with the
        // multipart/form-data media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The form field is named "file" and uses the bare file name, so a path such as
        // /sdcard/pics/a.jpg is sent as field "file" with filename "a.jpg".
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        return mApi.uploadImage(part)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respImgFile -> {
                });
    }

    /**
     * 修改我的头像
     */
    public Observable<String> changeHeadImage(String token, String url) {
        // Takes the image address as a plain string. uploadImage and this call are separate
        // requests, and this class does not chain them.
        return mApi.changeHeadImage(token, url)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(newUrl -> {
                });
    }

    /**
     * 获取我的作品列表
     */
    public Observable<RespListBase<RespWorksList>> getMyWorksList(String token, String pageSize, String currentPage) {
        // The token comes first, then pageSize and currentPage.
        return mApi.getMyWorksList(token, pageSize, currentPage)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respListBase -> {
                });

    }

    /**
     * 获取作家的作品的列表
     */
    public Observable<RespListBase<RespEditorWorks>> getWriterWorksList(String id, String pageSize, String currentPage) {
        // Keyed by the writer's id instead of a token, so it lists another person's works.
        return mApi.getWriterWorksList(id, pageSize, currentPage)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respListBase -> {
                });
    }

    /**
     * 用户删除作品
     */
    public Observable<String> deleteWork(String plagiarismId) {
        // Takes only the work id and no token, unlike the list calls; it emits a String.
        return mApi.deleteWork(plagiarismId)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respStr -> {
                });
    }

    /**
     * 发表作品
     */
    public Observable<String> uploadWork(String plagiarismId) {
        // Same shape as deleteWork: one plagiarismId, no token, and a String result.
        return mApi.uploadWork(plagiarismId)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respStr -> {
                });
    }

    /**
     * 获取指定作品的明细
     */
    public Observable<RespWorkDetail> getWorkDetail(String plagiarismId) {
        // Fetches a single work by plagiarismId and emits it as RespWorkDetail.
        return mApi.getWorkDetail(plagiarismId)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respMap -> {
                });
    }

    /**
     * 获取行业列表
     */
    public Observable<RespListBase<RespClassifyContent>> getTrades() {
        // Takes no arguments; it emits the trade list as RespClassifyContent items.
        return mApi.getTrades()
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respListBase -> {
                });
    }

    /**
     * 提交用户认证信息
     */
    public Observable<RespUserInfo> uploadAuthInfo(String token, ReqAuthentication authentication) {
        // Unpacks the 14 ReqAuthentication getters into separate positional arguments after the
        // token, in exactly this order, so a null authentication throws here before any request is
        // built. If a field is added or reordered, the getter list and the mApi.uploadAuthInfo
        // parameters must change together, because they are all matched by position.
        return mApi.uploadAuthInfo(token, authentication.getId(), authentication.getIndustryId(),
                authentication.getIndustryName(), authentication.getRealName(), authentication.getWorkUnit(),
                authentication.getProfession(), authentication.getGoodField(), authentication.getPersonalProfile(),
                authentication.getCertificateFileUrl(), authentication.getEducation(), authentication.getTelephone(),
                authentication.getQq(), authentication.getEmail(), authentication.getPostalAddress())
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respUserInfo -> {
                });
    }

    /**
     * 获取已购买的作品列表
     */
    public Observable<RespPurchased> getPurchased(String userToken) {
        // Sends only the user token and emits the whole purchased list as one RespPurchased.
        return mApi.getPurchased(userToken)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respPurchased -> {
                });
    }

    /**
     * 获取推荐更多的作品列表
     */
    public Observable<RespMore> getMoreRecommend(String userToken) {
        // The public name differs from the interface method: this calls mApi.getRecommendMore.
        return mApi.getRecommendMore(userToken)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respMore -> {
                });
    }

    /**
     * 获取搜索的相关数量
     */
    public Observable<RespSearchCount> getSearchCount(String searchStr) {
        // Returns only counts for the search string; getSearch fetches the matching items page by
        // page.
        return mApi.getSearchCount(searchStr)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respCount -> {
                });
    }

    /**
     * 获取搜索的相关列表
     */
    public Observable<RespListBase<RespSourceList>> getSearch(String searchStr, String type, String pageSize, String currentPage) {
        // Calls mApi.search with the search string, then the result type, then the paging strings.
        return mApi.search(searchStr, type, pageSize, currentPage)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respSearch -> {
                });
    }

    /**
     * 获取消息列表
     */
    public Observable<RespListBase<RespAuthorMsg>> getAuthorMessage(String token) {
        // The token is the only argument, so the message list comes back unpaged.
        return mApi.getAuthorMessage(token)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respListBase -> {
                });
    }

    /**
     * 获取订单
     */
    public Observable<RespOrderData> getOrder(String token, String pageSize, String currentPage, String orderCode, String plagiarismName) {
        // orderCode and plagiarismName are filters that follow the paging strings. All five are
        // strings, so their order must match mApi.getOrder.
        return mApi.getOrder(token, pageSize, currentPage, orderCode, plagiarismName)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(order -> {
                });
    }

    /**
     * 获取我的作家详情
     */
    public Observable<RespWriter> getMyWriterInfo(String token) {
        // Sends only the token and emits the writer's own profile as RespWriter.
        return mApi.getMyWriterInfo(token)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(writer -> {
                });
    }

    /**
     * 获取我的银行卡信息
     */
    public Observable<RespCard> getBindCard(String token) {
        // Reads the bound card for the token's account; bindCard below writes one.
        return mApi.getBindCard(token)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(bindCard -> {
                });
    }

    /**
     * 绑定银行卡
     */
    public Observable<Object> bindCard(String token, String cardNo, String cardCategoryId, String bankDept) {
        // The reply body is typed as Object, so subscribers get no structured data back.
        return mApi.bindCard(token, cardNo, cardCategoryId, bankDept)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(resp -> {
                });
    }

    /**
     * 获取体现记录
     */
    public Observable<RespListBase<RespCash>> getCashList(String token, String pageSize, String currentPage) {
        // A paged withdrawal history, with the token first and then pageSize and currentPage.
        return mApi.getCashList(token, pageSize, currentPage)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(cashList -> {
                });
    }

    /**
     * 获取账户余额
     */
    public Observable<RespAccount> getRestAccount(String token, String userRole) {
        // userRole is sent next to the token, so the same account can report a balance for each
        // role.
        return mApi.getRestAccount(token, userRole)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(respAccount -> {
                });
    }

    /**
     * 申请提现
     */
    public Observable<Object> applyWithDraw(String token, String bankCardId, String account, String userRole) {
        // Forwards token, bankCardId, account and userRole unchanged, in that order. Nothing here
        // checks them against the getRestAccount or getBindCard results.
        return mApi.applyWithDraw(token, bankCardId, account, userRole)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(resp -> {
                });
    }

    /**
     * 获取收益
     */
    public Observable<RespListBase<RespIncomItem>> getIncome(String token, String pageSize, String currentPage) {
        // The public name differs from the interface method: this calls mApi.getAllIncome.
        return mApi.getAllIncome(token, pageSize, currentPage)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(incomItem -> {
                });
    }

    /**
     * 根据月份查看收益
     */
    public Observable<RespListBase<RespIncomItem>> getIncomeByMonth(String token, String month, String pageSize, String currentPage) {
        // month is sent as the caller formats it, with no parsing here, and comes before the
        // paging strings.
        return mApi.getIncomeByMonth(token, month, pageSize, currentPage)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(incomItem -> {
                });
    }

    /**
     * 修改消息状体
     */
    public Observable<Object> updateMessageState(String id) {
        // Calls mApi.updateAuthorMessage with only the message id and no token; the reply is typed
        // as Object.
        return mApi.updateAuthorMessage(id)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(o -> {
                });
    }

    /**
     * 更新阅读量
     */
    public Observable<Object> updateReadCount(String id, String count) {
        // count goes to the server as a string, so this class does no arithmetic on it.
        return mApi.updateReadCount(id, count)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(o -> {
                });
    }
}
