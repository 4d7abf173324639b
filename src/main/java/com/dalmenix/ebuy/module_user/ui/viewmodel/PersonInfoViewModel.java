/*
 * Backs a screen that shows the cached current user and lets that user change nickname, sex and
 * avatar. The constructor binds the locally saved user and then reloads it from the server; with
 * no saved user it opens login and closes the screen instead. Each change goes to the server
 * first. Only an accepted change is written into the bound user and saved, and observers learn of
 * it through single-shot events. Nickname and avatar changes also broadcast "refresh_user_info",
 * which SettingViewModel listens for. sexs must be filled before getSexStr is called.
 */
package com.dalmenix.ebuy.module_user.ui.viewmodel;

import android.app.Application;
import android.databinding.ObservableField;
import android.net.Uri;

import com.priretia.base.model.RetrofitClient;
import com.priretia.base.model.bean.BaseResponse;
import com.priretia.base.model.bean.ImageResult;
import com.priretia.base.model.bean.User;
import com.priretia.base.model.serviece.ImageUploadService;
import com.priretia.base.model.serviece.NetCallBack;
import com.priretia.base.utils.FormatUtils;
import com.priretia.base.utils.UriUtil;
import com.google.gson.reflect.TypeToken;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.model.UserRepository;
import com.dalmenix.ebuy.module_user.ui.activity.LoginActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.utils.StringUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.goldze.mvvmhabit.utils.Utils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;

public class PersonInfoViewModel extends BaseViewModel {
    /**
     * Labels indexed directly by the user's sex code, so they must cover every code the server can
     * return; for example, sex 2 reads sexs[2].
     */
    public String[] sexs;
    /**
     * Holds the user bound to the view, or null until refreshUserInfo finds a saved user.
     */
    public ObservableField<User> user = new ObservableField<>();
    private UserRepository userRepository = new UserRepository(getLifecycleProvider());
    /**
     * Receives the new nickname after the server accepts it, or "" when the server answers false.
     */
    public SingleLiveEvent<String> editState = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> sexLiveData = new SingleLiveEvent<>();


    /**
     * Receives the first image result after an avatar upload succeeds.
     */
    public SingleLiveEvent<ImageResult> imgLiveData = new SingleLiveEvent<>();

    public PersonInfoViewModel(Application application) {
        super(application);

        refreshUserInfo();
    }

    /**
     * With no bound user this falls back to sexs[0], so sexs must hold at least one entry.
     */
    public String getSexStr(){
        User user = this.user.get();
        if (user!=null){
            return sexs[user.getSex()];
        } else {
            return sexs[0];
        }

    }

    /**
     * Runs once from the constructor. The saved user is shown at once, and the server copy
     * replaces it when the reply arrives.
     */
    private void refreshUserInfo(){
        User user = User.getCurrentUser();
        if (user==null){
            startActivity(LoginActivity.class);
            finish();
            return;
        }
        this.user.set(user);

        // The sid is captured here so the reply can be given the same sid before it is saved.
        String sid = user.getSid();
        if (sid!=null){
            userRepository.refreshUserInfo(User.getCurrentUser().getSid(), new NetCallBack<User>() {
                @Override
                public void onSuccess(User data) {
                    // The sid is copied onto the reply so that the saved and bound user keeps the
                    // session id of the cached one.
                    data.setSid(sid);
                    User.saveUser(data);
                    PersonInfoViewModel.this.user.set(data);
                }

                @Override
                public void onFail(String message) {
                    ToastUtils.showShort(message);
                }

                @Override
                public void onFinish() {

                }
            });
        }

    }
    /**
     * Blank or whitespace-only names are refused locally with a toast and are never sent.
     */
    public void updateNickName(String nickName){
        if (!StringUtils.isTrimEmpty(nickName)){
            // This relies on a bound user; user.get() is only set after refreshUserInfo finds a
            // saved one.
            userRepository.updateNickName(user.get().getSid(), nickName, new NetCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    if (data){
                        User u = user.get();
                        if (u!=null){
                            u.setNick(nickName);
                        }
                        editState.setValue(nickName);
                        // The cached user is saved only after the edit event fires, so listeners
                        // that reload from storage must wait for the broadcast below.
                        User.saveUser(u);
                        // SettingViewModel reacts to this message by reloading the saved user.
                        Messenger.getDefault().sendNoMsg("refresh_user_info");
                    } else {
                        ToastUtils.showShort(R.string.user_fail);
                        editState.setValue("");
                    }
                }

                @Override
                public void onFail(String message) {
                    ToastUtils.showShort(message);
                }

                @Override
                public void onFinish() {

                }
            });
        } else {
            ToastUtils.showShort(R.string.user_nickname_can_not_be_blank);
        }
    }


    /**
     * A false reply changes nothing and shows no message; only onFail shows a toast.
     */
    public void updateSex(int sex){
        userRepository.updateSex(user.get().getSid(), sex, new NetCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (data){
                    User u = user.get();
                    if (u!=null)
                        u.setSex(sex);
                    // Observers get the new code, which getSexStr then maps through sexs.
                    sexLiveData.setValue(sex);
                    User.saveUser(u);
                }
            }

            @Override
            public void onFail(String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Resolves the uri to a file path, drops empty paths, compresses the file with Luban, wraps it
     * as part "image" and uploads it as "avatar" for the current sid. The path lookup and the
     * compression run on an io thread. The dialog opens on subscribe and closes in doFinally.
     */
    public void uploadAttar(Uri uri){
        Flowable.just(uri).observeOn(Schedulers.io()).map(uri1 ->  UriUtil.getRealPathFromUri(Utils.getContext(), uri1)).filter((String str) -> !str.isEmpty()).map(str -> Luban.with(Utils.getContext()).load(str).get(str)).observeOn(AndroidSchedulers.mainThread()).doFinally(this::dismissDialog).map(file -> {
            // 创建 RequestBody，用于封装构建RequestBody
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // MultipartBody.Part  和后端约定好Key，这里的partName是用image
            return MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        }).flatMap(part -> RetrofitClient.getInstance().getRetrofit().create(ImageUploadService.class).upload(part, "avatar", user.get().getSid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(subscription -> showDialog("Please wait..."))
                        .doFinally(this::dismissDialog)).subscribe(json -> {
            // A TypeToken is used because the generic BaseResponse<List<ImageResult>> type is
            // erased at runtime.
            BaseResponse<List<ImageResult>> response = FormatUtils.getInstance().getGson().fromJson(json, new TypeToken<BaseResponse<List<ImageResult>>>() {}.getType());
            // Code 0 is success. Any other code throws inside the consumer, which RxJava routes to
            // the error handler below, so the user sees "upload image fail".
            if (response.getCode() == 0){
                if (response.getData()!=null && !response.getData().isEmpty()){
                    // The first result's id is stored under "image_md5", and SettingViewModel
                    // reads it back on "refresh_user_info".
                    SPUtils.getInstance().put("image_md5", String.valueOf(response.getData().get(0).getId()));
                    imgLiveData.setValue(response.getData().get(0));
                    // The avatar is stored as the image id in text form, for example id 57 becomes
                    // "57".
                    user.get().setAvatar(String.valueOf(response.getData().get(0).getId()));
                    User.saveUser(user.get());
                    Messenger.getDefault().sendNoMsg("refresh_user_info");
                }
            } else {
                throw new RuntimeException("upload image fail");
            }
        }, throwable -> {
            // Errors without a message are dropped silently.
            if (throwable.getLocalizedMessage()!=null)
                ToastUtils.showShort(throwable.getLocalizedMessage());

        });
    }
}
