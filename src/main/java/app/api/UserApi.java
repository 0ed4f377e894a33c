/*
 * Declares the app's HTTP endpoints as a Retrofit interface: each method is one POST to a path
 * relative to the base URL of the Retrofit instance that implements it. Each result is an RxJava
 * Observable of a CommonRsp envelope, and no request is sent until that Observable is subscribed.
 * Methods that send @Field values carry @FormUrlEncoded, and methods with no parameters leave it
 * off, because Retrofit rejects a form-encoded method with no fields. List endpoints page either
 * with page and page_size or with a cursor, max_id or min_id, plus a count.
 */
package app.api;

import com.dormeria.http.model.CommonLoginData;
import com.dormeria.http.rsp.CommonRsp;
import com.dormeria.yantik.data.AllPayOptions;
import com.dormeria.yantik.data.BatchPayOrders;
import com.dormeria.yantik.data.CoinChargeData;
import com.dormeria.yantik.data.CommonUserResp;
import com.dormeria.yantik.data.ConfigRsp;
import com.dormeria.yantik.data.ConfigsBannerResp;
import com.dormeria.yantik.data.CouponResp;
import com.dormeria.yantik.data.DiscoverData;
import com.dormeria.yantik.data.DisturbResp;
import com.dormeria.yantik.data.FeedBulletItem;
import com.dormeria.yantik.data.FeedItem;
import com.dormeria.yantik.data.FollowResp;
import com.dormeria.yantik.data.GiftsResp;
import com.dormeria.yantik.data.GoldAwardResp;
import com.dormeria.yantik.data.OperationalActivityVo;
import com.dormeria.yantik.data.PayDetailResp;
import com.dormeria.yantik.data.ProfileGift;
import com.dormeria.yantik.data.ProfileRegion;
import com.dormeria.yantik.data.QiNiuToken;
import com.dormeria.yantik.data.RandomAvatars;
import com.dormeria.yantik.data.RegionVO;
import com.dormeria.yantik.data.RspRecordsBillParams;
import com.dormeria.yantik.data.RspRecordsParams;
import com.dormeria.yantik.data.SysNotifyLatestInfo;
import com.dormeria.yantik.data.ThirdPayInfo;
import com.dormeria.yantik.data.TransType;
import com.dormeria.yantik.data.User;
import com.dormeria.yantik.data.UserAccountList;
import com.dormeria.yantik.data.UserAccountResp;
import com.dormeria.yantik.data.UserAccountTrans;
import com.dormeria.yantik.data.UserDiscoverResp;
import com.dormeria.yantik.data.UserGuest;
import com.dormeria.yantik.data.UserMediasResp;
import com.dormeria.yantik.data.UserSysnotify;
import com.dormeria.yantik.data.UserVisitor;

import retrofit2.http.POST;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Several methods share one path and differ only in the fields they send or the type the response
 * is parsed into. Each profile/edit method sends exactly one field. sys_notify/list is called with
 * min_id plus page_size, with max_id alone, or with page plus page_size. wallet/account and
 * profile/remove_black each appear twice with different response types. Boxed parameters, such as
 * feature_id in getFeatureUsers and score in rateApp, may be null, and Retrofit then leaves that
 * field out of the form body.
 */
public interface UserApi {

    /**
     * 用户举报
     */
    @FormUrlEncoded
    @POST("report_spam")
    Observable<CommonRsp> reportSpam(@Field("target_uid") long targetUid,
                                   @Field("type") int type,
                                   @Field("reason") String reason);

    /**
     * 修改体重
     */
    @FormUrlEncoded
    @POST("profile/edit_figure")
    Observable<CommonRsp<CommonUserResp>> editWeight(@Field("weight") int weight);

    /**
     * 账户金额
     */
    @FormUrlEncoded
    @POST("wallet/account")
    Observable<CommonRsp<UserAccountResp>> getWalletAccount(@Field("type") int type);

    /**
     * 更新国家地区
     */
    @FormUrlEncoded
    @POST("profile/update_country")
    Observable<CommonRsp<CommonUserResp>> updateCountry(@Field("country_region_id") long country_region_id);

    /**
     * 大神动态列表
     */
    @FormUrlEncoded
    @POST("feedx/feeds_god")
    Observable<CommonRsp<RspRecordsParams<FeedItem>>> getGodFeeds(@Field("uid") long uid,
                                                                @Field("page") int page,
                                                                @Field("page_size") int page_size);

    /**
     * 配置详情
     */
    @FormUrlEncoded
    @POST("configs/detail")
    Observable<CommonRsp<ConfigsBannerResp>> getConfigsDetail(@Field("name") String name);

    /**
     * 登录设备
     */
    @FormUrlEncoded
    @POST("login/device")
    Observable<CommonRsp<CommonLoginData>> loginDevice(@Field("client_info") String client_info);

