/*
 * Fetches the circle system-message list for the user in MyConfig.userName and hands the outcome
 * to the presenter given at construction. getNoticeData formats a timestamp and builds a
 * per-request key from it. It encrypts a query-style parameter string with DESedeUtil and posts it
 * asynchronously. The same key goes to DeCodeGenericsCallback so the reply can be decoded, and the
 * result reaches the presenter through getMessageSuccess or getMessageError.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message.notice;

import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleNotice;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

public class NoticeModel implements NoticeContract.NoticeModel {

    private final NoticeContract.NoticePresenter presenter;

    NoticeModel(NoticeContract.NoticePresenter noticePresenter) {
        presenter = noticePresenter;
    }

    @Override
    public void getNoticeData(int lastMsgId, final int type) {
        // 获取当前时间戳
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // This one value goes both into the URL and into the key, so the two always carry the same
        // timestamp.
        String timestamp = sdf.format(new Date());
        // 密钥
        String key = "Z5" + timestamp + "I2863";
        // 请求方法的方法
        String method = "systemMsg";
        String url = "http://api.circle.example/api?timestamp=" + timestamp;
        String params = "siteId=137&method=" + method + "&username=" + MyConfig.userName + "&lastMsgId=" + lastMsgId;
        // 对请求内容进行加密
        String desContent = DESedeUtil.encryptMode(key, params);
        // 准备发送
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(desContent)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleNotice>(new JsonGenericsSerializator(), key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A call that was cancelled ends silently, so the presenter hears only
                        // about real failures.
                        if (!call.isCanceled()) {
                            presenter.getMessageError();
                        }
                    }

                    @Override
                    public void onResponse(JsonCircleNotice response, int id) {
                        if (response.getCode() == 200) {
                            // type is never sent to the server; it is passed back unchanged
                            // alongside the returned data.
                            presenter.getMessageSuccess(response.getData(), type);
                        } else {
                            presenter.getMessageError();
                        }
                    }
                });
    }
}
