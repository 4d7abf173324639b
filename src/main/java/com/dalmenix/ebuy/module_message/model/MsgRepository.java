/*
 * Wraps the message-list request: the constructor stores a lifecycle provider, and getMsgList
 * builds one RetrofitClient request from it and its arguments and reports through the caller's
 * callback.
 */
package com.dalmenix.ebuy.module_message.model;

import com.priretia.base.model.RetrofitClient;
import com.priretia.base.model.serviece.NetCallBack;
import com.dalmenix.ebuy.module_message.model.bean.Msgs;
import com.trello.rxlifecycle2.LifecycleProvider;

public class MsgRepository {

    private LifecycleProvider lifecycleProvider;

    public MsgRepository(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * Page and size are sent unchanged, so paging math stays with the caller; the response is
     * decoded as Msgs, and the provider ties the request to its owner's lifecycle.
     */
    public void getMsgList(int msgType, String sid, int page, int size, NetCallBack<Msgs> callBack) {
        RetrofitClient.getInstance().execute(
                RetrofitClient.Builder.create()
                        .setType("BY_Msg_list")
                        .setDataClass(Msgs.class)
                        .setLifecycleProvider(lifecycleProvider)
                        .addParam("msg_type", msgType)
                        .addParam("sid", sid)
                        .addParam("page", page)
                        .addParam("size", size),
                callBack
        );
    }

}
