/*
 * Shows a cancellable help dialog with two buttons as soon as it is constructed. Each button
 * writes its own number into the shared GlobalData.help_id, opens InformationActivity and then
 * closes the dialog.
 */
package space.ps.pra.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import space.ps.pra.Activity.InformationActivity;
import space.ps.pra.Classes.GlobalData;
import space.ps.pra.R;

public class HelpDialog extends Dialog {
    Activity activity;

    public HelpDialog(Context context) {
        super(context);
        setTitle("معلومات");
        setCancelable(true);
        setContentView(R.layout.dailog_help);

        // The cast requires the passed context to be an Activity; any other Context throws
        // ClassCastException here.
        activity = (Activity) context;

        Button partBtn = findViewById(R.id.partBtn);
        Button dileverBtn = findViewById(R.id.dileverBtn);
        partBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared value is written before the launch: 2 for this button, 3 for the
                // other.
                GlobalData.help_id = 2;
                Intent intent = new Intent(v.getContext(), InformationActivity.class);
                v.getContext().startActivity(intent);
                HelpDialog.this.dismiss();

            }
        });
        dileverBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalData.help_id = 3;
                Intent intent = new Intent(v.getContext(), InformationActivity.class);
                v.getContext().startActivity(intent);
                HelpDialog.this.dismiss();

            }
        });

        // Construction alone displays the dialog, so callers need no separate show() call.
        show();
    }
}
