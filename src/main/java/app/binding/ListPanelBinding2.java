/*
 * Binds the list_panel_2 layout to typed fields. inflate inflates the layout and hands the root to
 * bind. bind looks up each required child by id, stops at the first one it cannot find and throws
 * with that id's resource name. Otherwise it builds the object through the private constructor.
 * Callers then reach the views through the public final fields and the root through getRoot;
 * nothing here changes the views after binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

/**
 * Путь: binding/ListPanelBinding2.java
 *
 * Назначение:
 * Обеспечивает безопасный доступ к elements экрана listPanel без findViewById вручную.
 */
public final class ListPanelBinding2 {

    /**
     * Kept private and exposed only by getRoot. It is the inflated view itself, cast to
     * LinearLayout in bind, so the layout's top element must be a LinearLayout or bind throws
     * ClassCastException.
     */
    private final LinearLayout rootLayout;
    public final LinearLayout headerLayout;
    public final LinearLayout bodyLayout;
    public final LinearLayout footerLayout;
    public final RecyclerView recyclerView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView emptyText;
    public final TextView countText;
    public final TextView statusText;
    public final TextView timeText;
    public final TextView actionText;
    public final View dividerView;

    /**
     * Private, so instances come only from bind, after every view has been found non-null. The
     * argument order must match the call at the end of bind. Many neighbouring parameters share
     * the TextView type, so a swapped pair would still compile but bind the wrong views.
     */
    private ListPanelBinding2(
        LinearLayout rootLayout,
            LinearLayout headerLayout,
            LinearLayout bodyLayout,
            LinearLayout footerLayout,
            RecyclerView recyclerView,
            TextView titleText,
            TextView subtitleText,
            TextView emptyText,
            TextView countText,
            TextView statusText,
            TextView timeText,
            TextView actionText,
            View dividerView) {
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.emptyText = emptyText;
        this.countText = countText;
        this.statusText = statusText;
        this.timeText = timeText;
        this.actionText = actionText;
        this.dividerView = dividerView;
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * inflate создаёт объект экрана со всеми связанными with ним elements.
     */
    public static ListPanelBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // without adding the view. The view is added by hand below, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.list_panel_2, parent, false);
        if (attachToParent) {
            // bind runs after addView, so if a view is missing, the root is already inside parent
            // when the exception is thrown.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind создаёт объект экрана со всеми связанными with ним elements.
     */
    public static ListPanelBinding2 bind(View root) {
        // id is declared outside the labelled block so that it is still in scope at the throw
        // after a break.
        int id;
        // The labelled block lets each failed lookup jump past the return straight to the throw.
        // id is assigned before every lookup, so after a break it still holds the id that was not
        // found.
        missingId: {
        LinearLayout headerLayout;
        id = R.id.listHeaderLayout;
        // findChildViewById is generic, so its result is cast to the declared type at this
        // assignment. A view with this id but of another class throws ClassCastException here
        // instead of reaching the null check.
        headerLayout = ViewBindings.findChildViewById(root, id);
        if (headerLayout == null) break missingId;

        LinearLayout bodyLayout;
        id = R.id.bodyLayout;
        bodyLayout = ViewBindings.findChildViewById(root, id);
        if (bodyLayout == null) break missingId;

        LinearLayout footerLayout;
        id = R.id.listFooterLayout;
        footerLayout = ViewBindings.findChildViewById(root, id);
        if (footerLayout == null) break missingId;

        RecyclerView recyclerView;
        id = R.id.recyclerView;
        recyclerView = ViewBindings.findChildViewById(root, id);
        if (recyclerView == null) break missingId;

        TextView titleText;
        // Field names and ids differ here: titleText reads listTitleText, and headerLayout,
        // footerLayout, subtitleText, countText, statusText and actionText also use list-prefixed
        // ids. bodyLayout, recyclerView, emptyText, timeText and dividerView use ids equal to
        // their names.
        id = R.id.listTitleText;
        titleText = ViewBindings.findChildViewById(root, id);
        if (titleText == null) break missingId;

        TextView subtitleText;
        id = R.id.listSubtitleText;
        subtitleText = ViewBindings.findChildViewById(root, id);
        if (subtitleText == null) break missingId;

        TextView emptyText;
        id = R.id.emptyText;
        emptyText = ViewBindings.findChildViewById(root, id);
        if (emptyText == null) break missingId;

        TextView countText;
        id = R.id.listCountText;
        countText = ViewBindings.findChildViewById(root, id);
        if (countText == null) break missingId;

        TextView statusText;
        id = R.id.listStatusText;
        statusText = ViewBindings.findChildViewById(root, id);
        if (statusText == null) break missingId;

        TextView timeText;
        id = R.id.timeText;
        timeText = ViewBindings.findChildViewById(root, id);
        if (timeText == null) break missingId;

        TextView actionText;
        id = R.id.listActionText;
        actionText = ViewBindings.findChildViewById(root, id);
        if (actionText == null) break missingId;

        View dividerView;
        id = R.id.dividerView;
        dividerView = ViewBindings.findChildViewById(root, id);
        if (dividerView == null) break missingId;

        // Reached only when all twelve lookups succeeded. The root itself is not looked up, only
        // cast.
        return new ListPanelBinding2(
                (LinearLayout) root,
                headerLayout,
                bodyLayout,
                footerLayout,
                recyclerView,
                titleText,
                subtitleText,
                emptyText,
                countText,
                statusText,
                timeText,
                actionText,
                dividerView);
            }

        // getResourceName gives the full name of the failed id in the form package:id/entry. For
        // example, a layout without emptyText passes the first six lookups, breaks at the seventh
        // and yields a name ending in id/emptyText.
        String missingId = root.getResources().getResourceName(id);
        // The type is NullPointerException even though nothing was dereferenced, so callers that
        // handle a broken layout must catch that type.
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
