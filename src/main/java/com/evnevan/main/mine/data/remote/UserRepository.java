/*
 * Issues the account, login, profile, invite, letter, share, hint and reward requests of UserApi.
 * Every method except checkIn gets the service from RetrofitApi.getServiceApi, composes the call
 * through RxHelper.handleResult and subscribes the caller's RxObserver, so results come back
 * through that observer and the method returns right after subscribing. The class has no fields,
 * so calls share no state and can be made in any order. Most methods forward their arguments
 * unchanged; a few first build a request: a signed captcha query, a multipart avatar upload, a
 * JSON device report and an invite-code DTO.
 */
package com.evnevan.main.mine.data.remote;

import android.os.Build;

import com.google.gson.Gson;
import com.evnevan.main.mine.advanced.dtos.HintTextResponseDto;
import com.evnevan.main.mine.data.bean.AccountInfoBean;
import com.evnevan.main.mine.data.bean.DeviceBean;
import com.evnevan.main.mine.data.bean.InviteInfoBean;
import com.evnevan.main.mine.data.bean.LetterDetailsBean;
import com.evnevan.main.mine.data.bean.LetterShowBean;
import com.evnevan.main.mine.data.bean.LoginBean;
import com.evnevan.main.mine.data.bean.ShareContentBean;
import com.evnevan.main.mine.data.bean.UserInfoBean;
import com.evnevan.main.mine.data.template.IUserRepository;
import com.evnevan.main.share.dtos.BookBlindBoxResponseDto;
import com.evnevan.support.dtos.InviteCodeExchangeQuestDto;
import com.evnevan.support.net.UserApi;
import com.brisafen.support.entity.EmptyBean;
import com.brisafen.support.net.RetrofitApi;
import com.brisafen.support.rxjava.RxHelper;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.SignUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserRepository implements IUserRepository {
    @Override
    public void requestGetCaptcha(String phone, RxObserver<EmptyBean> observer) {
        // SignUtil.sign sees only the single mobile entry, so the capacity of 2 is enough for the
        // map.
        Map<String, String> map = new HashMap<>(2);
        map.put("mobile", phone);
        String sign = SignUtil.sign(map);
        // The phone is sent together with the sign computed from it, so both must come from the
        // same value.
        RetrofitApi.getServiceApi(UserApi.class)
                .getVerifyCodeForLogin(phone, sign)
                .compose(RxHelper.handleResult(EmptyBean.class))
                .subscribe(observer);
    }

    @Override
    public void login(String mobile, String captcha, RxObserver<LoginBean> observer) {
        // Phone login sends mobile and captcha with no sign, and it passes null rather than
        // LoginBean.class to handleResult.
        RetrofitApi.getServiceApi(UserApi.class)
                .login(mobile, captcha)
                .compose(RxHelper.handleResult(null))
                .subscribe(observer);
    }

    @Override
    public void logout(RxObserver<EmptyBean> observer) {
        RetrofitApi.getServiceApi(UserApi.class)
                .logout()
                .compose(RxHelper.handleResult(EmptyBean.class))
                .subscribe(observer);
    }

    @Override
    public void getUserInfo(RxObserver<UserInfoBean> observer) {
        // The argument is always the constant 1, so callers cannot choose it.
        RetrofitApi.getServiceApi(UserApi.class)
                .getUserInfo(1)
                .compose(RxHelper.handleResult(null))
                .subscribe(observer);
    }

    @Override
    public void asyncShareData(RxObserver<Object> observer) {
        RetrofitApi.getServiceApi(UserApi.class)
                .asyncShareData()
                .compose(RxHelper.handleResult(null))
                .subscribe(observer);
    }

    @Override
    public void getAccountInfo(int type, RxObserver<AccountInfoBean> observer) {
        RetrofitApi.getServiceApi(UserApi.class)
                .getAccountInfo(type)
                .compose(RxHelper.handleResult(null))
                .subscribe(observer);
    }

    @Override
    public void modifyGender(String targetGender, RxObserver<EmptyBean> observer) {
        // Integer.parseInt runs before the request is built, so a null or non-numeric targetGender
        // such as "m" throws NumberFormatException to the caller instead of reaching the observer,
        // while "2" becomes the int 2. Only this call, the nickname update and the avatar upload
        // pass true as the second handleResult argument.
        RetrofitApi.getServiceApi(UserApi.class)
                .modifyGender(Integer.parseInt(targetGender))
                .compose(RxHelper.handleResult(EmptyBean.class, true))
                .subscribe(observer);
    }

    @Override
    public void modifyTouristGender(String targetGender, RxObserver<EmptyBean> observer) {
        // The tourist variant sends the gender string as given, without parsing, and passes no
        // second argument to handleResult.
        RetrofitApi.getServiceApi(UserApi.class)
                .modifyTouristGender(targetGender)
                .compose(RxHelper.handleResult(EmptyBean.class))
                .subscribe(observer);
    }

    @Override
    public void modifyNickName(String nickName, RxObserver<EmptyBean> observer) {
        RetrofitApi.getServiceApi(UserApi.class)
                .modifyNickname(nickName)
                .compose(RxHelper.handleResult(EmptyBean.class, true))
                .subscribe(observer);
    }

    @Override
    public void uploadAvatar(String avatarPath, RxObserver<UserInfoBean> observer) {
        // The path is wrapped in a File without checking that it exists, and OkHttp reads the
        // contents only when it writes the request body.
        File file = new File(avatarPath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The regex strips characters in U+4E00 to U+9FA5 and keeps everything else. For example,
        // "头像_1.jpg" becomes "_1.jpg", and "头像.jpg" leaves just ".jpg".
        String fileName = file.getName();
        // 去除文件名中所包含的中文字符
        fileName = fileName.replaceAll("[\\u4e00-\\u9fa5]", "");
        // A one-part form is built only to obtain a MultipartBody.Part, and part(0) below is the
        // avatarFile part, the only one added.
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("avatarFile", fileName, requestFile)
                .build();
        RetrofitApi.getServiceApi(UserApi.class)
                .uploadAvatar(multipartBody.part(0))
                .compose(RxHelper.handleResult(UserInfoBean.class, true))
                .subscribe(observer);
    }

    @Override
    public void deleteAccount(RxObserver<EmptyBean> observer) {
        RetrofitApi.getServiceApi(UserApi.class)
                .deleteAccount()
                .compose(RxHelper.handleResult(EmptyBean.class))
                .subscribe(observer);
    }

    @Override
    public void loginByQQ(String openId, String accessToken, RxObserver<LoginBean> observer) {
        // QQ and WeChat logins pass LoginBean.class to handleResult, whereas the phone login above
        // passes null.
        RetrofitApi.getServiceApi(UserApi.class)
                .loginByQQ(openId, accessToken)
                .compose(RxHelper.handleResult(LoginBean.class))
                .subscribe(observer);
    }

    @Override
    public void loginByWeChat(String openId, String accessToken, RxObserver<LoginBean> observer) {
        RetrofitApi.getServiceApi(UserApi.class)
                .loginByWeChat(openId, accessToken)
                .compose(RxHelper.handleResult(LoginBean.class))
                .subscribe(observer);
    }

    @Override
    public void bindPhone(String bindMobile, String bindMobileCapt, String bindMobileToken, RxObserver<EmptyBean> observer) {
        RetrofitApi.getServiceApi(UserApi.class)
                .bindPhone(bindMobile, bindMobileCapt, bindMobileToken)
                .compose(RxHelper.handleResult(EmptyBean.class))
                .subscribe(observer);
    }

    /**
     * Requests a captcha for the given mobile without the sign that requestGetCaptcha computes.
     */
    @Override
    public void getCheckCaptcha(String mobile, RxObserver<EmptyBean> observer) {
        RetrofitApi.getServiceApi(UserApi.class)
                .getCheckCaptcha(mobile)
                .compose(RxHelper.handleResult(EmptyBean.class))
                .subscribe(observer);
    }

    @Override
    public void getPrivacyConfig(RxObserver<String> observer) {
        RetrofitApi.getServiceApi(UserApi.class)
                .getPrivacyConfig()
                .compose(RxHelper.handleResult(String.class))
                .subscribe(observer);
    }

    @Override
    public void getPubLetterShowInfo(RxObserver<LetterShowBean> observer) {
        RetrofitApi.getServiceApi(UserApi.class)
                .getPubLetterShowInfo()
                .compose(RxHelper.handleResult(LetterShowBean.class))
                .subscribe(observer);
    }

    @Override
    public void getPubLetterDetails(int letterId, RxObserver<LetterDetailsBean> observer) {
        RetrofitApi.getServiceApi(UserApi.class)
                .getPubLetterDetails(letterId)
                .compose(RxHelper.handleResult(LetterDetailsBean.class))
                .subscribe(observer);
    }

    @Override
    public void getShareContent(RxObserver<ShareContentBean> observer) {
        RetrofitApi.getServiceApi(UserApi.class)
                .getShareContent()
                .compose(RxHelper.handleResult(ShareContentBean.class))
                .subscribe(observer);
    }

    @Override
    public void getInviteInfo(RxObserver<InviteInfoBean> observer) {
        RetrofitApi.getServiceApi(UserApi.class)
                .getInviteInfo()
                .compose(RxHelper.handleResult(InviteInfoBean.class))
                .subscribe(observer);
    }

    @Override
    public void bindInviteByCode(String mobile, RxObserver<String> observer) {
        RetrofitApi.getServiceApi(UserApi.class)
                .bindInviteByCode(mobile)
                .compose(RxHelper.handleResult(String.class))
                .subscribe(observer);
    }

    @Override
    public void checkIn(RxObserver<Integer> observer) {

    }

    @Override
    public void inviteCodeExchange(String code, RxObserver<String> observer) {
        // The code is wrapped in a request DTO instead of being sent as a plain parameter.
        InviteCodeExchangeQuestDto questDto = new InviteCodeExchangeQuestDto(code);
        RetrofitApi.getServiceApi(UserApi.class)
                .inviteCodeExchange(questDto)
                .compose(RxHelper.handleResult(String.class))
                .subscribe(observer);
    }

    @Override
    public void getFreeAdTime(RxObserver<String> observer) {
        RetrofitApi.getServiceApi(UserApi.class)
                .getFreeAdTime()
                .compose(RxHelper.handleResult(String.class))
                .subscribe(observer);
    }


    //获取盲盒
    @Override
    public void getBookBox(int type, int readTime, RxObserver<BookBlindBoxResponseDto> observer) {
        // type and readTime are forwarded unchanged, and no range is checked here.
        RetrofitApi.getServiceApi(UserApi.class)
                .getBookBox(type,readTime)
                .compose(RxHelper.handleResult(BookBlindBoxResponseDto.class))
                .subscribe(observer);
    }

    @Override
    public void getHintText(String hintId, RxObserver<List<HintTextResponseDto>> observer) {
        // Like the recharge list, this list result passes null instead of a class to handleResult.
        RetrofitApi.getServiceApi(UserApi.class)
                .getHintText(hintId)
                .compose(RxHelper.handleResult(null))
                .subscribe(observer);
    }

    @Override
    public void getShareHintText(String hintId, RxObserver<String> observer) {
        RetrofitApi.getServiceApi(UserApi.class)
                .getShareHintText(hintId)
                .compose(RxHelper.handleResult(String.class))
                .subscribe(observer);
    }

    @Override
    public void verifyShowDialog(RxObserver<Integer> observer) {
        RetrofitApi.getServiceApi(UserApi.class)
                .verifyShowDialog()
                .compose(RxHelper.handleResult(Integer.class))
                .subscribe(observer);
    }

    @Override
    public void rewardReport(RxObserver<Integer> observer) {
        RetrofitApi.getServiceApi(UserApi.class)
                .rewardReport()
                .compose(RxHelper.handleResult(Integer.class))
                .subscribe(observer);
    }

    /*歸因上報*/
    @Override
    public void bindInvite(RxObserver<String> observer) {
        // The bean gets the device model and OS release from android.os.Build. String.valueOf
        // leaves RELEASE unchanged unless it is null, in which case it becomes "null".
        DeviceBean deviceBean = new DeviceBean(Build.MODEL, String.valueOf(Build.VERSION.RELEASE));
        // Gson serializes the bean's fields into JSON text. That text is sent as a UTF-8
        // application/json body rather than as form fields.
        Gson gson = new Gson();
        String jsonStr = gson.toJson(deviceBean);
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), jsonStr);
        RetrofitApi.getServiceApi(UserApi.class)
                .bindInvite(requestBody)
                .compose(RxHelper.handleResult(String.class))
                .subscribe(observer);
    }
}
