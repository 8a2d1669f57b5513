/*
 * Fetches pages of the circle moment feed and posts comments by sending encrypted query strings to
 * a social API, then reports each outcome to the held presenter. Each request formats the current
 * time to the millisecond. That stamp goes into the URL query and into a per-request key. The key
 * encrypts the body through DESedeUtil.encryptMode and is also handed to the
 * DeCodeGenericsCallback that parses the reply, so both sides of one exchange share a key. Replies
 * arrive asynchronously, and the callbacks only call methods on the presenter, which is the
 * class's only state.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.fragment;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleComment;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleHome;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

public class CircleMomentModel implements CircleMomentContract.CircleMomentModel {
    /**
     * Set once in the constructor; every success and failure path of both requests ends in a call
     * on this presenter.
     */
    private CircleMomentPresenter mPresenter;

    public CircleMomentModel(CircleMomentPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    /**
     * 获取内容，lastTopicId为"0"时为首次加载
     *
     * @param lastTopicId
     */
    @Override
    public void getContent(final String userName, final String lastTopicId) {
        // The pattern yields a 17-digit stamp (4 year, 2 each for month, day, hour, minute and
        // second, and 3 for milliseconds), so two requests in the same millisecond get the same
        // stamp and key.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timestamp = formatter.format(new Date());
        // Final so the anonymous callback can capture it; the reply must be handled with the key
        // that encrypted this request, not one built later.
        final String pwd = "XX" + timestamp + "XXXXX";
        String url = "http://social.example/api?timestamp=" + timestamp;
        // The username placed in the body is read from MyConfig.userName at call time; lastTopicId
        // is appended as given, with "0" meaning a first load.
        String params = "siteId=137&method=homePage&username=" + MyConfig.userName + "&lastTopicId=" + lastTopicId;

        // The encrypted bytes are posted with a JSON media type, and the callback is built with
        // the same key and a JSON serializer to turn the reply into JsonCircleHome.
        OkHttpUtils.postByte().url(url).content(DESedeUtil.encryptMode(pwd, params)).mediaType(MediaType.parse("application/json;charset=utf-8")).build().execute(new DeCodeGenericsCallback<JsonCircleHome>(new JsonGenericsSerializator(), pwd) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // getMessage() can return null, and the literal "null" is logged in that case.
                Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                // Network failures map to code 0 on a first load and code 1 when paging, so the
                // presenter can tell a blank screen from a failed "load more".
                if ("0".equals(lastTopicId)) {
                    mPresenter.setError(0, "网络异常，加载失败！");
                } else {
                    mPresenter.setError(1, "网络异常，获取失败！");
                }
            }

            @Override
            public void onResponse(JsonCircleHome response, int id) {
                // Only server code 200 counts as success; any other code falls to the message
                // lookup below.
                if (response.getCode() == 200) {
                    if (response.getData() != null && response.getData().size() > 0) {
                        // The flag is false for a first load ("0") and true for any later page.
                        if ("0".equals(lastTopicId)) {
                            mPresenter.setContent(response.getData(), false);
                        } else {
                            mPresenter.setContent(response.getData(), true);
                        }
                    } else {
                        // A 200 reply with null or empty data becomes code 2 on a first load
                        // (nothing to show) or code 3 ("no more") when paging.
                        if ("0".equals(lastTopicId)) {
                            mPresenter.setError(2, "暂无任何内容！");
                        } else {
                            mPresenter.setError(3, "no more");
                        }
                    }
                } else {
                    // Other server codes become 4 on a first load or 5 when paging, with text from
                    // LoginUtils.getCircleMessage; for example a reply code of 500 on a first load
                    // gives setError(4, getCircleMessage(500)).
                    if ("0".equals(lastTopicId)) {
                        mPresenter.setError(4, LoginUtils.getCircleMessage(response.getCode()));
                    } else {
                        mPresenter.setError(5, LoginUtils.getCircleMessage(response.getCode()));
                    }
                }

            }
        });
    }


    /**
     * 如果dstUsername有内容即为二级评论
     *
     * @param topicId
     * @param content
     * @param dstUsername
     */

    @Override
    public void sendComment(String topicId, String content, final String dstUsername) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timestamp = formatter.format(new Date());
        final String pwd = "XX" + timestamp + "XXXXX";
        String url = "http://social.example/api?timestamp=" + timestamp;
        // The reply field carries dstUsername, which also decides below whether the post is
        // reported as a second-level comment.
        String params = "siteId=137&method=createPost&username=" + MyConfig.userName + "&topicId=" + topicId + "&content=" + content + "&reply=" + dstUsername;
        // Unlike getContent, this request is tagged with the application context held by
        // ContextUtilts.
        OkHttpUtils.postByte().url(url).tag(ContextUtilts.getInstance().getmContext()).content(DESedeUtil.encryptMode(pwd, params)).mediaType(MediaType.parse("application/json;charset=utf-8")).build().execute(new DeCodeGenericsCallback<JsonCircleComment>(new JsonGenericsSerializator(), pwd) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                mPresenter.commentError("网络异常，评论失败！");
            }

            @Override
            public void onResponse(JsonCircleComment response, int id) {
                // getData() is read only on a 200 reply, where the new post id is passed on.
                if (response.getCode() == 200) {
                    // The last argument is 1 when dstUsername is non-empty (a reply to a user) and
                    // 0 otherwise; for example dstUsername "" gives commentSuccess(postId, ...,
                    // 0).
                    if (StringUtils.isNotEmpty(dstUsername)) {
                        mPresenter.commentSuccess(response.getData().getPostId(), "评论成功！", 1);
                    } else {
                        mPresenter.commentSuccess(response.getData().getPostId(), "评论成功！", 0);
                    }
                } else if (response.getCode() == 155) {
                    mPresenter.commentError("您已经被管理员限制言论！");
                } else {
                    mPresenter.commentError(LoginUtils.getCircleMessage(response.getCode()));
                }
            }
        });

    }


}
