/*
 * Runs one of five MainActivity-level actions, chosen by the action code fixed at construction;
 * the which argument is never read. Code 0 finishes the task's activities. Code 1 clears the
 * isLogin flag, signs out of Facebook and Google and restarts at WelcomeActivity in a fresh task.
 * Code 2 requests whichever of four listed permissions are still ungranted, and code 3 shows a
 * follow-up alert and closes this one. Any other code sets isUserLocationNotificationSkipped in
 * the same package-named preferences file that code 1 writes.
 */
package app.dialog;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.facebook.login.LoginManager;

import com.beltario.funapp.MainActivity;
import com.beltario.funapp.R;
import com.beltario.funapp.views.activity.WelcomeActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
	public final MainActivity activity;
	public final int action;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (action) {
			case 0: {
				MainActivity activity = this.activity;
				Intrinsics.checkNotNullParameter(activity, "this$0");
				Intrinsics.checkNotNullParameter(dialog, "<anonymous parameter 0>");
				// Closes this activity and all below it with the same affinity; the dialog itself
				// is not dismissed explicitly.
				activity.finishAffinity();
				return;
			}
			case 1: {
				MainActivity activity = this.activity;
				Intrinsics.checkNotNullParameter(activity, "this$0");
				// The login flag lives in package-named preferences, and apply() writes
				// asynchronously.
				SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("isLogin", false);
				editor.apply();
				LoginManager.getInstance().logOut();
				// Rebuild the default sign-in options with the app's server client id, then sign out.
				GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
						.requestIdToken(activity.getString(R.string.google_client_id)).requestEmail().build();
				// signOut returns a Task that is not awaited, so WelcomeActivity may start before
				// Google sign-out completes.
				GoogleSignIn.getClient(activity, options).signOut();
				Intent intent = new Intent(activity.getApplicationContext(), WelcomeActivity.class);
				// FLAG_ACTIVITY_CLEAR_TASK needs FLAG_ACTIVITY_NEW_TASK.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Together with NEW_TASK this empties the existing task, so WelcomeActivity
				// becomes its only activity and back does not return to MainActivity.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
				return;
			}
			case 2: {
				MainActivity activity = this.activity;
				Intrinsics.checkNotNullParameter(activity, "this$0");
				// Appends on every click; since deniedPermissions is an ArrayList, a second click
				// adds the same four names again and they repeat in the request.
				activity.deniedPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
				activity.deniedPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
				activity.deniedPermissions.add(Manifest.permission.ACCESS_NETWORK_STATE);
				activity.deniedPermissions.add(Manifest.permission.INTERNET);
				ArrayList<String> wantedPermissions = activity.deniedPermissions;
				Intrinsics.checkNotNullParameter(wantedPermissions, "wantedPermission");
				// Request only the permissions that are not granted yet.
				ArrayList<String> missingPermissions = new ArrayList<>();
				Iterator<String> iterator = wantedPermissions.iterator();
				while (iterator.hasNext()) {
					String permission = iterator.next();
					Intrinsics.checkNotNullExpressionValue(permission, "perm");
					// Only ungranted permissions are kept, so when all four are granted the
					// request array is empty.
					if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
						missingPermissions.add(permission);
					}
				}
				String[] array = missingPermissions.toArray(new String[missingPermissions.size()]);
				// Request code 0 identifies this request in the activity's permission-result
				// callback.
				activity.requestPermissions(array, 0);
				return;
			}
			case 3: {
				MainActivity activity = this.activity;
				Intrinsics.checkNotNullParameter(activity, "this$0");
				activity.showAlertDialog(R.string.alert_permision_title, R.string.alert_permision_location_description_2, R.string.button_continue);
				// Dismissed after the new alert is shown, so only the follow-up dialog stays open.
				dialog.dismiss();
				return;
			}
			// Covers action 4 and any other unlisted code; unlike case 3 it does not call dismiss.
			default: {
				MainActivity activity = this.activity;
				Intrinsics.checkNotNullParameter(activity, "this$0");
				SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("isUserLocationNotificationSkipped", true);
				editor.apply();
			}
		}
	}

	/**
	 * Every branch stores the activity the same way. action is kept as the action code that
	 * onClick switches on.
	 */
	public MainDialogClickListener(MainActivity activity, int action) {
		this.action = action;
		switch (action) {
			case 1: {
				this.activity = activity;
				return;
			}

			case 2: {
				this.activity = activity;
				return;
			}

			case 3: {
				this.activity = activity;
				return;
			}

		default: this.activity = activity;
			return;
		}
	}
}
