/*
 * Drives each fragment through the hooks in a fixed order. onCreateView delegates to the
 * three-argument setLayoutResource, and onViewCreated attaches click listeners before calling
 * setValues, so setValues always sees a created view with its listeners set. Host references exist
 * only between onAttach and onDetach.
 */
package com.fenlavik.core.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's fragments. The view comes from setLayoutResource: a subclass either inflates
 * it itself (view binding) by overriding setLayoutResource(inflater, container, savedInstanceState),
 * or returns a layout resource id from setLayoutResource(), which the default three-argument form
 * inflates. Once the view exists (onViewCreated), the views from registerClickListener get this
 * fragment as click listener and setValues runs.
 *
 * mContext and mActivity are the host while the fragment is attached, and null after onDetach.
 * Written in Java so that subclasses may override with either nullability.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /** The host activity as a Context; null while detached. */
    public Context mContext;

    /** The host activity; null while detached. */
    public FragmentActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Taken from getActivity rather than the context argument, so it has the FragmentActivity
        // type.
        mActivity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
        // Cleared so the fragment holds no reference to its activity once detached; any callback
        // arriving later sees null.
        mActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Whatever the three-argument hook returns becomes the fragment's view. If it returns
        // null, the fragment has no UI and onViewCreated is not called.
        return setLayoutResource(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses return null when they have no views to register, and may return null
        // entries.
        View[] clickViews = registerClickListener();
        if (clickViews != null) {
            for (View clickView : clickViews) {
                if (clickView != null) {
                    clickView.setOnClickListener(this);
                }
            }
        }
        // Runs every time the view is created, so a fragment whose view is rebuilt, such as on
        // return from the back stack, is filled again.
        setValues();
    }

    /** The fragment's root view; by default the layout named by {@link #setLayoutResource()}. */
    public View setLayoutResource(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(setLayoutResource(), container, false);
    }

    /**
     * The layout resource id for the default view inflation. Only fragments that do not override
     * the three-argument form override this one.
     */
    public int setLayoutResource() {
        // 0 names no layout, so a subclass that relies on the default inflation must override this
        // method.
        return 0;
    }

    /** The views whose clicks go to onClick; null or empty for none. */
    public abstract View[] registerClickListener();

    /** Fills the view; runs once the view is created. */
    public abstract void setValues();

    public Context getMContext() {
        return mContext;
    }

    public FragmentActivity getMActivity() {
        return mActivity;
    }
}
