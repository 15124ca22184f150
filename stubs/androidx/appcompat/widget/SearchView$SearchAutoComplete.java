/*
 * Stand-in for the AppCompat SearchView text field that DispatchTask case 28 shows the keyboard
 * for; the app never starts this case.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.AutoCompleteTextView;

public class SearchView$SearchAutoComplete extends AutoCompleteTextView {
    /** Set when the keyboard should be shown. */
    public boolean k;

    public SearchView$SearchAutoComplete(Context context) {
        super(context);
    }
}
