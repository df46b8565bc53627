/*
 * Shows a title, a description, a close icon and one action button, all built in initDialog from a
 * single layout. The close icon dismisses the dialog, while the button only calls the supplied
 * ClickTipsInterface and leaves closing to it. initDialog has to run before the dialog is shown or
 * reSetButton is called, because button and img_cancel are assigned only there.
 */
package com.obmetia.iov.driver.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmetia.iov.driver.R;

public class TipsDialog extends Dialog {
    public Button button;
    public ImageView img_cancel;
    private Context context;
    private ClickTipsInterface clickTipsInterface;

    public TipsDialog(@NonNull Context context) {
        super(context, R.style.tips_dialog);
        this.context = context;

    }

    public TipsDialog(@NonNull Context context, @StyleRes int themeResId) {
        // themeResId is not used; both constructors apply the tips_dialog style.
        super(context, R.style.tips_dialog);
        this.context = context;
    }

    public void initDialog(String title, String des, ClickTipsInterface clickTipsInterface) {
        this.clickTipsInterface=clickTipsInterface;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_tips_cancel, null);
        TextView tv_title = view.findViewById(R.id.tv_tips_tittle);
        TextView tv_des = view.findViewById(R.id.tv_des);
        img_cancel = view.findViewById(R.id.img_cancel);
        button = view.findViewById(R.id.btn_tips);
        tv_title.setText(title);
        tv_des.setText(des);
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TipsDialog.this.dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    clickTipsInterface.clickTipsButton();
            }
        });
        // The transparent window background lets only the layout's own drawing show, and taps
        // outside the dialog do not close it.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
        setContentView(view);

    }

    public void reSetButton() {
        // Returns the button to clickable with the label 确定, for when a caller has disabled or
        // relabeled it while handling the click.
        button.setClickable(true);
        button.setText("确定");
    }

    public interface ClickTipsInterface {
        void clickTipsButton();
    }
}
