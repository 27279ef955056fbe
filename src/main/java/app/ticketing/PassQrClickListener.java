/*
 * Handles a tap on an annual pass row. It reports the position to the listener, copies the pass
 * details into the SharedPreferences file named after the package, then opens PassQRActivity. The
 * validity text is built from the pass's start and end dates, each passed through the holder's
 * formatDate. The edit is applied before the activity starts.
 */
package app.ticketing;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import kotlin.jvm.functions.Function1;
import app.model.PassList;
import com.beltario.funapp.views.activity.PassQRActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PassQrClickListener implements View.OnClickListener {
    public final Function1<Integer, ?> listener;
    public final int position;
    public final View view;
    public final PassList infoQr;
    public final AnnualPassAdapter.AnnualPassHolder holder;

    public PassQrClickListener(Function1<Integer, ?> listener, int position, View view, PassList infoQr,
                        AnnualPassAdapter.AnnualPassHolder holder) {
        this.listener = listener;
        this.position = position;
        this.view = view;
        this.infoQr = infoQr;
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        Intrinsics.checkNotNullParameter(listener, "$listener");
        Intrinsics.checkNotNullParameter(view, "$nView");
        Intrinsics.checkNotNullParameter(infoQr, "$infoQR");
        Intrinsics.checkNotNullParameter(holder, "this$0");
        listener.invoke(position);
        SharedPreferences sharedData = view.getContext().getSharedPreferences(view.getContext().getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
        String mEmail = sharedData.getString("emailUser", "example@example.cl");
        // This edits the same package-named file read above.
        SharedPreferences.Editor editor = view.getContext().getSharedPreferences(view.getContext().getApplicationContext().getPackageName(), Context.MODE_PRIVATE).edit();
        editor.putString("titlePass", "Pase Anual");
        // String concatenation turns a null name part into the text "null".
        editor.putString("nameCompletePass", infoQr.getNombre() + " " + infoQr.getApellidos());
        editor.putString("rutPass", infoQr.getRut());
        editor.putString("codePass", infoQr.getCodigo());
        editor.putString("imagePass", infoQr.getImagen());
        StringBuilder validity = (new StringBuilder()).append("Válido desde el ");
        String date = infoQr.getFecha();
        // A null start or end date fails here. Fields already put into the editor have not been
        // applied yet, so nothing is saved.
        Intrinsics.checkNotNullExpressionValue(date, "infoQR.fecha");
        validity = validity.append(holder.formatDate(date)).append(" hasta el ");
        date = infoQr.getFechaFin();
        Intrinsics.checkNotNullExpressionValue(date, "infoQR.fechaFin");
        // Example: start date X and end date Y become "Válido desde el X hasta el Y" after
        // formatDate. apply updates the in-memory preferences at once and writes to disk in the
        // background.
        editor.putString("dateExpirationPass", validity.append(holder.formatDate(date)).toString()).apply();
        Context context = view.getContext();
        Intent intent = new Intent(view.getContext(), PassQRActivity.class);
        context.startActivity(intent, null);
    }
}
