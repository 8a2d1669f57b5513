/*
 * Turns an encrypted HTTP response body into an object of the subclass's type argument: decrypt
 * first, then hand the JSON to the serializer.
 */
package com.ixnevex.cloud.webtv.yunshang.base;

import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;

import okhttp3.Response;

/**
 * 先用密钥解密返回内容，再解析为泛型类型
 */
public abstract class DeCodeGenericsCallback<T> extends Callback<T> {
    private final JsonGenericsSerializator mSerializator;
    private final String mKey;

    public DeCodeGenericsCallback(JsonGenericsSerializator serializator, String key) {
        mSerializator = serializator;
        mKey = key;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String json = DESedeUtil.decryptMode(mKey, response.body().string());
        // T is read from the generic superclass, so this only works from a subclass that fixes T,
        // such as an anonymous new DeCodeGenericsCallback<BaseBean<X>>(...){...}; a raw subclass
        // fails the ParameterizedType cast.
        return mSerializator.transform(json, ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
    }
}
