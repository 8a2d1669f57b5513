/*
 * Binds CircleTopic items to the ListView with id list inside a given root view. Tapping a row
 * opens the topic detail screen. A long press opens a comment dialog only when a commenter is
 * supplied. Screens push pages through setTopics and use lastId as the cursor for the next
 * request.
 */
package com.ixnevex.cloud.webtv.yunshang.circle;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.circle.detail.CircleDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleTopic;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * 话题列表：点击进入详情，commenter不为空时长按弹出评论框
 */
public class TopicList {
    /**
     * Backing list shared by the adapter and the click listeners; positions from the listeners
     * index straight into it.
     */
    private final List<CircleTopic> mTopics = new ArrayList<>();
    private final ArrayAdapter<CircleTopic> mAdapter;

    public TopicList(View root, BiConsumer<String, String> commenter) {
        Context context = root.getContext();
        ListView listView = root.findViewById(R.id.list);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, mTopics);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
                context.startActivity(new Intent(context, CircleDetailActivity.class).putExtra("topicId", mTopics.get(position).getTopicId())));
        if (commenter != null) {
            listView.setOnItemLongClickListener((parent, view, position, id) -> {
                EditText input = new EditText(context);
                // The topic id is looked up when Send is pressed, using the position captured at
                // long-press time, and is passed to the commenter with the typed text.
                new AlertDialog.Builder(context).setTitle("评论").setView(input)
                        .setPositiveButton("发送", (dialog, which) -> commenter.accept(mTopics.get(position).getTopicId(), input.getText().toString()))
                        .setNegativeButton("取消", null)
                        .show();
                // Returning true consumes the long press, so the row's normal click that opens the
                // detail screen does not fire as well.
                return true;
            });
        }
    }

    public void setTopics(List<CircleTopic> topics, boolean isLoadMore) {
        // A first page replaces the list; a load-more page is appended after the current items.
        if (!isLoadMore) {
            mTopics.clear();
        }
        mTopics.addAll(topics);
        mAdapter.notifyDataSetChanged();
    }

    public String lastId() {
        // Paging cursor: the id of the last shown topic, or "0" when the list is empty, the same
        // value screens send for the first page.
        return mTopics.isEmpty() ? "0" : mTopics.get(mTopics.size() - 1).getTopicId();
    }

    /**
     * 列表错误提示，类型3为没有更多
     */
    public static void showError(Context context, int type, String msg) {
        // Type 3 always shows the fixed end-of-list text; every other type shows msg.
        Toast.makeText(context, type == 3 ? "没有更多了！" : msg, Toast.LENGTH_SHORT).show();
    }
}
