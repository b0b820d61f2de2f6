/*
 * Binds the search_bar2 layout: an EditText, a submit Button and a Toolbar under a LinearLayout
 * root. Both inflate overloads end in bind. bind looks up searchInput, searchSubmitButton and
 * searchToolbar in that order and throws naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

public final class SearchBarBinding2 {
    public final EditText inputField;
    private final LinearLayout rootLayout;
    public final Button mBtnSubmit;
    /**
     * Cast to the AndroidX Toolbar, which does not extend the platform android.widget.Toolbar, so
     * a platform Toolbar under searchToolbar fails the cast.
     */
    public final Toolbar toolbar;

    private SearchBarBinding2(LinearLayout rootLayout, EditText inputField, Button mBtnSubmit, Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.inputField = inputField;
        this.mBtnSubmit = mBtnSubmit;
        this.toolbar = toolbar;
    }

    public static SearchBarBinding2 bind(View view) {
        int i = R.id.searchInput;
        EditText inputField = (EditText) ViewBindings.findChildViewById(view, i);
        if (inputField != null) {
            i = R.id.searchSubmitButton;
            Button mBtnSubmit = (Button) ViewBindings.findChildViewById(view, i);
            if (mBtnSubmit != null) {
                i = R.id.searchToolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, i);
                if (toolbar != null) {
                    return new SearchBarBinding2((LinearLayout) view, inputField, mBtnSubmit, toolbar);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Uses no parent, so the root gets no layout parameters from a parent during inflation and is
     * not attached.
     */
    public static SearchBarBinding2 inflate(LayoutInflater layoutInflater) {
        return SearchBarBinding2.inflate(layoutInflater, null, false);
    }

    public static SearchBarBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.search_bar2, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after addView. With attachToParent true, a missing ID therefore throws after
        // the view is already in viewGroup.
        return SearchBarBinding2.bind(inflate);
    }

    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
