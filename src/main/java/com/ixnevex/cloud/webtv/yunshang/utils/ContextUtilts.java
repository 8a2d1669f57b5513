/*
 * A process-wide holder for one Context. The instance is built at class load. getmContext returns
 * null until setmContext runs, and after that returns the last value set.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.content.Context;

public class ContextUtilts {
    private static final ContextUtilts instance = new ContextUtilts();
    private Context mContext;

    public static ContextUtilts getInstance() {
        return instance;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context context) {
        mContext = context;
    }
}
