package com.sms.savemysim.rest;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sms.savemysim.mvp.BaseActivity;

import io.reactivex.observers.DisposableSingleObserver;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * Hands a request's result to onSuccess; a failure reaches the activity's onError with the
 * server's message, or "" when there is none.
 */
public abstract class CallbackWrapper<T> extends DisposableSingleObserver<T> {

    private final BaseActivity activity;

    public CallbackWrapper(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public abstract void onSuccess(T t);

    @Override
    public void onError(Throwable e) {
        activity.onError(getMessage(e));
    }

    /**
     * The "message" of the server's JSON error body; "" for any other failure.
     */
    static String getMessage(Throwable e) {
        try {
            ResponseBody body = e instanceof HttpException ? ((HttpException) e).response().errorBody() : null;
            if (body != null) {
                JsonElement message = new JsonParser().parse(body.string()).getAsJsonObject().get("message");
                if (message != null && !message.isJsonNull()) {
                    return message.getAsString();
                }
            }
        } catch (Exception ignored) {
            // Not a JSON object: no message from the server.
        }
        return "";
    }
}
