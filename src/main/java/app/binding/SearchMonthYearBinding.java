/*
 * Binds the search_month_year layout, rooted in a LinearLayout, to its two required child views.
 * inflate inflates against parent without attaching, attaches by hand if asked, then calls bind.
 * bind throws with the resource name of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

/**
 * Путь: binding/SearchMonthYearBinding.java
 *
 * Назначение:
 * Обеспечивает безопасный доступ к elements экрана searchMonthYear без findViewById вручную.
 */
public final class SearchMonthYearBinding {

    private final LinearLayout rootLayout;
    /**
     * firstButton holds the view with id leftColumn and secondButton the one with id rightColumn,
     * so look the layout up by those ids, not by the field names.
     */
    public final LinearLayout firstButton;
    public final LinearLayout secondButton;

    private SearchMonthYearBinding(
        LinearLayout rootLayout,
            LinearLayout firstButton,
            LinearLayout secondButton) {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * inflate создаёт объект экрана со всеми связанными with ним elements.
     */
    public static SearchMonthYearBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_month_year, parent, false);
        if (attachToParent) {
            // parent must be non-null here. The view is attached before bind, so it stays in
            // parent if bind throws.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind создаёт объект экрана со всеми связанными with ним elements.
     */
    public static SearchMonthYearBinding bind(View root) {
        int id;
        missingId: {
        LinearLayout firstButton;
        // Checked first, so if both columns are missing, the error names leftColumn.
        id = R.id.leftColumn;
        firstButton = ViewBindings.findChildViewById(root, id);
        if (firstButton == null) break missingId;

        LinearLayout secondButton;
        id = R.id.rightColumn;
        secondButton = ViewBindings.findChildViewById(root, id);
        if (secondButton == null) break missingId;

        return new SearchMonthYearBinding(
                (LinearLayout) root,
                firstButton,
                secondButton);
            }

        // id still holds the value set just before the failed lookup, for example R.id.rightColumn
        // when only the second view is absent.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
