// Stand-in for MVVMHabit's BaseActivity (me.goldze.mvvmhabit 3.1.x): an RxAppCompatActivity that binds
// its layout to its view model and lets the view model drive it.
package me.goldze.mvvmhabit.base;

import android.databinding.DataBindingUtil;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import me.goldze.mvvmhabit.bus.Messenger;

public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends RxAppCompatActivity {
    protected V binding;
    protected VM viewModel;
    private final ViewModelHost host = new ViewModelHost();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModel = ViewModelHost.createViewModel(this, getApplication());
        binding.setVariable(initVariableId(), viewModel);
        viewModel.injectLifecycleProvider(this);
        host.observe(viewModel, this, this);
        initData();
        initViewObservable();
        viewModel.registerRxBus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Messenger.getDefault().unregister(viewModel);
        host.dismissDialog();
    }

    /** The layout to bind. */
    public abstract int initContentView(Bundle savedInstanceState);

    /** The BR id of the layout's view model variable. */
    public abstract int initVariableId();

    /** Reads the start parameters, before the layout is made. */
    public void initParam() {
    }

    public void initData() {
    }

    public void initViewObservable() {
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }
}
