/*
 * Launches the app through AppHost and checks the route to the login screen in three starts: the
 * first, with the privacy dialog; one with privacy already agreed; and one with StubServer
 * stopped. The first test works through the privacy dialog in order. A link span opens the
 * agreement page, "disagree" brings up a confirmation that is cancelled, and "agree" is stored in
 * AccountStore before AppHost.follow moves on to MainActivity. The other two store the agreement
 * first, so launchApp gives MainActivity directly.
 */
package com.pridevio.xingjiademo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenmevel.core.fragment.AgreementSplashActivity;
import com.pridevio.AccountStore;
import com.pridevio.AgreementDialog;
import com.pridevio.CommonDialog;
import com.pridevio.PrivacyAgreementDialog;
import com.pridevio.TaskRegistry;
import com.pridevio.stub.host.AppHost;
import com.pridevio.stub.server.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(AppHost.Runner.class)
public class StartTest {
    @Rule
    public final ExternalResource host = AppHost.host();

    /**
     * Resolves a view id by resource name in the activity's own package; getIdentifier returns 0
     * when no such id exists.
     */
    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** First start: the privacy dialog with the server's links; "disagree" asks again; "agree" is kept and leads to login. */
    @Test
    public void firstStartShowsPrivacyThenReachesLogin() throws Exception {
        Activity splash = AppHost.launchApp();
        assertTrue(splash instanceof AgreementSplashActivity);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyAgreementDialog);
        TextView content = privacy.findViewById(id(splash, "yj_agreement_content"));
        ((Spanned) content.getText()).getSpans(0, 12, ClickableSpan.class)[0].onClick(content);
        // The first clickable span in the first 12 characters is clicked; the run lets the
        // agreement fragment open.
        AppHost.run(500);
        DialogFragment agreement = (DialogFragment) splash.getFragmentManager().findFragmentByTag("RegisterAgreementDialog");
        WebView page = agreement.getDialog().findViewById(id(splash, "gr_webview_register_agreement"));
        // The link opens the server base plus pages/protocol.
        assertEquals(StubServer.start().base + "pages/protocol", shadowOf(page).getLastLoadedUrl());
        agreement.getDialog().cancel();
        AppHost.run(100);
        // Once cancelled, the fragment no longer appears among TaskRegistry's registry values.
        assertFalse(TaskRegistry.getInstance().registry.containsValue(agreement));

        // "Disagree" does not close the privacy dialog; a confirmation opens on top of it.
        DemoApp.click(privacy, "yj_agreement_not_agree");
        Dialog confirm = DemoApp.top();
        assertTrue(confirm instanceof AgreementDialog);
        DemoApp.click(confirm, "yj_agreement_not_cancel");
        // Cancelling the confirmation closes only it; the privacy dialog stays up.
        assertFalse(confirm.isShowing());
        assertTrue(privacy.isShowing());

        privacy.findViewById(id(splash, "yj_agreement_agree")).performClick();
        // The agreement is stored on the click itself, before the next activity is followed.
        assertTrue(AccountStore.isPrivacyAgreed(splash));
        Activity main = AppHost.follow(splash);
        assertTrue(main instanceof MainActivity);
        // The login screen here is a CommonDialog, and it is showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Second start: no privacy dialog, straight through the splash to the game activity and its login screen. */
    @Test
    public void secondStartSkipsPrivacy() throws Exception {
        // Stored before launch, so the splash does not stop for privacy.
        AccountStore.setPrivacyAgreed(RuntimeEnvironment.getApplication(), true);
        Activity main = AppHost.launchApp();
        assertTrue(main instanceof MainActivity);
        // Checks every dialog shown, not only the latest.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof PrivacyAgreementDialog));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** With the server down, init reports -6 and no login screen opens. */
    @Test
    public void initFailsWithoutServer() throws Exception {
        AccountStore.setPrivacyAgreed(RuntimeEnvironment.getApplication(), true);
        // Stopped before launch, so init finds no server.
        StubServer.stop();
        Activity main = AppHost.launchApp();
        assertTrue(main instanceof MainActivity);
        // No dialog was shown at all.
        assertNull(ShadowDialog.getLatestDialog());
        // The failure appears in the log under tag YJSDKDemo.
        assertTrue(ShadowLog.getLogsForTag("YJSDKDemo").stream().anyMatch(l -> l.msg.contains("init fail")));
    }
}
