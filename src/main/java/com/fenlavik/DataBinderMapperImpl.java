/*
 * Supplies the data-binding mapper for a module with no binding layouts of its own. Every binder
 * lookup returns null, tag lookup returns 0 and BR ids map to null, so lookups depend on the
 * mappers returned by collectDependencies.
 */
package com.fenlavik;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray emptyLayoutIds;

    static {
        emptyLayoutIds = new SparseIntArray(0);
    }


    @Override
    public androidx.databinding.ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return null;
    }

    @Override
    public androidx.databinding.ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }

    /**
     * Returns the mappers of the modules this module depends on.
     * @return
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Sized for its single entry, the base adapters mapper, which is the only dependency
        // handed to the binding library here.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;

    }
}
