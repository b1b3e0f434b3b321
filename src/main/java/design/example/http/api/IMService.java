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

import net.renladex.b_2;

import xa.a_2;
import xa.f_2;
import xa.k_2;
import xa.o_2;
import xa.s_2;
import xa.t_2;
import xa.u_2;

/**
 * Each method describes one call to the server: a path string, a "Domain-Name" tag and the values
 * it sends. Every path under eqshares/ carries java_domain, and every device/ or api/v1/ path
 * carries default_domain. A new method should follow the same pairing, because the path alone does
 * not say which tag it needs. Two names here are overloaded, and Java picks between them by the
 * static type of the argument. createShare takes either a ShareDeviceBean or a Map, and both send
 * to eqshares/device/shareDevice. getDeviceVersion takes a List of types or a single deviceId, and
 * the two go to different paths. A bare createShare(null) will not compile because it matches both
 * overloads, so cast the null to say which one is meant.
 */
public interface IMService {

    /**
     * 用户登录
     */
    @k_2({"Domain-Name: java_domain"})
    @o_2("eqshares/user/login")
    b_2<BaseResult<LoginInfo>> userLogin(@a_2 Map<String, Object> map);

    /**
     * 验证码登录
     */
    @k_2({"Domain-Name: java_domain"})
    @o_2("eqshares/user/loginCode")
    b_2<BaseResult<LoginInfo>> codeLogin(@a_2 Map<String, Object> map);

    /**
     * 注册
     */
    @k_2({"Domain-Name: java_domain"})
    @o_2("eqshares//user/register")
    b_2<BaseResult<String>> userAdd(@a_2 Map<String, Object> map);

    /**
     * 发送验证码
     */
    @k_2({"Domain-Name: java_domain"})
    @f_2("eqshares/user/getCode")
    b_2<BaseResult> getCode(@u_2 Map<String, Object> map);

    /**
     * 获取授权token
     */
    @k_2("Domain-Name: java_domain")
    @f_2("eqshares/user/getStsToken")
    b_2<BaseResult<StsToken>> getStsToken();

    /**
     * 设置友盟token
     */
    @k_2({"Domain-Name: java_domain"})
    @f_2("eqshares/user/setUMengToken")
    b_2<BaseResult> setUMengToken(@t_2("uMengToken") String uMengToken);

    /**
     * 遥控器配对码
     */
    @k_2({"Domain-Name: java_domain"})
    @f_2("eqshares/device/getBindKey")
    b_2<BaseResult<String>> getBindKey(@t_2("deviceNo") String deviceNo);

    /**
     * 编辑删除安全卫士的文件进行恢复/还原
     ***/
    @k_2({"Domain-Name: java_domain"})
    @o_2("eqshares/deviceFile/deviceAction")
    b_2<BaseResult> deviceAction(@a_2 DeviceFileModel fileModel);

    /***
     * 添加或者编辑设备
     */
    @k_2({"Domain-Name: default_domain"})
    @o_2("device/settingDevice")
    b_2<BaseResult<String>> settingVideo(@u_2 Map<String, Object> params);

    /**
     * 切换状态
     **/

    @k_2({"Domain-Name: default_domain"})
    @f_2("device/switchState")
    b_2<BaseResult<SwitchStateBean>> switchState(@u_2 Map<String, Object> params);

    /**
     * This uses the same path as switchState above but a different annotation, and it sends the
     * map as a body rather than as separate values. It returns a String, where switchState returns
     * a SwitchStateBean. If the path changes, check both methods.
     */
    @k_2({"Domain-Name: default_domain"})
    @o_2("device/switchState")
    b_2<BaseResult<String>> setSwitchState(@a_2 Map<String, Object> params);

    /**
     * 获取设备模型
     **/

    @k_2({"Domain-Name: default_domain"})
    @f_2("device/getDeviceModel")
    b_2<BaseResult<DeviceModel>> getDeviceModel(@t_2("dId") String dId);

    /**
     * 数据端路径
     */
    @k_2({"Domain-Name: default_domain"})
    @f_2("api/v1/operation/get/sensor-matrix-metrics")
    b_2<BaseResult<List<ChartBean>>> getMetrics(@u_2 Map<String, Object> params);

    //删除设备
    @k_2({"Domain-Name: java_domain"})
    @o_2("eqshares/device/del")
    b_2<BaseResult<String>> delDevice(@a_2 Map<String, Object> map);

    /**
     * 编辑摄像头名称
     **/
    @k_2({"Domain-Name: default_domain"})
    @o_2("api/v1/device/{did}/edit")
    b_2<BaseResult> editDeviceName(@s_2("did") String did, @a_2 Map map);

