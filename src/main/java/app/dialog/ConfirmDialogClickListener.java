/*
 * Gives shared DialogInterface.OnClickListener instances, each bound at construction to an integer
 * option that onClick switches on to decide whether the clicked dialog is closed. The which
 * argument is never read, so every button of a dialog using one instance behaves alike. Options 0,
 * 21, 22, 23 and the default branch first pass dialog to Intrinsics.checkNotNullParameter, which
 * throws on null. Option 10 calls dismiss without that check, and the remaining options ignore
 * dialog entirely.
 */
package app.dialog;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shared instances selected by option. Only options 0, 10, 22 and the default case dismiss the
 * dialog; every other option just returns.
 */
public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
	public static final ConfirmDialogClickListener DISMISS = new ConfirmDialogClickListener(0);
	public static final ConfirmDialogClickListener SKIP = new ConfirmDialogClickListener(1);
	public static final ConfirmDialogClickListener NOOP_2 = new ConfirmDialogClickListener(2);
	public static final ConfirmDialogClickListener NOOP_3 = new ConfirmDialogClickListener(3);
	public static final ConfirmDialogClickListener NOOP_4 = new ConfirmDialogClickListener(4);
	public static final ConfirmDialogClickListener NOOP_5 = new ConfirmDialogClickListener(5);
	public static final ConfirmDialogClickListener NOOP_6 = new ConfirmDialogClickListener(6);
	public static final ConfirmDialogClickListener NOOP_7 = new ConfirmDialogClickListener(7);
	public static final ConfirmDialogClickListener NOOP_8 = new ConfirmDialogClickListener(8);
	public static final ConfirmDialogClickListener NOOP_9 = new ConfirmDialogClickListener(9);
	/**
	 * Option 10 dismisses with no parameter check, so a null dialog fails only at the dismiss call
	 * with a plain NullPointerException.
	 */
	public static final ConfirmDialogClickListener DISMISS_CHECKLIST = new ConfirmDialogClickListener(10);
	public static final ConfirmDialogClickListener SCAN = new ConfirmDialogClickListener(11);
	public static final ConfirmDialogClickListener QUEUE_1 = new ConfirmDialogClickListener(12);
	public static final ConfirmDialogClickListener QUEUE_2 = new ConfirmDialogClickListener(13);
	public static final ConfirmDialogClickListener QUEUE_3 = new ConfirmDialogClickListener(14);
	public static final ConfirmDialogClickListener QUEUE_4 = new ConfirmDialogClickListener(15);
	public static final ConfirmDialogClickListener QUEUE_5 = new ConfirmDialogClickListener(16);
	public static final ConfirmDialogClickListener QUEUE_6 = new ConfirmDialogClickListener(17);
	public static final ConfirmDialogClickListener QUEUE_7 = new ConfirmDialogClickListener(18);
	public static final ConfirmDialogClickListener QUEUE_8 = new ConfirmDialogClickListener(19);
	public static final ConfirmDialogClickListener QUEUE_9 = new ConfirmDialogClickListener(20);
	/**
	 * Options 21 and 23 only null-check the dialog and leave it open, while 22 dismisses it.
	 */
	public static final ConfirmDialogClickListener DIALOG_A = new ConfirmDialogClickListener(21);
	public static final ConfirmDialogClickListener DIALOG_B = new ConfirmDialogClickListener(22);
	public static final ConfirmDialogClickListener DIALOG_C = new ConfirmDialogClickListener(23);
	/**
	 * Option 24 has no case of its own and reaches the default branch, which dismisses.
	 */
	public static final ConfirmDialogClickListener DIALOG_D = new ConfirmDialogClickListener(24);
	/**
	 * Fixed for the instance's lifetime; any int is accepted, since nothing checks its range.
	 */
	public final int option;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (option) {
			case 0: {
				Intrinsics.checkNotNullParameter(dialog, "dialogInterface");
				dialog.dismiss();
				return;
			}

			case 1: {
				return;
			}

			case 2: {
				return;
			}

			case 3: {
				return;
			}

			case 4: {
				return;
			}

			case 5: {
				return;
			}

			case 6: {
				return;
			}

			case 7: {
				return;
			}

			case 8: {
				return;
			}

			case 9: {
				return;
			}

			case 10: {
				dialog.dismiss();
				return;
			}

			case 11: {
				return;
			}

			case 12: {
				return;
			}

			case 13: {
				return;
			}

			case 14: {
				return;
			}

			case 15: {
				return;
			}

			case 16: {
				return;
			}

			case 17: {
				return;
			}

			case 18: {
				return;
			}

			case 19: {
				return;
			}

			case 20: {
				return;
			}

			// The check throws when dialog is null, and on success nothing else happens.
			case 21: {
				Intrinsics.checkNotNullParameter(dialog, "dialogInterface");
				return;
			}

			case 22: {
				Intrinsics.checkNotNullParameter(dialog, "dialogInterface");
				dialog.dismiss();
				return;
			}

			case 23: {
				Intrinsics.checkNotNullParameter(dialog, "dialogInterface");
				return;
			}

		// Catches 24 and every value outside 0–23, so new ConfirmDialogClickListener(99) or (-1)
		// dismisses after the null check.
		default: {
				Intrinsics.checkNotNullParameter(dialog, "dialogInterface");
				dialog.dismiss();
				return;
			}
		}
	}

	/**
	 * Public, so callers can build instances beyond the constants, and equal options then behave
	 * identically.
	 */
	public ConfirmDialogClickListener(int option) {
		this.option = option;
	}
}
