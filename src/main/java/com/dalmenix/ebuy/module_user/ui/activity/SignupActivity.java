/*
 * Runs the registration screen with plain findViewById views instead of data binding. The spinner
 * sets the area code held in `post`, which getVerifyCode sends with the phone number; a non-null
 * reply starts a 60-second countdown on the code button. The sign-up button trims every field,
 * checks them with checkForm and, if they pass, calls register; a non-null reply closes the
 * screen. Two eye icons switch each password field between masked and plain text.
 */
package com.dalmenix.ebuy.module_user.ui.activity;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.priretia.base.base.BaseRxAppCompatActivity;
import com.priretia.base.model.serviece.NetCallBack;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.model.UserRepository;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.StringUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class SignupActivity extends BaseRxAppCompatActivity {
    private EditText edtPhone;
    private EditText edtCode;
    private EditText edtPass;
    private EditText edtRePass;
    private EditText edtInviteCode;
    private Button btnGetVerifyCode;
    private UserRepository userRepository = new UserRepository(this);
    private boolean isPassEyeOpen = false;
    private boolean isRePassEyeOpen = false;
    /**
     * Maps a spinner label to the area code sent with the verification request.
     */
    private Map<String,String> posts = new HashMap<>();
    /**
     * Default area code, used until the spinner reports a selected label.
     */
    private String post = "+855";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_signup);
        String[] postArray = getResources().getStringArray(R.array.user_post);
        posts.put(postArray[0],"+855");
        findViewById(R.id.user_btn_to_login).setOnClickListener(v->{
            finish();
        });
        initView();
    }

    private void initView() {
        Spinner spPost = findViewById(R.id.user_sp_post);
        spPost.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A null view has no label to read, so the default code is restored.
                if(view == null){
                    post = "+855";
                    return;
                }
                TextView textView = (TextView) view;
                String key = textView.getText().toString();
                post = posts.get(key);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });//区号选择
        findViewById(R.id.user_btn_signup).setOnClickListener(v->{
            signUp();
        });
        edtPhone = findViewById(R.id.user_edt_phone);
        edtCode = findViewById(R.id.user_edt_verify);
        edtPass = findViewById(R.id.user_edt_password);
        edtRePass = findViewById(R.id.user_edt_password_again);
        edtInviteCode = findViewById(R.id.user_edt_invite_code);
        btnGetVerifyCode = findViewById(R.id.user_btn_get_verify_code);
        btnGetVerifyCode.setOnClickListener(v->{
            getVerifyCode();
        });

        ImageView ivPassEye = findViewById(R.id.user_iv_password_eye);
        // The flag starts false, matching a masked field: the first tap shows plain text and the
        // open-eye icon, and the next tap masks the field again.
        ivPassEye.setOnClickListener(v->{
            if(isPassEyeOpen){//关闭
                edtPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                ivPassEye.setImageResource(R.drawable.user_icon_close_eye);
                isPassEyeOpen = false;
            }else{//打开
                edtPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                ivPassEye.setImageResource(R.drawable.user_icon_open_eye);
                isPassEyeOpen = true;
            }
        });

        ImageView ivRePassEye = findViewById(R.id.user_iv__password_again_eye);
        // Same toggle as the first password field, with its own flag so the two fields switch
        // independently.
        ivRePassEye.setOnClickListener(v->{
            if(isRePassEyeOpen){//关闭
                edtRePass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                ivRePassEye.setImageResource(R.drawable.user_icon_close_eye);
                isRePassEyeOpen = false;
            }else{//打开
                edtRePass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                ivRePassEye.setImageResource(R.drawable.user_icon_open_eye);
                isRePassEyeOpen = true;
            }
        });

    }

    /**
     * Sends the trimmed phone number with the current area code. Only a non-null reply starts the
     * countdown; a null reply shows the failure toast, and onFail shows the server's message.
     */
    private void getVerifyCode() {
        String phone = edtPhone.getText().toString().trim();
        userRepository.getVerifyCode(1, phone, post, 2, new NetCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if(result != null){
                    countdown();
                    KLog.w("CYTAG",result);
                    ToastUtils.showShort(R.string.user_success);
                }else {
                    ToastUtils.showShort(R.string.user_fail);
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
     * interval emits 0, 1, 2, … once a second from the moment of subscription; take(61) stops
     * after 61 values and the map turns them into 60, 59, … 0. The button reads "60s" at once and
     * "0s" sixty seconds later, after which onComplete restores it.
     */
    private void countdown() {
        Observable.interval(0L,1L, TimeUnit.SECONDS)
                .take(61)
                .map(aLong -> 60-aLong)
                .observeOn(AndroidSchedulers.mainThread())
                // The countdown ends with the screen.
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> {
                    // The button is disabled as soon as the countdown starts, so it ignores taps
                    // until onComplete enables it again.
                    btnGetVerifyCode.setEnabled(false);
                }).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Long aLong) {
                btnGetVerifyCode.setText(aLong+"s");
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // Runs after the last tick and puts the button back to its label and enabled
                // state.
                btnGetVerifyCode.setEnabled(true);
                btnGetVerifyCode.setText(R.string.user_get_verification_code);
            }
        });
    }

    /**
     * Only password, repeated password and code go through checkForm; the invite code is sent as
     * entered, and may be empty.
     */
    private void signUp() {
        String phone = edtPhone.getText().toString().trim();
        String pass = edtPass.getText().toString().trim();
        String rePass = edtRePass.getText().toString().trim();
        String code = edtCode.getText().toString().trim();
        String inviteCode = edtInviteCode.getText().toString().trim();
        if(checkForm(phone,pass,rePass,code)){
            register(phone,pass,code,inviteCode);
        }
    }

    /**
     * A non-null reply counts as success and closes the screen; a null reply keeps the screen open
     * with the failure toast.
     */
    private void register(String phone, String pass, String code, String inviteCode) {
        userRepository.register(phone, pass, code, inviteCode, "", new NetCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if(result != null){
                    ToastUtils.showShort(R.string.user_success);
                    finish();
                }else{
                    ToastUtils.showShort(R.string.user_fail);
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
     * The checks run in this order and stop at the first failure, so only one toast shows: with an
     * empty password and an empty code, only the password toast appears. The passwords are
     * compared after both were trimmed in signUp.
     */
    private boolean checkForm(String phone,String pass, String rePass, String code) {
        if(StringUtils.isTrimEmpty(pass)){
            ToastUtils.showShort(R.string.user_pass_word_can_not_empty);
            return false;
        }
        if(!pass.equals(rePass)){
            ToastUtils.showShort(R.string.user_inconsistent_password_entered_twice);
            return false;
        }
        if(StringUtils.isTrimEmpty(code)){
            ToastUtils.showShort(R.string.user_verification_code_must_be_filled);
            return false;
        }
        return true;
    }

    /**
     * Anything whose length is not exactly 11 is rejected before the pattern runs; otherwise the
     * whole string must match the pattern.
     */
    private boolean isPhone(String phone) {
        if(phone.length() != 11){
            return false;
        }
        String regex = "^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(166)|(17[0,1,3,5,6,7,8])|(18[0-9])|(19[8|9]))\\d{8}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(phone);
        return m.matches();
    }
}
