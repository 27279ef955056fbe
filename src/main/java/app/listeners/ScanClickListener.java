/*
 * Handles clicks on ScanActivity's controls, and mode chooses the action. Mode 0 starts camera
 * scanning, mode 1 closes the screen with a cancel result, and any other value shows a bottom
 * sheet for typing a ticket by hand. The camera path opens ScanCameraActivity for a result only
 * once CAMERA is granted. Otherwise it requests the permission under the activity's
 * permissionRequestCode, so the outcome arrives in the activity's permission callback.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.ticketing.ClickHandler;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import com.beltario.funapp.R;
import com.beltario.funapp.views.activity.ScanActivity;
import com.beltario.funapp.views.activity.ScanCameraActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ScanClickListener implements View.OnClickListener {
    public final int mode;
    public final ScanActivity activity;

    @Override public final void onClick(View view) {
        switch (mode) {
            case 0: {
               Intrinsics.checkNotNullParameter(activity, "this$0");
               // Without the camera permission, the permission is requested with the activity's own
               // request code.
               if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                   activity.shouldShowRequestPermissionRationale("android.permission.CAMERA");
                   activity.requestPermissions(new String[]{"android.permission.CAMERA"}, activity.permissionRequestCode);
               } else {
                   // The scan result comes back to the activity under request code 999.
                   activity.startActivityForResult(new Intent(activity, ScanCameraActivity.class), 999);
               }
               break;
            }
            case 1: {
               Intrinsics.checkNotNullParameter(activity, "this$0");
               // No data intent is attached, so the caller gets RESULT_CANCELED with null data.
               activity.setResult(Activity.RESULT_CANCELED, null);
               activity.finish();
               break;
            }
            default: {
               Intrinsics.checkNotNullParameter(activity, "this$0");
               // A new sheet view is inflated on every click and set as the dialog's content. The
               // search button's ClickHandler therefore always holds the EditText that is
               // currently shown.
               View bottomSheet = activity.getLayoutInflater().inflate(R.layout.dialog_scan_manual, null);
               View ticketInput = bottomSheet.findViewById(R.id.manualTicketTextInput);
               // Each lookup throws if the layout lacks the view, before any cast is attempted.
               Intrinsics.checkNotNullExpressionValue(ticketInput, "btnSheetDialog.findViewB…id.manualTicketTextInput)");
               EditText ticketEditText = (EditText)ticketInput;
               View buttonView = bottomSheet.findViewById(R.id.scanManualButton);
               Intrinsics.checkNotNullExpressionValue(buttonView, "btnSheetDialog.findViewById(R.id.scanManualButton)");
               Button searchButton = (Button) buttonView;
               BottomSheetDialog bottomDialog = activity.bottomSheetDialog;
               if (bottomDialog == null) {
                 Intrinsics.throwUninitializedPropertyAccessException("mBottomDialog");
                 throw null;
               }

               bottomDialog.setContentView(bottomSheet);
               searchButton.setOnClickListener(new ClickHandler(activity, ticketEditText));
               Dialog dialog = activity.bottomSheetDialog;
               if (dialog != null) {
                  dialog.show();
                  return;
               }

               Intrinsics.throwUninitializedPropertyAccessException("mBottomDialog");
               throw null;
            }
         }
      }

   public ScanClickListener(ScanActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }
}
