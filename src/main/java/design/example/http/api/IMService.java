/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method pairs an annotated verb
 * and relative path with a typed BaseResult payload, and Retrofit generates the implementation at
 * runtime, so no request logic is written here. Every method carries a Domain-Name header whose
 * value is java_domain or default_domain. The java_domain group holds the eqshares-prefixed
 * account, device, message and file routes; the default_domain group holds the device/ and api/v1
 * routes. Arguments travel as a serialized @Body, single @Query values, a @QueryMap whose entries
 * all become query parameters, or a @Path segment. The methods share no state and require no call
 * order among themselves.
 */
package design.example.http.api;

import com.alibaba.fastjson.JSONObject;

import design.example.http.bean.BaseResult;
import design.example.http.business.AddScheduleVo;
import design.example.http.business.AppDeviceVersionVo;
import design.example.http.business.AppMsgCount;
import design.example.http.business.AppVersion;
import design.example.http.business.AudioVo;
import design.example.http.business.BasePageBean;
import design.example.http.business.ChartBean;
import design.example.http.business.DeviceFileCount;
import design.example.http.business.DeviceFileModel;
import design.example.http.business.DeviceInfoBean;
import design.example.http.business.DeviceModel;
import design.example.http.business.DevicePlanInfoBean;
import design.example.http.business.DeviceSecurityModel;
import design.example.http.business.FeelbackListBean;
import design.example.http.business.JavaDeviceBean;
import design.example.http.business.ListBean;
import design.example.http.business.LoginInfo;
import design.example.http.business.NoticeBean;
import design.example.http.business.OptDeviceShareRe;
import design.example.http.business.PoardPower;
import design.example.http.business.PushControlModel;
import design.example.http.business.PushParams;
import design.example.http.business.ShareDeviceBean;
import design.example.http.business.ShareUsersBean;
import design.example.http.business.StsToken;
import design.example.http.business.SwitchStateBean;
import design.example.http.business.TemporaryVo;
import design.example.http.business.UserLoginInfo;
import design.example.http.business.VersionBean;

import java.util.List;
import java.util.Map;

