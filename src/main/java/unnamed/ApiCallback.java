package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.zalvara.app.event.FlurryEvent;
import com.zalvara.app.rest.model.Result;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Reads the backend's envelope: onSuccess gets data when meta.code is 200, onFailure gets the
 * server's message otherwise, or a network message when no answer came.
 */
public abstract class ApiCallback implements Callback<Result> {
    private FlurryEvent event;

    public abstract void onSuccess(JsonElement data);

    public abstract void onFailure(String message);

    /** The event is logged when the request succeeds. */
    public void setEvent(FlurryEvent event) {
        this.event = event;
    }

    @Override
    public void success(Result result, Response response) {
        if (result != null && result.meta != null && result.meta.code == 200) {
            if (event != null) {
                Analytics.track(event.name);
            }
            onSuccess(result.data != null ? result.data : JsonNull.INSTANCE);
        } else {
            onFailure(messageOf(result));
        }
    }

    @Override
    public void failure(RetrofitError error) {
        Result result = null;
        if (error.getResponse() != null) {
            try {
                result = (Result) error.getBodyAs(Result.class);
            } catch (RuntimeException e) {
                AppConfig.logException(e);
            }
        }
        onFailure(result != null ? messageOf(result) : "网络错误，请稍后重试");
    }

    private static String messageOf(Result result) {
        return result != null && result.meta != null && result.meta.message != null ? result.meta.message : "请求失败";
    }
}
