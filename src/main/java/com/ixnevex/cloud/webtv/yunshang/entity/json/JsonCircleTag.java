/*
 * Binds BaseBean to a single CircleTag.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleTag;

public class JsonCircleTag extends BaseBean<CircleTag> {
}
