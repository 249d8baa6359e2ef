/*
 * Declares the store-side endpoints as Retrofit methods; each call builds a POST and returns an
 * Observable of HttpResult wrapping the bean type the response body is parsed into, which matches
 * what HttpResultObserver subscribes to. Every endpoint but getSeacheWord is form-encoded, with
 * each String argument sent as the form field named in its @Field annotation; getSeacheWord sends
 * no body fields. Endpoints that only perform an action, such as deleteById, getTicket,
 * studentCollect and publishReview, type their data as String, so callers rely on code and
 * message. selectMyTicket, selectTicketByReview and selectTicketUnUsed take the same five fields
 * and parse into OrderAllBean.
 */
package com.torvitor.edu.service.ServiceInterface;

import com.ms.android.update.dto.GetVersionDTO;
import com.torvitor.edu.Constant;
import com.torvitor.edu.service.HttpResult;
import com.torvitor.edu.ui.home.bean.AddressBean;
import com.torvitor.edu.ui.home.bean.CouponInfoBean;
import com.torvitor.edu.ui.home.bean.CouponSearchBean;
import com.torvitor.edu.ui.home.bean.HomeBean;
import com.torvitor.edu.ui.home.bean.JiGouBean;
import com.torvitor.edu.ui.home.bean.ShopAllBean;
import com.torvitor.edu.ui.home.bean.ShopComment;
import com.torvitor.edu.ui.home.bean.ShopCouponBean;
import com.torvitor.edu.ui.mime.bean.AppraiseDetailBean;
import com.torvitor.edu.ui.mime.bean.BrowseBean;
import com.torvitor.edu.ui.mime.bean.OrderAllBean;
import com.torvitor.edu.ui.mime.bean.OrderDetailBean;
import com.torvitor.edu.ui.near.bean.HotSearchBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Every parameter is a String, including page numbers and coordinates, so callers format numbers
 * themselves, and the compiler cannot catch two arguments passed in swapped order, since position
 * alone decides which form field a value fills. Field names are sent exactly as written and differ
 * between endpoints, for example Lng and Lat in HomeBanner and TicketList but lat and lng in
 * StoreList and storeLng and storeLat in getAddress, so recasing or renaming a key changes the
 * request. Retrofit leaves out a field whose argument is null rather than sending it empty.
 */
public interface ApiManagerService {
    /**
     * Interface fields are implicitly public static final, so this exposes Constant.BASE_STORE_URL
     * on the interface. The paths below have no leading slash, so Retrofit resolves each one
     * relative to the full base URL and keeps any path segments it has; the base needs a trailing
     * slash, or its last segment is replaced.
     */
    String BASE_URL = Constant.BASE_STORE_URL;

    //首页->banner
    @FormUrlEncoded
    @POST("api/ParentAdLog/getBannerAdGood")
    Observable<HttpResult<HomeBean>> HomeBanner(@Field("pageNo")String pageNo,
                                                @Field("pageSize")String pageSize,
                                                @Field("Lng")String Lng,
                                                @Field("Lat")String Lat,
                                                @Field("parentUserId")String parentUserId,
                                                @Field("schoolId")String schoolId,
                                                @Field("studentId")String studentId);

    //实体机构->搜索热词
    @POST("api/userLog/getSeacheWord")
    Observable<HttpResult<HotSearchBean>> getSeacheWord();

    //实体机构->机构列表
    @FormUrlEncoded
    @POST("api/ParentSetTopLog/selectStoreList")
    Observable<HttpResult<JiGouBean>> StoreList(@Field("parentUserId")String parentUserId,
                                                @Field("goodType")String goodType,
                                                @Field("dis")String dis,
                                                @Field("countyId")String countyId,
                                                @Field("qtype")String qtype,
                                                @Field("lat")String lat,
                                                @Field("lng")String lng,
                                                @Field("pageNo")String pageNo,
                                                @Field("pageSize")String pageSize,
                                                @Field("storeName")String storeName,
                                                @Field("studentId")String studentId);

    //实体机构->评论
    @FormUrlEncoded
    @POST("api/review/getReviewList")
    Observable<HttpResult<ShopComment>> ReviewList(@Field("pageNo")String pageNo,
                                                   @Field("pageSize")String pageSize,
                                                   @Field("storeId")String storeId,
                                                   @Field("isImg")String isImg);

    //实体机构->详情
    @FormUrlEncoded
    @POST("api/storeInfo/StoreInfo")
    Observable<HttpResult<ShopAllBean>> StoreInfo(@Field("storeId")String storeId,
                                                  @Field("studentId")String studentId,
                                                  @Field("parentUserId")String parentUserId,
                                                  @Field("schoolId")String schoolId);

    //实体机构->优惠券列表
    @FormUrlEncoded
    @POST("api/ExperienceTicketLog/getTicket")
    Observable<HttpResult<ShopCouponBean>> TicketList(@Field("pageNo")String pageNo,
                                                   @Field("pageSize")String pageSize,
                                                   @Field("parentUserId")String parentUserId,
                                                   @Field("Lng")String Lng,
                                                   @Field("Lat")String Lat,
                                                   @Field("studentId")String studentId);

