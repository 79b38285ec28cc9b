/*
 * A no-argument action that BindingCommand.execute runs.
 */
package me.goldze.mvvmhabit.binding.command;

public interface BindingAction {
    void call();
}
