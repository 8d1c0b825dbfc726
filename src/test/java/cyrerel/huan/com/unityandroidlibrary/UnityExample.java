// Stands in for Unity: calls UnityUtils with an activity as a C# script does.
package cyrerel.huan.com.unityandroidlibrary;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    @Test
    public void play() {
        // setup() creates, starts and resumes a plain activity that plays the part of the Unity
        // player.
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        UnityUtils.openGooglePlay(player);
        // Prints the bridge reply, the OS version and the intent that openGooglePlay started.
        System.out.println(UnityUtils.testExchange() + "\n" + UnityUtils.getAndroidOsVersion() + "\n"
                + Shadows.shadowOf(player).getNextStartedActivity());
    }
}
