/*
 * Drives the circle screens under Robolectric, using helpers inherited from CircleTestBase. Each
 * test either launches the circle activity or builds the user centre directly, then clicks into
 * notices, a tag page or a user centre. It waits on text, list sizes and toasts. Checks cover both
 * what the screens show and what the requests changed in server.state, such as the topic a new
 * comment was filed under and follow or block pairs like "alice>bob". One test stops the server
 * first so that the notice request fails. The tag page and the author's centre are reached only
 * through an opened topic detail.
 */
package com.ixnevex.cloud.webtv.yunshang.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.circle.detail.CircleDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.message.notice.NoticeActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.topicdetail.TopicDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.usercenter.CircleUserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TagUserNoticeTest extends CircleTestBase {

    /**
     * Opens row 0 of a freshly launched circle list and returns only once the detail shows "bob"
     * as author. Callers that click the author or tag view therefore act after the detail has
     * filled those views in.
     */
    private CircleDetailActivity openFirstTopic() throws Exception {
        CircleDetailActivity detail = openItem(launch(), 0, CircleDetailActivity.class);
        TextView author = detail.findViewById(R.id.detail_author);
        waitFor(() -> "bob".equals(author.getText().toString()));
        return detail;
    }

    /**
     * Builds the user centre straight from an Intent that carries only dstUsername, without going
     * through the circle list or a topic. setup() takes the activity through create, start and
     * resume before it is returned.
     */
    private static CircleUserActivity userCentre(String dstUsername) {
        Intent intent = new Intent().putExtra("dstUsername", dstUsername);
        return Robolectric.buildActivity(CircleUserActivity.class, intent).setup().get();
    }

    /**
     * An id that is absent from the layout, or that names a view which is not a TextView, fails
     * with an exception instead of yielding empty text.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void noticesAndMore() throws Exception {
        CircleActivity activity = launch();
        activity.findViewById(R.id.circle_notice).performClick();
        NoticeActivity notices = next(activity, NoticeActivity.class);
        waitForList(notices, 5);
        more(notices, 7);
        // Index 6 is the seventh row, the last of the seven rows that more() is asked for, so this
        // checks an item from beyond the first five.
        assertEquals("欢迎来到圈子", ((ListView) notices.findViewById(R.id.list)).getAdapter().getItem(6).toString());
    }

    @Test
    public void failedNoticeRequestShowsTheError() throws Exception {
        CircleActivity activity = launch();
        // The server is stopped before the click, so the notice request fails at the network level
        // and the screen must show the network-error toast.
        server.stop();
        activity.findViewById(R.id.circle_notice).performClick();
        next(activity, NoticeActivity.class);
        waitForToast("网络异常，通知获取失败！");
    }

    @Test
    public void tagPageShowsTheTagItsTopicsMoreAndComments() throws Exception {
        CircleDetailActivity detail = openFirstTopic();
        detail.findViewById(R.id.detail_tag).performClick();
        TopicDetailActivity tag = next(detail, TopicDetailActivity.class);
        waitFor(() -> "美食".equals(text(tag, R.id.tag_name)));
        assertEquals("吃在本地", text(tag, R.id.tag_intro));
        waitForList(tag, 5);
        more(tag, 6);
        // Row 5 is the sixth row, which is present only after more() has loaded past the first
        // five rows.
        commentByLongClick(tag, 5, "想吃");
        waitForToast("评论成功！");
        // The newest post is the last element of server.state.posts, and it must belong to topic
        // 8, the topic listed at row 5 of this tag page.
        assertEquals(8, server.state.posts.get(server.state.posts.size() - 1).topicId);
    }

    @Test
    public void userCentreShowsTopicsAndFollowsAndBlocks() throws Exception {
        CircleDetailActivity detail = openFirstTopic();
        detail.findViewById(R.id.detail_author).performClick();
        CircleUserActivity user = next(detail, CircleUserActivity.class);
        Button follow = user.findViewById(R.id.user_follow);
        Button block = user.findViewById(R.id.user_block);
        waitForList(user, 5);
        // bob's centre opens already showing the unfollow label, so the first click below
        // unfollows and the server must then lack "alice>bob".
        assertEquals("取消关注", follow.getText().toString());
        more(user, 7);
        follow.performClick();
        waitFor(() -> "关注".equals(follow.getText().toString()));
        assertFalse(server.state.follows.contains("alice>bob"));
        // Following again restores the starting relation before blocking is toggled on and back
        // off.
        follow.performClick();
        waitFor(() -> "取消关注".equals(follow.getText().toString()));
        block.performClick();
        waitFor(() -> "解除屏蔽".equals(block.getText().toString()));
        assertTrue(server.state.blocks.contains("alice>bob"));
        block.performClick();
        waitFor(() -> "屏蔽".equals(block.getText().toString()));
        // By this point both follow and block have been returned to their starting states, so the
        // mail check runs against the original relations.
        user.findViewById(R.id.user_mail).performClick();
        waitForToast("可以给对方发私信！");
    }

    @Test
    public void blockingUsersMessageCheckSaysTheyRefuse() throws Exception {
        // The mail button is clicked at once, without waiting for eve's topic list, so only the
        // mail-permission answer decides which toast appears.
        userCentre("eve").findViewById(R.id.user_mail).performClick();
        waitForToast("对不起，对方拒绝和你聊天！");
    }

    @Test
    public void unknownUsersCentreShowsTheError() throws Exception {
        // In the stub server, an unknown user still gets a normal reply carrying an error code, so
        // the screen is expected to show the parse-error toast rather than the network one.
        userCentre("nobody");
        waitForToast("解析异常，加载失败！");
    }
}
