package com.evnevan.main.mine.data.template;

import com.evnevan.main.mine.advanced.dtos.HintTextResponseDto;
import com.evnevan.main.mine.data.bean.AccountInfoBean;
import com.evnevan.main.mine.data.bean.InviteInfoBean;
import com.evnevan.main.mine.data.bean.LetterDetailsBean;
import com.evnevan.main.mine.data.bean.LetterShowBean;
import com.evnevan.main.mine.data.bean.LoginBean;
import com.evnevan.main.mine.data.bean.ShareContentBean;
import com.evnevan.main.mine.data.bean.UserInfoBean;
import com.evnevan.main.share.dtos.BookBlindBoxResponseDto;
import com.brisafen.support.entity.EmptyBean;
import com.brisafen.support.rxjava.RxObserver;

import java.util.List;

/**
 * Every method returns nothing and hands its result or error to the RxObserver passed in. Callers
 * that need to cancel a request must keep the Disposable from onSubscribe themselves. Methods that
 * answer with EmptyBean give back no data, so the caller must keep what it sent;
 * EditNickNamePresenter does this with the nickname.
 */
public interface IUserRepository {

    /**
     * 获取个人信息
     *
     * @param callback
     */
    void getUserInfo(RxObserver<UserInfoBean> callback);

    /**
     * 异步传递分享信息给服务器
     */
    void asyncShareData(RxObserver<Object> callback);

    /**
     * 登录
     *
     * @param phone
     * @param smsCode
     * @param callback
     */
    void login(String phone, String smsCode, RxObserver<LoginBean> callback);

    /**
     * 手机绑定
     */
    void bindPhone(String phone, String smsCode, String openId, RxObserver<EmptyBean> callback);

    /**
     * QQ登录/注册
     */
    void loginByQQ(String openId, String inviteCode, RxObserver<LoginBean> callback);

    /**
     * 微信登录/注册
     */
    void loginByWeChat(String code, String inviteCode, RxObserver<LoginBean> callback);

    /**
     * 删除账号
     *
     * @param callback
     */
    void deleteAccount(RxObserver<EmptyBean> callback);

    /**
     * 退出登录
     *
     * @param callback
     */
    void logout(RxObserver<EmptyBean> callback);

    /**
     * 验证码校验
     *
     * @param captcha
     * @param callback
     */
    void getCheckCaptcha(String captcha, RxObserver<EmptyBean> callback);

    /**
     * 绑定邀请码
     *
     * @param callback
     */
    void bindInvite(RxObserver<String> callback);

    /**
     * 邀请码兑换
     *
     * @param callback
     */
    void inviteCodeExchange(String inviteCode, RxObserver<String> callback);

    /**
     * 修改昵称
     *
     * @param nickName
     * @param callback
     */
    void modifyNickName(String nickName, RxObserver<EmptyBean> callback);

    /**
     * 修改性别
     *
     * @param callback
     */
    void modifyGender(String gender, RxObserver<EmptyBean> callback);

    /**
     * 游客模式下修改性别
     *
     * @param gender
     * @param callback
     */
    void modifyTouristGender(String gender, RxObserver<EmptyBean> callback);

    /**
     * 通过邀请码绑定
     *
     * @param callback
     */
    void bindInviteByCode(String inviteCode, RxObserver<String> callback);

    /**
     * 奖励上报
     *
     * @param callback
     */
    void rewardReport(RxObserver<Integer> callback);

    /**
     * 编辑头像
     *
     * @param callback
     */
    void uploadAvatar(String path, RxObserver<UserInfoBean> callback);

    /**
     * 推广者信息
     *
     * @param callback
     */
    void getInviteInfo(RxObserver<InviteInfoBean> callback);

    /**
     * 获取隐私配置
     *
     * @param callback
     */
    void getPrivacyConfig(RxObserver<String> callback);

    /**
     * 签到
     *
     * @param callback
     */
    void checkIn(RxObserver<Integer> callback);

    /**
     * 盲盒
     *
     * @param callback
     */
    void getBookBox(int bookId, int maxChapterId, RxObserver<BookBlindBoxResponseDto> callback);

    /**
     * 获取操作提示语配置
     *
     * @param key
     * @param callback
     */
    void getHintText(String key, RxObserver<List<HintTextResponseDto>> callback);

    /**
     * 按照时间展示弹窗
     *
     * @param callback
     */
    void verifyShowDialog(RxObserver<Integer> callback);

    /**
     * 免广告期间
     *
     * @param callback
     */
    void getFreeAdTime(RxObserver<String> callback);

    /**
     * 获取短信验证码
     *
     * @param phone
     * @param smsCallBack
     */
    void requestGetCaptcha(String phone, RxObserver<EmptyBean> smsCallBack);

    /**
     * 公开信详情
     *
     * @param callback
     */
    void getPubLetterDetails(int BookId, RxObserver<LetterDetailsBean> callback);

    /**
     * 公开信展示信息
     *
     * @param callback
     */
    void getPubLetterShowInfo(RxObserver<LetterShowBean> callback);

    /**
     * 分享信息
     *
     * @param callback
     */
    void getShareContent(RxObserver<ShareContentBean> callback);

    /**
     * 文案的接口
     *
     * @param shareType
     * @param callback
     */
    void getShareHintText(String shareType, RxObserver<String> callback);
    
    /**
     * 获取用户账户信息
     */
    void getAccountInfo(int pageType,  RxObserver<AccountInfoBean> callback);
}
