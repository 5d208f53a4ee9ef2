/*
 * Text view that swaps its typeface for the font asset named in Helper.FontStyle whenever it is
 * created with layout attributes.
 */
package com.dorletec.audiovideomixer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MetaFont extends androidx.appcompat.widget.AppCompatTextView {

    private static final int[] ATTRS = new int[] {
            android.R.attr.textSize,
            android.R.attr.text,
            android.R.attr.textColor};

    public MetaFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(attrs);

    }

    public MetaFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(attrs);
    }

    public MetaFont(Context context) {
        super(context);
        applyCustomFont(null);
    }

    /**
     * Only the constructors that get attributes change the font; the code-only constructor passes
     * null and keeps the default typeface. The TypedArray is recycled after use, as the platform
     * requires.
     */
    private void applyCustomFont(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, ATTRS);
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), Helper.FontStyle));
            ta.recycle();
        }
    }

}
