/*
 * Fills in the older version's profile forms and checks what reaches the server. pick plays the
 * photo gallery: it taps a picture view, takes the activity-for-result request the form started,
 * and answers it with a temporary file. served reads an uploaded file back from the store, so the
 * bytes can be compared with those written. Uploads can finish after the form closes, so the store
 * fields that hold the file paths are awaited before the bytes are compared.
 */
package com.valbetec.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import cn.lanvovia.appservice.R;
import cn.lanvovia.appservice.activity.ImproveCompanyActivity;
import cn.lanvovia.appservice.activity.ImproveConsumerActivity;
import com.valbetec.stub.server.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/** The older version's profile forms (个人资料): the fields, the avatar and the ID-card photos, uploaded. */
@RunWith(RobolectricTestRunner.class)
public class OldProfileTest {

    @After
    public void closeScreens() {
        // Closes the screens that each test opened, so the next test starts with none.
        AppRun.closeAll();
    }

    /** Taps the picture view (the picker ignores taps less than 800 ms apart, by the wall clock); the gallery answers with a photo; its bytes. */
    private static byte[] pick(Activity form, int view, byte marker) throws Exception {
        // Waits a full second so that consecutive picks are never closer together than the 800 ms
        // the picker ignores.
        Thread.sleep(1000);
        AppRun.click(form, view);
        // The tap starts the gallery for a result, and that request is needed to answer it below.
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        File photo = File.createTempFile("photo", ".png");
        // The marker byte differs for each picture, so the avatar and the two ID-card uploads can
        // each be matched to their own file.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', marker, 0, 13, 10};
        Files.write(photo.toPath(), bytes);
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressPath(photo.getPath());
        // The media entry reports the same file as already compressed.
        media.setCompressed(true);
        media.setMimeType("image/png");
        // Returns RESULT_OK with the one picture encoded the way PictureSelector reads results.
        shadowOf(form).receiveResult(asked.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(Collections.singletonList(media))));
        // Lets the form handle the result before the next pick or the commit.
        AppRun.idle();
        return bytes;
    }

    private static byte[] served(String url) {
        // Cuts the URL at the store's files prefix and looks up that path. A URL without the
        // prefix gives indexOf -1, and substring then throws.
        return AppRun.server().store().file(url.substring(url.indexOf(Store.FILES))).data;
    }

    /** A shipper fills in name, vehicle number and address, picks the avatar and both ID-card photos: all kept on the server. */
    @Test
    public void shipperProfileWithPhotos() throws Exception {
        Activity home = OldUsers.home();
        OldUsers.signUp(home, "13600000841", "pw1234");
        AppRun.click(home, R.id.relLayout_profile);
        Activity form = OldUsers.next();
        assertTrue(form instanceof ImproveConsumerActivity);
        // The form loads the account asynchronously and is ready once it shows the signed-up
        // phone.
        AppRun.waitFor(() -> AppRun.text(form, R.id.common_textview_phone).equals("13600000841"));

        // nameModify is tapped before the name and the other fields are typed.
        AppRun.click(form, R.id.nameModify);
        AppRun.type(form, R.id.common_textview_realName, "李四");
        AppRun.type(form, R.id.common_textview_identify, "浙A55555");
        AppRun.type(form, R.id.common_textview_address, "杭州市西湖区文三路100号");
        byte[] head = pick(form, R.id.userHead, (byte) 1);
        byte[] front = pick(form, R.id.image_front, (byte) 2);
        byte[] back = pick(form, R.id.image_back, (byte) 3);
        AppRun.click(form, R.id.commitBtn);
        AppRun.waitFor(form::isFinishing);

        JsonObject user = AppRun.server().store().legacy.userByPhone("13600000841");
        assertEquals("李四", user.get("realName").getAsString());
        assertEquals("杭州市西湖区文三路100号", user.get("address").getAsString());
        JsonObject extend = user.getAsJsonObject("userExtend");
        assertEquals("浙A55555", extend.get("vehicleNo").getAsString());
        // The three path fields may be set after the form finishes, so the test waits for all of
        // them.
        AppRun.waitFor(() -> user.has("userImgPath") && extend.has("idcardPic1Path") && extend.has("idcardPic2Path"));
        assertArrayEquals(head, served(user.get("userImgPath").getAsString()));
        assertArrayEquals(front, served(extend.get("idcardPic1Path").getAsString()));
        assertArrayEquals(back, served(extend.get("idcardPic2Path").getAsString()));
    }

    /** A logistics company signs up as such; its form also keeps the ID-card number. */
    @Test
    public void companyProfile() throws Exception {
        Activity home = OldUsers.home();
        // Passing R.id.userTypeCompany signs up as a company, and that opens
        // ImproveCompanyActivity instead of the shipper form.
        OldUsers.signUp(home, "13600000842", "pw1234", R.id.userTypeCompany);

        AppRun.click(home, R.id.relLayout_profile);
        Activity form = OldUsers.next();
        assertTrue(form instanceof ImproveCompanyActivity);
        AppRun.waitFor(() -> AppRun.text(form, R.id.common_textview_phone).equals("13600000842"));
        AppRun.type(form, R.id.common_textview_realName, "王五");
        // The number is typed into the common_textview_company field and is expected back as
        // idCardNumber.
        AppRun.type(form, R.id.common_textview_company, "330106199001011234");
        AppRun.type(form, R.id.common_textview_identify, "浙A66666");
        AppRun.type(form, R.id.common_textview_address, "杭州市滨江区");
        AppRun.click(form, R.id.commitBtn);
        AppRun.waitFor(form::isFinishing);
        JsonObject user = AppRun.server().store().legacy.userByPhone("13600000842");
        // Signing up as a company is stored as userType 2.
        assertEquals(2, user.get("userType").getAsInt());
        assertEquals("330106199001011234", user.get("idCardNumber").getAsString());
        assertEquals("王五", user.get("realName").getAsString());
    }
}
