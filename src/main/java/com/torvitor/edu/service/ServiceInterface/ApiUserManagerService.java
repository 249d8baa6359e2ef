/*
 * Declares the account and profile endpoints as Retrofit methods that return an Observable of
 * HttpResult. They cover login, SMS codes, registration and activation, password changes, school
 * coordinates, name and avatar, parent-student switching, mobile change and file upload. Most are
 * form-encoded POSTs that send each String argument under its @Field name; massUserCenter posts no
 * fields, and upFile posts a multipart body built from the parts it is given. Action endpoints
 * type their data as String, while coord, ParentChild and upFile parse a list straight into data.
 */
package com.torvitor.edu.service.ServiceInterface;

import com.torvitor.edu.Constant;
import com.torvitor.edu.service.HttpResult;
import com.torvitor.edu.ui.mime.bean.CoordBean;
import com.torvitor.edu.ui.mime.bean.IsStatusBean;
import com.torvitor.edu.ui.mime.bean.LoginBean;
import com.torvitor.edu.ui.mime.bean.NameAvatarEntity;
import com.torvitor.edu.ui.mime.bean.ParentChildBean;
import com.torvitor.edu.ui.mime.bean.QieHuanBean;
import com.torvitor.edu.ui.mime.bean.RegisterBean;
import com.torvitor.edu.ui.mime.bean.UpdataFile;
import com.torvitor.edu.ui.mime.bean.UserInfoBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * sendNoTokenSms and jihuosms map to the same path with the same four fields, so they build
 * identical requests. Only isStatus and jihuo start their paths with a slash. Retrofit resolves
 * those from the host root and drops any path in the base URL, while the other paths are relative
 * to it. With a base whose path is /app/, api/loginPublic becomes /app/api/loginPublic, but
 * /api/userIsStatus stays /api/userIsStatus.
 */
public interface ApiUserManagerService {
    /**
     * Carries Constant.BASE_URL, a separate constant from the Constant.BASE_STORE_URL of
     * ApiManagerService, so the two interfaces can be bound to different hosts. Arguments are
     * positional Strings, so same-typed values swap silently if passed in the wrong order. For
     * example, mobile and mobileCode come in opposite orders in yzCode and userRegister, and again
     * in forgetSetNewpass and forgetPwd.
     */
    String BASE_URL = Constant.BASE_URL;

    //注册账号->登录
    @FormUrlEncoded
    @POST("api/loginPublic")
    Observable<HttpResult<LoginBean>> loginPublic(@Field("loginName")String loginName,
                                                  @Field("password")String password);

    //注册账号->注册短信验证码
    @FormUrlEncoded
    @POST("api/sms/sendNoTokenSms")
    Observable<HttpResult<String>> sendNoTokenSms(@Field("mobile")String mobile,
                                                  @Field("captchaCode")String captchaCode,
                                                  @Field("smsType")String smsType,
                                                  @Field("userType")String userType);

    //注册账号->发送短信验证码
    @FormUrlEncoded
    @POST("api/sms/sendSms")
    Observable<HttpResult<String>> sendSms(@Field("mobile")String mobile,
                                           @Field("smsType")String smsType);

    //注册账号->注册账号
    @FormUrlEncoded
    @POST("api/user/userRegister")
    Observable<HttpResult<RegisterBean>> userRegister(@Field("mobile")String mobile,
                                                      @Field("mobileCode")String mobileCode,
                                                      @Field("plainPassword")String plainPassword,
                                                      @Field("userType")String userType);

    //注册账号->查询用户状态
    @FormUrlEncoded
    @POST("/api/userIsStatus")
    Observable<HttpResult<IsStatusBean>> isStatus(@Field("mobile")String mobile);

    //注册账号->激活动用户接口
    @FormUrlEncoded
    @POST("/api/user/userActive")
    Observable<HttpResult<String>> jihuo(@Field("mobile")String mobile,
                                          @Field("mobileCode")String mobileCode,
                                          @Field("plainPassword")String plainPassword,
                                          @Field("userType")String userType);

    //注册账号->激活动用户的时候获取短信验证码
    @FormUrlEncoded
    @POST("api/sms/sendNoTokenSms")
    Observable<HttpResult<String>> jihuosms(@Field("mobile")String mobile,
                                            @Field("captchaCode")String captchaCode,
                                          @Field("smsType")String smsType,
                                          @Field("userType")String userType);

    //注册账号->忘记密码->短信验证码核实
    @FormUrlEncoded
    @POST("api/user/checkMobilCode")
    Observable<HttpResult<String>> yzCode(@Field("mobileCode")String mobileCode,
                                                  @Field("mobile")String mobile);

    //注册账号->忘记密码->设置新密码
    @FormUrlEncoded
    @POST("api/user/modifyPasswordOnLogin")
    Observable<HttpResult<String>> forgetSetNewpass(@Field("mobileCode")String mobileCode,
                                                 @Field("mobile")String mobile,
                                                 @Field("newPassword")String newPassword);

    //注册账号->忘记密码->确认修改密码
    @FormUrlEncoded
    @POST("api/user/forgetPwd")
    Observable<HttpResult<String>> forgetPwd(@Field("mobile")String mobile,
                                             @Field("mobileCode")String mobileCode,
                                             @Field("plainPassword")String plainPassword,
                                             @Field("userType")String userType);

    //注册账号->修改密码
    @FormUrlEncoded
    @POST("api/user/modifyPassword")
    Observable<HttpResult<String>> setNewpass(@Field("loginName")String loginName,
                                                @Field("password")String password,
                                                @Field("newPassword")String newPassword);

    //学校坐标
    @FormUrlEncoded
    @POST("api/school/coord")
    Observable<HttpResult<List<CoordBean>>> coord(@Field("mergerName")String mergerName);

    //我的->头像/名称
    @FormUrlEncoded
    @POST("api/user/getImgUserName")
    Observable<HttpResult<NameAvatarEntity>> getImgUserName(@Field("loginName")String loginName);

    //我的->名称
    @FormUrlEncoded
    @POST("api/user/changeName")
    Observable<HttpResult<String>> changeName (@Field("remark")String remark);
    //我的->头像
    @FormUrlEncoded
    @POST("api/user/changeAvatarImg")
    Observable<HttpResult<String>> changeAvatarImg (@Field("avatarImg")String avatarImg);

    //个人中心1  家长
    @POST("api/userCenter/massUserCenter")
    Observable<HttpResult<UserInfoBean>> massUserCenter();
    //个人中心2  家长
    @FormUrlEncoded
    @POST("api/userCenter/students")
    Observable<HttpResult<List<ParentChildBean>>> ParentChild (@Field("userId")String  userId);
    //个人中心2  家长切换学生
    @FormUrlEncoded
    @POST("api/userCenter/studentsParent")
    Observable<HttpResult<QieHuanBean>> qiehuanChild (@Field("parentId")String parentId,
                                                      @Field("studentId")String studentId);
    //个人中心4  家长修改手机号
    @FormUrlEncoded
    @POST("api/user/modifyMobile")
    Observable<HttpResult<String>> changePhone (@Field("newMobile")String newMobile,
                                                      @Field("newMobileCode")String newMobileCode);

    //上传文件
    @Multipart
    @POST("api/storage/uploadFiles")
    Observable<HttpResult<List<UpdataFile>>> upFile(@Part List<MultipartBody.Part> body);
}
