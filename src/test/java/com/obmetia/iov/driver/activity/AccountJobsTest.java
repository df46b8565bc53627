/*
 * Drives the account screens end to end against the test backend. Each test builds a screen with
 * Robolectric, fills its fields, clicks through click(), and follows started intents with
 * TestApp.next. Local input checks answer at once, so their toasts are read right after the click.
 * Answers from the backend arrive off the main thread, so those are awaited with waitToast or
 * waitUntil. Outcomes are checked in three places: the screens that finish or start, the session
 * in SharedPreferencesUtils, and the backend's State, whose user objects change in place.
 */
package com.obmetia.iov.driver.activity;

import static com.obmetia.iov.driver.TestApp.waitToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obmetia.iov.backend.Backend;
import com.obmetia.iov.backend.State;
import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.TestApp;
import com.obmetia.iov.driver.utils.SharedPreferencesUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2, 3, 4, 19, 20, 21, 22: log in, register, passwords, profile, settings, phone number. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The number tests register or move to; it differs from 13800000001, which TestApp.driver
     * registers.
     */
    private static final String PHONE = "13900000002";
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // TestApp.backend resets the backend before every test, so users registered in one test
        // are gone in the next.
        backend = TestApp.backend();
    }

    /**
     * setup runs create, start and resume; with a stored session, the login screen finishes itself
     * at once.
     */
    private static LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Clicks, then runs what the click posted (ButterKnife re-enables its listeners so). */
    private static void click(View view) {
        view.performClick();
        // Idling runs the tasks the click posted, including the one that re-enables ButterKnife
        // listeners for the next click.
        ShadowLooper.idleMainLooper();
    }

    private static String toast() {
        // Returns the latest toast of the whole test, so it fits only checks whose toast appears
        // synchronously with the click.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Submits a repetition that differs (refused), then the same password, and waits for the answer. */
    private static void typeTwice(EditText password, EditText again, View submit, String typed, String mistyped,
            String answer) throws InterruptedException {
        password.setText(typed);
        again.setText(mistyped);
        // The first submit must be refused locally with the mismatch toast before any request is
        // made.
        click(submit);
        assertEquals("输入的密码不一致", toast());
        again.setText(typed);
        click(submit);
        waitToast(answer);
    }

    /** Taps the code button and returns the code the stand-in issued to the number. */
    private String code(TextView button, String phone) throws InterruptedException {
        // The previous code is recorded so that waiting detects a newly issued code even when the
        // number already got one; it is null before any.
        String before = backend.lastCode(phone);
        click(button);
        TestApp.waitUntil("code for " + phone, () -> backend.lastCode(phone) != null && !backend.lastCode(phone).equals(before));
        return backend.lastCode(phone);
    }

    @Test
    public void registerFromLoginScreen() throws Exception {
        LoginActivity login = login();
        click(login.findViewById(R.id.tv_register));
        RegisterActivity register = TestApp.next(login, RegisterActivity.class);
        register.edtUser.setText("小李");
        register.edtPsw.setText("pw1234");
        // A seven-digit number fails the local format check, and the button stays clickable
        // because no countdown started.
        register.edtPhone.setText("1390000");
        click(register.tvCode);
        assertEquals("手机号码格式错误!", toast());
        assertTrue(register.tvCode.isClickable());
        register.edtPhone.setText(PHONE);
        String code = code(register.tvCode, PHONE);
        // One second of main-looper time moves the countdown to 59s, and the button stays
        // unclickable while it runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("59s", register.tvCode.getText().toString());
        assertFalse(register.tvCode.isClickable());
        register.edtCode.setText(code);
        click(register.findViewById(R.id.btn_next));
        waitToast("注册成功!请通知运营商绑定你的车辆");
        assertTrue(register.isFinishing());
        // Registration is checked in the backend's state, not only on the screen.
        assertEquals("小李", backend.state.byMobile(PHONE).nickName);
    }

    @Test
    public void logInAndStoredSession() throws Exception {
        State.User u = backend.state.register("小李", PHONE, "pw1234");
        LoginActivity login = login();
        login.edt_user.setText(PHONE);
        login.edt_password.setText("pw1234");
        click(login.findViewById(R.id.btn_login));
        // The login request runs off the main thread, so the test waits for the screen to finish.
        TestApp.waitUntil("login screen closed", login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The stored session must equal the keys and id the backend gave this user.
        assertArrayEquals(new String[]{u.accessKey, u.secretKey, String.valueOf(u.id)}, SharedPreferencesUtils.getKey(login));
        assertEquals("小李", SharedPreferencesUtils.getUser(login)[0]);
        assertEquals(PHONE, SharedPreferencesUtils.getUser(login)[1]);

        // A second login screen finds the session saved above and goes straight to MainActivity.
        LoginActivity again = login();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** What the stand-in refuses reaches the user as its message, and the screen stays. */
    @Test
    public void refusalsShowTheMessage() throws Exception {
        backend.state.register("小李", PHONE, "pw1234");
        LoginActivity login = login();
        // Empty fields are refused before any request, so the toast is already there.
        click(login.findViewById(R.id.btn_login));
        assertEquals("账号和密码不能为空!", toast());
        login.edt_user.setText(PHONE);
        login.edt_password.setText("wrong");
        click(login.findViewById(R.id.btn_login));
        // The backend's own refusal message reaches the user unchanged.
        waitToast("密码错误");
        assertFalse(login.isFinishing());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register.findViewById(R.id.btn_next));
        assertEquals("输入不能为空", toast());
        register.edtUser.setText("小张");
        register.edtPsw.setText("pw");
        register.edtPhone.setText("13900000003");
        code(register.tvCode, "13900000003");
        // A code that cannot match the issued one; the register screen must stay open.
        register.edtCode.setText("000000x");
        click(register.findViewById(R.id.btn_next));
        waitToast("验证码错误");
        assertFalse(register.isFinishing());
    }

    @Test
    public void forgottenPassword() throws Exception {
        State.User u = backend.state.register("小李", PHONE, "pw1234");
        LoginActivity login = login();
        click(login.findViewById(R.id.tv_forget));
        ForgetActivity forget = TestApp.next(login, ForgetActivity.class);
        assertEquals("忘记密码", forget.tv_tittle.getText().toString());
        forget.edt_phone.setText(PHONE);
        forget.edt_code.setText(code(forget.tv_code, PHONE));
        click(forget.findViewById(R.id.btn_next));
        ResetPasswordActivity reset = TestApp.next(forget, ResetPasswordActivity.class);
        typeTwice(reset.edt_password, reset.edt_password_again, reset.findViewById(R.id.btn_submit), "new123", "new124",
                "修改密码成功!");
        // Success closes both the reset screen and the forget screen that opened it.
        assertTrue(reset.isFinishing() && forget.isFinishing());
        // The backend's user object is changed in place, so u shows the new password.
        assertEquals("new123", u.password);
    }

    @Test
    public void settingsChangePasswordAndLogOut() throws Exception {
        // Puts a driver session and a position in place before MainActivity starts.
        TestApp.driver(39.9087, 116.3975);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.navigationView.findViewById(R.id.rlt_set));
        SetActivity set = TestApp.next(main, SetActivity.class);
        assertEquals("设置", set.tv_tittle.getText().toString());
        click(set.findViewById(R.id.rlt_login));
        ForgetActivity forget = TestApp.next(set, ForgetActivity.class);
        // The same ForgetActivity, titled for settings, arrives with the logged-in number filled
        // in and locked against editing.
        assertEquals("设置密码", forget.tv_tittle.getText().toString());
        assertEquals("13800000001", forget.edt_phone.getText().toString());
        assertFalse(forget.edt_phone.isFocusable());

        // Logging out finishes the main screen, clears the stored session and opens the login
        // screen.
        click(set.findViewById(R.id.tv_out_login));
        assertTrue(main.isFinishing());
        assertNull(SharedPreferencesUtils.getKey(set)[0]);
        assertNull(SharedPreferencesUtils.getUser(set)[1]);
        TestApp.next(set, LoginActivity.class);
    }

    @Test
    public void payPassword() throws Exception {
        State.User u = TestApp.driver(39.9087, 116.3975);
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        click(set.findViewById(R.id.rlt_pay));
        SetPayPasswordActivity pay = TestApp.next(set, SetPayPasswordActivity.class);
        assertEquals("13800000001", pay.edt_phone.getText().toString());
        pay.edt_code.setText(code(pay.tv_code, "13800000001"));
        click(pay.findViewById(R.id.btn_finish));
        BindingAccountActivity binding = TestApp.next(pay, BindingAccountActivity.class);
        click(binding.findViewById(R.id.btn_finish));
        // Empty pay-password fields are refused locally before the mismatch check.
        assertEquals("输入不能为空", toast());
        typeTwice(binding.edt_pay, binding.edt_pay_again, binding.findViewById(R.id.btn_finish), "654321", "654320",
                "密码设置成功!");
        assertTrue(binding.isFinishing() && pay.isFinishing());
        assertEquals("654321", u.payPassword);
    }

    @Test
    public void profileGenderNameAndAvatar() throws Exception {
        State.User u = TestApp.driver(39.9087, 116.3975);
        // The controllers are kept so that pause and resume can later make both screens reload
        // their data.
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        click(main.navigationView.findViewById(R.id.rlt_diver));
        ActivityController<EditPersonActivity> personController = Robolectric.buildActivity(
                EditPersonActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        EditPersonActivity person = personController.get();
        assertEquals("个人资料", person.tv_tittle.getText().toString());
        // The profile arrives from the backend, so the test waits for the name.
        TestApp.waitUntil("profile", () -> "老王".equals(person.tv_name_value.getText().toString()));
        assertEquals("13800000001", person.tv_phone_value.getText().toString());
        assertEquals("未设置", person.tv_sex_value.getText().toString());

        click(person.findViewById(R.id.rlt_sex));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.tv_man));
        waitToast("修改成功!");
        assertEquals("男", u.gender);
        // Choosing a gender closes the popup.
        assertFalse(popup.isShowing());

        click(person.findViewById(R.id.rlt_name));
        EditNameActivity name = TestApp.next(person, EditNameActivity.class);
        assertEquals("老王", name.edt_name.getText().toString());
        name.edt_name.setText("王师傅");
        click(name.findViewById(R.id.btn_submit));
        TestApp.waitUntil("name screen closed", name::isFinishing);
        assertEquals("修改成功!", toast());
        assertEquals("王师傅", u.nickName);
        // Resuming the profile screen reloads it, and the new name appears only after that
        // request.
        personController.pause().resume();
        TestApp.waitUntil("new name", () -> "王师傅".equals(person.tv_name_value.getText().toString()));
        mainController.pause().resume();
        // No wait here: after resume, the drawer already shows the new name.
        assertEquals("王师傅", main.tv_name.getText().toString());

        File picture = TestApp.picture();
        click(person.findViewById(R.id.img_head));
        Intent pick = shadowOf(person).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands back the picture file as a picker would, which triggers the upload.
        shadowOf(person).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitToast("上传成功");
        // Slot 4 of getUser holds the avatar URL, which ends in the backend's avatar value.
        TestApp.waitUntil("avatar stored", () -> SharedPreferencesUtils.getUser(person)[4].endsWith(String.valueOf(u.avatar)));
        Request served = new Request.Builder().url(SharedPreferencesUtils.getUser(person)[4]).build();
        // Downloading the stored URL must return the uploaded bytes unchanged.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), new OkHttpClient().newCall(served).execute().body().bytes());
    }

    @Test
    public void changePhoneNumber() throws Exception {
        State.User u = TestApp.driver(39.9087, 116.3975);
        ModifyPhoneActivity modify = Robolectric.buildActivity(ModifyPhoneActivity.class).setup().get();
        assertEquals("13800000001", modify.tv_phone.getText().toString());
        click(modify.btn_next);
        // An empty code is refused before any request.
        assertEquals("验证码不能为空", toast());
        modify.edt_code.setText(code(modify.tv_code, "13800000001"));
        click(modify.btn_next);
        // The new-number screen starts only after the backend accepts the code, so the test waits
        // for the intent.
        TestApp.waitUntil("new number screen", () -> shadowOf(modify).peekNextStartedActivity() != null);
        NewPhoneActivity newPhone = TestApp.next(modify, NewPhoneActivity.class);
        newPhone.edt_phone.setText(PHONE);
        newPhone.edt_code.setText(code(newPhone.tv_code, PHONE));
        click(newPhone.findViewById(R.id.btn_finish));
        TestApp.waitUntil("dialog", () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("手机修改成功,下次请使用新手机号码登录!",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The stored session's mobile slot now holds the new number.
        assertEquals(PHONE, SharedPreferencesUtils.getUser(newPhone)[1]);
        // The backend finds the same user object under the new number.
        assertEquals(u, backend.state.byMobile(PHONE));
    }
}
