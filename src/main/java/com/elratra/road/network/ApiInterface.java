/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, so Retrofit builds the
 * implementation and each method maps to one relative request path. Form-encoded POSTs carry their
 * arguments as named form fields, bare POSTs send no parameters, a few GETs use query or path
 * values, and one multipart call uploads a file. Every method returns an RxJava Observable of
 * ApiResponse wrapping a typed payload. Paged calls take page number and page size as strings, and
 * many calls identify the user by a member, writer or admin-user id obtained elsewhere.
 */
package com.elratra.road.network;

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

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Returning Observable requires an RxJava call adapter on the Retrofit instance, and the request
 * is sent only when the Observable is subscribed. The paths have no leading slash, so Retrofit
 * resolves them relative to the base URL's path.
 */
public interface ApiInterface {
    /**
     * Timestamp and signature travel as ordinary form fields beside the phone and type, not as
     * HTTP headers. The payload is a plain String, so any structured data in the reply is not
     * parsed here.
     */
    @FormUrlEncoded
    @POST("sms/sendAliSmsCode")
    Observable<ApiResponse<String>> getSmsCode(@Field("Fx-Timestamp") String timeStamp, @Field("fxSign") String sign,
                                         @Field("phone") String mobile, @Field("type") String type);


    /**
     * The Java parameter named password is sent as the form field smsCode. It carries the code
     * requested through getSmsCode, which must run first.
     */
    @FormUrlEncoded
    @POST("member/doSmsCodeLogin")
    Observable<ApiResponse<RespUserInfo>> mobileLogin(@Field("Fx-Timestamp") String timeStamp, @Field("fxSign") String sign,
                                                      @Field("phone") String mobile, @Field("smsCode") String password,
                                                      @Field("loginType") String loginType);

    @FormUrlEncoded
    @POST("member/getMyWriterInfo")
    Observable<ApiResponse<RespWriter>> getMyWriterInfo(@Field("memberId") String memberId);

    /**
     * A GET with no parameters, so the request has no body or query string.
     */
    @GET("silkroadCultural/list")
    Observable<ApiResponse<RespHumanity>> getHumanityList();

    /**
     * A paged call: pageNum and pageSize are strings, so a caller wanting the first ten items
     * passes "1" and "10". The page base and any bounds are decided by the server.
     */
    @FormUrlEncoded
    @POST("silkroadCultural/relationList")
    Observable<ApiResponse<RespListBase<RespSourceList>>> getHumanityDetailList(@Field("id") String id, @Field("type") String type,
                                                                                @Field("pageNum") String pageIndex, @Field("pageSize") String pageSize);
    @FormUrlEncoded
    @POST("silkroadCultural/getWriterSilkroadCulturalInfo")
    Observable<ApiResponse<RespHumanityDetail>> getHumanityDetail(@Field("id") String id);

    /**
     * Sends the search text as searchKeyWords and filters by goodsType. getSearchCount uses the
     * same keyword field name, so the two can be driven by one input.
     */
    @FormUrlEncoded
    @POST("index/indexSearchByType")
    Observable<ApiResponse<RespListBase<RespSourceList>>> search(@Field("searchKeyWords") String content, @Field("goodsType") String type,
                                                                 @Field("pageNum") String pageIndex, @Field("pageSize") String pageSize);

    @POST("writer/getWriterRecommendList")
    Observable<ApiResponse<RespListBase<RespEditor>>> getRecommendEditorList();

    @FormUrlEncoded
    @POST("index/getAllListByColumnId")
    Observable<ApiResponse<RespMore>> getRecommendMore(@Field("id") String id);

    @FormUrlEncoded
    @POST("index/indexSearchCount")
    Observable<ApiResponse<RespSearchCount>> getSearchCount(@Field("searchKeyWords") String keyword);