    @k_2({"Domain-Name: java_domain"})
    @o_2("eqshares/device/add")
    b_2<BaseResult<String>> addDevice(@a_2 Map<String, Object> map);

    //添加日程
    @k_2({"Domain-Name: default_domain"})
    @o_2("device/addSchedule")
    b_2<BaseResult> addSchedule(@a_2 AddScheduleVo addScheduleVo);

    //编辑日程
    @k_2({"Domain-Name: default_domain"})
    @o_2("device/editSchedule")
    b_2<BaseResult> editSchedule(@a_2 AddScheduleVo addScheduleVo);


    //添加备用wifi
    @k_2({"Domain-Name: java_domain"})
    @o_2("eqshares/device/addBackupWifi")
    b_2<BaseResult<String>> addBackupWifi(@a_2 Map map);

    //删除备用wifi
    @k_2({"Domain-Name: java_domain"})
    @o_2("eqshares/device/rmBackupWifi")
    b_2<BaseResult> rmBackupWifi(@a_2 Map map);

    //发送备用wifi
    @k_2({"Domain-Name: java_domain"})
    @o_2("eqshares/device/sendBackupWifi")
    b_2<BaseResult> sendBackupWifi(@a_2 Map map);

    //设备列表
    @k_2({"Domain-Name: java_domain"})
    @f_2("eqshares/device/newList")
    b_2<BaseResult<List<JavaDeviceBean>>> selectDeviceList(@u_2 Map<String, Object> map);

    //换排序
    @k_2({"Domain-Name: java_domain"})
    @o_2("eqshares/device/changeSort")
    b_2<BaseResult<String>> changeSort(@a_2 Map<String, Object> map);

    //退出登录
    @k_2({"Domain-Name: java_domain"})
    @o_2("eqshares/user/loginOut")
    b_2<BaseResult> loginOut();

    //注销用户
    @k_2({"Domain-Name: java_domain"})
    @o_2("eqshares/user/delUser")
    b_2<BaseResult> delUser(@a_2 Map<String, Object> map);

    //获取用户信息
    @k_2({"Domain-Name: java_domain"})
    @f_2("eqshares/user/getUserInfo")
    b_2<BaseResult<UserLoginInfo>> getUserDetails(@t_2("userId") String userId);

    /**
     * 验证码修改密码/重置密码
     */

    @k_2({"Domain-Name: java_domain"})
    @o_2("eqshares/user/forgetPwd")
    b_2<BaseResult> editPwd(@a_2 Map<String, String> map);

    /**
     * 老密码修改
     */
    @k_2({"Domain-Name: java_domain"})
    @o_2("eqshares/user/update")
    b_2<BaseResult> setPwd(@a_2 Map<String, String> map);


    /**
     * 校验设备
     */
    @k_2({"Domain-Name: java_domain"})
    @o_2("eqshares/device/checkDevice")
    b_2<BaseResult> checkDevice(@a_2 Map map);


    //添加反馈
    @k_2({"Domain-Name: java_domain"})
    @o_2("eqshares/msg/addFeedback")
    b_2<BaseResult> addFeedback(@a_2 Map map);


    /**
     * 确认改变wifi信息
     */
    @k_2({"Domain-Name: java_domain"})
    @o_2("eqshares/device/confirmChangWifi")
    b_2<BaseResult> confirmChangWifi(@a_2 Map map);


    /**
     * 一键加时分享
     **/
    @k_2({"Domain-Name: java_domain"})
    @o_2("eqshares/device/shareDevice")
    b_2<BaseResult> createShare(@a_2 ShareDeviceBean shareDevice);

    /**
     * 添加该摄像头分享用户
     */
    @k_2({"Domain-Name: java_domain"})
    @o_2("eqshares/device/optDeviceShare")
    b_2<BaseResult> optDeviceShare(@a_2 OptDeviceShareRe map);


    /**
     * get查询该设备分享用户
     */
    @k_2({"Domain-Name: java_domain"})
    @f_2("eqshares/device/shareUsers")
    b_2<BaseResult<List<ShareUsersBean>>> getShareUsers(@t_2("deviceId") String deviceId);


    /**
     * 是否该设备分享用户
     */
    @k_2({"Domain-Name: java_domain"})
    @f_2("eqshares/user/getShareUserInfo")
    b_2<BaseResult<UserLoginInfo>> getShareUserInfo(@t_2("phone") String phone, @t_2("deviceId") String deviceId);

