/*
 * Handles clicks on dialogs shown by VirtualQueueFragment and picks its behaviour from the mode
 * given at construction. Mode 0 opens the group checklist screen and expects a result back. Any
 * other mode dismisses the dialog and sends the fragment home.
 */
package app.home;

import android.content.DialogInterface;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import com.beltario.funapp.views.activity.MyGroupChecklistActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {

  public final VirtualQueueFragment owner;
  public final int mode;
  public DialogClickListener(VirtualQueueFragment owner, int mode){
  this.mode= mode;
  this.owner= owner;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    switch (mode) {
      case 0:
        final VirtualQueueFragment owner = this.owner;
        Intrinsics.checkNotNullParameter(owner,"this$0");
        Intrinsics.checkNotNullParameter(dialogInterface, "dialogInterface");
          // requireActivity throws if the fragment is not attached, so this branch must run while
          // the fragment is in an activity.
          Intent intent = new Intent(owner.requireActivity(), MyGroupChecklistActivity.class);
          // The result comes back tagged with owner.checklistRequestCode.
          owner.startActivityForResult(intent, owner.checklistRequestCode);
        break;
      default:
        final VirtualQueueFragment owner1 = this.owner;
        Intrinsics.checkNotNullParameter(owner1, "this$0");
        Intrinsics.checkNotNullParameter(dialogInterface, "dialogInterface");
        // The dialog is closed before the redirect, so it does not stay open over the home screen.
        dialogInterface.dismiss();
        owner1.redirectToHome();
        break;
    }
  }
}
