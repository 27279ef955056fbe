/*
 * Handles taps on the about screen: a constructor index picks the action, and each tap runs one
 * branch of the switch in onClick. Index 0 closes the screen. Indexes 1 to 3 open a fixed web
 * address in whatever app handles it. Any other index drives a tap counter kept on the activity,
 * sharing its counter and toast fields across taps.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.beltario.funapp.R;
import com.beltario.funapp.views.activity.AboutActivity;

/*ABOUT CLICK LISTENER  -----------------------------------------------------------------------*/

public final class AboutClickListener implements View.OnClickListener {

    /**
     * Chosen at construction and never changed, so one instance always performs the same action.
     */
    public final int index;
    public final AboutActivity activity;

    public AboutClickListener(AboutActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0: {
                activity.finish();
                break;
            }
            case 1: {
                // ACTION_VIEW with a web Uri lets the system pick a handler, and startActivity
                // throws when no installed app can show it.
                Uri webpage = Uri.parse("https://www.developer.example/");
                Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
                try {
                    activity.startActivity(webIntent);
                } catch (ActivityNotFoundException e) {
                    // The failure only shows a short message; the about screen stays open.
                    Toast.makeText(activity, R.string.msg_no_app_for_link, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 2: {
                Uri webpage = Uri.parse("https://www.park.example/");
                Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
                try {
                    activity.startActivity(webIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, R.string.msg_no_app_for_link, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 3: {
                Uri webpage = Uri.parse("https://www.park.example/politicas-de-privacidad-app/");
                Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
                try {
                    activity.startActivity(webIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, R.string.msg_no_app_for_link, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default: {
                // The previous toast is cancelled first, so quick taps replace the message instead
                // of queueing behind it.
                activity.toast.cancel();
                // Counter values 8 to 10 are counted down silently, so the first taps show
                // nothing; for example 10 becomes 9, then 8, then 7.
                if (activity.counter >= 8 && activity.counter <= 10) {
                    activity.counter--;
                } else if (activity.counter >= 2 && activity.counter <= 7) {
                    activity.counter--;
                    activity.toast = Toast.makeText(activity, "Ahora est\u00e1s a " + activity.counter + " de ser un desarrollador", Toast.LENGTH_SHORT);
                    activity.toast.show();

                } else {
                    Uri webpage = Uri.parse("https://www.youtube.com/watch?v=dQw4w9WgXcQ");
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
                    try {
                        activity.startActivity(webIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, R.string.msg_no_app_for_link, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
        }
    }
}
