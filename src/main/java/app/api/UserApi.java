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

import http.Endpoint;
import http.FormEncoded;
import http.FormField;

import java.util.List;
import java.util.Map;

import rx.RxStream;

public interface UserApi {

    /**
     * 用户举报
     */
    @FormEncoded
    @Endpoint("report_spam")
    RxStream<CommonRsp> reportSpam(@FormField("target_uid") long targetUid,
                                   @FormField("type") int type,
                                   @FormField("reason") String reason);

    /**
     * 修改体重
     */
    @FormEncoded
    @Endpoint("profile/edit_figure")
    RxStream<CommonRsp<CommonUserResp>> editWeight(@FormField("weight") int weight);

    /**
     * 账户金额
     */
    @FormEncoded
    @Endpoint("wallet/account")
    RxStream<CommonRsp<UserAccountResp>> getWalletAccount(@FormField("type") int type);

    /**
     * 更新国家地区
     */
    @FormEncoded
    @Endpoint("profile/update_country")
    RxStream<CommonRsp<CommonUserResp>> updateCountry(@FormField("country_region_id") long country_region_id);

    /**
     * 大神动态列表
     */
    @FormEncoded
    @Endpoint("feedx/feeds_god")
    RxStream<CommonRsp<RspRecordsParams<FeedItem>>> getGodFeeds(@FormField("uid") long uid,
                                                                @FormField("page") int page,
                                                                @FormField("page_size") int page_size);

    /**
     * 配置详情
     */
    @FormEncoded
    @Endpoint("configs/detail")
    RxStream<CommonRsp<ConfigsBannerResp>> getConfigsDetail(@FormField("name") String name);

    /**
     * 登录设备
     */
    @FormEncoded
    @Endpoint("login/device")
    RxStream<CommonRsp<CommonLoginData>> loginDevice(@FormField("client_info") String client_info);

    /**
     * 关注用户
     */
    @FormEncoded
    @Endpoint("follow/yes")
    RxStream<CommonRsp<FollowResp>> followUser(@FormField("target_uid") long target_uid);

    /**
     * 关闭档案
     */
    @Endpoint("profile/close")
    RxStream<CommonRsp> closeProfile();

    /**
     * 配置
     */
    @FormEncoded
    @Endpoint("config")
    RxStream<CommonRsp<ConfigRsp>> getConfig(@FormField("client_info") String client_info);

    /**
     * 动态弹幕
     */
    @Endpoint("feedx/bullets")
    RxStream<CommonRsp<Map<String, List<FeedBulletItem>>>> getFeedBullets();

    /**
     * 档案访客
     */
    @FormEncoded
    @Endpoint("profile/list_guest")
    RxStream<CommonRsp<RspRecordsParams<UserVisitor>>> listGuests(@FormField("page") int page,
                                                                  @FormField("page_size") int page_size);

    /**
     * 第三方社交账号登录
     */
    @FormEncoded
    @Endpoint("login/sns")
    RxStream<CommonRsp<CommonLoginData>> loginSns(@FormField("app_type") int app_type,
                                                  @FormField("account_type") int account_type,
                                                  @FormField("access_token") String access_token,
                                                  @FormField("client_info") String client_info);

    /**
     * 推荐动态列表
     */
    @FormEncoded
    @Endpoint("feedx/feeds_recommend")
    RxStream<CommonRsp<RspRecordsParams<FeedItem>>> getRecommendFeeds(@FormField("page") int page,
                                                                      @FormField("page_size") int page_size);

    /**
     * 支付列表
     */
    @Endpoint("pay/all_options")
    RxStream<CommonRsp<AllPayOptions>> getAllPayOptions();

    /**
     * 编辑昵称
     */
    @FormEncoded
    @Endpoint("profile/edit")
    RxStream<CommonRsp<CommonUserResp>> editNickName(@FormField("nick_name") String nick_name);

    /**
     * 编辑照片视频
     */
    @FormEncoded
    @Endpoint("profile/edit")
    RxStream<CommonRsp> editPicVideos(@FormField("pic_videos") String pic_videos);

