/*
 * A listener whose click does nothing in every branch, including the default reached by index 5.
 * Setting it on a view still marks that view clickable, so a tap is consumed without effect. The
 * static instances can be shared by any number of views because their only state is a final index.
 */
package app.listeners;

import android.view.View;

public final class ActivityTagClickListener implements View.OnClickListener {

    public static final ActivityTagClickListener LOGIN_TAG = new ActivityTagClickListener(0);
    public static final ActivityTagClickListener CHECKLIST_TAG = new ActivityTagClickListener(1);
    public static final ActivityTagClickListener REGISTER_TAG = new ActivityTagClickListener(2);
    public static final ActivityTagClickListener SCAN_TAG = new ActivityTagClickListener(3);
    public static final ActivityTagClickListener WELCOME_TAG = new ActivityTagClickListener(4);

    public static final ActivityTagClickListener SERVICE_TAG = new ActivityTagClickListener(5);

    /**
     * The switch only branches on this value; no branch behaves differently from another.
     */
    public final int tagIndex;

    public ActivityTagClickListener(int tagIndex) {
        this.tagIndex = tagIndex;
    }

    @Override
    public final void onClick(View v) {
        // Every tag only consumes the click without any further action
        switch (tagIndex) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            default:
                break;

        }
    }
}
