/*
 * Binds BaseBean to List<CirclePost>, whose items print as comment lines.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CirclePost;

import java.util.List;

public class JsonCirclePost extends BaseBean<List<CirclePost>> {
}
