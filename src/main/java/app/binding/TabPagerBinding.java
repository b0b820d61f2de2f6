/*
 * Binds a tab screen made of a ViewPager, a SwipeRefreshLayout, a CustomTabLayout and a title
 * text, all under a RelativeLayout root. inflate creates the tree and delegates to bind, which
 * finds the four children by id in order and throws a NullPointerException naming the first
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.fenlavik.R;
import com.fenlavik.utils.customTabs.CustomTabLayout;

public final class TabPagerBinding {
    private final RelativeLayout rootView;
    public final ViewPager pager;
    public final SwipeRefreshLayout refreshLayout;
    /**
     * Must be a CustomTabLayout or a subclass; any other tab widget under R.id.tabLayout makes
     * bind throw ClassCastException.
     */
    public final CustomTabLayout tabLayout;
    /**
     * Bound to R.id.tabTitleText, not to an id named titleText.
     */
    public final TextView titleText;

    private TabPagerBinding(RelativeLayout rootView, ViewPager pager, SwipeRefreshLayout refreshLayout, CustomTabLayout tabLayout, TextView titleText) {
        this.rootView = rootView;
        this.pager = pager;
        this.refreshLayout = refreshLayout;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static TabPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach false keeps the returned view the layout root while applying parent's layout
        // parameters; with attachToParent true, parent must be non-null. Only this three-argument
        // overload exists here.
        View root = inflater.inflate(R.layout.tab_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TabPagerBinding bind(View rootView) {
        int id;
        id = R.id.pager;
        ViewPager pager = ViewBindings.findChildViewById(rootView, id);
        if (pager == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.refreshLayout;
        SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
        if (refreshLayout == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.tabLayout;
        CustomTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
        if (tabLayout == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.tabTitleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        // The cast to RelativeLayout comes after all four lookups, so a wrong root type surfaces
        // only once every child id is present.
        return new TabPagerBinding((RelativeLayout) rootView, pager, refreshLayout, tabLayout, titleText);
    }
}
