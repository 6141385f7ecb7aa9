/*
 * Android side of the ProgressListener platform calls, using the Activity given at construction to
 * show toasts and to open links in another app.
 */
package uk.eldatra.swiftrocket.platform;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import uk.eldatra.swiftrocket.services.ProgressListener;

public class AndroidPlatform  implements ProgressListener {

    private Activity activity;

    public AndroidPlatform(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void showToast(final String message)
    {
        // Toasts must be created on the UI thread, so the work is posted there; any exception is
        // printed and dropped.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                Toast toast = null;
                try {
                    toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
                    toast.show();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void openUrl(String url)
    {
        // ACTION_VIEW lets the system pick an app that can show the link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }
}