    /**
     * 分享邀请码
     */
    @k_2({"Domain-Name: java_domain"})
    @o_2("eqshares/device/shareDevice")
    b_2<BaseResult<String>> createShare(@a_2 Map<String, Object> map);


    /**
     * 取消分享
     */
    @k_2({"Domain-Name: java_domain"})
    @o_2("eqshares/device/cancelShare")
    b_2<BaseResult> cancelShare(@a_2 Map map);

    /**
     * 分享查询
     */
    @k_2({"Domain-Name: java_domain"})
    @f_2("eqshares/device/shareList")
    b_2<BaseResult<List<ShareDeviceBean>>> listShares(@t_2("userId") String userId, @t_2("deviceId") String deviceId);

    /**
     * The WeChat code goes out as a single value named "code". The result is a plain String, not
     * the LoginInfo that wxLogin returns.
     */
    @k_2({"Domain-Name: java_domain"})
    @f_2("eqshares/user/bindWeChat")
    b_2<BaseResult<String>> bindWechat(@t_2("code") String code);

    /**
     * This returns the same LoginInfo type as userLogin and codeLogin, so callers can handle all
     * three login routes the same way.
     */
    @k_2({"Domain-Name: java_domain"})
    @f_2("eqshares/user/wechatLogin")
    b_2<BaseResult<LoginInfo>> wxLogin(@t_2("code") String code);

    /**
     * This also returns LoginInfo, so a finished phone binding gives the same kind of result as a
     * login. Every value in the map must be a String.
     */
    @k_2({"Domain-Name: java_domain"})
    @o_2("eqshares/user/bindPhone")
    b_2<BaseResult<LoginInfo>> bindPhone(@a_2 Map<String, String> map);

    /**
     * Here the path annotation comes before the tag, unlike most methods in this file. Java
     * attaches both annotations whatever their order, so this changes nothing.
     */
    @f_2("device/settingDevicePlan")
    @k_2({"Domain-Name: default_domain"})
    b_2<BaseResult> settingDevicePlan(@u_2 Map<String, String> unionCode);

    //消息中心获取所有通知
    @k_2({"Domain-Name: java_domain"})
    @f_2("eqshares/msg/getNoticeList")
    b_2<BaseResult<ListBean<NoticeBean>>> getNoticeList(@u_2 Map<String, Object> params);


    //获取离线消息总数
    @k_2({"Domain-Name: java_domain"})
    @f_2("eqshares/msg/getUnreadMsg")
    b_2<BaseResult<Long>> getUnreadMsg();

    //获取离线消息总数分类
    @k_2({"Domain-Name: java_domain"})
    @f_2("eqshares/msg/getUnreadMsgByType")
    b_2<BaseResult<AppMsgCount>> getUnreadMsgByType();

    //读取未读信息
    @k_2({"Domain-Name: java_domain"})
    @f_2("eqshares/msg/getUnCheckMsg")
    b_2<BaseResult<List<NoticeBean>>> getUnCheckMsg();

    //点击消息
    @f_2("eqshares/msg/readMsg")
    @k_2({"Domain-Name: java_domain"})
    b_2<BaseResult> readMsgList(@t_2("msgId") String msgId);

    //一个键全部已读
    @f_2("eqshares/msg/readMsgAll")
    @k_2({"Domain-Name: java_domain"})
    b_2<BaseResult> readMsgAll(@t_2("type") String type);

    //消息反馈列表
    @f_2("eqshares/msg/getFeedbackList")
    @k_2({"Domain-Name: java_domain"})
    b_2<BaseResult<FeelbackListBean>> getFeedbackList(@t_2("userId") String userId);

    /**
     * 安全卫士设备信息查询
     */
    @k_2({"Domain-Name: java_domain"})
    @f_2("eqshares/deviceFile/getDeviceFile")
    b_2<BaseResult<BasePageBean<DeviceFileModel>>> getDeviceFile(@t_2("deviceNo") String deviceNo, @t_2("pageNo") int pageNo);


    /**
     * 他的图片
     */
    @k_2({"Domain-Name: java_domain"})
    @f_2("eqshares/deviceFile/getDeviceFileElse")
    b_2<BaseResult<BasePageBean<DeviceFileModel>>> getDeviceFileElse(@t_2("deviceNo") String deviceNo, @t_2("pageNo") int pageNo);

    /**
     * 安全卫士文件查询
     */
    @k_2({"Domain-Name: java_domain"})
    @f_2("eqshares/deviceFile/getDeviceSecurityFile")
    b_2<BaseResult<BasePageBean<DeviceFileModel>>> getDeviceSecurityFile(@t_2("deviceNo") String deviceNo, @t_2("pageNo") int pageNo);


