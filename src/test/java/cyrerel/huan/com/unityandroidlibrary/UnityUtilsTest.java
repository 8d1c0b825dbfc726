/*
 * Robolectric tests of UnityUtils that call its static helpers on one shadowed activity and then
 * check what the shadows recorded. Started intents are taken from the activity shadow's queue and
 * compared with filterEquals, which ignores extras. Fallback paths work by registering resolvers
 * with the package manager shadow.
 */
package cyrerel.huan.com.unityandroidlibrary;

import static cyrerel.huan.com.unityandroidlibrary.UnityUtils.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.*;
import android.widget.Toast;
import java.nio.file.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.*;

@RunWith(RobolectricTestRunner.class)
public class UnityUtilsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity and an empty
     * intent queue.
     */
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Each call removes one intent from the queue, so calls read the started intents in order.
     */
    private Intent started() {
        return shadowOf(game).getNextStartedActivity();
    }

    @Test
    public void bridgeAndOsVersion() {
        assertTrue(testExchange().endsWith("successfully."));
        assertEquals(35, getAndroidOsVersion());
    }

    @Test
    public void oneToastPerDuration() {
        showToast(game, "1", 0);
        Toast first = ShadowToast.getLatestToast();
        // A second toast with the same duration 0 must reuse the shown Toast and only change its
        // text.
        showToast(game, "2", 0);
        assertSame(first, ShadowToast.getLatestToast());
        assertEquals("2", ShadowToast.getTextOfLatestToast());
        // Duration 5 is expected to map to LENGTH_LONG.
        showToast(game, "3", 5);
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void googlePlayElseWebStore() {
        openGooglePlay(game);
        Intent market = started();
        String id = market.getData().getQueryParameter("id");
        assertTrue(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)).setPackage("com.android.vending").filterEquals(market));
        // After this, starting an intent that no activity resolves throws, and the store-package
        // intent has no resolver, so openGooglePlay must fall back to the web store intent.
        shadowOf(game.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id));
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(web, ShadowResolveInfo.newResolveInfo("", "b"));
        openGooglePlay(game);
        assertTrue(web.filterEquals(started()));
    }

    @Test
    public void thirdAppElseWebPage() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("a.b");
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(launcher, ShadowResolveInfo.newResolveInfo("", "a.b"));
        openThirdApp(game, "a.b", "https://a.b");
        assertEquals("a.b", started().getComponent().getPackageName());
        // No launcher is registered for c.d, so the web page is expected.
        openThirdApp(game, "c.d", "https://a.b");
        assertEquals("https://a.b", started().getDataString());
    }

    @Test
    public void imageShared() {
        // With SDK_INT forced to 24 and the StrictMode file URI penalty on, the share must still
        // carry a file URI.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 24);
        StrictMode.enableDeathOnFileUriExposure();
        shareImage(game, "/sdcard/a.png");
        // The send intent is expected inside EXTRA_INTENT, as a chooser wraps it.
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(new Intent(Intent.ACTION_SEND).setType("image/*").filterEquals(send));
        assertEquals(Uri.parse("file:///sdcard/a.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void copiedToScreenshots() throws Exception {
        // The s directory does not exist beforehand, so the copy must create it.
        String src = game.getFilesDir() + "/a.png", dest = game.getFilesDir() + "/s/a.png";
        byte[] png = {1, 2, 3};
        Files.write(Paths.get(src), png);
        assertTrue(copyToScreenshots(game, src, dest));
        assertArrayEquals(png, Files.readAllBytes(Paths.get(dest)));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(dest));
        // A missing source must give false, not an exception.
        assertFalse(copyToScreenshots(game, "/no/a.png", dest));
    }
}
