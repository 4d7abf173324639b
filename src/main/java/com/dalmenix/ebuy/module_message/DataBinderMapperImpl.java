/*
 * Maps this module's data binding layout to its generated binding class, and maps tags and
 * variable ids back to names. Layout ids are first turned into a small internal index.
 * getDataBinder then checks the root view's tag before it builds MsgFragmentMessageBindingImpl.
 * Layouts it does not know give null or 0. collectDependencies names two more mappers from the
 * libraries this module uses.
 */
package com.dalmenix.ebuy.module_message;

import android.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends android.databinding.DataBinderMapper {

    /**
     * Starts at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the layout is
     * not one of this module's.
     */
    private static final int LAYOUT_MSGFRAGMENTMESSAGE = 1;

    private static final android.util.SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new android.util.SparseIntArray(1);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msg_fragment_message, LAYOUT_MSGFRAGMENTMESSAGE);
    }

    @Override
    public android.databinding.ViewDataBinding getDataBinder(
            android.databinding.DataBindingComponent component, android.view.View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Any layout id other than msg_fragment_message maps to 0, and the method returns null.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case  LAYOUT_MSGFRAGMENTMESSAGE: {
                    // The root must carry exactly this tag; any other tag raises
                    // IllegalArgumentException instead of giving a wrong binding.
                    if ("layout/msg_fragment_message_0".equals(tag)) {
                        return new com.dalmenix.ebuy.module_message.databinding.MsgFragmentMessageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for msg_fragment_message is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component, android.view.View[] views, int layoutId) {
        // Variant for layouts with several root views. No such layout is registered, so after the
        // tag check this always yields null.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Reverse of the tag check above: the tag string gives the layout id, and a null or
        // unknown tag gives 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Gives "_all" for 0 and "viewModel" for 1, matching BR; other ids give null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public java.util.List<DataBinderMapper> collectDependencies() {
        // The base adapters mapper and the mvvmhabit library mapper.
        java.util.ArrayList<DataBinderMapper> result = new java.util.ArrayList<DataBinderMapper>(2);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new me.goldze.mvvmhabit.DataBinderMapperImpl());
        return result;
    }

    private static class InnerBrLookup {
        static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(3);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "viewModel");
        }
    }

    private static class InnerLayoutIdLookup {
        static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(1);

        static {
            sKeys.put("layout/msg_fragment_message_0", com.dalmenix.ebuy.module_message.R.layout.msg_fragment_message);
        }
    }
}
