/*
 * Posts a review of an order item. The photos are uploaded first, one after another, and each
 * accepted upload yields a picture id. The collected ids then go with the text and scores to the
 * repository, whose result reaches the caller's callback. orderCode and itemId must be set on the
 * instance before publish is called.
 */
package com.dalmenix.ebuy.module_user.ui.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.priretia.base.model.RetrofitClient;
import com.priretia.base.model.bean.User;
import com.priretia.base.model.serviece.ImageUploadService;
import com.priretia.base.model.serviece.NetCallBack;
import com.dalmenix.ebuy.module_user.model.UserRepository;
import com.dalmenix.ebuy.module_user.ui.activity.LoginActivity;

import org.json.JSONArray;

import java.io.File;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.goldze.mvvmhabit.base.BaseViewModel;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PublishEvaluateViewModel extends BaseViewModel {
    private UserRepository userRepository = new UserRepository(getLifecycleProvider());
    /**
     * Set by the caller before publish; sent as the reviewed item.
     */
    public int itemId;
    /**
     * Set by the caller before publish; names the order being reviewed.
     */
    public String orderCode;
    public MutableLiveData<Integer> imgId = new MutableLiveData<>();
    public PublishEvaluateViewModel(Application application) {
        super(application);
    }

    /**
     * With no logged-in user it opens login and closes this screen. Otherwise the photos are
     * uploaded one by one first, their picture ids go out as attachs_json, and callBack gets the
     * server result.
     */
    public void publish(int goodComment, String content, List<File> imgs, int descriptionScore, int logisticsScore, int serviceScore, NetCallBack<String> callBack){
        User user = User.getCurrentUser();
        if (user==null){
            startActivity(LoginActivity.class);
            finish();
            return;
        }
        // concatMap uploads the files one at a time in list order, so the ids keep the same order
        // as imgs.
        Flowable.fromIterable(imgs).concatMap(file -> RetrofitClient.getInstance().getRetrofit().create(ImageUploadService.class)
                .upload(MultipartBody.Part.createFormData("image", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file)), "comment", user.getSid())
                .subscribeOn(Schedulers.io()))
                .map(json -> {
                    // A nonzero code ends the whole chain, so the comment is not posted and
                    // callBack.onFail gets the server's msg.
                    if (json.get("code").getAsInt() != 0) throw new RuntimeException(json.get("msg").getAsString());
                    // Only the id of the first element of data is used for each file.
                    return json.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt();
                }).toList().observeOn(AndroidSchedulers.mainThread())
                .subscribe(ids -> userRepository.publishComment(user.getSid(), orderCode, itemId, goodComment , content, ids.isEmpty() ? "" : new JSONArray(ids).toString(), descriptionScore, logisticsScore, serviceScore, callBack),
                        throwable -> callBack.onFail(throwable.getMessage()));
    }
}
