/*
 * Checks login and session handling against the local server from AppTestBase: what the login
 * request sends, where the token goes, which screen opens next, which headers a call carries, and
 * how server and network failures reach callbacks and toasts. Each test sets its replies first,
 * starts the flow, then idles the main looper until the awaited effect shows or the time runs out.
 */
package com.pelrotix.reception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.pelrotix.reception.activity.LoginActivity;
import com.pelrotix.reception.activity.MainActivity;
import com.pelrotix.reception.callback.ResultCallback;
import com.pelrotix.reception.network.ApiClient;

import common.base.util.DeviceUtil;
import common.base.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {
    private final List<String> errors = new ArrayList<>();
    /**
     * Ignores success and records each error as its code, a space and its message, so tests
     * compare whole lists.
     */
    private final ResultCallback<Boolean> recorder = new ResultCallback<Boolean>() {
        @Override
        public void onSuccess(Boolean data) {
        }

        @Override
        public void onError(int errorCode, String message) {
            errors.add(errorCode + " " + message);
        }
    };

    /**
     * Fills in user desk with the given password and clicks login. It then waits until the screen
     * finishes, which success does, or until a toast appears, which failure does.
     */
    private LoginActivity submit(String password) throws InterruptedException {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_username)).setText("desk");
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        idleUntil(() -> activity.isFinishing() || ShadowToast.shownToastCount() > 0);
        return activity;
    }

    @Test
    public void loginSavesTokenAndOpensHomePage() throws Exception {
        reply("/user/login", "{\"code\":200,\"result\":{\"accessToken\":\"t-1\"}}");
        LoginActivity activity = submit("secret");

        // The body is JSON holding the typed fields and the same device id DeviceUtil returns,
        // which stays fixed once saved.
        String body = requests.get("/user/login").getBody().readUtf8();
        assertTrue(body, body.contains("\"username\":\"desk\"") && body.contains("\"password\":\"secret\"")
                && body.contains("\"deviceId\":\"" + DeviceUtil.getDeviceId(app) + "\""));
        assertEquals("t-1", PrefsUtil.getString(app, "access_token"));
        Intent main = nextActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // MainActivity is given the server's base address and the app name.
        assertEquals(ApiClient.baseUrl(), main.getStringExtra("url"));
        assertEquals(app.getString(R.string.app_name), main.getStringExtra("title"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        reply("/user/login", "{\"code\":500,\"msg\":\"密码错误\"}");
        LoginActivity activity = submit("wrong");

        // A non-200 code shows the server's msg as a toast while the form stays and no token is
        // saved.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(nextActivity());
        assertEquals("", PrefsUtil.getString(app, "access_token"));
    }

    @Test
    public void savedValidSessionSkipsForm() throws Exception {
        reply("/user/checkAuth", "{\"code\":200,\"result\":true}");
        PrefsUtil.putString(app, "access_token", "t-1");
        // With a token saved, building the screen alone triggers checkAuth; a true result finishes
        // it and opens MainActivity.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idleUntil(activity::isFinishing);

        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void headersCarrySessionAndDevice() throws Exception {
        PrefsUtil.putString(app, "access_token", "t-9");
        ApiClient.Companion.getInstance().checkSession(app, recorder);
        idleUntil(() -> requests.containsKey("/user/checkAuth"));
        RecordedRequest request = requests.get("/user/checkAuth");

        // Each call carries the saved token, the device id, and fixed product and phone type
        // values as headers.
        assertEquals("t-9", request.getHeader("access_token"));
        assertEquals(DeviceUtil.getDeviceId(app), request.getHeader("device_id"));
        assertEquals("reception", request.getHeader("product"));
        assertEquals("android", request.getHeader("phone_type"));
    }

    @Test
    public void expiredSessionReturnsToLoginAndClearsToken() throws Exception {
        reply("/user/checkAuth", "{\"code\":401,\"msg\":\"expired\"}");
        PrefsUtil.putString(app, "access_token", "t-1");
        ApiClient.Companion.getInstance().checkSession(app, recorder);
        Intent[] login = new Intent[1];
        // A 401 reply needs no screen: the client itself opens LoginActivity with the logout flag
        // and does not call onError.
        idleUntil(() -> (login[0] = nextActivity()) != null);

        assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());
        assertTrue(login[0].getBooleanExtra("logout", false));
        assertTrue(errors.isEmpty());
        // Starting that intent is what blanks the token, through the logout extra.
        Robolectric.buildActivity(LoginActivity.class, login[0]).setup();
        assertEquals("", PrefsUtil.getString(app, "access_token"));
    }

    @Test
    public void errorCodeWithoutMessageStillReachesCallback() throws Exception {
        reply("/user/checkAuth", "{\"code\":403}");
        ApiClient.Companion.getInstance().checkSession(app, recorder);
        idleUntil(() -> errors.size() == 1);

        // A code with no msg still reaches onError, with a fixed default message.
        assertEquals(List.of("403 请求失败"), errors);
    }

    @Test
    public void httpAndNetworkFailuresReportAs404() throws Exception {
        // No reply is set, so the server answers HTTP 404.
        ApiClient.Companion.getInstance().checkSession(app, recorder);
        idleUntil(() -> errors.size() == 1);
        // The second call loses its connection at once. Both failures arrive as code 404 with the
        // same network message, which is also shown as a toast.
        replies.put("/user/checkAuth", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        ApiClient.Companion.getInstance().checkSession(app, recorder);
        idleUntil(() -> errors.size() == 2);

        assertEquals(List.of("404 网络异常，请检查网络设置", "404 网络异常，请检查网络设置"), errors);
        assertEquals("网络异常，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }
}
