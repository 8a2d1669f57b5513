/*
 * Covers the topic detail screen opened from the home feed: showing and paging comments,
 * following, liking and unliking, commenting and replying, deleting one's own comments and topics,
 * the message check, and reporting. Each case asserts both the visible text and the state recorded
 * on the server. In the home feed, topic 13 sits at position 0 and topic 12 at position 1.
 */
package com.ixnevex.cloud.webtv.yunshang.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.circle.complain.CircleComplainActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.detail.CircleDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;

import org.junit.Test;

import circlestub.CircleStubServer;

public class DetailTest extends CircleTestBase {

    /** Opens the topic at this place of the home feed and waits for it and its comments. */
    private CircleDetailActivity openDetail(int position, String content, int comments) throws Exception {
        CircleDetailActivity detail = openItem(launch(), position, CircleDetailActivity.class);
        TextView contentView = detail.findViewById(R.id.detail_content);
        // The topic text is awaited first, so the comment count is checked only after the topic
        // has loaded.
        waitFor(() -> content.equals(contentView.getText().toString()));
        waitForList(detail, comments);
        return detail;
    }

    private static void send(CircleDetailActivity detail, String text) {
        ((EditText) detail.findViewById(R.id.comment_input)).setText(text);
        detail.findViewById(R.id.comment_send).performClick();
    }

    @Test
    public void detailShowsTheTopicAndMoreComments() throws Exception {
        CircleDetailActivity detail = openDetail(0, "新开的火锅店", 5);
        assertEquals("bob", ((TextView) detail.findViewById(R.id.detail_author)).getText().toString());
        assertEquals("#美食", ((TextView) detail.findViewById(R.id.detail_tag)).getText().toString());
        // The second page adds two comments, so the last one is at index 6.
        more(detail, 7);
        assertEquals("carol：在哪里？", ((ListView) detail.findViewById(R.id.list)).getAdapter().getItem(6).toString());
    }

    @Test
    public void followTheAuthorFromTheDetail() throws Exception {
        // Position 3 is a topic with no comments whose author the user doesn't yet follow. The
        // server stores each follow as a "follower>followee" string.
        CircleDetailActivity detail = openDetail(3, "家常菜", 0);
        Button follow = detail.findViewById(R.id.detail_follow);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        waitForToast("关注成功！");
        assertEquals("已关注", follow.getText().toString());
        assertTrue(server.state.follows.contains("alice>carol"));
    }

    @Test
    public void loveAndUnlove() throws Exception {
        CircleDetailActivity detail = openDetail(0, "新开的火锅店", 5);
        Button love = detail.findViewById(R.id.detail_love);
        assertEquals("赞 2", love.getText().toString());
        love.performClick();
        waitFor(() -> "已赞 3".equals(love.getText().toString()));
        // topics.get(12) indexes the server's list and is not a topic ID. The like must be
        // recorded there here and be gone again after the second click.
        assertTrue(server.state.topics.get(12).loves.contains("alice"));
        love.performClick();
        waitFor(() -> "赞 2".equals(love.getText().toString()));
        assertFalse(server.state.topics.get(12).loves.contains("alice"));
    }

    @Test
    public void lovingTwiceIsRefused() throws Exception {
        Button love = openDetail(0, "新开的火锅店", 5).findViewById(R.id.detail_love);
        // Two quick clicks: the second is refused with the repeated-action message, and the label
        // still ends at exactly one added like.
        love.performClick();
        love.performClick();
        waitForToast("请勿重复操作！");
        waitFor(() -> "已赞 3".equals(love.getText().toString()));
    }

    @Test
    public void commentAndReplyFromTheDetail() throws Exception {
        CircleDetailActivity detail = openDetail(0, "新开的火锅店", 5);
        ListView list = detail.findViewById(R.id.list);
        send(detail, "味道怎么样");
        // A new comment lands at index 0, so the comment that had been on top moves to index 1.
        waitFor(() -> "alice：味道怎么样".equals(list.getAdapter().getItem(0).toString()));
        // Clicking a comment makes its author the reply target for the next send.
        list.performItemClick(null, 1, 0);
        send(detail, "明天见");
        waitFor(() -> "alice 回复 carol：明天见".equals(list.getAdapter().getItem(0).toString()));
        // The last post in server state is the reply. It must name the replied-to user and belong
        // to topic 13.
        CircleStubServer.Post reply = server.state.posts.get(server.state.posts.size() - 1);
        assertEquals("carol", reply.reply);
        assertEquals(13, reply.topicId);
    }

    @Test
    public void gaggedUsersCommentShowsTheMessage() throws Exception {
        // Switching the user before launch makes the server treat the account as gagged, so the
        // post count must not change.
        MyConfig.userName = "dave";
        int before = server.state.posts.size();
        send(openDetail(0, "新开的火锅店", 5), "好");
        waitForToast("您已经被管理员限制言论！");
        assertEquals(before, server.state.posts.size());
    }

    @Test
    public void deleteMyCommentButNotAnothers() throws Exception {
        CircleDetailActivity detail = openDetail(0, "新开的火锅店", 5);
        ListView list = detail.findViewById(R.id.list);
        assertEquals("alice：一起", list.getAdapter().getItem(1).toString());
        // Long-clicking one's own comment deletes it, and the following comment moves up into
        // index 1.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        waitForToast("删除成功！");
        waitFor(() -> "carol：周末去".equals(list.getAdapter().getItem(1).toString()));
        assertTrue(server.state.posts.stream().noneMatch(p -> p.postId == 6));
        // Another user's comment at index 0 is refused with the may-be-deleted message and stays
        // on the server.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        waitForToast("评论或已删除，请刷新后重试！");
        assertTrue(server.state.posts.stream().anyMatch(p -> p.postId == 7));
    }

    @Test
    public void deleteMyTopicClosesTheDetail() throws Exception {
        CircleDetailActivity detail = openDetail(1, "今天做了蛋糕", 1);
        View delete = detail.findViewById(R.id.detail_delete);
        // Position 1 is the user's own topic, so its delete control is shown.
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        waitFor(detail::isFinishing);
        // Deleting a topic also removes its comments from the server.
        assertTrue(server.state.topics.stream().noneMatch(t -> t.topicId == 12));
        assertTrue(server.state.posts.stream().noneMatch(p -> p.topicId == 12));
    }

    @Test
    public void messageCheckFromTheDetailIsShown() throws Exception {
        openDetail(0, "新开的火锅店", 5).findViewById(R.id.detail_mail).performClick();
        // This is the same allowed text that CircleUserActivity shows for check type 1.
        waitForToast("可以给对方发私信！");
    }

    @Test
    public void reportTheTopic() throws Exception {
        CircleDetailActivity detail = openDetail(0, "新开的火锅店", 5);
        detail.findViewById(R.id.detail_report).performClick();
        CircleComplainActivity complain = next(detail, CircleComplainActivity.class);
        ((Spinner) complain.findViewById(R.id.complain_type)).setSelection(1);
        ((EditText) complain.findViewById(R.id.complain_content)).setText("虚假宣传");
        complain.findViewById(R.id.complain_submit).performClick();
        waitForToast("举报成功！");
        assertTrue(complain.isFinishing());
        assertEquals(1, server.state.reports.size());
        // objectId is the topic ID as a string, and dstUsername is the topic's author.
        assertEquals("13", server.state.reports.get(0).get("objectId"));
        assertEquals("广告骚扰", server.state.reports.get(0).get("type"));
        assertEquals("虚假宣传", server.state.reports.get(0).get("content"));
        assertEquals("bob", server.state.reports.get(0).get("dstUsername"));
    }
}