    /**
     * Shares its path with getAllEditorList but adds searchKeyWord (singular). Each method decodes
     * the reply into a different payload type.
     */
    @FormUrlEncoded
    @POST("writer/getWriterWholeList")
    Observable<ApiResponse<RespListBase<RespEditor>>> getSearchEditor(@Field("searchKeyWord") String keyword, @Field("pageNum") String pageIndex,
                                                                      @Field("pageSize") String pageSize);

    @POST("index/getRecommendColumnList")
    Observable<ApiResponse<RespHome>> getHomeRecommend();

    @POST("index/getHotWriterList")
    Observable<ApiResponse<RespListBase<RespHomeItem>>> getHomeEditors();

    @FormUrlEncoded
    @POST("articleInfo/getArticleListByWriterId")
    Observable<ApiResponse<RespListBase<RespEditorWorks>>> getWriterWorksList(@Field("writerId") String writerId,
                                                                              @Field("pageNum") String pageIndex,
                                                                              @Field("pageSize") String pageSize);

    /**
     * Same endpoint as getSearchEditor without a keyword field. The reply is decoded as
     * RespEditorPage rather than a RespListBase list.
     */
    @FormUrlEncoded
    @POST("writer/getWriterWholeList")
    Observable<ApiResponse<RespEditorPage>> getAllEditorList(@Field("pageNum") String pageIndex,
                                                             @Field("pageSize") String pageSize);

    @POST("index/getTopArticleCategoryList")
    Observable<ApiResponse<RespListBase<RespCategory>>> getCategory();

    @FormUrlEncoded
    @POST("articleInfo/list")
    Observable<ApiResponse<RespArticle>> getArticleList(@Field("parentCateId") String parentCateId, @Field("cateId") String cateId,
                                                        @Field("type") String type, @Field("pageNum") String pageIndex,
                                                        @Field("pageSize") String pageSize);

    @POST("materialCategory/listCategoryTreeData")
    Observable<ApiResponse<RespListBase<RespClassifyList>>> getClassifyMaterial();

    @POST("articleCategory/listCategoryTreeData")
    Observable<ApiResponse<RespListBase<RespClassifyList>>> getClassifyArticle();

    /**
     * Field order differs from getArticleList, with type before cateId. Retrofit matches values by
     * annotation name, so only the Java argument order matters to callers.
     */
    @FormUrlEncoded
    @POST("materialInfo/list")
    Observable<ApiResponse<RespMaterial>> getMaterialList(@Field("type") String type, @Field("cateId") String cateId,
                                                          @Field("pageNum") String pageIndex, @Field("pageSize") String pageSize);

    @FormUrlEncoded
    @POST("audio/list")
    Observable<ApiResponse<RespAudio>> getAudioList(@Field("type") String type, @Field("pageNum") String pageIndex,
                                                    @Field("pageSize") String pageSize);

    @FormUrlEncoded
    @POST("video/list")
    Observable<ApiResponse<RespVideo>> getVideoList(@Field("type") String type, @Field("pageNum") String pageIndex,
                                                    @Field("pageSize") String pageSize);

    @POST("index/getTopBannerList")
    Observable<ApiResponse<RespListBase<RespBanner>>> getBanner();

    @POST("writer/getIndustryCategoryList")
    Observable<ApiResponse<RespListBase<RespClassifyContent>>> getTrades();

    @FormUrlEncoded
    @POST("member/getMyPurchase")
    Observable<ApiResponse<RespPurchased>> getPurchased(@Field("memberId") String memberId);

    /**
     * Detail calls send the item id with the viewer's memberId, letting the server tailor the
     * reply to that member.
     */
    @FormUrlEncoded
    @POST("audio/getAudioinfo")
    Observable<ApiResponse<RespAudioDetail>> getAudioDetail(@Field("id") String id, @Field("memberId") String memberId);

    @FormUrlEncoded
    @POST("articleInfo/find")
    Observable<ApiResponse<RespArticleDetail>> getArticleDetail(@Field("id") String id, @Field("memberId") String memberId);