    /**
     * 安全卫士设备设置
     */
    @k_2({"Domain-Name: java_domain"})
    @o_2("eqshares/device/setDeviceSecurity")
    b_2<BaseResult> setDeviceSecurity(@a_2 DeviceSecurityModel model);

    /**
     * 安全卫士设备设置查询
     */
    @k_2({"Domain-Name: java_domain"})
    @f_2("eqshares/device/getDeviceSecurity")
    b_2<BaseResult<DeviceSecurityModel>> getDeviceSecurity(@t_2("deviceId") String deviceId);

    /**
     * 设备信息
     */
    @k_2({"Domain-Name: default_domain"})
    @f_2("device/selectDeviceData")
    b_2<BaseResult<DeviceInfoBean>> getDeviceInfo(@u_2 Map<String, String> unionCode);

    /**
     * 设备电量
     */
    @k_2({"Domain-Name: default_domain"})
    @f_2("device/boardPower")
    b_2<BaseResult<PoardPower>> boardPower(@u_2 Map<String, Object> params);


    /**
     * 设备日程详情
     */
    @k_2({"Domain-Name: default_domain"})
    @f_2("device/selectDevicePlan")
    b_2<BaseResult<DevicePlanInfoBean>> selectDevicePlan(@u_2 Map<String, String> unionCode);

    /**
     * 另存
     */
    @k_2({"Domain-Name: java_domain"})
    @o_2("eqshares/user/changeUserAudio")
    b_2<BaseResult> changeUserAudio(@a_2 List<String> ids);

    /**
     * 获取用户音频
     */
    @k_2({"Domain-Name: java_domain"})
    @f_2("eqshares/user/getUserAudio")
    b_2<BaseResult<List<AudioVo>>> getUserAudio();

    /**
     * This takes no arguments and returns the same List<AudioVo> type as getUserAudio, so one
     * adapter can show both lists.
     */
    @f_2("eqshares/user/getAudioHouse")
    @k_2({"Domain-Name: java_domain"})
    b_2<BaseResult<List<AudioVo>>> getAudioHouse();

    /**
     * 获取推送设置
     */
    @f_2("eqshares/user/getPushControl")
    @k_2({"Domain-Name: java_domain"})
    b_2<BaseResult<PushControlModel>> getPushControl();


    /**
     * versionCode is a primitive int, so it cannot be left out or set to null. Callers must always
     * pass a number.
     */
    @f_2("eqshares/user/checkVersion")
    @k_2({"Domain-Name: java_domain"})
    b_2<BaseResult<VersionBean>> getAppVersion(@t_2("versionCode") int versionCode);

    /**
     * This differs from getAppVersion only in its path (checkVersionTwo against checkVersion). It
     * takes the same int argument and returns the same VersionBean, so a mix-up between the two
     * still compiles.
     */
    @f_2("eqshares/user/checkVersionTwo")
    @k_2({"Domain-Name: java_domain"})
    b_2<BaseResult<VersionBean>> getAppVersion2(@t_2("versionCode") int versionCode);

    /**
     * This takes the same int versionCode as the two calls above but returns AppVersion rather
     * than VersionBean.
     */
    @f_2("eqshares/user/checkArtistUpdate")
    @k_2({"Domain-Name: java_domain"})
    b_2<BaseResult<AppVersion>> checkArtistUpdate(@t_2("versionCode") int versionCode);


    /**
     * 设置推送
     */
    @o_2("eqshares/user/setPushControl")
    @k_2({"Domain-Name: java_domain"})
    b_2<BaseResult> setPushControl(@a_2 PushControlModel pushControlModel);

    /**
     * 获取文件总数
     */
    @k_2({"Domain-Name: java_domain"})
    @f_2("eqshares/deviceFile/getElsePicCount")
    b_2<BaseResult<DeviceFileCount>> getElsePicCount(@t_2("deviceNo") String deviceNo);

    /**
     * 删除设备文件
     */
    @k_2({"Domain-Name: java_domain"})
    @o_2("eqshares/deviceFile/del")
    b_2<BaseResult> deviceFileDel(@a_2 List<String> ids);

    /**
     * The device is named by the key "deviceNo" here. Other calls, such as getDeviceSecurity and
     * getShareUsers, use "deviceId", so check which identifier each call expects before passing
     * one in.
     */
    @k_2({"Domain-Name: java_domain"})
    @f_2("eqshares/device/wakeupDevice")
    b_2<BaseResult> wakeupDevice(@t_2("deviceNo") String deviceNo);

