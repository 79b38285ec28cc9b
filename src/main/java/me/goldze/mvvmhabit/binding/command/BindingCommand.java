package me.goldze.mvvmhabit.binding.command;

/**
 * A view action bound from a layout; execute runs its BindingAction.
 */
public class BindingCommand {
    private final BindingAction execute;

    public BindingCommand(BindingAction execute) {
        this.execute = execute;
    }

    public void execute() {
        execute.call();
    }
}
