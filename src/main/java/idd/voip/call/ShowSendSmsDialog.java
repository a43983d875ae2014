/*
 * Shows the prompt dialog for the callback SMS. onCreate inflates calling_sms_view, binds the
 * monthly checkbox, the message text and the send and cancel buttons, sizes the window, and passes
 * the dialog itself to the two button listeners. Those listeners receive this dialog rather than
 * the activity, so the activity field must be set in the constructor before the dialog is shown.
 */
package idd.voip.call;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import idd.app.util.SigbitAppUtil;
import idd.voip.main.PublicData;
import idd.voip.widget.BasicAlertDialog;

import elrefen.voip.main.R;

/**
 * Dialog that asks before the callback SMS is sent; it is used when isNotPrompt is true. It keeps
 * the activity so the button listeners can reach it.
 */
class ShowSendSmsDialog extends BasicAlertDialog {
    private TextView messageText;
    /**
     * Unlike the other views, this field is package-visible, so code that holds the dialog can
     * read the checkbox directly.
     */
    CheckBox monthlyCheckBox;
    private Button sendButton, cancelButton;
    final CallingActivity activity;

    public ShowSendSmsDialog(CallingActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to run before the findViewById calls, because the views are only
        // found once this layout is inflated.
        this.setContentView(R.layout.calling_sms_view);
        this.monthlyCheckBox = (CheckBox)this.findViewById(R.id.cbMonthy);
        this.messageText = (TextView)this.findViewById(R.id.txt1);
        this.sendButton = (Button)this.findViewById(R.id.btn1);
        this.cancelButton = (Button)this.findViewById(R.id.btn2);
        // Width is the screen width minus 10 dp converted to pixels, so the dialog almost fills
        // the screen.
        this.getWindow().getAttributes().width = PublicData.screenWidth - SigbitAppUtil.dpTopx(this.activity.context, 10.0F);
        this.sendButton.setOnClickListener(new SmsPromptConfirmListener(this));
        this.cancelButton.setOnClickListener(new SmsPromptCancelListener(this));
    }
}
