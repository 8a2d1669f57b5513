/*
 * Friend moment feed with two lists, both loaded through one presenter when the view is created:
 * recommended users with follow toggles, and a TopicList of topics. Follow requests carry the
 * row's ImageView and position, so the callbacks can flip that user's flag and swap the icon
 * without rebuilding the list. Topic paging and long-press comments work as in the public feed.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.fragment.friend;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.circle.TopicList;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleTopic;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleUser;

import java.util.ArrayList;
import java.util.List;

public class FriendMomentFragment extends Fragment implements FriendMomentContract.FriendView {
    private FriendMomentPresenter mPresenter;
    private TopicList mTopicList;
    /**
     * Backing list for the recommendation adapter; positions passed to the follow callbacks index
     * into it.
     */
    private final List<CircleUser> mUsers = new ArrayList<>();
    private ArrayAdapter<CircleUser> mUserAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_friend_moment, container, false);
        mPresenter = new FriendMomentPresenter(this);
        mTopicList = new TopicList(root, (topicId, content) -> mPresenter.sendComment(topicId, content, ""));
        root.findViewById(R.id.more).setOnClickListener(v -> mPresenter.getContent(mTopicList.lastId()));
        // Uses row layout item_rec_friend with rec_name as the text view, so the base adapter
        // fills the name from each user's toString.
        mUserAdapter = new ArrayAdapter<CircleUser>(getActivity(), R.layout.item_rec_friend, R.id.rec_name, mUsers) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base class inflates or reuses the row and sets its text; this override adds
                // the follow icon and its click handler.
                View view = super.getView(position, convertView, parent);
                CircleUser user = mUsers.get(position);
                ImageView follow = view.findViewById(R.id.rec_follow);
                follow.setImageResource(user.isFollow() ? R.drawable.ic_followed : R.drawable.ic_follow);
                // The handler reads isFollow at click time, so once a success has flipped the
                // flag, the next tap sends the opposite request.
                follow.setOnClickListener(v -> {
                    if (user.isFollow()) {
                        mPresenter.undoFollow(user.getUsername(), follow, position);
                    } else {
                        mPresenter.doFollow(user.getUsername(), follow, position);
                    }
                });
                return view;
            }
        };
        ((ListView) root.findViewById(R.id.rec_list)).setAdapter(mUserAdapter);
        // Both the recommendations and the first topic page ("0") are requested again each time
        // the view is created.
        mPresenter.getRecFriends();
        mPresenter.getContent("0");
        return root;
    }

    @Override
    public void setRecFriends(List<CircleUser> list) {
        // Recommendations are always replaced as a whole, never appended.
        mUsers.clear();
        mUsers.addAll(list);
        mUserAdapter.notifyDataSetChanged();
    }

    @Override
    public void setRecError() {
        Toast.makeText(getActivity(), "暂无推荐好友！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setContent(List<CircleTopic> list, boolean isLoadMore) {
        mTopicList.setTopics(list, isLoadMore);
    }

    @Override
    public void setError(int type, String msg) {
        TopicList.showError(getActivity(), type, msg);
    }

    @Override
    public void followSuccess(ImageView imageView, int position) {
        // The flag changes together with the icon because getView and the click handler both read
        // it.
        mUsers.get(position).setFollow(true);
        imageView.setImageResource(R.drawable.ic_followed);
        Toast.makeText(getActivity(), "关注成功！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void followError(String msg, ImageView imageView) {
        // On failure the icon and flag stay as they were.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void unFollowSuccess(ImageView imageView, int position) {
        mUsers.get(position).setFollow(false);
        imageView.setImageResource(R.drawable.ic_follow);
        Toast.makeText(getActivity(), "已取消关注！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void unFollowError(String msg, ImageView imageView) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void commentSuccess(String postId, String msg, int type) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void commentError(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
