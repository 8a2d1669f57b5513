/*
 * Notice screen that lists circle notices through the presenter. The first page loads on creation
 * and the next page on the more button, with the last shown message id as the cursor.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message.notice;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleNotice;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends Activity implements NoticeContract.NoticeView {
    private NoticeContract.NoticePresenter mPresenter;
    private final List<CircleNotice> mNotices = new ArrayList<>();
    private ArrayAdapter<CircleNotice> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_more_list);
        mPresenter = new NoticePresenter(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mNotices);
        ((ListView) findViewById(R.id.list)).setAdapter(mAdapter);
        // Load-more sends type 1 with the last notice's msgId, or 0 if the list is still empty.
        findViewById(R.id.more).setOnClickListener(v ->
                mPresenter.getNoticeData(mNotices.isEmpty() ? 0 : mNotices.get(mNotices.size() - 1).getMsgId(), 1));
        mPresenter.getNoticeData(0, 0);
    }

    @Override
    public void getMessageSuccess(List<CircleNotice> list, int type) {
        // Type 0 replaces the list; type 1 appends, and an empty type-1 page also shows the
        // end-of-list toast.
        if (type == 0) {
            mNotices.clear();
        } else if (list.isEmpty()) {
            Toast.makeText(this, "没有更多通知了！", Toast.LENGTH_SHORT).show();
        }
        mNotices.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getMessageError() {
        Toast.makeText(this, "网络异常，通知获取失败！", Toast.LENGTH_SHORT).show();
    }
}
