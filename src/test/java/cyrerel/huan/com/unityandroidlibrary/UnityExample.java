// Stands in for Unity: calls UnityUtils with an activity as a C# script does.
package cyrerel.huan.com.unityandroidlibrary;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    @Test
    public void play() {
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        UnityUtils.showToast(player, "Hi", 0);
        UnityUtils.openGooglePlay(player);
        System.out.println(UnityUtils.testExchange() + "\n" + UnityUtils.getAndroidOsVersion() + "\n"
                + ShadowToast.getTextOfLatestToast() + "\n" + Shadows.shadowOf(player).getNextStartedActivity());
    }
}
