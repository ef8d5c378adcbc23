/*
 * ImageView whose height is measured from its width, so it lays out as a square.
 */
package com.velsator.lotenalra.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SquareImageView(Context context) {
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * With an exact 300 px width spec, height gets the same spec and both sides measure 300 px;
	 * the incoming height spec is ignored.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Use the width for both dimensions to keep the view square
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

}