    /**
     * 编辑语音
     */
    @FormEncoded
    @Endpoint("profile/edit")
    RxStream<CommonRsp<CommonUserResp>> editVoiceId(@FormField("voice_id") long voice_id);

    /**
     * 移除黑名单
     */
    @FormEncoded
    @Endpoint("profile/remove_black")
    RxStream<CommonRsp> removeBlack(@FormField("target_uid") long target_uid);

    /**
     * 修改身高
     */
    @FormEncoded
    @Endpoint("profile/edit_figure")
    RxStream<CommonRsp<CommonUserResp>> editHeight(@FormField("height") int height);

    /**
     * 加入黑名单
     */
    @FormEncoded
    @Endpoint("profile/to_black")
    RxStream<CommonRsp<Map<String, Integer>>> addBlack(@FormField("target_uid") long target_uid);

    /**
     * 用户发现详情
     */
    @FormEncoded
    @Endpoint("user_skill/discover_detail")
    RxStream<CommonRsp<UserDiscoverResp>> getDiscoverDetail(@FormField("uid") long uid);

    /**
     * 发现主播列表
     */
    @FormEncoded
    @Endpoint("webcasters/explore")
    RxStream<CommonRsp<RspRecordsParams<DiscoverData>>> exploreWebcasters(@FormField("page") int page,
                                                                          @FormField("page_size") int page_size,
                                                                          @FormField("regions") String regions);

    /**
     * 批量查单
     */
    @FormEncoded
    @Endpoint("pay/batch_check")
    RxStream<CommonRsp<BatchPayOrders>> checkBatchPay(@FormField("orders") String orders);

    /**
     * 账户账单
     */
    @FormEncoded
    @Endpoint("wallet/bill")
    RxStream<CommonRsp<RspRecordsBillParams<UserAccountTrans, TransType>>> getWalletBill(@FormField("account_type") int account_type,
                                                                                         @FormField("trans_type") long trans_type,
                                                                                         @FormField("month") String month,
                                                                                         @FormField("max_id") long max_id,
                                                                                         @FormField("count") int count);

    /**
     * 直播礼物列表
     */
    @Endpoint("live/gifts")
    RxStream<CommonRsp<GiftsResp>> getLiveGifts();

    /**
     * 编辑生日
     */
    @FormEncoded
    @Endpoint("profile/edit")
    RxStream<CommonRsp<CommonUserResp>> editBirthday(@FormField("birthday") String birthday);

    /**
     * 系统通知列表
     */
    @FormEncoded
    @Endpoint("sys_notify/list")
    RxStream<CommonRsp<RspRecordsParams<UserSysnotify>>> listSysNotifies(@FormField("min_id") long min_id,
                                                                         @FormField("page_size") int page_size);

    /**
     * 检查旧用户奖励
     */
    @Endpoint("old_user_reward/check")
    RxStream<CommonRsp<GoldAwardResp>> checkOldUserReward();

    /**
     * 领取旧用户奖励
     */
    @Endpoint("old_user_reward/get_reward")
    RxStream<CommonRsp<GoldAwardResp>> getOldUserReward();

    /**
     * 个人照片/视频列表
     */
    @Endpoint("profile/pic_video_list")
    RxStream<CommonRsp<UserMediasResp>> getPicVideoList();

    /**
     * 随机头像列表
     */
    @Endpoint("profile/random_avatars")
    RxStream<CommonRsp<RandomAvatars>> getRandomAvatars();

    /**
     * 访客提示
     */
    @Endpoint("profile/guest_tip")
    RxStream<CommonRsp<UserGuest>> getGuestTip();

    /**
     * 编辑个性签名
     */
    @FormEncoded
    @Endpoint("profile/edit")
    RxStream<CommonRsp<CommonUserResp>> editSignature(@FormField("signature") String signature);

    /**
     * 更新支付收据信息
     */
    @FormEncoded
    @Endpoint("pay/update_receipt")
    RxStream<CommonRsp> updatePayReceipt(@FormField("pay_mode") int pay_mode,
                                         @FormField("order_id") long order_id,
                                         @FormField("receipt_info") String receipt_info);

    /**
     * 最新活动
     */
    @Endpoint("activities/latest")
    RxStream<CommonRsp<Map<String, String>>> getLatestActivities();