    /**
     * 关注用户
     */
    @FormUrlEncoded
    @POST("follow/yes")
    Observable<CommonRsp<FollowResp>> followUser(@Field("target_uid") long target_uid);

    /**
     * 关闭档案
     */
    @POST("profile/close")
    Observable<CommonRsp> closeProfile();

    /**
     * 配置
     */
    @FormUrlEncoded
    @POST("config")
    Observable<CommonRsp<ConfigRsp>> getConfig(@Field("client_info") String client_info);

    /**
     * 动态弹幕
     */
    @POST("feedx/bullets")
    Observable<CommonRsp<Map<String, List<FeedBulletItem>>>> getFeedBullets();

    /**
     * 档案访客
     */
    @FormUrlEncoded
    @POST("profile/list_guest")
    Observable<CommonRsp<RspRecordsParams<UserVisitor>>> listGuests(@Field("page") int page,
                                                                  @Field("page_size") int page_size);

    /**
     * 第三方社交账号登录
     */
    @FormUrlEncoded
    @POST("login/sns")
    Observable<CommonRsp<CommonLoginData>> loginSns(@Field("app_type") int app_type,
                                                  @Field("account_type") int account_type,
                                                  @Field("access_token") String access_token,
                                                  @Field("client_info") String client_info);

    /**
     * 推荐动态列表
     */
    @FormUrlEncoded
    @POST("feedx/feeds_recommend")
    Observable<CommonRsp<RspRecordsParams<FeedItem>>> getRecommendFeeds(@Field("page") int page,
                                                                      @Field("page_size") int page_size);

    /**
     * 支付列表
     */
    @POST("pay/all_options")
    Observable<CommonRsp<AllPayOptions>> getAllPayOptions();

    /**
     * 编辑昵称
     */
    @FormUrlEncoded
    @POST("profile/edit")
    Observable<CommonRsp<CommonUserResp>> editNickName(@Field("nick_name") String nick_name);

    /**
     * 编辑照片视频
     */
    @FormUrlEncoded
    @POST("profile/edit")
    Observable<CommonRsp> editPicVideos(@Field("pic_videos") String pic_videos);

    /**
     * 编辑语音
     */
    @FormUrlEncoded
    @POST("profile/edit")
    Observable<CommonRsp<CommonUserResp>> editVoiceId(@Field("voice_id") long voice_id);

    /**
     * 移除黑名单
     */
    @FormUrlEncoded
    @POST("profile/remove_black")
    Observable<CommonRsp> removeBlack(@Field("target_uid") long target_uid);

    /**
     * 修改身高
     */
    @FormUrlEncoded
    @POST("profile/edit_figure")
    Observable<CommonRsp<CommonUserResp>> editHeight(@Field("height") int height);

    /**
     * 加入黑名单
     */
    @FormUrlEncoded
    @POST("profile/to_black")
    Observable<CommonRsp<Map<String, Integer>>> addBlack(@Field("target_uid") long target_uid);

    /**
     * 用户发现详情
     */
    @FormUrlEncoded
    @POST("user_skill/discover_detail")
    Observable<CommonRsp<UserDiscoverResp>> getDiscoverDetail(@Field("uid") long uid);

    /**
     * 发现主播列表
     */
    @FormUrlEncoded
    @POST("webcasters/explore")
    Observable<CommonRsp<RspRecordsParams<DiscoverData>>> exploreWebcasters(@Field("page") int page,
                                                                          @Field("page_size") int page_size,
                                                                          @Field("regions") String regions);

    /**
     * 批量查单
     */
    @FormUrlEncoded
    @POST("pay/batch_check")
    Observable<CommonRsp<BatchPayOrders>> checkBatchPay(@Field("orders") String orders);

    /**
     * 账户账单
     */
    @FormUrlEncoded
    @POST("wallet/bill")
    Observable<CommonRsp<RspRecordsBillParams<UserAccountTrans, TransType>>> getWalletBill(@Field("account_type") int account_type,
                                                                                         @Field("trans_type") long trans_type,
                                                                                         @Field("month") String month,
                                                                                         @Field("max_id") long max_id,
                                                                                         @Field("count") int count);

    /**
     * 直播礼物列表
     */
    @POST("live/gifts")
    Observable<CommonRsp<GiftsResp>> getLiveGifts();

    /**
     * 编辑生日
     */
    @FormUrlEncoded
    @POST("profile/edit")
    Observable<CommonRsp<CommonUserResp>> editBirthday(@Field("birthday") String birthday);

    /**
     * 系统通知列表
     */
    @FormUrlEncoded
    @POST("sys_notify/list")
    Observable<CommonRsp<RspRecordsParams<UserSysnotify>>> listSysNotifies(@Field("min_id") long min_id,
                                                                         @Field("page_size") int page_size);