    //实体机构->优惠券详情
    @FormUrlEncoded
    @POST("api/ticketInfo/getTicketInfo")
    Observable<HttpResult<CouponInfoBean>> getTicketInfo(@Field("id")String id);


    //实体机构->优惠券搜索
    @FormUrlEncoded
    @POST("api/ExperienceTicketLog/selectTicket")
    Observable<HttpResult<CouponSearchBean>> TicketSearch(@Field("pageNo")String pageNo,
                                                          @Field("pageSize")String pageSize,
                                                          @Field("schoolId")String schoolId,
                                                          @Field("parentUserId")String parentUserId,
                                                          @Field("studentId")String studentId,
                                                          @Field("goodName")String goodName);

    //实体机构->筛选地址
    @FormUrlEncoded
    @POST("api/address/getAddress")
    Observable<HttpResult<List<AddressBean>>> getAddress(@Field("storeLng")String storeLng,
                                                    @Field("storeLat")String storeLat,
                                                    @Field("levelType")String levelType);

    //我的->浏览记录
    @FormUrlEncoded
    @POST("api/userLog/getGoodLog")
    Observable<HttpResult<BrowseBean>> getGoodLog(@Field("userId")String userId,
                                                       @Field("pageNo")String pageNo,
                                                       @Field("pageSize")String pageSize);

    //我的->学生信息采集
    @FormUrlEncoded
    @POST("api/userLog/studentCollect")
    Observable<HttpResult<String>> studentCollect(@Field("userId")String userId,
                                                  @Field("provinceId")String provinceId,
                                                  @Field("cityId")String cityId,
                                                  @Field("areaId")String areaId,
                                                  @Field("schoolUid")String schoolUid,
                                                  @Field("schooType")String schooType,
                                                  @Field("schoolName")String schoolName,
                                                  @Field("gradeName")String gradeName,
                                                  @Field("studentSex")String studentSex);

    //我的->删除电子券
    @FormUrlEncoded
    @POST("api/ticketInfo/deleteById")
    Observable<HttpResult<String>> deleteById(@Field("ticketUseId")String ticketUseId);

    //我的->发放电子券
    @FormUrlEncoded
    @POST("api/ticketInfo/getTicket")
    Observable<HttpResult<String>> getTicket(@Field("expTicketId")String expTicketId,
                                             @Field("parentUserId")String parentUserId,
                                             @Field("studentId")String studentId,
                                             @Field("schoolId")String schoolId);

    //我的->我的订单->全部/未使用/已使用
    @FormUrlEncoded
    @POST("api/ticketInfo/selectMyTicket")
    Observable<HttpResult<OrderAllBean>> selectMyTicket(@Field("schoolId")String schoolId,
                                                        @Field("parentUserId")String parentUserId,
                                                        @Field("studentId")String studentId,
                                                        @Field("pageNo")String pageNo,
                                                        @Field("pageSize")String pageSize);

    //我的->我的订单->待评价
    @FormUrlEncoded
    @POST("api/ticketInfo/selectTicketByReview")
    Observable<HttpResult<OrderAllBean>> selectTicketByReview(@Field("schoolId")String schoolId,
                                                              @Field("parentUserId")String parentUserId,
                                                              @Field("studentId")String studentId,
                                                              @Field("pageNo")String pageNo,
                                                              @Field("pageSize")String pageSize);

    //我的->订单详情
    @FormUrlEncoded
    @POST("api/ticketInfo/selectTicketDetail")
    Observable<HttpResult<OrderDetailBean>> selectTicketDetail(@Field("parentUserId")String parentUserId,
                                                               @Field("schoolId")String schoolId,
                                                               @Field("studentId")String studentId,
                                                               @Field("ticketUseId")String ticketUseId);

    //我的->我的订单->未使用
    @FormUrlEncoded
    @POST("api/ticketInfo/selectTicketUnUsed")
    Observable<HttpResult<OrderAllBean>> selectTicketUnUsed(@Field("schoolId")String schoolId,
                                                            @Field("parentUserId")String parentUserId,
                                                            @Field("studentId")String studentId,
                                                            @Field("pageNo")String pageNo,
                                                            @Field("pageSize")String pageSize);

    //我的->发表评价
    @FormUrlEncoded
    @POST("api/review/publishReview")
    Observable<HttpResult<String>> publishReview(@Field("reviewContent")String reviewContent,
                                                 @Field("score")String score,
                                                 @Field("fileName")String fileName,
                                                 @Field("pathName")String pathName,
                                                 @Field("storeId")String storeId,
                                                 @Field("goodId")String goodId,
                                                 @Field("expTicketId")String expTicketId,
                                                 @Field("reviewName")String reviewName,
                                                 @Field("loginName")String loginName,
                                                 @Field("reviewAvatarImg")String reviewAvatarImg);

    //我的->评价详情
    @FormUrlEncoded
    @POST("api/review/getReview")
    Observable<HttpResult<AppraiseDetailBean>> getReview(@Field("id")String id);

    //获取版本号
    @FormUrlEncoded
    @POST("api/version/upgrade")
    Observable<HttpResult<GetVersionDTO>> appUpdate(@Field("appId")String appId);

}
