/*
 * Handles the circle API calls behind the topic detail screen: loading a topic and its comments,
 * following a user, liking and unliking, posting and deleting comments, deleting a topic, and
 * checking whether a user may be messaged. Every method repeats the same steps. A millisecond
 * timestamp builds a token and the URL, the method's query string is encrypted with that token and
 * posted as bytes, and the callback receives the same token. Each callback reports to the
 * presenter given to the constructor: a 200 code goes to a success method, other codes through
 * LoginUtils.getCircleMessage or a fixed message.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.detail;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleDetail;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCirclePost;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonShieldResult;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

public class CircleDetailModel implements CircleDetailContract.CircleDetailModel {

    /**
     * Receives every success and error call made from the callbacks below; assigned once in the
     * constructor.
     */
    private CircleDetailPresenter mPresenter;

    public CircleDetailModel(CircleDetailPresenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Loads one topic by id. The first argument of setError tells the presenter which failure
     * happened: 0 for a network or parse error, 1 for a non-200 server code.
     */
    @Override
    public void getDetail(String id) {
        // One timestamp feeds both the token and the URL's timestamp parameter, so the two always
        // match within a request.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timeStamp = format.format(new Date());
        // The token is 2 + 17 + 5 = 24 characters; it is passed to encryptMode for the body and to
        // DeCodeGenericsCallback for the response.
        String token = "XX" + timeStamp + "XXXXX";
        String url = "http://circle-api.example/api?timestamp=" + timeStamp;
        // The body is the encrypted query string, sent as raw bytes with a JSON media type. The
        // request is tagged with the context held by ContextUtilts.
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(token, "siteId=137&method=topicInfo&username=" + MyConfig.userName + "&topicId=" + id))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleDetail>(new JsonGenericsSerializator(), token) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call ends here, so setError is not called for it.
                        if (call.isCanceled()) return;
                        Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                        mPresenter.setError(0, "网络异常，解析失败！");
                    }

                    @Override
                    public void onResponse(JsonCircleDetail response, int id) {
                        // Only code 200 counts as success; response.getData() is passed straight
                        // to setDetail.
                        if (response.getCode() == 200) {
                            mPresenter.setDetail(response.getData());
                        } else {
                            mPresenter.setError(1, LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    /**
     * Loads a topic's comments, sending lastId as lastPostId. Network and server failures both
     * report code 2, so the presenter tells them apart only by the message text.
     */
    @Override
    public void getComment(String id, String lastId) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timeStamp = format.format(new Date());
        String token = "XX" + timeStamp + "XXXXX";
        String url = "http://circle-api.example/api?timestamp=" + timeStamp;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(token, "siteId=137&method=getPostInfo&username=" + MyConfig.userName + "&topicId=" + id + "&lastPostId=" + lastId))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCirclePost>(new JsonGenericsSerializator(), token) {
                    // There is no isCanceled check in this handler, so a cancelled call also
                    // reaches setError with code 2.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                        mPresenter.setError(2, "网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonCirclePost response, int id) {
                        if (response.getCode() == 200) {
                            // The model keeps no state between calls, so the caller supplies
                            // lastId on every request.
                            mPresenter.setComment(response.getData());
                        } else {
                            mPresenter.setError(2, LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    /**
     * Makes the logged-in MyConfig.userName follow dstUserName. On 200, followSuccess gets a fixed
     * message; otherwise followError gets the network message or the text mapped from the code.
     */
    @Override
    public void doFollow(String dstUserName) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timeStamp = format.format(new Date());
        String token = "XX" + timeStamp + "XXXXX";
        String url = "http://circle-api.example/api?timestamp=" + timeStamp;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(token, "siteId=137&method=follow&username=" + MyConfig.userName + "&dstUsername=" + dstUserName))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), token) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                        mPresenter.followError("网络异常，关注失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.followSuccess("关注成功！");
                        } else {
                            mPresenter.followError(LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    /**
     * Likes a topic. On success, doLoveSuccess is called with no message. On a non-200 code, the
     * code and the server's message are logged under error_love before the mapped text goes to
     * doLoveError.
     */
    @Override
    public void doLove(String topicId) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timeStamp = format.format(new Date());
        String token = "XX" + timeStamp + "XXXXX";
        String url = "http://circle-api.example/api?timestamp=" + timeStamp;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(token, "siteId=137&method=loveTopic&username=" + MyConfig.userName + "&topicId=" + topicId))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), token) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                        mPresenter.doLoveError("网络异常，点赞失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.doLoveSuccess();
                        } else {
                            Log.e("error_love", response.getCode() + "," + response.getMessage());
                            mPresenter.doLoveError(LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    /**
     * Undoes doLove through the cancleLove API method, with the same logging and reporting shape
     * but through the undoLove callbacks.
     */
    @Override
    public void undoLove(String topicId) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timeStamp = format.format(new Date());
        String token = "XX" + timeStamp + "XXXXX";
        String url = "http://circle-api.example/api?timestamp=" + timeStamp;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(token, "siteId=137&method=cancleLove&username=" + MyConfig.userName + "&topicId=" + topicId))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), token) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                        mPresenter.undoLoveError("网络异常，取消失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.undoLoveSuccess();
                        } else {
                            Log.e("error_love", response.getCode() + "," + response.getMessage());
                            mPresenter.undoLoveError(LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    /**
     * Posts a comment on topicId. toCommentUser is sent as the reply parameter, and whether it is
     * empty decides the flag passed on success.
     */
    @Override
    public void sendMessage(final String topicId, String content, final String toCommentUser) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timeStamp = format.format(new Date());
        String token = "XX" + timeStamp + "XXXXX";
        String url = "http://circle-api.example/api?timestamp=" + timeStamp;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(token, "siteId=137&method=createPost&username=" + MyConfig.userName + "&topicId=" + topicId + "&content=" + content + "&reply=" + toCommentUser))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), token) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                        mPresenter.commentError("网络异常，评论失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            // Flag 1 marks a reply to a user and 0 a plain comment; for example,
                            // an empty toCommentUser gives commentSuccess(message, 0) and a
                            // non-empty name gives 1.
                            if (StringUtils.isNotEmpty(toCommentUser)) {
                                mPresenter.commentSuccess("评论成功！", 1);
                            } else {
                                mPresenter.commentSuccess("评论成功！", 0);
                            }
                        } else if (response.getCode() == 155) {
                            mPresenter.commentError("您已经被管理员限制言论！");
                        } else {
                            mPresenter.commentError(LoginUtils.getCircleMessage(response.getCode()));
                        }

                    }
                });

    }

    /**
     * 删除评论
     *
     * @param postId
     */
    @Override
    public void deleteComment(String postId) {
        // Every failure here reports a fixed message: onError calls deleteError without logging,
        // and any non-200 code, whatever its value, gives the same message rather than mapped
        // text.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timeStamp = format.format(new Date());
        String token = "XX" + timeStamp + "XXXXX";
        String url = "http://circle-api.example/api?timestamp=" + timeStamp;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(token, "siteId=137&method=deletePost&username=" + MyConfig.userName + "&postId=" + postId))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), token) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.deleteError("网络异常，删除失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.deleteSuccess();
                        } else {
                            mPresenter.deleteError("评论或已删除，请刷新后重试！");
                        }
                    }
                });
    }

    /**
     * Deletes a topic. As in deleteComment, any non-200 code gives one fixed message, while a
     * network error is first logged under error_http.
     */
    @Override
    public void deleteTopic(String topicId) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timeStamp = format.format(new Date());
        String token = "XX" + timeStamp + "XXXXX";
        String url = "http://circle-api.example/api?timestamp=" + timeStamp;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(token, "siteId=137&method=deleteTopic&username=" + MyConfig.userName + "&topicId=" + topicId))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), token) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                        mPresenter.deleteTopicError("网络异常，删除失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.deleteTopicSuccess();
                        } else {
                            mPresenter.deleteTopicError("该主题或已删除，删除失败！");
                        }
                    }
                });
    }

    /**
     * Asks the mailPermit API method whether the user may message dstUsername. checkResult gets 1
     * with "success" only when neither the defriend nor the gag flag is set, and 0 with a reason
     * otherwise.
     */
    @Override
    public void checkShield(String dstUsername) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timeStamp = format.format(new Date());
        String token = "XX" + timeStamp + "XXXXX";
        String url = "http://circle-api.example/api?timestamp=" + timeStamp;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(token, "siteId=137&method=mailPermit&username=" + MyConfig.userName + "&dstUsername=" + dstUsername))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonShieldResult>(new JsonGenericsSerializator(), token) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                        // A network failure is reported with the same 0 as a refusal, so the
                        // presenter cannot tell them apart by the code.
                        mPresenter.checkResult(0, "网络异常，稍后再试！");
                    }

                    @Override
                    public void onResponse(JsonShieldResult response, int id) {
                        if (response.getCode() == 200) {
                            // Defriend is checked before gag, so when both are true the presenter
                            // sees the defriend message; for example, isDefriend false and isGag
                            // true gives checkResult(0, gag message).
                            if (response.getData().isDefriend()) {
                                mPresenter.checkResult(0, "对不起，对方拒绝和你聊天！");
                            } else if (response.getData().isGag()) {
                                mPresenter.checkResult(0, "对不起，管理员禁言了你！");
                            } else {
                                mPresenter.checkResult(1, "success");
                            }
                        } else {//请求失败
                            mPresenter.checkResult(0, LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }
}
