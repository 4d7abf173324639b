// Part of the MVVMHabit stand-in (me.goldze.mvvmhabit 3.1.x): what BaseActivity and BaseFragment share,
// making the view model named by their second type argument and carrying out its UI-change events.
package me.goldze.mvvmhabit.base;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelStoreOwner;
import android.content.Intent;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

final class ViewModelHost {
    private ProgressDialog dialog;

    @SuppressWarnings("unchecked")
    static <VM extends BaseViewModel> VM createViewModel(ViewModelStoreOwner host, Application application) {
        Type type = host.getClass().getGenericSuperclass();
        Class<? extends BaseViewModel> modelClass = type instanceof ParameterizedType
                ? (Class<? extends BaseViewModel>) ((ParameterizedType) type).getActualTypeArguments()[1]
                : BaseViewModel.class;
        return (VM) new ViewModelProvider(host, ViewModelProvider.AndroidViewModelFactory.getInstance(application))
                .get(modelClass);
    }

    void observe(BaseViewModel viewModel, LifecycleOwner owner, Activity activity) {
        BaseViewModel.UIChangeLiveData uc = viewModel.getUC();
        uc.startActivityEvent.observe(owner, start -> {
            Intent intent = new Intent(activity, start.clz);
            if (start.bundle != null) {
                intent.putExtras(start.bundle);
            }
            activity.startActivity(intent);
        });
        uc.finishEvent.observe(owner, v -> activity.finish());
        uc.showDialogEvent.observe(owner, title -> {
            if (dialog == null) {
                // A platform ProgressDialog stands in for the library's Material Dialogs wait
                // dialog. It is made on the first show event and reused after that.
                dialog = new ProgressDialog(activity);
                dialog.setIndeterminate(true);
            }
            dialog.setMessage(title);
            dialog.show();
        });
        uc.dismissDialogEvent.observe(owner, v -> dismissDialog());
    }

    void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
