package com.priretia.base.model.bean;

import android.text.TextUtils;

import com.priretia.base.utils.FormatUtils;

import me.goldze.mvvmhabit.utils.SPUtils;

/**
 * 登录的用户（字段名即服务端的 key），以 JSON 存在设备上；没有登录时 getCurrentUser() 为 null
 */
public class User {
    private static final String KEY_USER = "user";

    private int id;
    private String sid; // 会话 id，请求时作为 sid 发送
    private String f_uid;
    private String nick;
    private String avatar;
    private int sex;
    private Extra extra;

    public static User getCurrentUser() {
        String json = SPUtils.getInstance().getString(KEY_USER);
        return TextUtils.isEmpty(json) ? null : FormatUtils.getInstance().getGson().fromJson(json, User.class);
    }

    public static void saveUser(User user) {
        SPUtils.getInstance().put(KEY_USER, FormatUtils.getInstance().getGson().toJson(user));
    }

    public static void logOut() {
        SPUtils.getInstance().remove(KEY_USER);
    }

    public int getId() {
        return id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getF_uid() {
        return f_uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }
}
