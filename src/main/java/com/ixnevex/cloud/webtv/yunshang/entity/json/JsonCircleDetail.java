/*
 * Binds BaseBean to a single CircleTopic rather than a list.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleTopic;

public class JsonCircleDetail extends BaseBean<CircleTopic> {
}
