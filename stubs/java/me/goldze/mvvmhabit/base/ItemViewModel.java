// Stand-in for MVVMHabit's ItemViewModel (me.goldze.mvvmhabit 3.1.x): the view model of one list row,
// holding the view model of the list.
package me.goldze.mvvmhabit.base;

import android.support.annotation.NonNull;

public class ItemViewModel<VM extends BaseViewModel> extends BaseViewModel {
    protected VM viewModel;

    public ItemViewModel(@NonNull VM viewModel) {
        super(viewModel.getApplication());
        this.viewModel = viewModel;
    }
}