    @FormUrlEncoded
    @POST("materialInfo/find")
    Observable<ApiResponse<RespMaterialDetail>> getMaterialDetail(@Field("id") String id, @Field("memberId") String memberId);

    @FormUrlEncoded
    @POST("video/getVideoinfo")
    Observable<ApiResponse<RespVideoDetail>> getVideoDetail(@Field("id") String id, @Field("memberId") String memberId);

    @FormUrlEncoded
    @POST("writer/getWriterinfoById")
    Observable<ApiResponse<RespEditor>> getEditor(@Field("id") String id);

    @FormUrlEncoded
    @POST("articleInfo/getArticleInfoById")
    Observable<ApiResponse<RespWorkDetail>> getWorkDetail(@Field("id") String id);

    /**
     * Only updates the stored picture reference. The image itself must first be sent through
     * uploadImage, whose result supplies the headPic value.
     */
    @FormUrlEncoded
    @POST("member/replaceMemberHeadPic")
    Observable<ApiResponse<String>> changeHeadImage(@Field("id") String id, @Field("headPic") String headPic);

    /**
     * Takes the same writerId, pageNum and pageSize fields as getWriterWorksList but posts to a
     * writer path and decodes RespWorksList items.
     */
    @FormUrlEncoded
    @POST("writer/getArticleListByWriterId")
    Observable<ApiResponse<RespListBase<RespWorksList>>> getMyWorksList(@Field("writerId") String writerId, @Field("pageNum") String pageIndex, @Field("pageSize") String pageSize);

    /**
     * Every authentication field is sent as a separate form field. certificateFileUrl refers to a
     * file already uploaded through uploadImage, and null arguments are dropped from the form.
     */
    @FormUrlEncoded
    @POST("writer/authentication")
    Observable<ApiResponse<RespUserInfo>> uploadAuthInfo(@Field("memberId") String memberId, @Field("id") String id,
                                      @Field("industryId") String industryId, @Field("industryName") String industryName,
                                      @Field("realName") String realName, @Field("workUnit") String workUnit,
                                      @Field("profession") String profession, @Field("goodField") String goodField,
                                      @Field("personalProfile") String personalProfile, @Field("certificateFileUrl") String certificateFileUrl,
                                      @Field("education") String education, @Field("telephone") String telephone,
                                      @Field("qq") String qq, @Field("email") String email, @Field("postalAddress") String postalAddress);

