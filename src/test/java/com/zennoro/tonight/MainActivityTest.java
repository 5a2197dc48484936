/*
 * Robolectric test on SDK 33 that launches MainActivity with a stubbed system WebView package,
 * then checks that it is the app's launch activity, that its bridge WebView loaded the local page,
 * and that nothing was logged at error level.
 */
package com.zennoro.tonight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.util.Log;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 33)
public class MainActivityTest {

    @Test
    public void launchLoadsBundledPageInBridge() {
        // The WebView package is registered before setup so it is already in place when the
        // activity is created.
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.android.webview";
        webView.versionName = "120";
        ShadowWebView.setCurrentWebViewPackage(webView);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Resolves the package's launch intent, which must point back to this activity.
        assertEquals(activity.getComponentName(), activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()).getComponent());
        assertEquals("https://localhost", shadowOf(activity.getBridge().getWebView()).getLastLoadedUrl());
        // Log.ERROR and above covers both ERROR and ASSERT entries.
        assertEquals(0, ShadowLog.getLogs().stream().filter(log -> log.type >= Log.ERROR).count());
    }
}
