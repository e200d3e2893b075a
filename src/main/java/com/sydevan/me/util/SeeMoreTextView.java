package com.sydevan.me.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A product description that shows at most textMaxLength characters, ending in an ellipsis when
 * cut; a tap shows the whole text and another tap cuts it again.
 */
public class SeeMoreTextView extends AppCompatTextView {
    private int textMaxLength = Integer.MAX_VALUE;
    private String descriptionText;
    private boolean expanded;

    public SeeMoreTextView(Context context) {
        super(context);
        init();
    }

    public SeeMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SeeMoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnClickListener(v -> {
            expanded = !expanded;
            showText();
        });
    }

    public void setTextMaxLength(int textMaxLength) {
        this.textMaxLength = Math.max(textMaxLength, 1);
        showText();
    }

    /** A new description starts cut. */
    public void setDescriptionText(String text) {
        descriptionText = text;
        expanded = false;
        showText();
    }

    /** The same as setDescriptionText, under the name the order screens use. */
    public void setContent(CharSequence text) {
        setDescriptionText(text == null ? null : text.toString());
    }

    private void showText() {
        if (descriptionText == null) {
            setText(null);
        } else if (expanded || descriptionText.length() <= textMaxLength) {
            setText(descriptionText);
        } else {
            setText(descriptionText.substring(0, textMaxLength).trim() + "\u2026");
        }
    }
}