    /**
     * 设置设备控件名称
     */

    @k_2({"Domain-Name: default_domain"})
    @o_2("device/setComponentName")
    b_2<BaseResult> setComponentName(@a_2 Map map);

    /**
     * The raw Map, with no type arguments, lets any keys and values compile. The compiler does not
     * check the body's shape, so the caller must build it. The same holds for setComponentName.
     */
    @k_2({"Domain-Name: default_domain"})
    @o_2("device/setComponentState")
    b_2<BaseResult> setComponentState(@a_2 Map map);

    /**
     * The caller builds this raw Map, and the compiler checks nothing about its contents. The
     * number in the path is part of the path string and must stay exactly as written.
     */
    @k_2({"Domain-Name: java_domain"})
    @o_2("eqshares/device/updateDevice7256")
    b_2<BaseResult> updateDevice7256(@a_2 Map map);

    /**
     * This is a raw Map like updateDevice7256, but it goes to a separate path. The body each path
     * accepts is set by the caller, not by this interface.
     */
    @k_2({"Domain-Name: java_domain"})
    @o_2("eqshares/device/updateDeviceMcu")
    b_2<BaseResult> updateDeviceMcu(@a_2 Map map);

    /**
     * This is the general device update. Its body is a raw Map, as in the two specific update
     * calls above.
     */
    @k_2({"Domain-Name: java_domain"})
    @o_2("eqshares/device/update")
    b_2<BaseResult> updateDevice(@a_2 Map params);

    /***
     * 获取推送参数
     */
    @k_2({"Domain-Name: java_domain"})
    @f_2("eqshares/device/getPushParams")
    b_2<BaseResult<PushParams>> getPushParams(@t_2("deviceNo") String deviceNo);


    /***
     * 发送心跳包
     */
    @k_2({"Domain-Name: java_domain"})
    @o_2("eqshares/device/sendDeviceHeart")
    b_2<BaseResult> sendDeviceHeart(@a_2 List<String> deviceIds);

    /***
     * 修改设备信息
     */
    @k_2({"Domain-Name: java_domain"})
    @o_2("eqshares/device/setDevice")
    b_2<BaseResult> setDevice(@a_2 JavaDeviceBean params);

    /***
     * 发送下载链接短信
     */
    @k_2({"Domain-Name: java_domain"})
    @f_2("eqshares/device/sendDownloadSMS")
    b_2<BaseResult> sendDownloadSMS(@t_2("phone") String phone);

    /***
     * 根据设备类型升级版本
     */
    @k_2({"Domain-Name: java_domain"})
    @f_2("eqshares/device/checkDeviceVersion")
    b_2<BaseResult<List<VersionBean>>> getDeviceVersion(@t_2("deviceTypes") List<String> deviceTypes);


    /***
     * 获取七牛云token
     */
    @k_2({"Domain-Name: java_domain"})
    @f_2("eqshares/user/getQnToken")
    b_2<BaseResult<String>> getAuthOss();

    /**
     * Every entry must be a String to match Map<String, String>. Numbers or flags have to be
     * turned into text before they are put in the map.
     */
    @k_2({"Domain-Name: java_domain"})
    @f_2("eqshares/device/getTemporaryCode")
    b_2<BaseResult<TemporaryVo>> getTemporaryCode(@u_2 Map<String, String> data);

    /***
     * 获取设备升级
     */
    @k_2({"Domain-Name: java_domain"})
    @f_2("eqshares/device/getDeviceVersion")
    b_2<BaseResult<AppDeviceVersionVo>> getDeviceVersion(@t_2("deviceId") String deviceId);

    /***
     * 获取设备升级
     */
    @k_2({"Domain-Name: java_domain"})
    @f_2("eqshares/device/getDeviceVersionV2")
    b_2<BaseResult<AppDeviceVersionVo>> getDeviceVersionV2(@t_2("deviceNo") String deviceNo, @t_2("artist") int artist);

    /***
     * 升级版本
     */
    @k_2({"Domain-Name: java_domain"})
    @o_2("eqshares/device/updateDeviceVersion")
    b_2<BaseResult> updateDeviceVersion(@a_2 JSONObject param);

    //格式化设备
    @k_2({"Domain-Name: java_domain"})
    @o_2("eqshares/device/formatDevice")
    b_2<BaseResult> formatDevice(@a_2 Map<String, Object> param);

    /***
     * SwitchS换头像
     */
    @k_2({"Domain-Name: default_domain"})
    @o_2("device/updateIcon")
    b_2<BaseResult> updateIcon(@a_2 Map param);
}
