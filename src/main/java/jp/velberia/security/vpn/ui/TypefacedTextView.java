/*
 * A text view that sets its typeface, English uppercasing and per-language text size from XML
 * attributes, and can be checked or unchecked. The constructor reads the styled attributes by
 * index and then picks a font: it loads from a path through TypefaceHelper when one is set, or
 * builds one from the style number and bold flag when it is not. The checked flag goes into the
 * drawable state, so state_checked selectors follow setChecked and toggle.
 */
package jp.velberia.security.vpn.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Checkable;

import java.util.Locale;

import unnamed.UppercaseTransformation;
import unnamed.StyleableAttrs;
import androidx.appcompat.widget.AppCompatTextView;
import unnamed.TypefaceHelper;

public class TypefacedTextView extends AppCompatTextView implements Checkable {
    public String fontPath;
    public int fontStyle;
    public boolean bold;
    public int maxLines;
    public boolean checked;

    public static final int[] CHECKED_STATE_SET = {
        android.R.attr.state_checked
    };

    public static final String defaultFontPath = null;

    public TypefacedTextView(Context context) {
        this(context, null);
    }

    public TypefacedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypefacedTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        // Attributes are read by index from StyleableAttrs.TypefacedTextView, with defStyleAttr
        // passed through.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, StyleableAttrs.TypefacedTextView, defStyleAttr, 0);

        // An empty path falls back to defaultFontPath, which is null, so the style-based typeface
        // branch below is taken.
        this.fontPath = typedArray.getString(5);
        if (TextUtils.isEmpty(fontPath)) {
            fontPath = defaultFontPath;
        }
        this.fontStyle = typedArray.getInt(3, 4);
        this.bold = typedArray.getBoolean(4, false);
        boolean needsUpperCase = false;
        // Uppercasing needs both conditions: the configuration locale's language must match
        // English's, and attribute 0 must be true.
        Locale currentLocale = context.getResources().getConfiguration().locale;
        if (currentLocale != null) {
            needsUpperCase = Locale.ENGLISH.getLanguage().equals(currentLocale.getLanguage());
        }
        boolean override = typedArray.getBoolean(0, false);
        if (needsUpperCase && override) {
            setTransformationMethod(new UppercaseTransformation(context));
        }
        try {
            // The size is a pixel dimension cut to an int. The string is checked with contains, so
            // with "ja,ko" and a default language of "ja" the size is applied. A missing string or
            // a size of 0 skips it.
            int language_size_float = (int)typedArray.getDimension(1, 0);
            String language_size = typedArray.getString(2);

            if(!TextUtils.isEmpty(language_size) && language_size_float>0 && Locale.getDefault()!=null){
                String language = Locale.getDefault().getLanguage();
                if(!TextUtils.isEmpty(language)){
                    if(language_size.contains(language)) {
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, language_size_float);
                    }
                }
            }

        } catch(Exception e) {
            e.printStackTrace();
        }
        // A font path takes priority over the style and bold settings. If the loader returns null,
        // the current typeface stays as it is.
        if (!TextUtils.isEmpty(fontPath)) {
            try {
                Typeface tf = TypefaceHelper.load(getContext(), fontPath);
                if (tf != null) {
                    setTypeface(tf);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                setTypeface(bold ? TypefaceHelper.create(fontStyle, Typeface.BOLD) : TypefaceHelper.create(fontStyle, Typeface.NORMAL));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The typed array is recycled only after every attribute read is done.
        typedArray.recycle();
    }



    public void setOnLayoutListener(OnLayoutListener onLayoutListener) {
    }
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }



    /**
     * Returns the last value passed to setMaxLines, or 0 if it was never called.
     */
    public int getMaxLinesInternal(){
        return this.maxLines;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked=checked;
        // Rebuilds the drawable state through onCreateDrawableState, so selectors pick up
        // state_checked.
        refreshDrawableState();
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so that mergeDrawableStates has room to add state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines=maxLines;
    }
    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
    }

    public interface OnLayoutListener{}

}
