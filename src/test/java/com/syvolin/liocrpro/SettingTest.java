/*
 * Robolectric tests of the settings tab: each row must start its intent, feedback without a mail
 * app must warn, exit must ask first and then finish every open page, and the policy page must ask
 * before leaving unless its box is checked. setUp opens MainActivity on the setting tab, and click
 * performs a click, idles and takes the next started intent.
 */
package com.syvolin.liocrpro;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.syvolin.liocrpro.AD.ADSDK;
import com.syvolin.liocrpro.Activity.MainActivity;
import com.syvolin.liocrpro.Activity.WebViewActivityAD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private MainActivity mActivity;

    @Before
    public void setUp() throws Exception {
        TestUtil.debugBuild();
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) mActivity.findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_setting);
        TestUtil.idle();
    }

    /**
     * Each call takes the oldest intent not yet taken, or null when none was started, so clicks
     * are read back in order.
     */
    private Intent click(int id) {
        mActivity.findViewById(id).performClick();
        TestUtil.idle();
        return shadowOf(mActivity).getNextStartedActivity();
    }

    @Test
    public void rowsStartTheirIntents() {
        Intent mail = click(R.id.id_bt_quetion);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // The mail subject is the bmd string followed by 1.0.
        assertEquals(mActivity.getString(R.string.bmd) + "1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // The share row starts a chooser; the wrapped intent in EXTRA_INTENT carries the text.
        Intent share = click(R.id.id_bt_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("apkName=com.syvolin.liocrpro"));
        assertEquals("market://details?id=com.syvolin.liocrpro", click(R.id.id_bt_update).getDataString());

        Intent policy = click(R.id.id_private);
        assertEquals(WebViewActivityAD.class.getName(), policy.getComponent().getClassName());
        assertEquals("《隐私政策》", policy.getStringExtra("title"));
        assertEquals(ADSDK.HOST + "/private.html", policy.getStringExtra("url"));
        assertEquals(ADSDK.HOST + "/server.html", click(R.id.id_server).getStringExtra("url"));
    }

    @Test
    public void feedbackWithoutMailAppWarns() {
        // Robolectric now resolves intents against declared activities, so the mail intent finds
        // no app and the page must show the pnsp toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(click(R.id.id_bt_quetion));
        assertEquals(mActivity.getString(R.string.pnsp), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Clicks a button of the newest AlertDialog, then idles so its listener's work runs.
     */
    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        TestUtil.idle();
    }

    @Test
    public void exitAsksThenFinishesEveryPage() {
        click(R.id.id_bt_exit);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(mActivity.isFinishing());
        // A second page opened before the positive answer must finish too, so exit reaches every
        // open activity, not only the caller.
        WebViewActivityAD second = Robolectric.buildActivity(WebViewActivityAD.class).setup().get();
        click(R.id.id_bt_exit);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(mActivity.isFinishing());
        assertTrue(second.isFinishing());
    }

    /**
     * Opens the policy page from the intent its row started and checks that the WebView loaded
     * that address.
     */
    private WebViewActivityAD policyPage() {
        Intent intent = click(R.id.id_private);
        WebViewActivityAD page = Robolectric.buildActivity(WebViewActivityAD.class, intent).setup().get();
        assertEquals(ADSDK.HOST + "/private.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        return page;
    }

    private static void back(WebViewActivityAD page) {
        ((ViewGroup) page.findViewById(R.id.id_title_bar)).getChildAt(0).performClick();
        TestUtil.idle();
    }

    @Test
    public void policyPageLeavesOnlyWhenAgreedOrChosen() {
        WebViewActivityAD page = policyPage();
        // Back with the box unchecked asks; continue reading keeps the page, exit finishes it.
        back(page);
        answer(DialogInterface.BUTTON_POSITIVE); // 继续阅读
        assertFalse(page.isFinishing());
        back(page);
        answer(DialogInterface.BUTTON_NEGATIVE); // 退出
        assertTrue(page.isFinishing());

        page = policyPage();
        ((CheckBox) page.findViewById(R.id.id_checkbox)).setChecked(true);
        // Earlier dialogs are cleared so the null below proves this back showed none.
        ShadowAlertDialog.reset();
        back(page);
        assertTrue(page.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
