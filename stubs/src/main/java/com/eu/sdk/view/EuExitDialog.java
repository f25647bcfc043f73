package com.eu.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the EU SDK's exit dialog: asks whether to leave the game; "退出" tells the listener, "取消" closes it.
 */
public class EuExitDialog extends Dialog {

    public interface ExitListener {
        void onExitBtnClick();
    }

    private ExitListener exitListener;

    public EuExitDialog(Activity activity) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(activity);
        message.setText("确定退出游戏吗？");
        layout.addView(message);
        layout.addView(button(activity, "退出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (exitListener != null) {
                    exitListener.onExitBtnClick();
                }
            }
        }));
        layout.addView(button(activity, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        setContentView(layout);
    }

    private static Button button(Activity activity, String text, View.OnClickListener onClick) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(onClick);
        return button;
    }

    public EuExitDialog setExitListener(ExitListener exitListener) {
        this.exitListener = exitListener;
        return this;
    }
}
