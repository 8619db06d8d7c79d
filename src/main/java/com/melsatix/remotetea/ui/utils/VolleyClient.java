/*
 * Sends JSON POST requests through the application's Volley queue and reports each outcome to an
 * IProcessHttpResult callback, either with a Token header or without one. Tokened calls first
 * check connectivity, then goToNet compares the stored token time with now: a token younger than
 * 15 minutes is used directly by goToNet1, while an older one is refreshed by goToNet2, which
 * posts the stored user name and password hash before sending the real call through goToNet3.
 * goToNet1 also refreshes and retries once through goToNet3 when the server answers with a token
 * error code. Refreshes are serialised through the shared MyApplication.tokenLock flag, and the
 * token and its time are kept in preferences under "Token" and "CurrentTime".
 */
package com.melsatix.remotetea.ui.utils;

import android.os.Handler;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.apps.brushes.JarApplication;
import com.miratra.util.CommonUtil;
import com.miratra.util.LogUtil;
import com.miratra.util.NetworkUtil;
import com.melsatix.remotetea.ui.MyApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyClient {

    /**
     * Lazily created single instance; the class keeps no other per-instance state.
     */
    private static VolleyClient voll;
    private static final String TAG = "VolleyClient";

    private VolleyClient() {
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static VolleyClient getInstance() {
        if (voll == null) {
            voll = new VolleyClient();
        }
        return voll;
    }

    /**
     * Convenience overload that passes true for isAutoLogin.
     */
    public void sendHttpRequestWithToken(String method, JSONObject params, IProcessHttpResult iResult) {
        sendHttpRequestWithToken(true, method, params, iResult);
    }

    /**
     * 带Token访问
     */
    public void sendHttpRequestWithToken(final boolean isAutoLogin, final String method, final JSONObject params,
                                         final IProcessHttpResult iResult) {
        final MyApplication MyApplication = com.melsatix.remotetea.ui.MyApplication.getInstance();
        // Both checks must pass; otherwise the failure is posted to the main looper, so the
        // callback arrives asynchronously on the UI thread, just as Volley's response callbacks
        // do.
        boolean isConnt = NetworkUtil.isConnected(MyApplication);
        boolean isA = NetworkUtil.isAvailable(MyApplication);
        if (!(isConnt && isA)) {
            Handler handler = new Handler(MyApplication.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    iResult.onFailure("网络连接异常，请检查网络");
                }
            });
        } else {
            goToNet(method, params, iResult);
        }
    }

    private void goToNet(String method, final JSONObject params, final IProcessHttpResult iResult){
        long oldTime = PreferencesUtils.getLong("CurrentTime");
        final Long currentTime = System.currentTimeMillis() / 1000;
        // The stored time and currentTime are both in seconds, so dif is whole minutes since the
        // token was saved; integer division truncates, e.g. 899 s gives 14 (direct call) while 900
        // s gives 15 (refresh).
        long dif = (currentTime - oldTime) / 60;
        LogUtil.i(TAG, "goToNet oldTime currentTime dif:" + oldTime + "  " + currentTime + "  " + dif);
        final String method1 = method;
        // Below DefaultTokenMissTIme the cached token is taken as still valid.
        if (dif < DefaultTokenMissTIme) {
            goToNet1(method1, params, iResult);
        } else {
            goToNet2(method1, params, iResult, currentTime);
        }
    }

    /**
     * Refreshes the token, stores it with the time captured in goToNet, then sends the real
     * request through goToNet3. Only one refresh may run at a time: if tokenLock is already set,
     * the caller gets an asynchronous failure instead of a second refresh.
     */
    private void goToNet2(final String method1, final JSONObject params, final IProcessHttpResult iResult, final Long currentTime) {
        JSONObject json;

        if (MyApplication.tokenLock) {
            onMainFailure(iResult, "正在刷新页面");
            return;
        }
        // Set before any request is built; the response and error listeners below clear it once
        // the refresh ends.
        MyApplication.tokenLock = true;
        json = new JSONObject();

        String username;
        String password;
        try {
            username = PreferencesUtils.getString(KeysPref.UserName);
            password = PreferencesUtils.getString("Password");
            // Without stored credentials no login body can be built, so CloseMe.closeAndKill() is
            // called and no request is sent.
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                CloseMe.closeAndKill();
                return;
            }

            json.put("UserName", username);
            // The password is sent as its MD5 hash rather than as stored.
            json.put("Password", CommonUtil.MD5(password));
            json.put("TimeSpan", AppUtils.getTimeSpan());
        } catch (JSONException e1) {
            e1.printStackTrace();
            onMainFailure(iResult, "网络错误");
            MyApplication.tokenLock = false;
        }
        LogUtil.i("AppUtils:refreshToken para", "UserName:" + json.optString("UserName"));
        JsonObjectRequest request = new JsonObjectRequest(Method.POST,
                "http://api.example:7001/CommonService.svc/GetUserToken", json, new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                LogUtil.i("AppUtils:refreshToken response", "Code:" + response.optInt("Code"));
                try {
                    // Code 1 marks a successful login; the new token must be saved before
                    // goToNet3, because its getHeaders reads the token from preferences when the
                    // request is sent.
                    if (response.getInt("Code") == 1) {
                        String token = response.getString("Token");
                        PreferencesUtils.putString("Token", token);
                        // Saving currentTime restarts the 15-minute window checked in goToNet.
                        PreferencesUtils.putLong("CurrentTime", currentTime);

                       goToNet3(method1, params, iResult);
                    } else {
                        iResult.onFailure("网络错误");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    iResult.onFailure("网络错误");
                    MyApplication.tokenLock = false;
                }
                // Cleared after either branch, so later callers can start a refresh again.
                MyApplication.tokenLock = false;
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                LogUtil.i(TAG, "--onErrorResponse--" + error.getMessage());
                iResult.onFailure("网络错误");

                MyApplication.tokenLock = false;
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Token", PreferencesUtils.getString("Token"));
                return headers;
            }
        };
        MyApplication.getInstance().addToRequestQueue(request);
    }









    /**
     * Sends the request with the cached token. Codes -6 to -9 in the reply are taken as a rejected
     * token: the token is refreshed with the same login body as goToNet2, and the request is
     * retried once through goToNet3; any other code goes straight to onSuccess.
     */
    private void goToNet1(String method1, final JSONObject params, final IProcessHttpResult iResult){
        LogUtil.i(TAG, "--params--url--" + method1 + "--params--" + params);
        JsonObjectRequest request = new JsonObjectRequest(Method.POST, method1, params,
                new Response.Listener<JSONObject>() {
                    public void onResponse(JSONObject response) {
                        LogUtil.i(TAG, "--params--url--" + method1 + "--response--" + response);

                        try {
                            int code = response.getInt("Code");
                            if (code == -6 || code == -7 || code == -8 ||code==-9) {
                                // A refresh started by another call is still running, so this
                                // request fails rather than starting a second one.
                                if (MyApplication.tokenLock) {
                                    iResult.onFailure("正在刷新页面");
                                    return;
                                }
                                MyApplication.tokenLock = true;
                                JSONObject json;
                                String username;
                                String password;
                                // Read once so the same value is both sent as TimeSpan and later
                                // stored as the token time.
                                String timeSpan = AppUtils.getTimeSpan();
                                json = new JSONObject();
                                try {
                                    username = PreferencesUtils.getString(KeysPref.UserName);
                                    password = PreferencesUtils.getString("Password");
                                    if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                                        CloseMe.closeAndKill();
                                        return;
                                    }

                                    json.put("UserName", username);
                                    json.put("Password", CommonUtil.MD5(password));
                                    json.put("TimeSpan", timeSpan);
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                    iResult.onFailure("网络错误");
                                    MyApplication.tokenLock = false;
                                }

                                LogUtil.i("AppUtils:refreshToken para", "UserName:" + json.optString("UserName"));
                                JsonObjectRequest request = new JsonObjectRequest(Method.POST,
                                        "http://api.example:7001/CommonService.svc/GetUserToken", json, new Response.Listener<JSONObject>() {
                                    public void onResponse(JSONObject response) {
                                        LogUtil.i("AppUtils:refreshToken response", "Code:" + response.optInt("Code"));
                                        try {
                                            if (response.getInt("Code") == 1) {
                                                String token = response.getString("Token");
                                                LogUtil.i("AppUtils:refreshToken para-----------------------------", "token refreshed");
                                                PreferencesUtils.putString("Token", token);
                                                // Unlike goToNet2, the saved token time here is
                                                // timeSpan parsed as a long, not the clock reading
                                                // taken in goToNet.
                                                PreferencesUtils.putLong("CurrentTime", Long.parseLong(timeSpan));
                                               // The retry goes through goToNet3, which never
                                               // refreshes again, so a second rejection cannot
                                               // loop.
                                               goToNet3(method1, params, iResult);
                                            } else {
                                                iResult.onFailure("网络错误");
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            iResult.onFailure("网络错误");
                                        }
                                        MyApplication.tokenLock = false;
                                    }
                                }, new Response.ErrorListener() {
                                    public void onErrorResponse(VolleyError error) {
                                        iResult.onFailure("网络错误");
                                        MyApplication.tokenLock = false;
                                    }
                                }) {
                                    @Override
                                    public Map<String, String> getHeaders() throws AuthFailureError {
                                        Map<String, String> headers = new HashMap<String, String>();
                                        headers.put("Token", PreferencesUtils.getString("Token"));
                                        return headers;
                                    }
                                };
                                MyApplication.getInstance().addToRequestQueue(request);
                            } else {
                                // Any code outside -6..-9, including other error codes, is passed
                                // to the caller unchanged.
                                iResult.onSuccess(response);
                            }
                        } catch (JSONException e) {
                            // A reply without an integer Code is reported as a network error.
                            iResult.onFailure("网络错误");
                            MyApplication.tokenLock = false;
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                LogUtil.i(TAG, "--onErrorResponse--" + error.getMessage());
                iResult.onFailure("网络错误");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Token", PreferencesUtils.getString("Token"));
                return headers;
            }
        };
        MyApplication.getInstance().addToRequestQueue(request);
    }








    /**
     * Final step after a refresh: posts the original request with the newly stored token and
     * passes any reply that has an integer Code to onSuccess, whatever that code is; there is no
     * further token check here.
     */
    private void goToNet3(final String method1, final JSONObject params, final IProcessHttpResult iResult){
        LogUtil.i(TAG, "--params--url--" + params.toString() + "--url--" + method1);
        JsonObjectRequest request = new JsonObjectRequest(Method.POST, method1, params,
                new Response.Listener<JSONObject>() {
                    public void onResponse(JSONObject response) {
                        LogUtil.i(TAG, "--response--" + response);

                        try {
                            // a response without "Code" is treated as an error
                            response.getInt("Code");

                            iResult.onSuccess(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            iResult.onFailure("网络错误");
                            MyApplication.tokenLock = false;
                        }
                    }
                }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                LogUtil.i(TAG, "--onErrorResponse--" + error.getMessage());
                iResult.onFailure("网络错误");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Token", PreferencesUtils.getString("Token"));
                return headers;
            }
        };
        MyApplication.getInstance().addToRequestQueue(request);
    }




    /**
     * 不带Token访问
     */
    public void sendHttpRequestNoToken(String method, final JSONObject params, final IProcessHttpResult iResult) {
        final String method1 = method;
        MyApplication MyApplication = com.melsatix.remotetea.ui.MyApplication.getInstance();
        boolean isConnt = NetworkUtil.isConnected(MyApplication);
        boolean isA = NetworkUtil.isAvailable(MyApplication);
        if (!(isConnt && isA)) {
            Handler handler = new Handler(MyApplication.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    iResult.onFailure("网络连接异常，请检查网络");
                }
            });
        } else {
            LogUtil.i(TAG, "--sendHttpRequestNoToken--url--" + method1 + "--params--" + params);
            JsonObjectRequest request = new JsonObjectRequest(Method.POST, method, params,
                    new Response.Listener<JSONObject>() {
                        public void onResponse(JSONObject response) {
                            LogUtil.i(TAG, "--sendHttpRequestNoToken--response--" + response);
                            iResult.onSuccess(response);
                        }
                    }, new Response.ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                    LogUtil.i(TAG, "--onErrorResponse--" + error.getMessage());
                    iResult.onFailure("网络错误");
                }
            });
            MyApplication.getInstance().addToRequestQueue(request);
        }
    }

    /**
     * Callback pair used by every request here: onSuccess receives the parsed JSON reply,
     * onFailure a message meant for the user.
     */
    public interface IProcessHttpResult {
        public void onSuccess(JSONObject response);

        public void onFailure(String errorMsg);
    }


    /**
     * 失败的结果（运行到主线程中的异步处理）
     */
    private void onMainFailure(final IProcessHttpResult result, final String error) {
        // Posting defers the callback to a later turn of the main looper, so it never runs inside
        // the caller's own call.
        Handler handler = new Handler(JarApplication.getInstance().getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                result.onFailure(error);
            }
        });
    }


    /**
     * Token age limit in minutes, compared against dif in goToNet.
     */
    private static final int DefaultTokenMissTIme = 15;
}
