/*
 * Stand-in for SafeWebViewBridge (cn.pedant.SafeWebViewBridge), which no registry serves. Own
 * code, written from the app's callers.
 */
package cn.pedant.SafeWebViewBridge;

import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Gives the page a JS object named injectedName whose functions call the public static methods of
 * injectedCls that take a WebView first. A call goes through prompt() as
 * {"method":name,"args":[...]}; onJsPrompt runs the method with the WebView and the args and
 * answers {"result":value} (or {"error":text}), which the function returns (or throws).
 * Properties the page set on the object itself (callbacks) are kept.
 */
public class InjectedChromeClient extends WebChromeClient {

    private final Class mInjectedCls;
    private final String mJs;
    private boolean mIsInjected;

    public InjectedChromeClient(String injectedName, Class injectedCls) {
        mInjectedCls = injectedCls;
        Set<String> names = new LinkedHashSet<String>();
        for (Method m : injectedCls.getMethods()) {
            if (isCallable(m)) {
                names.add(m.getName());
            }
        }
        StringBuilder js = new StringBuilder("javascript:(function(){");
        js.append("var o=window['").append(injectedName).append("']=window['").append(injectedName).append("']||{};");
        js.append("var c=function(n,a){var r=JSON.parse(prompt(JSON.stringify({method:n,args:Array.prototype.slice.call(a)})));");
        js.append("if(r.error!==undefined)throw new Error(r.error);return r.result;};");
        for (String name : names) {
            js.append("o['").append(name).append("']=function(){return c('").append(name).append("',arguments);};");
        }
        js.append("})()");
        mJs = js.toString();
    }

    private static boolean isCallable(Method m) {
        Class<?>[] types = m.getParameterTypes();
        return Modifier.isStatic(m.getModifiers()) && types.length > 0 && types[0] == WebView.class;
    }

    /** Injects the object once per page load, as soon as the page has begun to load. */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress <= 25) {
            mIsInjected = false;
        } else if (!mIsInjected || newProgress == 100) {
            view.loadUrl(mJs);
            mIsInjected = true;
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        JSONObject call;
        try {
            call = new JSONObject(message);
        } catch (JSONException e) {
            // 不是本对象的调用，交给普通的prompt处理
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        if (!call.has("method")) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        result.confirm(invoke(view, call.optString("method"), call.optJSONArray("args")));
        return true;
    }

    /** Runs the static method of that name taking the WebView plus as many args; gives the JSON answer. */
    private String invoke(WebView view, String name, JSONArray args) {
        int count = args == null ? 0 : args.length();
        JSONObject answer = new JSONObject();
        try {
            for (Method m : mInjectedCls.getMethods()) {
                Class<?>[] types = m.getParameterTypes();
                if (!m.getName().equals(name) || !isCallable(m) || types.length != count + 1) {
                    continue;
                }
                Object[] values = new Object[count + 1];
                values[0] = view;
                for (int i = 0; i < count; i++) {
                    values[i + 1] = convert(args.isNull(i) ? null : args.get(i), types[i + 1]);
                }
                Object value = m.invoke(null, values);
                answer.put("result", value == null ? JSONObject.NULL : value);
                return answer.toString();
            }
            answer.put("error", "no method " + name + " with " + count + " arguments");
        } catch (Exception e) {
            try {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                answer.put("error", String.valueOf(cause));
            } catch (JSONException ignored) {
            }
        }
        return answer.toString();
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null) {
            return null;
        }
        if (type == int.class || type == Integer.class) {
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
        }
        if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
        }
        if (type == double.class || type == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString());
        }
        if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.parseBoolean(value.toString());
        }
        if (type == String.class) {
            return value.toString();
        }
        return value;
    }

    /** The file chooser of older WebViews (not in WebChromeClient's API); subclasses override it. */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
    }
}
