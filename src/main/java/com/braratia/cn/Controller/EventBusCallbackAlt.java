/*
 * Bridges an OkHttp call to EventBus. A transport failure is posted as CommonError with the
 * exception, and every response that arrives is posted as CommonResponse. Both events carry the
 * code and uri given at construction, so subscribers can match them to their request.
 */
package com.braratia.cn.Controller;

import com.braratia.cn.Model.CommonError;
import com.braratia.cn.Model.CommonResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

final class EventBusCallbackAlt implements Callback {
    final int code;
    final String uri;
    final EventBus eventBus;

    EventBusCallbackAlt(int _code, String _uri, EventBus _eventBus) {
        code = _code;
        uri = _uri;
        eventBus = _eventBus;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        CommonError commonError = new CommonError();
        commonError.setCode(code);
        commonError.setE(e);
        commonError.setUri(uri);
        eventBus.post(commonError);
    }

    @Override
    public void onResponse(Call call, Response response) {
        CommonResponse commonResponse = new CommonResponse();
        commonResponse.setCode(code);
        commonResponse.setResponse(response);
        commonResponse.setUri(uri);
        // The posted Response is left open, so the subscriber that handles it must consume or
        // close the body.
        eventBus.post(commonResponse);
    }
}
