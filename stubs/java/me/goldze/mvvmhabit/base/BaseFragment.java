// Stand-in for MVVMHabit's BaseFragment (me.goldze.mvvmhabit 3.1.x): an RxFragment that binds its layout
// to its view model and lets the view model drive it.
package me.goldze.mvvmhabit.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

import me.goldze.mvvmhabit.bus.Messenger;

public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends RxFragment {
    protected V binding;
    protected VM viewModel;
    private final ViewModelHost host = new ViewModelHost();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState),
                container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = ViewModelHost.createViewModel(this, getActivity().getApplication());
        binding.setVariable(initVariableId(), viewModel);
        viewModel.injectLifecycleProvider(this);
        host.observe(viewModel, getViewLifecycleOwner(), getActivity());
        // Unlike the library's BaseFragment, nothing here calls an initData hook, so set-up that
        // needs the view model has to go in initViewObservable.
        initViewObservable();
        viewModel.registerRxBus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Messenger.getDefault().unregister(viewModel);
        host.dismissDialog();
    }

    /** The layout to bind. */
    public abstract int initContentView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState);

    /** The BR id of the layout's view model variable. */
    public abstract int initVariableId();

    public void initViewObservable() {
    }
}
