/*
 * Host screen for the circle feature, with three buttons. Two of them swap the shared container
 * between the public moment feed and the friend feed. The third opens the notice screen.
 */
package com.ixnevex.cloud.webtv.yunshang.circle;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.circle.fragment.CircleMomentFragment;
import com.ixnevex.cloud.webtv.yunshang.circle.fragment.friend.FriendMomentFragment;
import com.ixnevex.cloud.webtv.yunshang.circle.message.notice.NoticeActivity;

public class CircleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle);
        findViewById(R.id.circle_home).setOnClickListener(v -> show(new CircleMomentFragment()));
        findViewById(R.id.circle_friend).setOnClickListener(v -> show(new FriendMomentFragment()));
        findViewById(R.id.circle_notice).setOnClickListener(v -> startActivity(new Intent(this, NoticeActivity.class)));
        // Only on a fresh start; after recreation the fragment manager restores the fragment that
        // was showing, and forcing the home feed here would discard it.
        if (savedInstanceState == null) {
            show(new CircleMomentFragment());
        }
    }

    private void show(Fragment fragment) {
        // replace drops whatever fragment is in circle_container, so only one feed is shown at a
        // time, and each tap builds a new instance that reloads from its first page.
        getFragmentManager().beginTransaction().replace(R.id.circle_container, fragment).commit();
    }
}
