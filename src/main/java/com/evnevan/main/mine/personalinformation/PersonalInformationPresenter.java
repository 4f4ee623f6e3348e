/*
 * Backs the personal information screen. It loads the profile, changes gender, and changes the
 * avatar by compressing the picked image and uploading the resulting file through the repository.
 * The last fetched profile is cached in mUserInfo and gates the nickname and bind-phone actions,
 * so both do nothing until getUserInfo has succeeded. Running compressions and the
 * ImageUploadHelper upload are held so onDestroy can stop them.
 */
package com.evnevan.main.mine.personalinformation;

import android.app.Activity;
import android.text.TextUtils;

import com.evnevan.main.mine.data.bean.UserInfoBean;
import com.evnevan.main.mine.data.factory.UserRepositoryFactory;
import com.evnevan.main.mine.data.template.IUserRepository;
import com.evnevan.support.manager.UserManager;
import com.brisafen.base.BaseApplication;
import com.brisafen.imagecompress.bean.Photo;
import com.brisafen.imagecompress.core.CompositeCompress;
import com.brisafen.imagecompress.core.CompressConfig;
import com.brisafen.imagecompress.core.IImageCompress;
import com.brisafen.imagecompress.core.ImageCompressManager;
import com.brisafen.support.entity.EmptyBean;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.ImageUploadHelper;
import com.brisafen.support.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;

public class PersonalInformationPresenter extends AbstractBasePresenter<PersonalInformationContract.View> implements PersonalInformationContract.Presenter {

    private IUserRepository mUserRepository = UserRepositoryFactory.newInstance();
    /**
     * Created once in onCreate; its listener passes the URL of a finished upload into
     * uploadAvatar.
     */
    private ImageUploadHelper mImageUploadHelper;
    /**
     * Handle received in the helper's onStart and given back in onDestroy so that upload can be
     * released.
     */
    private Object uploadObject;
    /**
     * Null until the first successful getUserInfo.
     */
    private UserInfoBean mUserInfo;
    /**
     * Collects each compression as it starts so onDestroy can destroy them together.
     */
    private CompositeCompress mCompositeCompress = new CompositeCompress();

    @Override
    public void onCreate(PersonalInformationContract.View view) {
        super.onCreate(view);
        initImageUploadHelper(view);
    }

    private void initImageUploadHelper(PersonalInformationContract.View view) {
        // The null check keeps a single helper and listener even if onCreate runs again.
        if (null == mImageUploadHelper) {
            // The cast throws ClassCastException if the view is not an Activity.
            mImageUploadHelper = new ImageUploadHelper((Activity) view);
            mImageUploadHelper.setUploadListener(new ImageUploadHelper.UploadListener() {
                @Override
                public void onStart(Object object) {
                    uploadObject = object;
                    LogUtils.e("Upload", "ModifyUser onStart......");
                    mView.showLoadingView();
                }

                @Override
                public void onSuccess(boolean isSame, ImageUploadHelper.Upload bean, String url) {
                    LogUtils.e("Upload", "ModifyUser onSuccess......" + isSame + "......" + url);
                    // The returned URL is passed to uploadAvatar as its imagePath, which starts a
                    // repository request with its own loading view.
                    uploadAvatar(url);
                    mView.dismissLoadingView();
                }

                @Override
                public void onFailed(ImageUploadHelper.Upload bean, String msg) {
                    LogUtils.e("Upload", "ModifyUser onFailed......" + msg);
                    mView.dismissLoadingView();
                    mView.showMessage("图片上传失败");
                }
            });
        }
    }

    @Override
    public void compressAndUploadImage(String path) {
        CompressConfig config = new CompressConfig.Builder(BaseApplication.getAppContext())
                .create();
        // Compresses a one-photo list using a default config built from the application context.
        ImageCompressManager.builder(Collections.singletonList(new Photo(path)), config, new IImageCompress.OnCompressResultCallback() {

            @Override
            public void onStart(IImageCompress compress) {
                // Registered when it starts so onDestroy can stop a compression that is still
                // running.
                mCompositeCompress.add(compress);
            }

            @Override
            public void onCompressSuccess(List<Photo> result) {
                // Only the first result is read, which matches the single photo submitted.
                Photo avatarPhoto = result.get(0);
                // Falls back to the source file when no compressed path was produced; for example,
                // compressPath "" with sourcePath /a.jpg uploads /a.jpg.
                String resultPath = TextUtils.isEmpty(avatarPhoto.getCompressPath()) ? avatarPhoto.getSourcePath() : avatarPhoto.getCompressPath();
                uploadAvatar(resultPath);
            }

            @Override
            public void onCompressFailed(List<Photo> result, String msg) {
                mView.showMessage("图片上传失败");
            }
        }).compress();
    }

    @Override
    public void uploadAvatar(String imagePath) {
        // The server returns the updated profile, and only its avatar field is passed to the view.
        mUserRepository.uploadAvatar(imagePath, new RxObserver<UserInfoBean>() {
            @Override
            protected void onSuccess(UserInfoBean bean) {
                mView.modifyAvatarSuccess(bean.getAvatar());
            }

            @Override
            public void onError(String errorMessage) {
                mView.showMessage(errorMessage);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
                mView.showLoadingView();
            }

            @Override
            public void onFinish() {
                mView.dismissLoadingView();
            }
        });
    }

    @Override
    public void modifyGender(String sex) {
        mUserRepository.modifyGender(sex, new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean bean) {
                // The view and UserManager get the same string that was sent, because the response
                // is an EmptyBean with no data.
                mView.modifyGenderSuccess(sex);
                UserManager.getInstance().updateSex(sex);
            }

            @Override
            public void onError(String errorMessage) {
                mView.showMessage(errorMessage);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
                mView.showLoadingView();
            }

            @Override
            public void onFinish() {
                mView.dismissLoadingView();
            }
        });
    }

    @Override
    public void getUserInfo() {
        mUserRepository.getUserInfo(new RxObserver<UserInfoBean>() {
            @Override
            protected void onSuccess(UserInfoBean bean) {
                // Cached after display for clickModifyNickName and bindPhone to read.
                mView.showUserInfo(bean);
                mUserInfo = bean;
            }

            @Override
            public void onError(String errorMessage) {
                mView.showMessage(errorMessage);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // No loading view is shown for this fetch, unlike the edit requests.
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void clickModifyNickName() {
        // The click is ignored until the profile has loaded.
        if (null != mUserInfo) {
            mView.jump2ModifyNickName(mUserInfo.getNickname());
        }
    }

    @Override
    public void bindPhone() {
        // Opens the bind view only when the profile is loaded and shows no bound phone; this check
        // follows the activity's own Config check.
        if (null != mUserInfo && !mUserInfo.isBindPhone()) {
            mView.showBindPhoneView();
        }
    }

    @Override
    public void onDestroy() {
        if (null != mImageUploadHelper) {
            // Passes the stored upload handle to the helper; it is still null if no upload ever
            // reached onStart.
            mImageUploadHelper.onDestroy(uploadObject);
            mImageUploadHelper = null;
        }
        mCompositeCompress.destroy();
        super.onDestroy();
    }
}
