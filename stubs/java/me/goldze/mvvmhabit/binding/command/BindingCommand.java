// Stand-in for MVVMHabit's BindingCommand (me.goldze.mvvmhabit 3.1.x): a command that layouts bind to
// events such as clicks.
package me.goldze.mvvmhabit.binding.command;

public class BindingCommand<T> {
    private final BindingAction execute;

    public BindingCommand(BindingAction execute) {
        this.execute = execute;
    }

    public void execute() {
        if (execute != null) {
            execute.call();
        }
    }
}
