// Stand-in for MVVMHabit's BindingAction (me.goldze.mvvmhabit 3.1.x): an action without arguments.
package me.goldze.mvvmhabit.binding.command;

public interface BindingAction {
    void call();
}
