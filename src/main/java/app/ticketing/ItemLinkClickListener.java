/*
 * Opens the item's URL in whatever app handles a VIEW intent when the view it is set on is tapped.
 * The variant only picks a branch of the switch. HomeVerticalAdapter gives the card variant 0 and
 * the image variant 1.
 */
package app.ticketing;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.model.HomeVerticalList;

import com.beltario.funapp.R;

import kotlin.jvm.internal.Intrinsics;

public final class ItemLinkClickListener implements View.OnClickListener {
    public final int variant;
    public final HomeVerticalList item;

    public ItemLinkClickListener(HomeVerticalList item, int variant) {
        this.variant = variant;
        this.item = item;
    }

    @Override
    public final void onClick(View it) {
        // Both variants open the item's link
        switch (this.variant) {
            case 0: {
                Intrinsics.checkNotNullParameter(item, "$item");
                Uri url = Uri.parse(item.getUrlToGo());
                Intent intent = new Intent("android.intent.action.VIEW", url);

                // If no installed app can handle the URI, startActivity throws
                // ActivityNotFoundException and a short toast is shown instead.
                try {
                    it.getContext().startActivity(intent, null);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(it.getContext(), R.string.msg_no_app_for_link, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                // Any variant other than 0 lands here.
                Intrinsics.checkNotNullParameter(item, "$item");
                Uri url = Uri.parse(item.getUrlToGo());
                Intent intent = new Intent("android.intent.action.VIEW", url);

                try {
                    it.getContext().startActivity(intent, null);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(it.getContext(), R.string.msg_no_app_for_link, Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
