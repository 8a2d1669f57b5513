/*
 * Complaint form for a topic. Submitting sends four values to the presenter: the topic id and
 * target username from the starting intent, the chosen spinner type and the typed text. The
 * presenter's success or error callback reports back here.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.complain;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.ixnevex.cloud.webtv.yunshang.R;

public class CircleComplainActivity extends Activity implements CircleComplainContract.ComplainView {
    private CircleComplainPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_complain);
        mPresenter = new CircleComplainPresenter(this);
        Spinner type = findViewById(R.id.complain_type);
        EditText content = findViewById(R.id.complain_content);
        // Extras are read at click time, and null values are forwarded unchanged. The spinner
        // needs a selected item, or toString throws.
        findViewById(R.id.complain_submit).setOnClickListener(v -> mPresenter.doComplain(getIntent().getStringExtra("topicId"),
                getIntent().getStringExtra("dstUsername"), type.getSelectedItem().toString(), content.getText().toString()));
    }

    @Override
    public void complainSuccess(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // Only success closes the form; on error it stays open with the input kept, so the user
        // can retry.
        finish();
    }

    @Override
    public void complainError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
