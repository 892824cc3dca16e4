/*
 * Shows short toasts from a string, from a string resource, or as a bold-free black TextView
 * centred vertically on screen. A failed resource lookup is caught and printed, so no toast
 * appears.
 */
package com.cyvavio.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvavio.R;

public class ToastUtil {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * getString throws for an unknown resource id. The catch turns that into a logged stack trace
	 * and shows no toast.
	 */
	public static void showToast(Context context, int resId) {
		try {
			Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showMenu(final Context context, String menu) {
		// getDimension returns pixels as a float. The cast truncates it, and the result pads all
		// four sides of the text.
		int common_toast_margin = (int) context.getResources().getDimension(R.dimen.common_toast_margin);
		
		final TextView textView = new TextView(context);
		textView.setTextColor(Color.BLACK);
		// With no unit given, setTextSize treats 18 as scaled pixels (sp).
		textView.setTextSize(18);
		textView.setText(menu);
		textView.setPadding(common_toast_margin, common_toast_margin, common_toast_margin, common_toast_margin);
		
		final Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(textView);
		toast.show();
	}

		
}
