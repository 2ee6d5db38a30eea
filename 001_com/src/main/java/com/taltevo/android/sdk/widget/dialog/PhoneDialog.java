/*
 * Shows a bottom-anchored sheet for a phone number with three buttons: open the dialer with the
 * number, open the contacts app to add it, or close. Each of the three constructors stores the
 * number first and then runs init. init sets the window attributes, inflates the layout and wires
 * the buttons. The call and contact buttons start an activity through the Context passed to the
 * constructor and then dismiss the sheet.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.taltevo.android.R;

public class PhoneDialog extends Dialog {
    /**
     * Read when a button is clicked, not in init, and inserted into the tel: URI and the contact
     * extras as given.
     */
    String phoneNumber;

    protected PhoneDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, String phoneNumber) {
        super(context, cancelable, cancelListener);
        this.phoneNumber = phoneNumber;
        init(context);
    }

    public PhoneDialog(Context context, int themeResId, String phoneNumber) {
        super(context, themeResId);
        this.phoneNumber = phoneNumber;
        init(context);
    }

    public PhoneDialog(Context context, String phoneNumber) {
        super(context);
        this.phoneNumber = phoneNumber;
        init(context);
    }

    private void init(final Context context) {
        // Anchors the sheet to the bottom edge with no horizontal offset; x and y are offsets
        // measured from that gravity.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.x = 0;
        wl.y = -1000;
        wl.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(wl);

        this.setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Has to come before setContentView, since Android refuses window features once content is
        // set.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.drawable.shape_bg_transparent);
        // Window animations for showing and hiding come from the bottom_dialog_anim style.
        window.setWindowAnimations(R.style.bottom_dialog_anim);

        LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_phone, null, false);
        // A minimum width far wider than any screen makes the layout take the full width the
        // window allows.
        ll.setMinimumWidth(10000);
        setContentView(ll);

        Button btnCall = (Button) ll.findViewById(R.id.btn_call);
        Button btnContact = (Button) ll.findViewById(R.id.btn_contact);
        Button btnCancel = (Button) ll.findViewById(R.id.btn_cancel);

        btnCall.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // ACTION_DIAL with a tel: URI opens the dialer with the number filled in, without
                // placing the call.
                Uri uri = Uri.parse("tel:" + phoneNumber);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                context.startActivity(intent);
                dismiss();
            }
        });

        btnContact.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = null;
                // Builds an insert-or-edit contact intent; if building it throws, a second try
                // drops the content URI and uses plain "name"/"phone" extra keys, and a last try
                // does the same with an empty name.
                try {
                    intent = new Intent(Intent.ACTION_INSERT_OR_EDIT,
                            ContactsContract.Contacts.CONTENT_URI);
                    intent.setType("vnd.android.cursor.item/person");
                    // Each setType replaces the previous type, so the raw_contact type is the one
                    // that takes effect.
                    intent.setType("vnd.android.cursor.item/contact");
                    intent.setType("vnd.android.cursor.item/raw_contact");
                    // The name is left empty and the phone field prefilled, so the contacts app
                    // opens with only the number set.
                    intent.putExtra(ContactsContract.Intents.Insert.NAME, "");
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE,
                            phoneNumber);
                } catch (Exception ex1) {
                    try {
                        intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                        intent.setType("vnd.android.cursor.item/person");
                        intent.setType("vnd.android.cursor.item/contact");
                        intent.setType("vnd.android.cursor.item/raw_contact");
                        intent.putExtra("name", "name");
                        intent.putExtra("phone", phoneNumber);
                    } catch (Exception ex2) {
                        intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                        intent.setType("vnd.android.cursor.item/person");
                        intent.setType("vnd.android.cursor.item/person");
                        intent.setType("vnd.android.cursor.item/raw_contact");
                        intent.putExtra("name", "");
                        intent.putExtra("phone", phoneNumber);
                    }
                }
                // Starts whichever intent was built, then closes the sheet.
                context.startActivity(intent);
                dismiss();
            }
        });

        btnCancel.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Cancel only closes the sheet, with no other action.
                dismiss();
            }
        });
    }
}
