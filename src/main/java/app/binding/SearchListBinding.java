/*
 * Gives typed access to the views of the search_list layout, whose root must be a LinearLayout.
 * Both inflate overloads end in bind, which looks up seven views by ID in a fixed order. If one is
 * absent, bind throws a NullPointerException naming the first such ID; only if all are found does
 * it build the instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

/** Список результатов с возможностью поиска. */
public final class SearchListBinding {
    @NonNull private final LinearLayout root;


@NonNull public final ImageView iconImage;

@NonNull public final RecyclerView resultsList;

@NonNull public final RelativeLayout searchBar;

/**
 * Must be the androidx.appcompat SearchView imported here; a framework android.widget.SearchView
 * under this ID would make bind throw ClassCastException.
 */
@NonNull public final SearchView searchView;

@NonNull public final TextView emptyText;

@NonNull public final TextView countText;

/**
 * Typed as plain View, so any kind of view with ID separator_view is accepted.
 */
@NonNull public final View separatorView;

    private SearchListBinding(@NonNull LinearLayout root,
            @NonNull ImageView iconImage,
            @NonNull RecyclerView resultsList,
            @NonNull RelativeLayout searchBar,
            @NonNull SearchView searchView,
            @NonNull TextView emptyText,
            @NonNull TextView countText,
            @NonNull View separatorView) {
        this.root = root;
        this.iconImage = iconImage;
        this.resultsList = resultsList;
        this.searchBar = searchBar;
        this.searchView = searchView;
        this.emptyText = emptyText;
        this.countText = countText;
        this.separatorView = separatorView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Same as the three-argument inflate with a null parent and no attaching; the caller must add
     * the returned root where it is needed.
     */
    @NonNull
    public static SearchListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Giving parent while passing false lets the inflater apply parent's layout params to the
        // root without attaching it; the branch below attaches it if asked, and needs a non-null
        // parent to do so.
        View root = inflater.inflate(R.layout.search_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchListBinding bind(@NonNull View rootView) {
        // Records the current lookup's ID so the throw reports the missing view; for example, a
        // layout without search_view stops after search_bar succeeds and names search_view.
        int id;
        missingId: {
            id = R.id.icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.results_list;
            RecyclerView resultsList = ViewBindings.findChildViewById(rootView, id);
            if (resultsList == null) {
                break missingId;
            }

            id = R.id.search_bar;
            RelativeLayout searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            id = R.id.search_view;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.empty_text;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.count_text;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.separator_view;
            View separatorView = ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed; the root is cast to LinearLayout here.
            return new SearchListBinding((LinearLayout) rootView, iconImage, resultsList, searchBar,
                    searchView, emptyText, countText, separatorView);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
