package com.dalnenia.teststation.ui.paramconfig

import com.dalnenia.teststation.netty.CommandResult

import io.reactivex.functions.Consumer

/**
 * Hands each CommandResult to CommandResultRunnable; the subscription already delivers on the main thread.
 */
class RegisterRxBusConsumer(val activity: ConfigActivity) : Consumer<CommandResult> {
    override fun accept(result: CommandResult) {
        CommandResultRunnable(this, result).run()
    }
}
