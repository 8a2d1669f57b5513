/*
 * Sits between TopicDetailActivity and a TopicDetailModel. The request methods pass straight to
 * the model, and the remaining methods pass results straight to the view, with no state, filtering
 * or threading of their own.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.topicdetail;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleTag;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleTopic;

import java.util.List;

public class TopicDetailPresenter {
    private TopicDetailContract.TopicDetailView mView;
    private TopicDetailContract.TopicDetailModel mModel;

    public TopicDetailPresenter(TopicDetailContract.TopicDetailView view) {
        this.mView = view;
        // The model receives this presenter rather than the view, so its results can come back
        // through the forwarding methods below.
        this.mModel = new TopicDetailModel(this);
    }

    public void getDatas(String tagId, String lastTopicId) {
        mModel.getDatas(tagId, lastTopicId);
    }

    public void getBaseInfo(String tagId) {
        mModel.getBaseInfo(tagId);
    }

    public void sendComment(String topicId, String content, String dstUsername) {
        mModel.sendComment(topicId, content, dstUsername);
    }

    /**
     * From here down each method hands a model result to the view unchanged, keeping the
     * isLoadMore flag and the error type as given.
     */
    public void setDatas(List<CircleTopic> list, boolean isLoadMore) {
        mView.setDatas(list, isLoadMore);
    }

    public void setError(int type, String msg) {
        mView.setError(type, msg);
    }

    public void setBase(CircleTag tag) {
        mView.setBase(tag);
    }

    public void setBaseError(String msg) {
        mView.setBaseError(msg);
    }

    public void commentSuccess(String postId, String msg, int type) {
        mView.commentSuccess(postId, msg, type);
    }

    public void commentError(String msg) {
        mView.commentError(msg);
    }
}
