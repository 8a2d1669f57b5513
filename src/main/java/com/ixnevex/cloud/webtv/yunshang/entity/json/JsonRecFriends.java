/*
 * Binds BaseBean to a list of CircleUser entries, each with a settable follow flag.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleUser;

import java.util.List;

public class JsonRecFriends extends BaseBean<List<CircleUser>> {
}
