/*
 * Binds BaseBean to CircleUCenter, which holds the user page's flags and topics.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleUCenter;

public class JsonCircleUCenter extends BaseBean<CircleUCenter> {
}
