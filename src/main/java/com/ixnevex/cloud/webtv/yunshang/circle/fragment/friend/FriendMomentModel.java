/*
 * Drives the friends tab of the circle feature: it loads recommended friends, pages through
 * friends' moments, follows and unfollows users, and posts comments, and it reports every result
 * to the held presenter. Every method builds its request the same way. A millisecond timestamp
 * goes into the URL and into a per-request key, the key encrypts the form string, and the same key
 * is given to the DeCodeGenericsCallback that parses the reply. Each request is tagged with the
 * application context. The follow and unfollow calls carry the tapped ImageView and list position
 * through to the presenter unchanged, so the presenter can update the right item. The feed request
 * alone ignores errors from cancelled calls.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.fragment.friend;

import android.util.Log;
import android.widget.ImageView;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleComment;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleHome;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonRecFriends;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

public class FriendMomentModel implements FriendMomentContract.FriendModel {
    /**
     * Set once in the constructor and used by every callback; the model keeps no other state.
     */
    private FriendMomentPresenter mPresenter;

    /**
     * 持有Presenter
     *
     * @param mPresenter
     */
    public FriendMomentModel(FriendMomentPresenter mPresenter) {
        this.mPresenter = mPresenter;

    }

    /**
     * 开始获取推荐好友
     */
    @Override
    public void getRecFriends() {
        // The 17-digit stamp gives each request its own key and URL query value.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timestamp = formatter.format(new Date());
        final String pwd = "XX" + timestamp + "XXXXX";
        String url = "http://social.example/api?timestamp=" + timestamp;
        // Only the current username from MyConfig is sent; the recommendation method takes no
        // arguments.
        String params = "siteId=137&method=newFriends&username=" + MyConfig.userName;
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(pwd, params))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonRecFriends>(new JsonGenericsSerializator(), pwd) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                        // Recommended-friend loading has one failure signal with no code or
                        // message: network errors, non-200 codes and empty lists all end in
                        // setRecError().
                        mPresenter.setRecError();
                    }

                    @Override
                    public void onResponse(JsonRecFriends response, int id) {
                        if (response.getCode() == 200) {
                            // A 200 reply still counts as a failure when the list is null or
                            // empty, so setRecFriends only ever receives a non-empty list.
                            if (response.getData() != null && response.getData().size() > 0) {
                                mPresenter.setRecFriends(response.getData());
                            } else {
                                mPresenter.setRecError();
                            }
                        } else {
                            mPresenter.setRecError();
                        }
                    }
                });

    }

    /**
     * 获取好友动态
     *
     * @param lastId
     */
    @Override
    public void getContent(final String lastId) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timestamp = formatter.format(new Date());
        final String pwd = "XX" + timestamp + "XXXXX";
        String url = "http://social.example/api?timestamp=" + timestamp;
        // lastId is sent as lastTopicId; "0" requests the first page, and any other value asks for
        // items after that id.
        String params = "siteId=137&method=friendTends&username=" + MyConfig.userName + "&lastTopicId=" + lastId;
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(pwd, params))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleHome>(new JsonGenericsSerializator(), pwd) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call produces neither a log line nor an error report, so no
                        // error state is shown for a request that was cancelled. The other methods
                        // in this class report every error.
                        if (!call.isCanceled()) {
                            Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                            // As in the feed model, network failures are code 0 on a first load
                            // and 1 when paging.
                            if ("0".equals(lastId)) {
                                mPresenter.setError(0, "网络异常，加载失败！");
                            } else {
                                mPresenter.setError(1, "网络异常，获取失败！");
                            }
                        }


                    }

                    @Override
                    public void onResponse(JsonCircleHome response, int id) {
                        // Only 200 is success; the non-empty check below separates real content
                        // from an empty page.
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                // false replaces content on a first load ("0"); true marks a
                                // following page.
                                if ("0".equals(lastId)) {
                                    mPresenter.setContent(response.getData(), false);
                                } else {
                                    mPresenter.setContent(response.getData(), true);
                                }
                            } else {
                                // Empty data is code 2 with a "no friend moments yet" message on a
                                // first load, or 3 ("no more") at the end of paging.
                                if ("0".equals(lastId)) {
                                    mPresenter.setError(2, "暂无好友动态！");
                                } else {
                                    mPresenter.setError(3, "no more");
                                }
                            }
                        } else {
                            // Other server codes give 4 or 5 with text from
                            // LoginUtils.getCircleMessage; for example code 404 while paging gives
                            // setError(5, getCircleMessage(404)).
                            if ("0".equals(lastId)) {
                                mPresenter.setError(4, LoginUtils.getCircleMessage(response.getCode()));
                            } else {
                                mPresenter.setError(5, LoginUtils.getCircleMessage(response.getCode()));
                            }
                        }
                    }


                });

    }

    /**
     * 关注某用户
     *
     * @param dstUserName
     */
    @Override
    public void doFollow(String dstUserName, final ImageView imageView, final int position) {
        // imageView and position are final because the callback hands them back to the presenter
        // once the reply arrives.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timestamp = formatter.format(new Date());
        final String pwd = "XX" + timestamp + "XXXXX";
        String url = "http://social.example/api?timestamp=" + timestamp;
        // The current user from MyConfig follows dstUserName; the server call is the same shape as
        // unfollow apart from the method name.
        String params = "siteId=137&method=follow&username=" + MyConfig.userName + "&dstUsername=" + dstUserName;
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(pwd, params))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), pwd) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                        mPresenter.followError("网络异常，关注失败！", imageView);

                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            // Success passes both the view and its position, while failure passes
                            // only the view with a message.
                            mPresenter.followSuccess(imageView, position);
                        } else {
                            mPresenter.followError(LoginUtils.getCircleMessage(response.getCode()), imageView);
                        }
                    }
                });
    }

    /**
     * 取消关注某用户
     *
     * @param dstUserName
     */
    @Override
    public void undoFollow(String dstUserName, final ImageView imageView, final int position) {
        // Mirrors doFollow with method=unfollow and sends its results to the unFollow presenter
        // methods.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timestamp = formatter.format(new Date());
        final String pwd = "XX" + timestamp + "XXXXX";
        String url = "http://social.example/api?timestamp=" + timestamp;
        String params = "siteId=137&method=unfollow&username=" + MyConfig.userName + "&dstUsername=" + dstUserName;
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(pwd, params))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), pwd) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                        // A network failure passes a fixed message and the view so the presenter
                        // can act on the tapped item.
                        mPresenter.unFollowError("网络异常，关注失败！", imageView);

                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // Only code 200 reports success; any other code is turned into text by
                        // getCircleMessage.
                        if (response.getCode() == 200) {
                            mPresenter.unFollowSuccess(imageView, position);
                        } else {
                            mPresenter.unFollowError(LoginUtils.getCircleMessage(response.getCode()), imageView);
                        }
                    }
                });
    }

    /**
     * 发表评论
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
        // Same request as the feed model's comment, with the reply field placed before topicId in
        // the query string.
        String params = "siteId=137&method=createPost&username=" + MyConfig.userName + "&reply=" + dstUsername + "&topicId=" + topicId + "&content=" + content;
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(pwd, params))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleComment>(new JsonGenericsSerializator(), pwd) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                        mPresenter.commentError("网络异常，评论失败！");
                    }

                    @Override
                    public void onResponse(JsonCircleComment response, int id) {
                        // getData().getPostId() is read only on 200, when a post id is expected.
                        if (response.getCode() == 200) {
                            // The third argument is 1 for a reply to another user (non-empty
                            // dstUsername) and 0 for a top-level comment on the topic.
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