    /**
     * 账户流水
     */
    @FormEncoded
    @Endpoint("wallet/revenue")
    RxStream<CommonRsp<RspRecordsBillParams<UserAccountTrans, TransType>>> getWalletRevenue(@FormField("account_type") int account_type,
                                                                                            @FormField("trans_type") long trans_type,
                                                                                            @FormField("month") String month,
                                                                                            @FormField("max_id") long max_id,
                                                                                            @FormField("count") int count);

    /**
     * 重置密码
     */
    @FormEncoded
    @Endpoint("reset_pwd")
    RxStream<CommonRsp> resetPassword(@FormField("mobile") String mobile,
                                      @FormField("captcha") String captcha,
                                      @FormField("password") String password,
                                      @FormField("app_type") int app_type);

    /**
     * 免打扰设置
     */
    @FormEncoded
    @Endpoint("profile/update_no_disturb")
    RxStream<CommonRsp<DisturbResp>> updateNoDisturb(@FormField("no_disturb") int no_disturb);

    /**
     * 运营活动列表
     */
    @Endpoint("operational_activity/list")
    RxStream<CommonRsp<Map<String, List<OperationalActivityVo>>>> getOperationalActivities();

    /**
     * 更新广告信息
     */
    @FormEncoded
    @Endpoint("profile/update_ad_info")
    RxStream<CommonRsp> updateAdInfo(@FormField("ad_info") String ad_info);

    /**
     * 发现页分区列表
     */
    @Endpoint("webcasters/list_regions")
    RxStream<CommonRsp<Map<String, List<RegionVO>>>> getRegionList();

    /**
     * 完善用户信息
     */
    @FormEncoded
    @Endpoint("user_info/fill")
    RxStream<CommonRsp<CommonLoginData>> fillUserInfo(@FormField("nick_name") String nicke_name,
                                                      @FormField("gender") int gender,
                                                      @FormField("birthday") String birthday,
                                                      @FormField("avatar_id") long avatar_id);

    /**
     * 读取七牛云token
     */
    @Endpoint("qiniu_token")
    RxStream<CommonRsp<QiNiuToken>> getQiniuToken();

    /**
     * 推荐用户列表
     */
    @FormEncoded
    @Endpoint("webcasters/feature_users")
    RxStream<CommonRsp<RspRecordsParams<User>>> getFeatureUsers(@FormField("feature_id") Long feature_id,
                                                                @FormField("page") int page,
                                                                @FormField("page_size") int page_size);

    /**
     * 更新性别
     */
    @FormEncoded
    @Endpoint("profile/update_gender")
    RxStream<CommonRsp<CommonUserResp>> updateGender(@FormField("gender") int gender);

    /**
     * 取消关注
     */
    @FormEncoded
    @Endpoint("follow/no")
    RxStream<CommonRsp<FollowResp>> unfollowUser(@FormField("target_uid") long target_uid);

    /**
     * 通知消息
     */
    @Endpoint("sys_notify/latest_info")
    RxStream<CommonRsp<SysNotifyLatestInfo>> getLatestNotifyInfo();

    /**
     * 购买动态文件
     */
    @FormEncoded
    @Endpoint("feedx/pay")
    RxStream<CommonRsp> payFeed(@FormField("feed_id") long feed_id,
                                @FormField("file_id") long file_id);

    /**
     * 创建订单接口
     */
    @FormEncoded
    @Endpoint("pay/order")
    RxStream<CommonRsp<Map<String, ThirdPayInfo>>> createPayOrder(@FormField("pay_mode") int pay_mode,
                                                                  @FormField("option_id") int option_id,
                                                                  @FormField("extra") String extra);

    /**
     * 关注列表
     */
    @FormEncoded
    @Endpoint("user_info/follows")
    RxStream<CommonRsp<RspRecordsParams<User>>> getFollows(@FormField("uid") long uid,
                                                           @FormField("page") int page,
                                                           @FormField("page_size") int page_size);

    /**
     * 账户
     */
    @FormEncoded
    @Endpoint("wallet/account")
    RxStream<CommonRsp<UserAccountResp>> getWalletAccountDetail(@FormField("type") int type);

