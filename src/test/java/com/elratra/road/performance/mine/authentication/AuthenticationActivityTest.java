/*
 * Tests AuthenticationActivity, the writer certification form, for a new member who applies and
 * for the seeded certified writer. open() builds the screen from an intent and waits until the
 * private mTradeDialog field is set before returning, and tests read other private state through
 * field(). The application test adds certificate images through the storage permission and an
 * answered picker result. It then submits repeatedly to see each missing-field toast in turn,
 * picks and types an industry, submits, and reopens the screen to see the pending read-only form.
 * Each open() replaces mActivity, so every helper acts on the latest screen.
 */
package com.elratra.road.performance.mine.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elratra.road.R;
import com.elratra.road.performance.webpage.CommonWebActivity;
import com.elratra.road.testutil.Screens;
import com.elratra.road.testutil.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

/** Writer certification: a fresh member applies; seed member 701 is a certified writer. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationActivityTest {
    private AuthenticationActivity mActivity;

    @Before
    public void setUp() {
        TestServer.start();
    }

    private AuthenticationActivity open(Intent intent) {
        mActivity = Robolectric.buildActivity(AuthenticationActivity.class, intent).setup().get();
        // the industries have come when the screen has made its industry dialog
        TestServer.idleMainUntil(() -> field("mTradeDialog") != null);
        return mActivity;
    }

    /**
     * Reads a private field by reflection; a missing field becomes an IllegalStateException, so
     * the test fails at that point.
     */
    private Object field(String name) {
        try {
            Field f = AuthenticationActivity.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(mActivity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, with no key events.
     */
    private void type(int id, String text) {
        ((EditText) mActivity.findViewById(id)).setText(text);
    }

    /**
     * Each missing-field check is a tap on submit followed by reading the newest toast's text.
     */
    private void submitExpecting(String toast) {
        Screens.click(mActivity.findViewById(R.id.tv_right));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** The picker stand-in asked for an image: it answers with a small real image file. */
    private void pick(int slot, File image) {
        // The next started-for-result intent must be a content pick, with request code 111 for
        // slot 1 and 112 for any other slot. The file Uri is returned as RESULT_OK, and the slot's
        // delete icon becoming visible marks the slot as filled.
        ShadowActivity.IntentForResult asked = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        assertEquals(slot == 1 ? 111 : 112, asked.requestCode);
        shadowOf(mActivity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        View delete = mActivity.findViewById(slot == 1 ? R.id.iv_del_cer_1 : R.id.iv_del_cer_2);
        TestServer.idleMainUntil(() -> delete.getVisibility() == View.VISIBLE);
    }

    /**
     * Writes a 16x12 PNG to cert.png in the cache dir, overwriting it on each call, so the picker
     * result points at a real decodable image.
     */
    private File image() throws IOException {
        File file = new File(mActivity.getCacheDir(), "cert.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void memberAppliesWithCertificatesThenSeesThePendingForm() throws IOException {
        // A new phone gives a member with no application yet, and normal_user is passed as true
        // for this member.
        Screens.loginAs(Screens.newPhone());
        open(new Intent().putExtra("normal_user", true));
        assertEquals("编客认证信息", text(R.id.tv_title));
        File image = image();

        // certificate 1: the storage permission is asked first, then the picker opens for slot 1
        Screens.click(mActivity.findViewById(R.id.iv_add_certificate_2));
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // The screen must ask for storage with request code 10006; granting and then calling
        // onRequestPermissionsResult by hand lets it open the picker for slot 2.
        assertEquals(10006, shadowOf(mActivity).getLastRequestedPermission().requestCode);
        shadowOf(mActivity.getApplication()).grantPermissions(storage);
        mActivity.onRequestPermissionsResult(10006, storage,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        pick(2, image);
        // Permission is already granted, so this second add opens the picker straight away.
        Screens.click(mActivity.findViewById(R.id.iv_add_certificate_1));
        pick(1, image);
        // removing one keeps the other; a new one takes the free slot
        Screens.click(mActivity.findViewById(R.id.iv_del_cer_1));
        assertEquals(View.GONE, mActivity.findViewById(R.id.iv_del_cer_1).getVisibility());
        // mUploadImageUrl joins the uploaded image addresses with ';': after slot 1 is removed,
        // one entry is left, and adding again brings it back to two.
        assertEquals(1, ((String) field("mUploadImageUrl")).split(";").length);
        Screens.click(mActivity.findViewById(R.id.iv_add_certificate_1));
        pick(1, image);
        assertEquals(2, ((String) field("mUploadImageUrl")).split(";").length);

        // the agreement box, then the required fields in order
        submitExpecting("需勾选同意并阅读《编客协议条款》");
        ((CheckBox) mActivity.findViewById(R.id.cb_read_info)).setChecked(true);
        submitExpecting("请输入真实姓名");
        type(R.id.et_name, "李四");
        submitExpecting("请输入工作单位");
        type(R.id.et_work_unit, "丝路博物馆");
        // Job and speciality are filled with no toast checked in between, so the next missing
        // field after the work unit is the profile.
        type(R.id.et_job, "讲解员");
        type(R.id.et_good_at, "石窟艺术");
        submitExpecting("请输入个人简介");
        type(R.id.et_profile, "在博物馆讲了八年壁画。");
        submitExpecting("请选择行业");

        // an industry chip from the stand-in's list, then a typed name in its place
        Screens.click(mActivity.findViewById(R.id.tv_choose_trade));
        Dialog trades = ShadowDialog.getLatestDialog();
        RecyclerView chips = trades.findViewById(R.id.rv_trade);
        // The industry dialog lists six chips, and the one at index 3 must read 旅游.
        assertEquals(6, chips.getAdapter().getItemCount());
        View tourism = Screens.row(chips, 3).findViewById(R.id.rb_name);
        assertEquals("旅游", ((TextView) tourism).getText().toString());
        tourism.setPressed(true);
        Screens.click(tourism);
        Screens.click(trades.findViewById(R.id.tv_finish));
        assertEquals("旅游", text(R.id.tv_choose_trade));
        // Reopening the dialog and typing a name replaces the chosen chip, after which mTradeId
        // must read "4".
        Screens.click(mActivity.findViewById(R.id.tv_choose_trade));
        ((EditText) trades.findViewById(R.id.et_trade)).setText("考古");
        Screens.click(trades.findViewById(R.id.tv_finish));
        assertEquals("考古", text(R.id.tv_choose_trade));
        assertEquals("4", field("mTradeId"));

        // submitted: a plain member is told the initial password, and the screen returns RESULT_OK
        Screens.click(mActivity.findViewById(R.id.tv_right));
        // The done dialog shows only after the server answers, hence the wait for an AlertDialog.
        TestServer.idleMainUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) done.findViewById(android.R.id.message)).getText().toString().contains("初始密码为6个1"));
        // Confirming it sets RESULT_OK and finishes the screen.
        Screens.click(done.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Activity.RESULT_OK, shadowOf(mActivity).getResultCode());
        assertTrue(mActivity.isFinishing());

        // opened again, the application is pending: read only, no submit, the profile opens in full
        open(new Intent());
        TestServer.idleMainUntil(() -> "李四".equals(text(R.id.et_name)));
        assertFalse(mActivity.findViewById(R.id.et_name).isEnabled());
        assertEquals(View.GONE, mActivity.findViewById(R.id.tv_right).getVisibility());
        assertEquals("考古", text(R.id.tv_choose_trade));
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.iv_del_cer_2).getVisibility());
        Screens.click(mActivity.findViewById(R.id.tv_profile));
        Intent info = shadowOf(mActivity).getNextStartedActivity();
        assertEquals("个人简历", info.getStringExtra("info_title"));
        // The profile intent is fed to a real InfoActivity to check that the full text arrives
        // there.
        InfoActivity infoActivity = Robolectric.buildActivity(InfoActivity.class, info).setup().get();
        assertEquals("在博物馆讲了八年壁画。", ((TextView) infoActivity.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void certifiedWriterSeesWriterInfoAndTheAgreementOpens() {
        Screens.loginAs("13800000001");
        open(new Intent());
        // The title switch is awaited because the writer's record arrives after open() returns;
        // the agreement row is then hidden and the name stays editable.
        TestServer.idleMainUntil(() -> "编客信息".equals(text(R.id.tv_title)));
        assertEquals("林远", text(R.id.et_name));
        assertEquals("文化传媒", text(R.id.tv_choose_trade));
        assertEquals(View.GONE, mActivity.findViewById(R.id.ll_agreement).getVisibility());
        assertTrue(mActivity.findViewById(R.id.et_name).isEnabled());

        // The info link opens the common web page with the writer_agreement static type.
        Screens.click(mActivity.findViewById(R.id.tv_info));
        Intent page = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("writer_agreement", page.getStringExtra("web_static_type"));
    }
}
