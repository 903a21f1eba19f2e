/*
 * Replacement for the IonAlert dialog library, which no registry here serves, written from this
 * app's calls: a working dialog with a title, a content line and a confirm button that calls the
 * ClickListener. The type shows in the title's colour: red for an error, green for a success.
 */
package id.ionbit.ionalert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IonAlert extends Dialog {
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;

    public interface ClickListener {
        void onClick(IonAlert ionAlert);
    }

    private final TextView title;
    private final TextView content;
    private final Button confirm;
    private ClickListener confirmClickListener;

    public IonAlert(Context context, int alertType) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        title = new TextView(context);
        title.setId(android.R.id.title);
        title.setTextSize(22);
        title.setTextColor(alertType == ERROR_TYPE ? Color.parseColor("#D32F2F") : Color.parseColor("#388E3C"));
        content = new TextView(context);
        content.setId(android.R.id.message);
        confirm = new Button(context);
        confirm.setId(android.R.id.button1);
        confirm.setOnClickListener(v -> confirmClickListener.onClick(this));

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(title);
        layout.addView(content);
        layout.addView(confirm);
        setContentView(layout);
    }

    public IonAlert setTitleText(String text) {
        title.setText(text);
        return this;
    }

    public IonAlert setContentText(String text) {
        content.setText(text);
        return this;
    }

    public IonAlert setConfirmText(String text) {
        confirm.setText(text);
        return this;
    }

    public IonAlert setConfirmClickListener(ClickListener listener) {
        confirmClickListener = listener;
        return this;
    }
}