    /**
     * 检查旧用户奖励
     */
    @POST("old_user_reward/check")
    Observable<CommonRsp<GoldAwardResp>> checkOldUserReward();

    /**
     * 领取旧用户奖励
     */
    @POST("old_user_reward/get_reward")
    Observable<CommonRsp<GoldAwardResp>> getOldUserReward();

    /**
     * 个人照片/视频列表
     */
    @POST("profile/pic_video_list")
    Observable<CommonRsp<UserMediasResp>> getPicVideoList();

    /**
     * 随机头像列表
     */
    @POST("profile/random_avatars")
    Observable<CommonRsp<RandomAvatars>> getRandomAvatars();

    /**
     * 访客提示
     */
    @POST("profile/guest_tip")
    Observable<CommonRsp<UserGuest>> getGuestTip();

    /**
     * 编辑个性签名
     */
    @FormUrlEncoded
    @POST("profile/edit")
    Observable<CommonRsp<CommonUserResp>> editSignature(@Field("signature") String signature);

    /**
     * 更新支付收据信息
     */
    @FormUrlEncoded
    @POST("pay/update_receipt")
    Observable<CommonRsp> updatePayReceipt(@Field("pay_mode") int pay_mode,
                                         @Field("order_id") long order_id,
                                         @Field("receipt_info") String receipt_info);

    /**
     * 最新活动
     */
    @POST("activities/latest")
    Observable<CommonRsp<Map<String, String>>> getLatestActivities();

    /**
     * 账户流水
     */
    @FormUrlEncoded
    @POST("wallet/revenue")
    Observable<CommonRsp<RspRecordsBillParams<UserAccountTrans, TransType>>> getWalletRevenue(@Field("account_type") int account_type,
                                                                                            @Field("trans_type") long trans_type,
                                                                                            @Field("month") String month,
                                                                                            @Field("max_id") long max_id,
                                                                                            @Field("count") int count);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("reset_pwd")
    Observable<CommonRsp> resetPassword(@Field("mobile") String mobile,
                                      @Field("captcha") String captcha,
                                      @Field("password") String password,
                                      @Field("app_type") int app_type);

    /**
     * 免打扰设置
     */
    @FormUrlEncoded
    @POST("profile/update_no_disturb")
    Observable<CommonRsp<DisturbResp>> updateNoDisturb(@Field("no_disturb") int no_disturb);

    /**
     * 运营活动列表
     */
    @POST("operational_activity/list")
    Observable<CommonRsp<Map<String, List<OperationalActivityVo>>>> getOperationalActivities();

    /**
     * 更新广告信息
     */
    @FormUrlEncoded
    @POST("profile/update_ad_info")
    Observable<CommonRsp> updateAdInfo(@Field("ad_info") String ad_info);

    /**
     * 发现页分区列表
     */
    @POST("webcasters/list_regions")
    Observable<CommonRsp<Map<String, List<RegionVO>>>> getRegionList();

    /**
     * 完善用户信息
     */
    @FormUrlEncoded
    @POST("user_info/fill")
    Observable<CommonRsp<CommonLoginData>> fillUserInfo(@Field("nick_name") String nicke_name,
                                                      @Field("gender") int gender,
                                                      @Field("birthday") String birthday,
                                                      @Field("avatar_id") long avatar_id);

    /**
     * 读取七牛云token
     */
    @POST("qiniu_token")
    Observable<CommonRsp<QiNiuToken>> getQiniuToken();

    /**
     * 推荐用户列表
     */
    @FormUrlEncoded
    @POST("webcasters/feature_users")
    Observable<CommonRsp<RspRecordsParams<User>>> getFeatureUsers(@Field("feature_id") Long feature_id,
                                                                @Field("page") int page,
                                                                @Field("page_size") int page_size);

    /**
     * 更新性别
     */
    @FormUrlEncoded
    @POST("profile/update_gender")
    Observable<CommonRsp<CommonUserResp>> updateGender(@Field("gender") int gender);

    /**
     * 取消关注
     */
    @FormUrlEncoded
    @POST("follow/no")
    Observable<CommonRsp<FollowResp>> unfollowUser(@Field("target_uid") long target_uid);

    /**
     * 通知消息
     */
    @POST("sys_notify/latest_info")
    Observable<CommonRsp<SysNotifyLatestInfo>> getLatestNotifyInfo();

    /**
     * 购买动态文件
     */
    @FormUrlEncoded
    @POST("feedx/pay")
    Observable<CommonRsp> payFeed(@Field("feed_id") long feed_id,
                                @Field("file_id") long file_id);

