// Stand-in for EasyHttp (com.hjq.http), which no registry serves: the common part of the GET,
// POST, PUT and DELETE requests, done with OkHttp.
//  - URL: EasyConfig's server followed by api.getApi(), as they are.
//  - Parameters: the IRequestApi object's fields (its class and superclasses), leaving out static,
//    transient and @HttpIgnore fields and null values. GET and DELETE send them as query
//    parameters. POST and PUT send body(...) if one was given; otherwise a multipart body when a
//    field holds a File, a JSON object of the fields (serialised by Gson) when the api says
//    BodyType.JSON through IRequestType, else a form body.
//  - Headers: EasyConfig's headers.
//  - Response: any 2xx answer is parsed with Gson into the listener's type (the type argument it
//    gives OnHttpListener/HttpCallback; String gets the text as it is) and handed to onSucceed;
//    a failed call, a non-2xx answer (with the msg of its envelope), an empty answer or a parse error goes to
//    onFail.
//  - The call runs on OkHttp's threads; the listener hears onStart, onSucceed/onFail and onEnd on
//    the main thread, and nothing once the owner is destroyed (the call is cancelled then).
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyUtils;
import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.HttpMethod;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class HttpRequest<R extends HttpRequest<?>> {

    private static final Gson GSON = new Gson();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    private final LifecycleOwner mOwner;
    private final HttpMethod mMethod;
    private IRequestApi mApi;
    private RequestBody mBody;

    HttpRequest(LifecycleOwner owner, HttpMethod method) {
        mOwner = owner;
        mMethod = method;
    }

    public R api(IRequestApi api) {
        mApi = api;
        return (R) this;
    }

    /** The body to send (POST/PUT) instead of one made from the api's fields. */
    public R body(RequestBody body) {
        mBody = body;
        return (R) this;
    }

    public void request(OnHttpListener<?> listener) {
        final OnHttpListener target = listener;
        final Type type = responseType(listener.getClass());
        final Call call;
        try {
            call = EasyConfig.getInstance().getClient().newCall(buildRequest());
        } catch (Exception e) {
            EasyUtils.post(() -> {
                if (CallLifecycle.alive(mOwner)) {
                    target.onFail(e);
                }
            });
            return;
        }
        final CallLifecycle lifecycle = new CallLifecycle(mOwner, call);
        EasyUtils.post(() -> {
            if (lifecycle.watch()) {
                target.onStart(call);
            }
        });
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(lifecycle, target, call, null, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                Object result = null;
                Exception error = null;
                try (ResponseBody body = response.body()) {
                    String text = body == null ? "" : body.string();
                    if (!response.isSuccessful()) {
                        error = new IOException(refusal(text, "HTTP " + response.code() + " " + response.message()));
                    } else if (type == String.class) {
                        result = text;
                    } else {
                        result = GSON.fromJson(text, type);
                        if (result == null) {
                            error = new IOException("empty response from " + response.request().url());
                        }
                    }
                } catch (Exception e) {
                    error = e;
                }
                deliver(lifecycle, target, call, result, error);
            }
        });
    }

    /** The message of a refused request's envelope ({code, msg}), which the user is shown; else the status line. */
    private static String refusal(String text, String fallback) {
        try {
            com.google.gson.JsonObject envelope = GSON.fromJson(text, com.google.gson.JsonObject.class);
            if (envelope != null && envelope.has("msg") && !envelope.get("msg").isJsonNull()) {
                return envelope.get("msg").getAsString();
            }
        } catch (RuntimeException e) {
            // not an envelope
        }
        return fallback;
    }

    private static void deliver(CallLifecycle lifecycle, OnHttpListener listener, Call call,
                                Object result, Exception error) {
        EasyUtils.post(() -> {
            if (!lifecycle.alive()) {
                return;
            }
            if (error == null) {
                listener.onSucceed(result);
            } else {
                listener.onFail(error);
            }
            if (lifecycle.alive()) {
                listener.onEnd(call);
            }
            lifecycle.done();
        });
    }

    private Request buildRequest() throws IllegalAccessException {
        if (mApi == null) {
            throw new IllegalStateException("no api given");
        }
        String server = EasyConfig.getInstance().getServer();
        if (server == null) {
            throw new IllegalStateException("no server set in EasyConfig");
        }
        HttpUrl url = HttpUrl.parse(server + mApi.getApi());
        if (url == null) {
            throw new IllegalArgumentException("bad url: " + server + mApi.getApi());
        }
        Map<String, Object> params = params(mApi);
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : EasyConfig.getInstance().getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        if (mMethod == HttpMethod.GET || mMethod == HttpMethod.DELETE) {
            HttpUrl.Builder urlBuilder = url.newBuilder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
            builder.url(urlBuilder.build());
            return mMethod == HttpMethod.GET ? builder.get().build() : builder.delete().build();
        }
        builder.url(url);
        RequestBody body = mBody != null ? mBody : paramsBody(params);
        return mMethod == HttpMethod.POST ? builder.post(body).build() : builder.put(body).build();
    }

    private RequestBody paramsBody(Map<String, Object> params) {
        boolean hasFile = false;
        for (Object value : params.values()) {
            hasFile |= value instanceof File;
        }
        if (hasFile) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> param : params.entrySet()) {
                if (param.getValue() instanceof File) {
                    File file = (File) param.getValue();
                    multipart.addFormDataPart(param.getKey(), file.getName(), RequestBody.create(STREAM, file));
                } else {
                    multipart.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
                }
            }
            return multipart.build();
        }
        if (mApi instanceof IRequestType && ((IRequestType) mApi).getBodyType() == BodyType.JSON) {
            return RequestBody.create(JSON, GSON.toJson(params));
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            form.add(param.getKey(), String.valueOf(param.getValue()));
        }
        return form.build();
    }

    /** The api's parameter fields by name (a @SerializedName name where one is given). */
    private static Map<String, Object> params(IRequestApi api) throws IllegalAccessException {
        Map<String, Object> params = new LinkedHashMap<>();
        for (Class<?> c = api.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || field.isAnnotationPresent(HttpIgnore.class)) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(api);
                SerializedName name = field.getAnnotation(SerializedName.class);
                String key = name != null ? name.value() : field.getName();
                if (value != null && !params.containsKey(key)) {
                    params.put(key, value);
                }
            }
        }
        return params;
    }

    /** The type argument the listener's class gives OnHttpListener or HttpCallback (Object if none). */
    static Type responseType(Class<?> listenerClass) {
        Type type = findType(listenerClass, new HashMap<>());
        return type != null ? type : Object.class;
    }

    private static Type findType(Class<?> c, Map<TypeVariable<?>, Type> bindings) {
        for (Type t : c.getGenericInterfaces()) {
            Type found = inspect(t, bindings);
            if (found != null) {
                return found;
            }
        }
        Type superType = c.getGenericSuperclass();
        return superType == null ? null : inspect(superType, bindings);
    }

    private static Type inspect(Type t, Map<TypeVariable<?>, Type> bindings) {
        if (t == OnHttpListener.class || t == HttpCallback.class) {
            return Object.class;
        }
        if (t instanceof Class) {
            return findType((Class<?>) t, new HashMap<>());
        }
        if (!(t instanceof ParameterizedType)) {
            return null;
        }
        ParameterizedType p = (ParameterizedType) t;
        Class<?> raw = (Class<?>) p.getRawType();
        Type[] args = p.getActualTypeArguments();
        if (raw == OnHttpListener.class || raw == HttpCallback.class) {
            return resolve(args[0], bindings);
        }
        TypeVariable<?>[] vars = raw.getTypeParameters();
        Map<TypeVariable<?>, Type> next = new HashMap<>();
        for (int i = 0; i < vars.length && i < args.length; i++) {
            next.put(vars[i], resolve(args[i], bindings));
        }
        return findType(raw, next);
    }

    private static Type resolve(Type t, Map<TypeVariable<?>, Type> bindings) {
        if (t instanceof TypeVariable) {
            Type bound = bindings.get(t);
            return bound != null ? bound : Object.class;
        }
        if (t instanceof ParameterizedType && hasVariable(t)) {
            ParameterizedType p = (ParameterizedType) t;
            Type[] args = p.getActualTypeArguments().clone();
            for (int i = 0; i < args.length; i++) {
                args[i] = resolve(args[i], bindings);
            }
            return TypeToken.getParameterized(p.getRawType(), args).getType();
        }
        return t;
    }

    private static boolean hasVariable(Type t) {
        if (t instanceof TypeVariable) {
            return true;
        }
        if (t instanceof ParameterizedType) {
            for (Type arg : ((ParameterizedType) t).getActualTypeArguments()) {
                if (hasVariable(arg)) {
                    return true;
                }
            }
        }
        return false;
    }
}
