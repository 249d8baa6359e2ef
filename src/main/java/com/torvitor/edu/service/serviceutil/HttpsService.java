/*
 * Wraps each backend request the app makes as one static method that passes its arguments, in
 * order and unchanged, to a service interface and subscribes the caller's observer to the result.
 * Every method takes the same path: get the ServiceFactory singleton, create either
 * ApiManagerService or ApiUserManagerService, call one interface method, apply
 * TransformUtils.main_io(), then subscribe. Most store, coupon and review calls use
 * ApiManagerService, while the account, SMS and profile calls use ApiUserManagerService. No method
 * returns a value or keeps state, so success or failure reaches the caller only through the
 * observer. Only upFiles builds request content itself.
 */
package com.torvitor.edu.service.serviceutil;

import com.ms.android.update.dto.GetVersionDTO;
import com.torvitor.edu.service.HttpResultObserver;
import com.torvitor.edu.service.ServiceFactory;
import com.torvitor.edu.service.ServiceInterface.ApiManagerService;
import com.torvitor.edu.service.ServiceInterface.ApiUserManagerService;
import com.torvitor.edu.service.TransformUtils;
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
import com.torvitor.edu.ui.mime.bean.CoordBean;
import com.torvitor.edu.ui.mime.bean.IsStatusBean;
import com.torvitor.edu.ui.mime.bean.LoginBean;
import com.torvitor.edu.ui.mime.bean.NameAvatarEntity;
import com.torvitor.edu.ui.mime.bean.OrderAllBean;
import com.torvitor.edu.ui.mime.bean.OrderDetailBean;
import com.torvitor.edu.ui.mime.bean.ParentChildBean;
import com.torvitor.edu.ui.mime.bean.QieHuanBean;
import com.torvitor.edu.ui.mime.bean.RegisterBean;
import com.torvitor.edu.ui.mime.bean.UpdataFile;
import com.torvitor.edu.ui.mime.bean.UserInfoBean;
import com.torvitor.edu.ui.near.bean.HotSearchBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Has no fields and only static methods, so callers on different screens share nothing here except
 * what ServiceFactory.getInstance() returns.
 */
public class HttpsService {