    /**
     * 创建订单接口
     */
    @FormUrlEncoded
    @POST("pay/order")
    Observable<CommonRsp<Map<String, ThirdPayInfo>>> createPayOrder(@Field("pay_mode") int pay_mode,
                                                                  @Field("option_id") int option_id,
                                                                  @Field("extra") String extra);

    /**
     * 关注列表
     */
    @FormUrlEncoded
    @POST("user_info/follows")
    Observable<CommonRsp<RspRecordsParams<User>>> getFollows(@Field("uid") long uid,
                                                           @Field("page") int page,
                                                           @Field("page_size") int page_size);

    /**
     * 账户
     */
    @FormUrlEncoded
    @POST("wallet/account")
    Observable<CommonRsp<UserAccountResp>> getWalletAccountDetail(@Field("type") int type);

    /**
     * 移除黑名单
     */
    @FormUrlEncoded
    @POST("profile/remove_black")
    Observable<CommonRsp<Map<String, Integer>>> removeBlackWithStatus(@Field("target_uid") long target_uid);

    /**
     * 支付选项列表
     */
    @FormUrlEncoded
    @POST("pay/options")
    Observable<CommonRsp<Map<String, List<CoinChargeData>>>> getPayOptions(@Field("account_type") long account_type,
                                                                         @Field("platform") int platform);

    /**
     * 喜欢的主播列表
     */
    @FormUrlEncoded
    @POST("webcasters/like")
    Observable<CommonRsp<RspRecordsParams<User>>> getLikedWebcasters(@Field("page") int page,
                                                                   @Field("page_size") int page_size);

    /**
     * 支付选项详情
     */
    @FormUrlEncoded
    @POST("pay/option_detail")
    Observable<CommonRsp<PayDetailResp>> getPayOptionDetail(@Field("option_id") int option_id);

    /**
     * 黑名单列表
     */
    @FormUrlEncoded
    @POST("profile/black_list")
    Observable<CommonRsp<RspRecordsParams<User>>> getBlackList(@Field("page") int page,
                                                             @Field("page_size") int page_size);

    /**
     * 领取优惠券
     */
    @FormUrlEncoded
    @POST("profile/receive_coupon")
    Observable<CommonRsp<CouponResp>> receiveCoupon(@Field("user_coupon_id") long user_coupon_id);

    /**
     * 给APP评分
     */
    @FormUrlEncoded
    @POST("profile/rate_app")
    Observable<CommonRsp> rateApp(@Field("score") Float score);

    /**
     * 确认用户抽奖中奖信息
     */
    @FormUrlEncoded
    @POST("lottery/confirmUserWonItem")
    Observable<CommonRsp> confirmLotteryWonItem(@Field("activity_id") long activity_id,
                                              @Field("won_result_id") long won_result_id);

    /**
     * 优惠券列表
     */
    @FormUrlEncoded
    @POST("profile/coupons")
    Observable<CommonRsp<CouponResp>> getCoupons(@Field("coupon_id") int coupon_id);

    /**
     * 系统通知列表
     */
    @FormUrlEncoded
    @POST("sys_notify/list")
    Observable<CommonRsp<RspRecordsParams<UserSysnotify>>> listSysNotifiesByMaxId(@Field("max_id") long max_id);

    /**
     * 国家地区配置
     */
    @FormUrlEncoded
    @POST("profile/country_regions")
    Observable<CommonRsp<Map<String, List<ProfileRegion>>>> getCountryRegions(@Field("uid") long uid);

    /**
     * 粉丝列表
     */
    @FormUrlEncoded
    @POST("user_info/followers")
    Observable<CommonRsp<RspRecordsParams<User>>> getFollowers(@Field("uid") long uid,
                                                             @Field("page") int page,
                                                             @Field("page_size") int page_size);

    /**
     * 系统通知列表
     */
    @FormUrlEncoded
    @POST("sys_notify/list")
    Observable<CommonRsp<RspRecordsParams<UserSysnotify>>> listSysNotifiesByPage(@Field("page") int page,
                                                                               @Field("page_size") int pagesize);

    /**
     * 账户列表
     */
    @POST("wallet/accounts")
    Observable<CommonRsp<UserAccountList>> getWalletAccounts();

    /**
     * 检查支付收据信息
     */
    @FormUrlEncoded
    @POST("pay/check")
    Observable<CommonRsp<Map<String, String>>> checkPay(@Field("pay_mode") int pay_mode,
                                                      @Field("order_id") long order_id,
                                                      @Field("receipt_info") String receipt_info);


    /**
     * 档案礼物
     */
    @FormUrlEncoded
    @POST("profile/gifts")
    Observable<CommonRsp<Map<String, List<ProfileGift>>>> getProfileGifts(@Field("uid") long uid);
}
