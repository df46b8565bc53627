/*
 * Sends a login request and reports the outcome to the LoginInterface given at construction. login
 * builds a JSON body from the phone number and password and posts it through RetrofitFactory with
 * RxSchedulers.compose applied. A BaseObserver then turns the response into one callback:
 * loginSuccess with the parsed LoginBean, or loginFail with a message.
 */
package com.obmetia.iov.driver.model;

import android.content.Context;

import com.obmetia.iov.driver.bean.LoginBean;
import com.obmetia.iov.driver.retrofit.BaseObserver;
import com.obmetia.iov.driver.retrofit.RetrofitFactory;
import com.obmetia.iov.driver.retrofit.RxSchedulers;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 登录model
 */
public class LoginModel {
    public LoginInterface loginInterface;

    public LoginModel(LoginInterface loginInterface) {
        this.loginInterface = loginInterface;
    }

    /**
     * 登录
     *
     * @param mobile   手机号
     * @param password 密码
     * @param activity 上下文
     */
    public void login(String mobile, String password, Context activity) {
        // The phone number goes out as "username" and the password as "password", e.g.
        // {"username":"138...","password":"1234"}, sent as UTF-8 JSON.
        HashMap<String, String> map = new HashMap<>();
        map.put("username", mobile);
        map.put("password", password);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        /*登录请求*/
        RetrofitFactory.getInstance().login(requestBody).compose(RxSchedulers.compose()).subscribe(new BaseObserver<LoginBean>(activity) {
            @Override
            public void onSuccess(LoginBean loginBean) {
                loginInterface.loginSuccess(loginBean);
            }

            @Override
            public void onFail(int code, String message) {
                // The server's failure code is dropped here and only its message reaches the
                // caller, so a server rejection and a transport error look the same to the caller.
                loginInterface.loginFail(message);
            }

            @Override
            public void onError(String e) {
                loginInterface.loginFail(e);
            }
        });
    }

    /**
     * Callback contract for login results; loginFail receives either a server message or an error
     * text from BaseObserver.
     */
    public interface LoginInterface {
        void loginSuccess(LoginBean loginBean);

        void loginFail(String fail);
    }
}
