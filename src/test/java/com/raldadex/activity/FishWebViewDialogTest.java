/*
 * Drives the about screen's in-app page dialog under Robolectric. Before each test, openThePage
 * opens the dialog from CustomerAboutActivity and sets the fields page and web. Each test then
 * acts through the WebView's shadow, calling the WebViewClient and the JavaScript interface
 * registered as "androidApp" directly, as the page itself would. The checks cover the URL last
 * loaded, the intent started, whether the dialog still shows, and the latest toast.
 */
package com.raldadex.activity;

import static com.raldadex.Screens.idle;
import static com.raldadex.Screens.tap;
import static com.raldadex.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.raldadex.activity.customer.CustomerAboutActivity;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * An in-app web page (here the about screen's "about us"): a link followed on the page is
 * forgotten when the page closes, a link to another site opens in the browser, and the page's
 * script reports a review's result to the app.
 */
@RunWith(RobolectricTestRunner.class)
public class FishWebViewDialogTest {

    private Dialog page;
    private WebView web;

    @Before
    public void openThePage() {
        FakeServer.install();
        CustomerAboutActivity about = Robolectric.buildActivity(CustomerAboutActivity.class).setup().get();
        tap(about, R.id.tv_cuab_about);
        // ShadowDialog.getLatestDialog returns the most recently created dialog, so nothing else
        // may open one between the tap and this lookup.
        page = ShadowDialog.getLatestDialog();
        web = (WebView) page.findViewById(R.id.wv_webview);
    }

    @Test
    public void aLinkFollowedOnThePageIsLeftWhenThePageCloses() {
        // The URL the page first loaded, kept so it can be compared after the dialog closes.
        String start = shadowOf(web).getLastLoadedUrl();
        // A link on the same site is loaded in place in the web view and is not handed to another
        // app.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.travelsite.example/about_us/team");
        assertEquals("http://m.travelsite.example/about_us/team", shadowOf(web).getLastLoadedUrl());

        page.dismiss();
        // Lets any work the dismissal posts run before the URL is checked again.
        idle();
        assertEquals(start, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aLinkToAnotherSiteOpensInTheBrowser() {
        String start = shadowOf(web).getLastLoadedUrl();
        // A true result means the client handled the URL itself: the web view keeps its page, and
        // an ACTION_VIEW intent carries the link instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.partner.example/offer"));
        assertEquals(start, shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.partner.example/offer", browser.getDataString());
    }

    @Test
    public void theScriptsReviewResultClosesThePageOnSuccessOnly() {
        FishWebViewDialog script = (FishWebViewDialog) shadowOf(web).getJavascriptInterface("androidApp");
        // A "fail" result keeps the dialog open and shows the message only as a toast.
        script.createRateRes("fail", "Please write a few more words");
        idle();
        assertTrue(page.isShowing());
        assertEquals("Please write a few more words",
                toast());

        // A "success" result dismisses the page and still shows its message.
        script.createRateRes("success", "Thanks for your review");
        idle();
        assertFalse(page.isShowing());
        assertEquals("Thanks for your review", toast());
    }

    @Test
    public void aWithdrawalReportedByTheScriptAsksForAReviewTwoSecondsLater() throws Exception {
        final FishWebViewDialog script = (FishWebViewDialog) shadowOf(web).getJavascriptInterface("androidApp");
        // The page's script calls the app on a thread of its own, not the main one.
        Thread bridge = new Thread(new Runnable() {
            @Override
            public void run() {
                script.showWithdrawalSuccess();
            }
        });
        bridge.start();
        // join waits until the bridge thread has made its call, so the call's work is posted
        // before the main looper is advanced.
        bridge.join();
        // Moves the main looper's clock forward two seconds, so work the call scheduled for that
        // delay runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Dialog review = ShadowDialog.getLatestDialog();
        // The review is a new dialog, not the page dialog reused.
        assertNotSame(page, review);
        assertTrue(review.isShowing());
        assertTrue(review.findViewById(R.id.tv_goodcomment).isShown());
    }
}