    /**
     * Lng and Lat are forwarded in that order. The same pair is ordered Lng, Lat in getTicketList
     * but lat, lng in getStoreList, so check the interface method before reordering any of them.
     */
    public static void getHomeBanner(String pageNo,
                                     String pageSize,
                                     String Lng,
                                     String Lat,
                                     String parentUserId,
                                     String schoolId,
                                     String studentId,
                                     HttpResultObserver<HomeBean> httpResultSubscriber){
        // This chain repeats in every method below. createService is called again for each request
        // rather than held in a field, the arguments go straight through, and the observer passed
        // in is subscribed last. Every parameter is a String, so swapping two arguments still
        // compiles. Null or empty values are forwarded without any check.
        ServiceFactory.getInstance().createService(ApiManagerService.class)
                .HomeBanner(pageNo,pageSize,Lng,Lat,parentUserId,schoolId,studentId)
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);
    }

    /**
     * 商品评价列表
     *
     */

    public static void getReviewList(String pageNo, String pageSize, String storeId, String isImg,
                                     HttpResultObserver<ShopComment>httpResultSubscriber){
        // isImg is a string flag passed through as is. Paging arguments come first here, followed
        // by the store the comments belong to.
        ServiceFactory.getInstance().createService(ApiManagerService.class)
                .ReviewList(pageNo,pageSize,storeId,isImg)
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);
    }

    /**
     *商品列表
     */

    public static void getTicketList(String pageNo, String pageSize, String parentUserId, String Lng, String Lat, String studentId , HttpResultObserver<ShopCouponBean> httpResultSubscriber){
        // studentId comes after the coordinate pair. The result arrives as ShopCouponBean.
        ServiceFactory.getInstance().createService(ApiManagerService.class).TicketList(pageNo,pageSize,parentUserId,Lng,Lat ,studentId)
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);
    }

    /**
     *搜索商品列表
     */

    public static void getTicketSearch(String pageNo, String pageSize, String schoolId, String parentUserId, String studentId, String goodName, HttpResultObserver<CouponSearchBean> httpResultSubscriber){
        // goodName is the search text. It is neither trimmed nor checked for emptiness, so a blank
        // search is still sent.
        ServiceFactory.getInstance().createService(ApiManagerService.class).TicketSearch(pageNo,pageSize,schoolId,parentUserId,studentId,goodName)
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);
    }


    /**
     * 机构详情
     */
    public static void getStoreInfo(String storeId, String studentId, String parentUserId, String schoolId,  HttpResultObserver<ShopAllBean> httpResultSubscriber){
        // The order here is storeId, studentId, parentUserId, schoolId. That differs from
        // getTicket, which takes parentUserid, studentId, schoolId, so copy arguments by name
        // rather than by position.
        ServiceFactory.getInstance().createService(ApiManagerService.class).StoreInfo(storeId,studentId,parentUserId,schoolId)
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);
    }

    /**
     * 领取代金券
     */
    public static void getTicket(String expTicketId ,String parentUserid, String studentId ,String schoolId,  HttpResultObserver<String> httpResultSubscriber){
        // The observer is typed String, so the outcome of claiming the coupon arrives as a plain
        // string rather than a bean.
        ServiceFactory.getInstance().createService(ApiManagerService.class).getTicket(expTicketId,parentUserid,studentId,schoolId)
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);
    }

    /**
     * 代金券详情
     */
    public static void getTicketInfo(String id  ,HttpResultObserver<CouponInfoBean> httpResultSubscriber){
        // Takes only the coupon id. The details come back as CouponInfoBean.
        ServiceFactory.getInstance().createService(ApiManagerService.class).getTicketInfo(id)
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);

    }


    /**
     * 代金券使用详情
     */


    public static void getselectTicketDetail(String parentUserId, String schoolId, String studentId, String ticketUseId,HttpResultObserver<OrderDetailBean>httpResultSubscriber){
        // ticketUseId comes last here, while getdeleteById takes it as its only argument.
        ServiceFactory.getInstance().createService(ApiManagerService.class).selectTicketDetail(parentUserId,schoolId , studentId , ticketUseId)
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);
    }

    /**
     获取所有代金券订单
     */
    public static void getselectMyTicket(String schoolId, String parentUserId , String studentId, String pageNo, String pageSize, HttpResultObserver<OrderAllBean>httpResultSubscriber){
        // Paging arguments come last here, unlike getReviewList and getTicketList, where they come
        // first.
        ServiceFactory.getInstance().createService(ApiManagerService.class).selectMyTicket(schoolId,parentUserId,studentId,pageNo,pageSize)
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);
    }



    /**
     * Same parameter list and OrderAllBean result as getselectMyTicket. It differs only in calling
     * selectTicketUnUsed on the interface.
     */
    public static void getselectTicketUnUsed(String schoolId, String parentUserId , String studentId, String pageNo, String pageSize, HttpResultObserver<OrderAllBean>httpResultSubscriber){
        ServiceFactory.getInstance().createService(ApiManagerService.class).selectTicketUnUsed(schoolId,parentUserId,studentId,pageNo,pageSize)
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);
    }

    /**
     * Third method with this exact signature. It differs from the two above only by calling
     * selectTicketByReview.
     */
    public static void getselectTicketByReview(String schoolId, String parentUserId , String studentId, String pageNo, String pageSize, HttpResultObserver<OrderAllBean>httpResultSubscriber){
        ServiceFactory.getInstance().createService(ApiManagerService.class).selectTicketByReview(schoolId,parentUserId,studentId,pageNo,pageSize)
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);
    }
    /**
     *删除代金券
     */
    public static void getdeleteById(String ticketUseId , HttpResultObserver<String>httpResultSubscriber){
        // Sends only the ticketUseId. The result arrives as a string.
        ServiceFactory.getInstance().createService(ApiManagerService.class).deleteById(ticketUseId)
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);
    }


    /**
     * 查询地址
     */

    public static void getAddress(String storeLng, String storeLat, String levelType, HttpResultObserver<List<AddressBean>> httpResultSubscriber){

        // Coordinates are ordered longitude then latitude. levelType is forwarded as a string, and
        // the observer receives a list of AddressBean.
        ServiceFactory.getInstance().createService(ApiManagerService.class).getAddress(storeLng,storeLat,levelType)
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);

    }

    /**
     * 机构列表
     */
    public static void getStoreList(String parentUserId, String goodType, String dis, String countyId, String qtype, String lat, String lng, String pageNo, String pageSize,String storeName , String studentId , HttpResultObserver<JiGouBean> httpResultSubscriber){
        // Takes eleven positional strings, with lat before lng and the paging pair in the middle.
        // This is unlike the other methods in this class, so check StoreList's parameter order
        // before editing either side.
        ServiceFactory.getInstance().createService(ApiManagerService.class)
                .StoreList(parentUserId,goodType,dis,countyId,qtype,lat,lng,pageNo,pageSize,storeName ,studentId)
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);
    }

    public static void getstudentCollect(String userId, String provinceId,
                                         String cityId, String areaId, String schoolUid, String schooType,
                                         String schoolName, String gradeName, String studentSex,
                                         HttpResultObserver<String>httpResultSubscriber){
        // Forwards nine profile fields in this order. schooType keeps its spelling, so search for
        // that exact name when tracing it. The result is a plain string.
        ServiceFactory.getInstance().createService(ApiManagerService.class)
                .studentCollect(userId,provinceId,cityId,areaId,schoolUid,schooType,schoolName,gradeName,studentSex)
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);

    }

    /**
     * jihuosms takes the same four arguments in the same order and calls the same endpoint.
     * sendsms takes only mobile and smsType.
     */
    public static void getSnsCode(String mobile , String captchaCode , String smsType , String userType , HttpResultObserver<String> httpResultSubscriber){
        // Calls sendNoTokenSms on the user service. Unlike sendsms, it also carries captchaCode
        // and userType.
        ServiceFactory.getInstance().createService(ApiUserManagerService.class)
                .sendNoTokenSms(mobile,captchaCode,smsType,userType)
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);
    }

    public static void getuserRegister(String mobile , String mobileCode , String plainPassword , String userType, HttpResultObserver<RegisterBean> httpResultSubscriber) {
        // plainPassword is forwarded exactly as received, with no hashing or encoding in this
        // class. Registration details come back as RegisterBean.
        ServiceFactory.getInstance().createService(ApiUserManagerService.class)
                .userRegister(mobile,mobileCode,plainPassword,userType)
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);
    }

    /**
     * 升级
     */
    public static void appUpdate(String appId, HttpResultObserver<GetVersionDTO> httpResultSubscriber){
        // Takes only the app id. Version information comes back as GetVersionDTO from the update
        // library.
        ServiceFactory.getInstance().createService(ApiManagerService.class).appUpdate(appId)
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);
    }

    /**
     * 忘记密码
     */
    public static void getforgetPwd(String mobile , String mobileCode , String plainPassword , String userType , HttpResultObserver<String>httpResultSubscriber){
        // Uses the same four-argument shape as getuserRegister and jihuo, with mobile, code,
        // password and userType in that order. Only the interface method and the result type
        // differ.
        ServiceFactory.getInstance().createService(ApiUserManagerService.class).forgetPwd(mobile,mobileCode,plainPassword,userType)
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);
    }

    /**
     * 登陆
     */
    public static void getloginPublic(String loginName , String password , HttpResultObserver<LoginBean> httpResultSubscriber){
        // Login name and password pass through unchanged. The login result arrives as LoginBean.
        ServiceFactory.getInstance().createService(ApiUserManagerService.class).loginPublic(loginName,password)
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);
    }

    public static void getIsStatus(String mobile,HttpResultObserver<IsStatusBean>httpResultSubscriber){
        // Sends only the mobile number. The returned status is mapped to IsStatusBean.
        ServiceFactory.getInstance().createService(ApiUserManagerService.class).isStatus(mobile)
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);
    }

    /**
     * 个人用户信息
     */
    public static void getmassUserCenter(HttpResultObserver<UserInfoBean> httpResultSubscriber){
        // No user identifier is passed from here. The method only names the endpoint and hands
        // UserInfoBean to the observer.
        ServiceFactory.getInstance().createService(ApiUserManagerService.class).massUserCenter()
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);
    }

    /**
     * 修改头像
     */
    public static void getChangeAvatarImg(String avatarImg, HttpResultObserver<String>httpResultSubscriber){
        // Sends avatarImg as a string, not image data. File bytes are sent only by upFiles.
        ServiceFactory.getInstance().createService(ApiUserManagerService.class).changeAvatarImg(avatarImg)
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);
    }



    /**
     * Builds one multipart part per local path and sends the parts list to upFile. The observer
     * then receives a list of UpdataFile.
     */
    public static void upFiles(ArrayList<String> path, HttpResultObserver<List<UpdataFile>> httpResultSubscriber) {


        // FORM sets the builder to multipart/form-data.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // A null list throws NullPointerException here. An empty list adds no parts, and OkHttp's
        // build() then throws IllegalStateException before any request is made, so callers must
        // not call this with no path (AppraiseActivity publishes a review without photos directly).
        for(int i = 0; i< path.size(); i++){
          // The path is not checked for existence here. RequestBody.create with a File reads the
          // file only when the body is written, so a missing file fails during the request rather
          // than on this line.
          File file = new File(path.get(i));

           // Every part is labelled image/jpg, whatever the file's real extension or format.
           RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/jpg"), file);

           // replaceAll treats "," as a regex, which here matches a literal comma. For example,
           // "photo,1.jpg" becomes "photo_1.jpg"; only the sent filename changes, not the file
           // opened on disk.
           String name = file.getName().replaceAll(",","_");

           // Every part uses the same field name "files", so the server receives a repeated field
           // whose order follows the path list.
           builder.addFormDataPart("files",name,photoRequestBody);

        }
        // Only the parts are passed on. upFile receives the list, not the built body.
        List<MultipartBody.Part> parts=builder.build().parts();
        // The upload goes through ApiUserManagerService, not ApiManagerService.
        ServiceFactory.getInstance().createService(ApiUserManagerService.class).upFile(parts)
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);
    }


    /**
     * The remark parameter is sent to changeName as the new name value.
     */
    public static void getChangeName(String remark,HttpResultObserver<String>httpResultSubscriber){
        ServiceFactory.getInstance().createService(ApiUserManagerService.class).changeName(remark)
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);
    }

    /**
     * Takes only mobile and smsType, with no captcha or userType, unlike getSnsCode and jihuosms.
     */
    public static void sendsms(String mobile, String smsType, HttpResultObserver<String>httpResultSubscriber){
       ServiceFactory.getInstance().createService(ApiUserManagerService.class).sendSms(mobile,smsType)
               .compose(TransformUtils.main_io())
               .subscribe(httpResultSubscriber);
    }

    /**
     * Sends only the new number and its code. The current number is not part of this call.
     */
    public static void changePhone(String newMobile,String newMobileCode,HttpResultObserver<String>httpResultSubscriber){
        ServiceFactory.getInstance().createService(ApiUserManagerService.class).changePhone(newMobile,newMobileCode)
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);

    }
    /**
     * The old and new passwords are forwarded as given. No comparison or confirmation check
     * happens here.
     */
    public static void setNewPassword(String loginName, String password, String newPassword, HttpResultObserver<String>httpResultSubscriber){
        ServiceFactory.getInstance().createService(ApiUserManagerService.class).setNewpass(loginName,password,newPassword)
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);

    }

    /**
     * The code comes before the mobile number here. That is the reverse of getSnsCode and
     * getforgetPwd, where mobile comes first.
     */
    public static void getyzCode(String mobileCode, String mobile, HttpResultObserver<String>httpResultSubscriber){
        ServiceFactory.getInstance().createService(ApiUserManagerService.class).yzCode(mobileCode,mobile)
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);
    }

    /**
     * Keeps the code-first order of getyzCode, then adds newPassword third.
     */
    public static void getforgetSetNewpass(String mobileCode, String mobile, String newPassword, HttpResultObserver<String>httpResultSubscriber){
        ServiceFactory.getInstance().createService(ApiUserManagerService.class).forgetSetNewpass(mobileCode,mobile,newPassword)
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);
    }

    /**
     * mergerName is passed as a single string, and the observer receives a list of CoordBean.
     */
    public static void getCoord(String mergerName, HttpResultObserver<List<CoordBean>>httpResultSubscriber){
        ServiceFactory.getInstance().createService(ApiUserManagerService.class).coord(mergerName)
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);
    }

    /**
     * Takes one uid and returns a list of ParentChildBean.
     */
    public static void getParentChild(String uid, HttpResultObserver<List<ParentChildBean>>httpResultSubscriber){
        ServiceFactory.getInstance().createService(ApiUserManagerService.class).ParentChild(uid)
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);
    }

    /**
     * Sends the parent and the selected student. The reply arrives as QieHuanBean.
     */
    public static void getqiehuanChild(String parentId, String studentId, HttpResultObserver<QieHuanBean>httpResultSubscriber){
        ServiceFactory.getInstance().createService(ApiUserManagerService.class).qiehuanChild(parentId,studentId)
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);
    }

    /**
     * Looks up by loginName, and the result is mapped to NameAvatarEntity.
     */
    public static void getImgUserName(String loginName, HttpResultObserver<NameAvatarEntity>httpResultSubscriber){
        ServiceFactory.getInstance().createService(ApiUserManagerService.class).getImgUserName(loginName)
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);
    }

    /**
     * Browse history goes through ApiManagerService, not the user service, and is paged with
     * pageNo and pageSize.
     */
    public static void getGoodLog(String userId, String pageNo, String pageSize, HttpResultObserver<BrowseBean>httpResultSubscriber){
        ServiceFactory.getInstance().createService(ApiManagerService.class).getGoodLog(userId,pageNo,pageSize)
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);
    }

    /**
     * Takes only the review id. The review's details arrive as AppraiseDetailBean.
     */
    public static void getReview(String id, HttpResultObserver<AppraiseDetailBean>httpResultSubscriber){
        ServiceFactory.getInstance().createService(ApiManagerService.class).getReview(id)
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);
    }

    /**
     * Takes ten positional strings. fileName and pathName are plain strings, and no file data is
     * sent by this call.
     */
    public static void getPublishReview(String reviewContent, String score, String fileName, String pathName, String storeId, String goodId, String expTicketId, String reviewName, String loginName, String reviewAvatarImg, HttpResultObserver<String>httpResultSubscriber){
        ServiceFactory.getInstance().createService(ApiManagerService.class).publishReview(reviewContent,score,fileName,pathName,storeId,goodId,expTicketId,reviewName,loginName,reviewAvatarImg)
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);
    }

    /**
     * Takes no arguments. The search words arrive as HotSearchBean.
     */
    public static void getSeacheWord(HttpResultObserver<HotSearchBean>httpResultSubscriber){
        ServiceFactory.getInstance().createService(ApiManagerService.class).getSeacheWord()
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);
    }

    public static void jihuosms(String mobile , String captchaCode , String smsType , String userType , HttpResultObserver<String> httpResultSubscriber){
        ServiceFactory.getInstance().createService(ApiUserManagerService.class)
                .jihuosms(mobile,captchaCode,smsType,userType)
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);
    }

    /**
     * Has the same arguments as getuserRegister but a String result instead of RegisterBean.
     */
    public static void jihuo(String mobile , String mobileCode , String plainPassword,String userType, HttpResultObserver<String> httpResultSubscriber){
        ServiceFactory.getInstance().createService(ApiUserManagerService.class)
                .jihuo(mobile,mobileCode,plainPassword,userType)
                .compose(TransformUtils.main_io())
                .subscribe(httpResultSubscriber);
    }

}
