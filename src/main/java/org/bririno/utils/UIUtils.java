/*
 * Loads a typeface from the app's assets by its path there and sets it on the given text view or
 * radio button, replacing the font that widget had before.
 */
package org.bririno.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.RadioButton;
import android.widget.TextView;

public class UIUtils
{
	public static void setFont(Context context, TextView textView, String fontname){
		Typeface font = Typeface.createFromAsset(context.getAssets(), fontname);
		textView.setTypeface(font);
	}
	
	public static void setFont(Context context, RadioButton radioButton, String fontname) {
		Typeface font = Typeface.createFromAsset(context.getAssets(), fontname);
		radioButton.setTypeface(font);
	}
}
