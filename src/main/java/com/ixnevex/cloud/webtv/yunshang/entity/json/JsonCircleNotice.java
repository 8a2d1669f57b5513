/*
 * Binds BaseBean to List<CircleNotice> and adds no members of its own.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleNotice;

import java.util.List;

public class JsonCircleNotice extends BaseBean<List<CircleNotice>> {
}
