/*
 * Loads one tag's topic pages, loads the tag's own info and posts comments on a topic, reporting
 * each result to the TopicDetailPresenter given at construction. Each method makes one encrypted
 * POST to the circle API. It formats a millisecond timestamp, builds a key from it, encrypts a
 * query-style parameter string with DESedeUtil, and passes the same key to DeCodeGenericsCallback
 * to decode the reply. The methods share only the presenter, and the calls run asynchronously, so
 * they may finish in any order. In getDatas, a lastTopicId of "0" is treated as a first page and
 * any other value as a later page; this choice picks the error codes and the boolean that the
 * presenter receives.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.topicdetail;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleComment;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleHome;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleTag;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

public class TopicDetailModel implements TopicDetailContract.TopicDetailModel {

    /**
     * Receives every result and error from the three requests; it is only assigned in the
     * constructor.
     */
    private TopicDetailPresenter mPresenter;

    public TopicDetailModel(TopicDetailPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getDatas(String tagId, final String lastTopicId) {
        // 获取当前时间戳
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // The pattern yields a 17-character string down to milliseconds. A new SimpleDateFormat is
        // made on every call, so no formatter is shared between threads.
        String timestamp = sdf.format(new Date());
        // The key wraps the timestamp in two fixed pieces, and the callback below is given this
        // exact key. Building it again from a later timestamp would give a different key.
        String key = "Z5" + timestamp + "I2863";
        // 请求方法的方法
        String method = "tagPage";
        String url = "http://api.circle.example/api?timestamp=" + timestamp;
        // tagId and lastTopicId are placed into the string as given. In the callbacks, lastTopicId
        // "0" is what marks a first page.
        String params = "siteId=137&method=" + method + "&username=" + MyConfig.userName + "&lastTopicId=" + lastTopicId + "&tagId=" + tagId;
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
                .execute(new DeCodeGenericsCallback<JsonCircleHome>(new JsonGenericsSerializator(), key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Substitutes the text "null" so the log call always receives a non-null
                        // message.
                        Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                        // A network failure reports code 0 on a first page and code 1 on a later
                        // page.
                        if ("0".equals(lastTopicId)) {
                            mPresenter.setError(0, "网络异常，加载失败！");
                        } else {
                            mPresenter.setError(1, "网络异常，获取失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonCircleHome response, int id) {
                        if (response.getCode() == 200) {
                            // A non-empty page goes to setDatas with false on a first page and
                            // true on a later page; for example, lastTopicId "0" gives
                            // setDatas(data, false).
                            if (response.getData() != null && response.getData().size() > 0) {
                                if ("0".equals(lastTopicId)) {
                                    mPresenter.setDatas(response.getData(), false);
                                } else {
                                    mPresenter.setDatas(response.getData(), true);
                                }
                            } else {
                                // An empty or missing list on a first page still goes to setDatas
                                // with false, so the presenter gets the empty result. On a later
                                // page it becomes error 3 "no more"; for example, lastTopicId "57"
                                // with no data gives setError(3, "no more").
                                if ("0".equals(lastTopicId)) {
                                    mPresenter.setDatas(response.getData(), false);
                                } else {
                                    mPresenter.setError(3, "no more");
                                }
                            }
                        } else {
                            // Any non-200 code reports 4 on a first page or 5 on a later page,
                            // with the text looked up by LoginUtils.getCircleMessage for that
                            // code.
                            if ("0".equals(lastTopicId)) {
                                mPresenter.setError(4, LoginUtils.getCircleMessage(response.getCode()));
                            } else {
                                mPresenter.setError(5, LoginUtils.getCircleMessage(response.getCode()));
                            }
                        }
                    }
                });
    }

    @Override
    public void getBaseInfo(String tagId) {
        // 获取当前时间戳
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timestamp = sdf.format(new Date());
        String key = "Z5" + timestamp + "I2863";
        // 请求方法的方法
        String method = "tagInfo";
        String url = "http://api.circle.example/api?timestamp=" + timestamp;
        // tagInfo is the only request here that sends no username, only the tag id.
        String params = "siteId=137&method=" + method + "&tagId=" + tagId;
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
                .execute(new DeCodeGenericsCallback<JsonCircleTag>(new JsonGenericsSerializator(), key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                        // Network failures and non-200 codes both end in setBaseError; only the
                        // message text differs.
                        mPresenter.setBaseError("网络异常，信息获取失败！");
                    }

                    @Override
                    public void onResponse(JsonCircleTag response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.setBase(response.getData());
                        } else {
                            mPresenter.setBaseError(LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    @Override
    public void sendComment(String topicId, String content, final String dstUsername) {
        // 获取当前时间戳
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timestamp = sdf.format(new Date());
        // 密钥
        String key = "Z5" + timestamp + "I2863";
        // 请求方法的方法
        String method = "createPost";
        String url = "http://api.circle.example/api?timestamp=" + timestamp;
        // dstUsername is sent as the reply parameter, and content is appended as given.
        String params = "siteId=137&method=" + method + "&username=" + MyConfig.userName + "&topicId=" + topicId + "&content=" + content + "&reply=" + dstUsername;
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
                .execute(new DeCodeGenericsCallback<JsonCircleComment>(new JsonGenericsSerializator(), key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                        mPresenter.commentError("网络异常，评论失败！");
                    }

                    @Override
                    public void onResponse(JsonCircleComment response, int id) {
                        if (response.getCode() == 200) {
                            // commentSuccess receives the new post id from the response. Its third
                            // argument is 1 when dstUsername is non-empty and 0 when it is empty
                            // or null.
                            if (StringUtils.isNotEmpty(dstUsername)) {
                                mPresenter.commentSuccess(response.getData().getPostId(), "评论成功！", 1);
                            } else {
                                mPresenter.commentSuccess(response.getData().getPostId(), "评论成功！", 0);
                            }
                        } else {
                            // The server's failure code is turned into display text by
                            // LoginUtils.getCircleMessage rather than into a fixed message.
                            mPresenter.commentError(LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }
}
