/*
 * Sends a user's report on a circle topic to the circle API and hands the result to the presenter.
 * doComplain derives a token from a millisecond timestamp, uses it to encrypt the report's query
 * string, and posts the bytes. The callback turns a network failure or a non-200 code into
 * complainError, and a 200 code into complainSuccess.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.complain;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

public class CircleComplainModel implements CircleComplainContract.ComplainModel {

    /**
     * Target of both callback outcomes; set once in the constructor.
     */
    private CircleComplainPresenter mPresenter;

    public CircleComplainModel(CircleComplainPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void doComplain(String topicId, String dstUsername, String type, String content) {
        // The pattern yields 17 digits (4 year, 2 month, 2 day, 2 hour, 2 minute, 2 second, 3
        // millisecond); it is formatted once so the token and the URL carry the same value.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timeStamp = format.format(new Date());
        // The token is 2 + 17 + 5 = 24 characters and goes both to DESedeUtil.encryptMode and to
        // the callback.
        String token = "XX" + timeStamp + "XXXXX";
        String url = "http://circle-api.example/api?timestamp=" + timeStamp;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(token, "siteId=137&method=report&username=" + MyConfig.userName + "&objectId=" + topicId + "&type=" + type + "&content=" + content + "&dstUsername=" + dstUsername))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), token) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call returns here without calling the presenter.
                        if (call.isCanceled())
                            return;
                        Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                        mPresenter.complainError("网络异常，请稍后再试！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.complainSuccess("举报成功！");
                        } else {
                            mPresenter.complainError(LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

}
