/*
 * Binds BaseBean to List<CircleTopic>. The generic superclass keeps the element type available at
 * runtime.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleTopic;

import java.util.List;

public class JsonCircleHome extends BaseBean<List<CircleTopic>> {
}