    /**
     * 移除黑名单
     */
    @FormEncoded
    @Endpoint("profile/remove_black")
    RxStream<CommonRsp<Map<String, Integer>>> removeBlackWithStatus(@FormField("target_uid") long target_uid);

    /**
     * 支付选项列表
     */
    @FormEncoded
    @Endpoint("pay/options")
    RxStream<CommonRsp<Map<String, List<CoinChargeData>>>> getPayOptions(@FormField("account_type") long account_type,
                                                                         @FormField("platform") int platform);

    /**
     * 喜欢的主播列表
     */
    @FormEncoded
    @Endpoint("webcasters/like")
    RxStream<CommonRsp<RspRecordsParams<User>>> getLikedWebcasters(@FormField("page") int page,
                                                                   @FormField("page_size") int page_size);

    /**
     * 支付选项详情
     */
    @FormEncoded
    @Endpoint("pay/option_detail")
    RxStream<CommonRsp<PayDetailResp>> getPayOptionDetail(@FormField("option_id") int option_id);

    /**
     * 黑名单列表
     */
    @FormEncoded
    @Endpoint("profile/black_list")
    RxStream<CommonRsp<RspRecordsParams<User>>> getBlackList(@FormField("page") int page,
                                                             @FormField("page_size") int page_size);

    /**
     * 领取优惠券
     */
    @FormEncoded
    @Endpoint("profile/receive_coupon")
    RxStream<CommonRsp<CouponResp>> receiveCoupon(@FormField("user_coupon_id") long user_coupon_id);

    /**
     * 给APP评分
     */
    @FormEncoded
    @Endpoint("profile/rate_app")
    RxStream<CommonRsp> rateApp(@FormField("score") Float score);

    /**
     * 确认用户抽奖中奖信息
     */
    @FormEncoded
    @Endpoint("lottery/confirmUserWonItem")
    RxStream<CommonRsp> confirmLotteryWonItem(@FormField("activity_id") long activity_id,
                                              @FormField("won_result_id") long won_result_id);

    /**
     * 优惠券列表
     */
    @FormEncoded
    @Endpoint("profile/coupons")
    RxStream<CommonRsp<CouponResp>> getCoupons(@FormField("coupon_id") int coupon_id);

    /**
     * 系统通知列表
     */
    @FormEncoded
    @Endpoint("sys_notify/list")
    RxStream<CommonRsp<RspRecordsParams<UserSysnotify>>> listSysNotifiesByMaxId(@FormField("max_id") long max_id);

    /**
     * 国家地区配置
     */
    @FormEncoded
    @Endpoint("profile/country_regions")
    RxStream<CommonRsp<Map<String, List<ProfileRegion>>>> getCountryRegions(@FormField("uid") long uid);

    /**
     * 粉丝列表
     */
    @FormEncoded
    @Endpoint("user_info/followers")
    RxStream<CommonRsp<RspRecordsParams<User>>> getFollowers(@FormField("uid") long uid,
                                                             @FormField("page") int page,
                                                             @FormField("page_size") int page_size);

    /**
     * 系统通知列表
     */
    @FormEncoded
    @Endpoint("sys_notify/list")
    RxStream<CommonRsp<RspRecordsParams<UserSysnotify>>> listSysNotifiesByPage(@FormField("page") int page,
                                                                               @FormField("page_size") int pagesize);

    /**
     * 账户列表
     */
    @Endpoint("wallet/accounts")
    RxStream<CommonRsp<UserAccountList>> getWalletAccounts();

    /**
     * 检查支付收据信息
     */
    @FormEncoded
    @Endpoint("pay/check")
    RxStream<CommonRsp<Map<String, String>>> checkPay(@FormField("pay_mode") int pay_mode,
                                                      @FormField("order_id") long order_id,
                                                      @FormField("receipt_info") String receipt_info);


    /**
     * 档案礼物
     */
    @FormEncoded
    @Endpoint("profile/gifts")
    RxStream<CommonRsp<Map<String, List<ProfileGift>>>> getProfileGifts(@FormField("uid") long uid);
}
