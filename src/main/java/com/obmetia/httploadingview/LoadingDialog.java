/*
 * Modal loading dialog whose cancel path records that it was cancelled before dismissing.
 */
package com.obmetia.httploadingview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class LoadingDialog extends Dialog {
	private View mDialogView;
	private boolean mCloseFromCancel;
	public TextView mLoadingTv;
	public String mLoadingText = "加载中...";

	public LoadingDialog(Context context) {
		super(context, R.style.alert_dialog);
		// Back presses and outside touches both go through cancel below.
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_view);
		// Stays null until onCreate runs, which happens on the first show.
		mLoadingTv = findViewById(R.id.loading_text);
		
	}


	@Override
	protected void onStart() {
		
		
	}
	@Override
    public void cancel() {
        // Does not call super.cancel; it dismisses through the helper with the flag set to true.
        dismissWithAnimation(true);
    }
	
	private void dismissWithAnimation(boolean fromCancel) {
        mCloseFromCancel = fromCancel;
        super.dismiss();
    }
	
	

}