    /**
     * The multipart request carries the given part as its only body part. The caller builds it
     * with its own field name, filename and media type.
     */
    @Multipart
    @POST("upload/pic")
    Observable<ApiResponse<RespUploadImageFile>> uploadImage(@Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("articleInfo/deleteById")
    Observable<ApiResponse<String>> deleteWork(@Field("id") String id);

    @FormUrlEncoded
    @POST("articleInfo/release")
    Observable<ApiResponse<String>> uploadWork(@Field("id") String workId);

    /**
     * Creates a payment order for one goods item. Terminal and pay type strings are passed through
     * as given, and RespOrderData carries whatever the server returns for completing payment.
     */
    @FormUrlEncoded
    @POST("memberPurchase/createPay")
    Observable<ApiResponse<RespOrderData>> getOrder(@Field("memberId") String memberId, @Field("goodsId") String goodsId, @Field("goodsType") String goodsType,@Field("terminalType") String terminalType,@Field("payType") String payType);

    @FormUrlEncoded
    @POST("msgInfo/getMyMsgList")
    Observable<ApiResponse<RespListBase<RespAuthorMsg>>> getAuthorMessage(@Field("memberId") String memberId);

    /**
     * Object as the payload type means the reply body is not mapped to a specific class, so
     * callers usually check only the wrapper.
     */
    @FormUrlEncoded
    @POST("msgInfo/updateMsgStatus")
    Observable<ApiResponse<Object>> updateAuthorMessage(@Field("msgId") String msgId);


    /**
     * Uses the same goodsType field name as search, so the same type values can be reused when
     * counting a view.
     */
    @FormUrlEncoded
    @POST("index/allGoodsUpdateViewCount")
    Observable<ApiResponse<Object>> updateReadCount(@Field("id") String id, @Field("goodsType") String type);

    @GET("news/list")
    Observable<ApiResponse<RespNews>> getNewsList(@Query("pageNum") String pageNum,@Query("pageSize") String pageSize);

    /**
     * The id replaces {id} in the path and is URL-encoded by Retrofit. Retrofit rejects a null
     * path value, so id must be non-null.
     */
    @GET("news/{id}")
    Observable<ApiResponse<RespNewsList>> getNewsDetail(@Path("id") String id);



    @GET("helpCenter/list")
    Observable<ApiResponse<RespHelp>> getHelpList();

    @FormUrlEncoded
    @POST("helpCenter/getHelpCenterById")
    Observable<ApiResponse<RespHelpList>> getHelpDetail(@Field("id") String id);

    /**
     * The Java parameter recommendId is sent as the field writerId, so it must hold a writer id.
     */
    @FormUrlEncoded
    @POST("memberPurchase/getMemberPurchaseList")
    Observable<ApiResponse<RespListBase<RespIncomItem>>> getAllIncome(@Field("writerId") String recommendId,
                                                                         @Field("pageNum") String pageIndex,
                                                                         @Field("pageSize") String pageSize);

    /**
     * Same as getAllIncome plus a yearMonth field that narrows results to one month. Its text
     * format is set by the server and not checked here.
     */
    @FormUrlEncoded
    @POST("memberPurchase/getMemberPurchaseListByMonth")
    Observable<ApiResponse<RespListBase<RespIncomItem>>> getIncomeByMonth(@Field("writerId") String recommendId,
                                                                   @Field("pageNum") String pageIndex,
                                                                   @Field("pageSize") String pageSize,
                                                                   @Field("yearMonth") String yearMonth);

    /**
     * Looks up an account by adminUserId and userType. The user type string is passed through
     * unchanged.
     */
    @FormUrlEncoded
    @POST("userAccount/getUserAccount")
    Observable<ApiResponse<RespAccount>> getRestAccount(@Field("adminUserId") String adminUserId,
                                                                          @Field("userType") String userType);

    /**
     * Binds a bank card to the admin user. getBindCard later reads it back, and its result
     * presumably supplies the userBankId that applyWithDraw needs.
     */
    @FormUrlEncoded
    @POST("bankUser/bindUserBank")
    Observable<ApiResponse<Object>> bindCard(@Field("adminUserId") String adminUserId,
                                                 @Field("bankNo") String bankNo,
                                                 @Field("openBank") String openBank,
                                                 @Field("accountName") String accountName);

    /**
     * Amount is sent as text, so formatting and validation such as decimal places happen before
     * the call or on the server.
     */
    @FormUrlEncoded
    @POST("withdraw/withdrawApply")
    Observable<ApiResponse<Object>> applyWithDraw(@Field("userBankId") String userBankId,
                                             @Field("amount") String amount,
                                             @Field("remark") String remark,
                                             @Field("terminalType") String terminalType);

    @FormUrlEncoded
    @POST("bankUser/getUserBank")
    Observable<ApiResponse<RespCard>> getBindCard(@Field("adminUserId") String adminUserId);

    /**
     * Lists withdrawal records for one admin user, using the same string paging fields as the
     * other list calls.
     */
    @FormUrlEncoded
    @POST("withdraw/getWithdrawList")
    Observable<ApiResponse<RespListBase<RespCash>>> getCashList(@Field("adminUserId") String adminUserId,
                                                                 @Field("pageNum") String PageNum,
                                                                 @Field("pageSize") String PageSize);

}