import net.renladex.ApiCall;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface IMService {

    /**
     * 用户登录
     */
    @Headers({"Domain-Name: java_domain"})
    @POST("eqshares/user/login")
    ApiCall<BaseResult<LoginInfo>> userLogin(@Body Map<String, Object> map);

    /**
     * 验证码登录
     */
    @Headers({"Domain-Name: java_domain"})
    @POST("eqshares/user/loginCode")
    ApiCall<BaseResult<LoginInfo>> codeLogin(@Body Map<String, Object> map);

    /**
     * 注册
     */
    @Headers({"Domain-Name: java_domain"})
    @POST("eqshares//user/register")
    ApiCall<BaseResult<String>> userAdd(@Body Map<String, Object> map);

    /**
     * 发送验证码
     */
    @Headers({"Domain-Name: java_domain"})
    @GET("eqshares/user/getCode")
    ApiCall<BaseResult> getCode(@QueryMap Map<String, Object> map);

    /**
     * 获取授权token
     */
    @Headers("Domain-Name: java_domain")
    @GET("eqshares/user/getStsToken")
    ApiCall<BaseResult<StsToken>> getStsToken();

    /**
     * 设置友盟token
     */
    @Headers({"Domain-Name: java_domain"})
    @GET("eqshares/user/setUMengToken")
    ApiCall<BaseResult> setUMengToken(@Query("uMengToken") String uMengToken);

    /**
     * 遥控器配对码
     */
    @Headers({"Domain-Name: java_domain"})
    @GET("eqshares/device/getBindKey")
    ApiCall<BaseResult<String>> getBindKey(@Query("deviceNo") String deviceNo);

    /**
     * 编辑删除安全卫士的文件进行恢复/还原
     ***/
    @Headers({"Domain-Name: java_domain"})
    @POST("eqshares/deviceFile/deviceAction")
    ApiCall<BaseResult> deviceAction(@Body DeviceFileModel fileModel);

    /***
     * 添加或者编辑设备
     */
    @Headers({"Domain-Name: default_domain"})
    @POST("device/settingDevice")
    ApiCall<BaseResult<String>> settingVideo(@QueryMap Map<String, Object> params);

    /**
     * 切换状态
     **/

    @Headers({"Domain-Name: default_domain"})
    @GET("device/switchState")
    ApiCall<BaseResult<SwitchStateBean>> switchState(@QueryMap Map<String, Object> params);

    /**
     * Same path as switchState above, but sent as POST with the map serialized into the body
     * instead of the query string, and the reply payload is typed as a String rather than a
     * SwitchStateBean. Keep the two methods apart when editing: the verb alone decides which
     * server handler runs.
     */
    @Headers({"Domain-Name: default_domain"})
    @POST("device/switchState")
    ApiCall<BaseResult<String>> setSwitchState(@Body Map<String, Object> params);

    /**
     * 获取设备模型
     **/

    @Headers({"Domain-Name: default_domain"})
    @GET("device/getDeviceModel")
    ApiCall<BaseResult<DeviceModel>> getDeviceModel(@Query("dId") String dId);

    /**
     * 数据端路径
     */
    @Headers({"Domain-Name: default_domain"})
    @GET("api/v1/operation/get/sensor-matrix-metrics")
    ApiCall<BaseResult<List<ChartBean>>> getMetrics(@QueryMap Map<String, Object> params);

    //删除设备
    @Headers({"Domain-Name: java_domain"})
    @POST("eqshares/device/del")
    ApiCall<BaseResult<String>> delDevice(@Body Map<String, Object> map);

    /**
     * 编辑摄像头名称
     **/
    @Headers({"Domain-Name: default_domain"})
    @POST("api/v1/device/{did}/edit")
    ApiCall<BaseResult> editDeviceName(@Path("did") String did, @Body Map map);

    /**
     * Posts the map as the request body to the java_domain device route, pairing with delDevice,
     * which uses the same host group and body style. The payload is typed as a String, so any
     * richer reply fields are dropped by the converter.
     */
    @Headers({"Domain-Name: java_domain"})
    @POST("eqshares/device/add")
    ApiCall<BaseResult<String>> addDevice(@Body Map<String, Object> map);

    //添加日程
    @Headers({"Domain-Name: default_domain"})
    @POST("device/addSchedule")
    ApiCall<BaseResult> addSchedule(@Body AddScheduleVo addScheduleVo);

    //编辑日程
    @Headers({"Domain-Name: default_domain"})
    @POST("device/editSchedule")
    ApiCall<BaseResult> editSchedule(@Body AddScheduleVo addScheduleVo);


    //添加备用wifi
    @Headers({"Domain-Name: java_domain"})
    @POST("eqshares/device/addBackupWifi")
    ApiCall<BaseResult<String>> addBackupWifi(@Body Map map);

    //删除备用wifi
    @Headers({"Domain-Name: java_domain"})
    @POST("eqshares/device/rmBackupWifi")
    ApiCall<BaseResult> rmBackupWifi(@Body Map map);

    //发送备用wifi
    @Headers({"Domain-Name: java_domain"})
    @POST("eqshares/device/sendBackupWifi")
    ApiCall<BaseResult> sendBackupWifi(@Body Map map);

    //设备列表
    @Headers({"Domain-Name: java_domain"})
    @GET("eqshares/device/newList")
    ApiCall<BaseResult<List<JavaDeviceBean>>> selectDeviceList(@QueryMap Map<String, Object> map);

    //换排序
    @Headers({"Domain-Name: java_domain"})
    @POST("eqshares/device/changeSort")
    ApiCall<BaseResult<String>> changeSort(@Body Map<String, Object> map);

    //退出登录
    @Headers({"Domain-Name: java_domain"})
    @POST("eqshares/user/loginOut")
    ApiCall<BaseResult> loginOut();

    //注销用户
    @Headers({"Domain-Name: java_domain"})
    @POST("eqshares/user/delUser")
    ApiCall<BaseResult> delUser(@Body Map<String, Object> map);

    //获取用户信息
    @Headers({"Domain-Name: java_domain"})
    @GET("eqshares/user/getUserInfo")
    ApiCall<BaseResult<UserLoginInfo>> getUserDetails(@Query("userId") String userId);

    /**
     * 验证码修改密码/重置密码
     */

    @Headers({"Domain-Name: java_domain"})
    @POST("eqshares/user/forgetPwd")
    ApiCall<BaseResult> editPwd(@Body Map<String, String> map);

    /**
     * 老密码修改
     */
    @Headers({"Domain-Name: java_domain"})
    @POST("eqshares/user/update")
    ApiCall<BaseResult> setPwd(@Body Map<String, String> map);


    /**
     * 校验设备
     */
    @Headers({"Domain-Name: java_domain"})
    @POST("eqshares/device/checkDevice")
    ApiCall<BaseResult> checkDevice(@Body Map map);


    //添加反馈
    @Headers({"Domain-Name: java_domain"})
    @POST("eqshares/msg/addFeedback")
    ApiCall<BaseResult> addFeedback(@Body Map map);


    /**
     * 确认改变wifi信息
     */
    @Headers({"Domain-Name: java_domain"})
    @POST("eqshares/device/confirmChangWifi")
    ApiCall<BaseResult> confirmChangWifi(@Body Map map);


    /**
     * 一键加时分享
     **/
    @Headers({"Domain-Name: java_domain"})
    @POST("eqshares/device/shareDevice")
    ApiCall<BaseResult> createShare(@Body ShareDeviceBean shareDevice);

    /**
     * 添加该摄像头分享用户
     */
    @Headers({"Domain-Name: java_domain"})
    @POST("eqshares/device/optDeviceShare")
    ApiCall<BaseResult> optDeviceShare(@Body OptDeviceShareRe request);


    /**
     * get查询该设备分享用户
     */
    @Headers({"Domain-Name: java_domain"})
    @GET("eqshares/device/shareUsers")
    ApiCall<BaseResult<List<ShareUsersBean>>> getShareUsers(@Query("deviceId") String deviceId);


    /**
     * 是否该设备分享用户
     */
    @Headers({"Domain-Name: java_domain"})
    @GET("eqshares/user/getShareUserInfo")
    ApiCall<BaseResult<UserLoginInfo>> getShareUserInfo(@Query("phone") String phone, @Query("deviceId") String deviceId);

    /**
     * 分享邀请码
     */
    @Headers({"Domain-Name: java_domain"})
    @POST("eqshares/device/shareDevice")
    ApiCall<BaseResult<String>> createShare(@Body Map<String, Object> map);


    /**
     * 取消分享
     */
    @Headers({"Domain-Name: java_domain"})
    @POST("eqshares/device/cancelShare")
    ApiCall<BaseResult> cancelShare(@Body Map map);

    /**
     * 分享查询
     */
    @Headers({"Domain-Name: java_domain"})
    @GET("eqshares/device/shareList")
    ApiCall<BaseResult<List<ShareDeviceBean>>> listShares(@Query("userId") String userId, @Query("deviceId") String deviceId);

    /**
     * The code is sent as a single query parameter on a GET, so it appears in the request URL.
     * Retrofit omits the parameter entirely if code is null rather than sending an empty value.
     * The reply payload is a plain String.
     */
    @Headers({"Domain-Name: java_domain"})
    @GET("eqshares/user/bindWeChat")
    ApiCall<BaseResult<String>> bindWechat(@Query("code") String code);

    /**
     * Exchanges a code passed as a query parameter for the same LoginInfo payload that userLogin
     * and codeLogin return. Callers can therefore handle all three login paths with one result
     * handler.
     */
    @Headers({"Domain-Name: java_domain"})
    @GET("eqshares/user/wechatLogin")
    ApiCall<BaseResult<LoginInfo>> wxLogin(@Query("code") String code);

    /**
     * Unlike most map-based calls here, the body map is typed String to String, so numeric or
     * nested values must be converted to text before the call. It returns LoginInfo, the same
     * payload as the login methods.
     */
    @Headers({"Domain-Name: java_domain"})
    @POST("eqshares/user/bindPhone")
    ApiCall<BaseResult<LoginInfo>> bindPhone(@Body Map<String, String> map);

    @GET("device/settingDevicePlan")
    @Headers({"Domain-Name: default_domain"})
    ApiCall<BaseResult> settingDevicePlan(@QueryMap Map<String, String> params);

    //消息中心获取所有通知
    @Headers({"Domain-Name: java_domain"})
    @GET("eqshares/msg/getNoticeList")
    ApiCall<BaseResult<ListBean<NoticeBean>>> getNoticeList(@QueryMap Map<String, Object> params);


    //获取离线消息总数
    @Headers({"Domain-Name: java_domain"})
    @GET("eqshares/msg/getUnreadMsg")
    ApiCall<BaseResult<Long>> getUnreadMsg();

    //获取离线消息总数分类
    @Headers({"Domain-Name: java_domain"})
    @GET("eqshares/msg/getUnreadMsgByType")
    ApiCall<BaseResult<AppMsgCount>> getUnreadMsgByType();

    //读取未读信息
    @Headers({"Domain-Name: java_domain"})
    @GET("eqshares/msg/getUnCheckMsg")
    ApiCall<BaseResult<List<NoticeBean>>> getUnCheckMsg();

    //点击消息
    @GET("eqshares/msg/readMsg")
    @Headers({"Domain-Name: java_domain"})
    ApiCall<BaseResult> readMsgList(@Query("msgId") String msgId);

    //一个键全部已读
    @GET("eqshares/msg/readMsgAll")
    @Headers({"Domain-Name: java_domain"})
    ApiCall<BaseResult> readMsgAll(@Query("type") String type);

    //消息反馈列表
    @GET("eqshares/msg/getFeedbackList")
    @Headers({"Domain-Name: java_domain"})
    ApiCall<BaseResult<FeelbackListBean>> getFeedbackList(@Query("userId") String userId);

    /**
     * 安全卫士设备信息查询
     */
    @Headers({"Domain-Name: java_domain"})
    @GET("eqshares/deviceFile/getDeviceFile")
    ApiCall<BaseResult<BasePageBean<DeviceFileModel>>> getDeviceFile(@Query("deviceNo") String deviceNo, @Query("pageNo") int pageNo);


    /**
     * 他的图片
     */
    @Headers({"Domain-Name: java_domain"})
    @GET("eqshares/deviceFile/getDeviceFileElse")
    ApiCall<BaseResult<BasePageBean<DeviceFileModel>>> getDeviceFileElse(@Query("deviceNo") String deviceNo, @Query("pageNo") int pageNo);

    /**
     * 安全卫士文件查询
     */
    @Headers({"Domain-Name: java_domain"})
    @GET("eqshares/deviceFile/getDeviceSecurityFile")
    ApiCall<BaseResult<BasePageBean<DeviceFileModel>>> getDeviceSecurityFile(@Query("deviceNo") String deviceNo, @Query("pageNo") int pageNo);


    /**
     * 安全卫士设备设置
     */
    @Headers({"Domain-Name: java_domain"})
    @POST("eqshares/device/setDeviceSecurity")
    ApiCall<BaseResult> setDeviceSecurity(@Body DeviceSecurityModel model);

    /**
     * 安全卫士设备设置查询
     */
    @Headers({"Domain-Name: java_domain"})
    @GET("eqshares/device/getDeviceSecurity")
    ApiCall<BaseResult<DeviceSecurityModel>> getDeviceSecurity(@Query("deviceId") String deviceId);

    /**
     * 设备信息
     */
    @Headers({"Domain-Name: default_domain"})
    @GET("device/selectDeviceData")
    ApiCall<BaseResult<DeviceInfoBean>> getDeviceInfo(@QueryMap Map<String, String> params);

    /**
     * 设备电量
     */
    @Headers({"Domain-Name: default_domain"})
    @GET("device/boardPower")
    ApiCall<BaseResult<PoardPower>> boardPower(@QueryMap Map<String, Object> params);


    /**
     * 设备日程详情
     */
    @Headers({"Domain-Name: default_domain"})
    @GET("device/selectDevicePlan")
    ApiCall<BaseResult<DevicePlanInfoBean>> selectDevicePlan(@QueryMap Map<String, String> params);

    /**
     * 另存
     */
    @Headers({"Domain-Name: java_domain"})
    @POST("eqshares/user/changeUserAudio")
    ApiCall<BaseResult> changeUserAudio(@Body List<String> ids);

    /**
     * 获取用户音频
     */
    @Headers({"Domain-Name: java_domain"})
    @GET("eqshares/user/getUserAudio")
    ApiCall<BaseResult<List<AudioVo>>> getUserAudio();

    /**
     * Takes no parameters and returns the same AudioVo list type as getUserAudio, so both lists
     * can feed the same display or selection code.
     */
    @GET("eqshares/user/getAudioHouse")
    @Headers({"Domain-Name: java_domain"})
    ApiCall<BaseResult<List<AudioVo>>> getAudioHouse();

    /**
     * 获取推送设置
     */
    @GET("eqshares/user/getPushControl")
    @Headers({"Domain-Name: java_domain"})
    ApiCall<BaseResult<PushControlModel>> getPushControl();


    /**
     * The int versionCode is written into the query string as its decimal text, for example 42
     * becomes versionCode=42. The reply is decoded as a VersionBean.
     */
    @GET("eqshares/user/checkVersion")
    @Headers({"Domain-Name: java_domain"})
    ApiCall<BaseResult<VersionBean>> getAppVersion(@Query("versionCode") int versionCode);

    /**
     * Same parameter and VersionBean result as getAppVersion; only the checkVersionTwo path
     * differs. Changing either path leaves the other method untouched.
     */
    @GET("eqshares/user/checkVersionTwo")
    @Headers({"Domain-Name: java_domain"})
    ApiCall<BaseResult<VersionBean>> getAppVersion2(@Query("versionCode") int versionCode);

    /**
     * Sends the same versionCode query as the two version checks above, but the payload is decoded
     * as AppVersion instead of VersionBean, so the two result types are not interchangeable.
     */
    @GET("eqshares/user/checkArtistUpdate")
    @Headers({"Domain-Name: java_domain"})
    ApiCall<BaseResult<AppVersion>> checkArtistUpdate(@Query("versionCode") int versionCode);


    /**
     * 设置推送
     */
    @POST("eqshares/user/setPushControl")
    @Headers({"Domain-Name: java_domain"})
    ApiCall<BaseResult> setPushControl(@Body PushControlModel pushControlModel);

    /**
     * 获取文件总数
     */
    @Headers({"Domain-Name: java_domain"})
    @GET("eqshares/deviceFile/getElsePicCount")
    ApiCall<BaseResult<DeviceFileCount>> getElsePicCount(@Query("deviceNo") String deviceNo);

    /**
     * 删除设备文件
     */
    @Headers({"Domain-Name: java_domain"})
    @POST("eqshares/deviceFile/del")
    ApiCall<BaseResult> deviceFileDel(@Body List<String> ids);

    /**
     * Issues a GET with the device number as its only query parameter and leaves the payload
     * untyped. Callers can only read the BaseResult wrapper of the reply.
     */
    @Headers({"Domain-Name: java_domain"})
    @GET("eqshares/device/wakeupDevice")
    ApiCall<BaseResult> wakeupDevice(@Query("deviceNo") String deviceNo);

    /**
     * 设置设备控件名称
     */

    @Headers({"Domain-Name: default_domain"})
    @POST("device/setComponentName")
    ApiCall<BaseResult> setComponentName(@Body Map map);

    /**
     * Companion to setComponentName on the same default_domain group and device/ prefix. The map
     * is a raw type, so the compiler does not check its key or value types; whatever the converter
     * serializes is what the server receives.
     */
    @Headers({"Domain-Name: default_domain"})
    @POST("device/setComponentState")
    ApiCall<BaseResult> setComponentState(@Body Map map);

    /**
     * The path segment and method name are kept exactly as the server route spells them. The raw
     * Map body is serialized as is, with no compile-time check on its contents.
     */
    @Headers({"Domain-Name: java_domain"})
    @POST("eqshares/device/updateDevice7256")
    ApiCall<BaseResult> updateDevice7256(@Body Map map);

    /**
     * Same shape as updateDevice7256 (a raw Map body, an untyped result and the java_domain group)
     * but aimed at the updateDeviceMcu route.
     */
    @Headers({"Domain-Name: java_domain"})
    @POST("eqshares/device/updateDeviceMcu")
    ApiCall<BaseResult> updateDeviceMcu(@Body Map map);

    /**
     * Posts a raw Map to the generic device update route. Distinct from setDevice, which sends a
     * typed JavaDeviceBean to a different path.
     */
    @Headers({"Domain-Name: java_domain"})
    @POST("eqshares/device/update")
    ApiCall<BaseResult> updateDevice(@Body Map params);

    /***
     * 获取推送参数
     */
    @Headers({"Domain-Name: java_domain"})
    @GET("eqshares/device/getPushParams")
    ApiCall<BaseResult<PushParams>> getPushParams(@Query("deviceNo") String deviceNo);


    /***
     * 发送心跳包
     */
    @Headers({"Domain-Name: java_domain"})
    @POST("eqshares/device/sendDeviceHeart")
    ApiCall<BaseResult> sendDeviceHeart(@Body List<String> deviceIds);

    /***
     * 修改设备信息
     */
    @Headers({"Domain-Name: java_domain"})
    @POST("eqshares/device/setDevice")
    ApiCall<BaseResult> setDevice(@Body JavaDeviceBean params);

    /***
     * 发送下载链接短信
     */
    @Headers({"Domain-Name: java_domain"})
    @GET("eqshares/device/sendDownloadSMS")
    ApiCall<BaseResult> sendDownloadSMS(@Query("phone") String phone);

    /***
     * 根据设备类型升级版本
     */
    @Headers({"Domain-Name: java_domain"})
    @GET("eqshares/device/checkDeviceVersion")
    ApiCall<BaseResult<List<VersionBean>>> getDeviceVersion(@Query("deviceTypes") List<String> deviceTypes);


    /***
     * 获取七牛云token
     */
    @Headers({"Domain-Name: java_domain"})
    @GET("eqshares/user/getQnToken")
    ApiCall<BaseResult<String>> getAuthOss();

    /**
     * Every entry of the map becomes a query parameter, so values must already be strings. A null
     * key or value makes Retrofit throw instead of sending the request. The reply is decoded as a
     * TemporaryVo.
     */
    @Headers({"Domain-Name: java_domain"})
    @GET("eqshares/device/getTemporaryCode")
    ApiCall<BaseResult<TemporaryVo>> getTemporaryCode(@QueryMap Map<String, String> data);

    /***
     * 获取设备升级
     */
    @Headers({"Domain-Name: java_domain"})
    @GET("eqshares/device/getDeviceVersion")
    ApiCall<BaseResult<AppDeviceVersionVo>> getDeviceVersion(@Query("deviceId") String deviceId);

    /***
     * 获取设备升级
     */
    @Headers({"Domain-Name: java_domain"})
    @GET("eqshares/device/getDeviceVersionV2")
    ApiCall<BaseResult<AppDeviceVersionVo>> getDeviceVersionV2(@Query("deviceNo") String deviceNo, @Query("artist") int artist);

    /***
     * 升级版本
     */
    @Headers({"Domain-Name: java_domain"})
    @POST("eqshares/device/updateDeviceVersion")
    ApiCall<BaseResult> updateDeviceVersion(@Body JSONObject param);

    //格式化设备
    @Headers({"Domain-Name: java_domain"})
    @POST("eqshares/device/formatDevice")
    ApiCall<BaseResult> formatDevice(@Body Map<String, Object> param);

    /***
     * SwitchS换头像
     */
    @Headers({"Domain-Name: default_domain"})
    @POST("device/updateIcon")
    ApiCall<BaseResult> updateIcon(@Body Map param);
}
