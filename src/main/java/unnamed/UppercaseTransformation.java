/*
 * Displays a view's text in capitals without changing the stored text. The locale is read once
 * from the context's configuration when the object is built, and getTransformation upper-cases
 * each source with it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

/**
 * Shows a text in capitals of the context's locale.
 */
public class UppercaseTransformation implements TransformationMethod {
    private final Locale locale;

    public UppercaseTransformation(Context context) {
        locale = context.getResources().getConfiguration().locale;
    }

    /**
     * A null locale falls back to the default locale, and a null source is returned as null.
     */
    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return source == null ? null : source.toString().toUpperCase(locale == null ? Locale.getDefault() : locale);
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
