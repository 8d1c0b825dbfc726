/*
 * Static helpers for an Android host app: they copy a file and register it with the media scanner,
 * report the SDK level, open a Play Store listing or another app with a web fallback, share an
 * image through a chooser and show toasts. The methods are independent of each other. The only
 * shared state is the two cached Toast fields used by showToast.
 */
package cyrerel.huan.com.unityandroidlibrary;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class UnityUtils {
    /**
     * Each toast is created on first use with the Context passed then; later calls only replace
     * its text, so a new message updates the one already showing instead of queueing another
     * toast.
     */
    private static Toast shortToast;
    private static Toast longToast;

    public static boolean copyToScreenshots(Context context, String srcFile, String destPath) {

        Log.d("crazy", "copyToScreenshots, " + srcFile + ", " + destPath);
        // The mkdirs result is ignored; if the folder still cannot be made, opening the output
        // stream throws and the method returns false.
        new File(destPath).getParentFile().mkdirs();
        try (FileInputStream in = new FileInputStream(srcFile); FileOutputStream out = new FileOutputStream(destPath)) {
            // The Long.MAX_VALUE count asks for everything from offset 0 to the end of the source.
            in.getChannel().transferTo(0, Long.MAX_VALUE, out.getChannel());
        }
        catch (IOException e) {
            Log.e("crazy", "copyToScreenshots", e);
            return false;
        }
        // Scanning runs only after a successful copy, and the null callback means true reports the
        // copy, not the scan.
        MediaScannerConnection.scanFile(context, new String[]{destPath}, null, null);
        return true;
    }

    public static int getAndroidOsVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static void openGooglePlay(Context ctx) {
        final String id = "guitar.music.tiles.games";
        final Intent googlePlayIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id));
        // Pinning the Play Store package makes startActivity throw when that app is absent, which
        // sends the user to the web listing instead.
        googlePlayIntent.setPackage("com.android.vending");
        try {
            ctx.startActivity(googlePlayIntent);
        }
        catch (ActivityNotFoundException e) {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }

    public static void openThirdApp(Context ctx, String packageName, String webUrl) {
        // webUrl opens when the app isn't installed.
        Intent launchIntent = ctx.getPackageManager().getLaunchIntentForPackage(packageName);
        try {
            // A null launch intent, meaning the package is not installed or has no launchable
            // activity, is thrown so it takes the same web fallback as a failed start.
            if (launchIntent == null) {
                throw new ActivityNotFoundException(packageName);
            }
            ctx.startActivity(launchIntent);
        }
        catch (ActivityNotFoundException e) {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }

    public static void shareImage(Context ctx, String pngPath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {  //android版本不低于24，就要这么加上几行代码
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        File fileToShare = new File(pngPath);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);//action为发送
        intent.setType("image/*");//这是类型,image文件类型
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileToShare));//传递文件
        ctx.startActivity(Intent.createChooser(intent, "Share your avatar!"));
    }

    public static void showToast(Context ctx, String msg, int duration) {
        // Any duration other than LENGTH_SHORT uses the long toast.
        if(duration == Toast.LENGTH_SHORT) {
            if(shortToast == null){
                shortToast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
            }else {
                shortToast.setText(msg);
            }
            shortToast.show();
        }else {
            if(longToast == null){
                longToast = Toast.makeText(ctx, msg, Toast.LENGTH_LONG);
            }else {
                longToast.setText(msg);
            }
            longToast.show();
        }
    }

    /**
     * Returns a fixed string, so a caller can confirm the Java side is reachable.
     */
    public static String testExchange() {
        return "You have called method builded from Android Studio successfully.";
    }
}
