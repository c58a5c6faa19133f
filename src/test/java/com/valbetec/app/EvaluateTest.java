/*
 * Drives a shipper through evaluating a signed order in the evaluation centre and checks each step
 * against the stub server's store. The single test builds the signed order through DeliveryTest.
 * It opens the centre after a rotation, publishes a scored evaluation with text and a photo, then
 * follows it up and deletes it. evaluation() reads the store under its lock to confirm what the
 * server holds. The @After hook closes every screen after each test.
 */
package com.valbetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.valbetec.app.activity.order.EvaluateCenterActivity;
import com.valbetec.app.activity.order.PublishEvaluateActivity;
import com.valbetec.stub.server.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A signed order evaluated from the evaluation centre, followed up and deleted. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {
    /**
     * Used both to create the signed order and to sign in, so the order belongs to the user who
     * evaluates it.
     */
    private static final String SHIPPER = "13300000052";

    @After
    public void closeScreens() {
        AppRun.closeAll();
    }

    /** The shipper's evaluation of the last order in the stand-in, or null. */
    private static JsonObject evaluation() {
        // The evaluation is matched by the id of OrderCentreTest.lastOrder(), so that order must
        // be the one signed in this test.
        String orderId = OrderCentreTest.lastOrder().get("id").getAsString();
        Store store = AppRun.server().store();
        synchronized (store) {
            // Records without orderId are skipped; the match is deep-copied under the store's
            // lock, and null lets the final wait poll for its absence.
            return store.evaluations.stream().filter(e -> e.has("orderId") && e.get("orderId").getAsString().equals(orderId))
                    .findFirst().map(JsonObject::deepCopy).orElse(null);
        }
    }

    /** The centre survives turning the phone; publishing empty is refused; stars, text and a photo publish it; it is followed up and deleted. */
    @Test
    public void publishFollowUpAndDelete() throws Exception {
        Activity main = AppRun.startMain();
        DeliveryTest.signedOrder(main, SHIPPER);
        Users.signInAs(main, SHIPPER);
        Activity centre = AppRun.rotate(AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), EvaluateCenterActivity.class)));
        AppRun.waitFor(() -> OrderCentreTest.pageShows(centre, "配件"));
        assertTrue(AppRun.tap(OrderCentreTest.page(centre), "评价"));
        PublishEvaluateActivity publish = (PublishEvaluateActivity) AppRun.next();
        // Confirming before any score or text must be refused with the toast.
        AppRun.click(publish, R.id.confirmTv);
        assertTrue(AppRun.toasted("请输入评价"));

        AppRun.waitFor(() -> AppRun.shows(publish, "服务态度"));
        View row = AppRun.first(publish.findViewById(R.id.scoreListView), v -> v.findViewById(R.id.starRecycleView) != null
                && AppRun.texts(v).contains("服务态度"));
        // Child 3 is the fourth star of the "服务态度" row, which is why the stored score is asserted
        // as 4.
        AppRun.click(((ViewGroup) row.findViewById(R.id.starRecycleView)).getChildAt(3).findViewById(R.id.starReIv));
        AppRun.type(publish, R.id.evaluateEt, "准时送达，包装完好");
        Users.pickPhoto(publish);
        // The upload is awaited before confirming so the stored evaluation carries exactly one
        // picture.
        Users.awaitUploaded(publish);
        AppRun.click(publish, R.id.confirmTv);
        AppRun.waitFor(() -> AppRun.toasted("评价发布成功"));
        JsonObject published = evaluation();
        assertEquals(4, published.get("score").getAsInt());
        assertEquals(1, published.get("companyId").getAsInt());
        assertEquals(1, published.getAsJsonArray("pictures").size());

        // The centre opened at the start is reused; its reviewed list must show the published text
        // before "追评" can be tapped.
        AppRun.click(centre, R.id.reviewRl);
        AppRun.waitFor(() -> OrderCentreTest.pageShows(centre, "准时送达，包装完好"));
        assertTrue(AppRun.tap(OrderCentreTest.page(centre), "追评"));
        Activity followUp = AppRun.next();
        AppRun.type(followUp, R.id.evaluateEt, "回单也很快");
        AppRun.click(followUp, R.id.confirmTv);
        // The follow-up is expected to appear after the original text, joined by " 追评：", on one
        // line of the centre's page.
        AppRun.waitFor(() -> OrderCentreTest.pageShows(centre, "准时送达，包装完好 追评：回单也很快"));
        assertTrue(AppRun.tap(OrderCentreTest.page(centre), "删除"));
        // Deletion counts only once both the store has no matching evaluation and the page no
        // longer shows the text.
        AppRun.waitFor(() -> evaluation() == null && !OrderCentreTest.pageShows(centre, "准时送达，包装完好 追评：回单也很快"));
    }
}
