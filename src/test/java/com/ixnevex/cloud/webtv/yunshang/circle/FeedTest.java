/*
 * Covers the home and friend feeds: paging until the server has no more, the empty-feed messages,
 * commenting by long click, the gag refusal, and following and unfollowing a recommended user. The
 * counts follow from the seed data: 13 topics served newest first in pages of five.
 */
package com.ixnevex.cloud.webtv.yunshang.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

import circlestub.CircleStubServer;

public class FeedTest extends CircleTestBase {

    @Test
    public void homeFeedShowsNewestFirstAndMoreUntilTheLastPage() throws Exception {
        CircleActivity activity = launch();
        ListView list = activity.findViewById(R.id.list);
        assertTrue(list.getAdapter().getItem(0).toString().contains("新开的火锅店"));
        more(activity, 10);
        // The third page holds the remaining three topics, and one more click brings the no-more
        // message.
        more(activity, 13);
        activity.findViewById(R.id.more).performClick();
        waitForToast("没有更多了！");
    }

    @Test
    public void emptyHomeFeedSaysSo() throws Exception {
        // Clearing the server's topics before the activity starts gives an empty first page.
        server.state.topics.clear();
        Robolectric.buildActivity(CircleActivity.class).setup();
        waitForToast("暂无任何内容！");
    }

    @Test
    public void commentFromTheHomeFeedByLongClick() throws Exception {
        commentByLongClick(launch(), 0, "看着不错");
        waitForToast("评论成功！");
        CircleStubServer.Post post = server.state.posts.get(server.state.posts.size() - 1);
        // Position 0 is the newest topic, ID 13, and the post is stored under the signed-in user.
        assertEquals(13, post.topicId);
        assertEquals("alice", post.username);
        assertEquals("看着不错", post.content);
    }

    @Test
    public void gaggedUserCannotComment() throws Exception {
        MyConfig.userName = "dave";
        int before = server.state.posts.size();
        commentByLongClick(launch(), 0, "你好");
        waitForToast("您已经被管理员限制言论！");
        assertEquals(before, server.state.posts.size());
    }

    @Test
    public void friendFeedShowsFollowedUsersTopicsAndMore() throws Exception {
        CircleActivity activity = launch();
        activity.findViewById(R.id.circle_friend).performClick();
        // The friend tab's views appear only after the click is handled, so the test waits for
        // rec_list before reading the list.
        waitFor(() -> activity.findViewById(R.id.rec_list) != null);
        waitForList(activity, 5);
        more(activity, 7);
        ListView list = activity.findViewById(R.id.list);
        for (int i = 0; i < 7; i++) {
            // Every loaded friend topic comes from the same followed author.
            assertTrue(list.getAdapter().getItem(i).toString().startsWith("bob："));
        }
        commentByLongClick(activity, 6, "第一张好看");
        waitForToast("评论成功！");
        // Position 6 is the last friend topic loaded, and its ID is 1.
        assertEquals(1, server.state.posts.get(server.state.posts.size() - 1).topicId);
    }

    @Test
    public void emptyFriendFeedSaysSo() throws Exception {
        // With this user signed in, the friend feed comes back empty.
        MyConfig.userName = "carol";
        launch().findViewById(R.id.circle_friend).performClick();
        waitForToast("暂无好友动态！");
    }

    @Test
    public void recommendedFriendIsFollowedAndUnfollowedFromItsImage() throws Exception {
        CircleActivity activity = launch();
        activity.findViewById(R.id.circle_friend).performClick();
        waitFor(() -> activity.findViewById(R.id.rec_list) != null);
        ListView recList = activity.findViewById(R.id.rec_list);
        waitFor(() -> recList.getAdapter().getCount() == 3);
        // getView with a null convertView builds a fresh row outside the list. The checks read
        // that same row, so they pass only if the click handler updates that row's ImageView
        // itself.
        View item = recList.getAdapter().getView(0, null, recList);
        ImageView follow = item.findViewById(R.id.rec_follow);
        // getCreatedFromResId tells which drawable is showing: ic_follow before following and
        // ic_followed after.
        assertEquals(R.drawable.ic_follow, shadowOf(follow.getDrawable()).getCreatedFromResId());
        follow.performClick();
        waitForToast("关注成功！");
        assertEquals(R.drawable.ic_followed, shadowOf(follow.getDrawable()).getCreatedFromResId());
        assertTrue(server.state.follows.contains("alice>carol"));
        follow.performClick();
        waitForToast("已取消关注！");
        assertEquals(R.drawable.ic_follow, shadowOf(follow.getDrawable()).getCreatedFromResId());
        assertFalse(server.state.follows.contains("alice>carol"));
    }
}
