package com.dalnenia.teststation.ui.paramconfig

import com.dalnenia.teststation.netty.CommandResult

import io.reactivex.functions.Consumer

/**
 * Hands each CommandResult to CommandResultRunnable on the main thread.
 */
class RegisterRxBusConsumer(val activity: ConfigActivity) : Consumer<CommandResult> {
    override fun accept(result: CommandResult) {
        activity.runOnUiThread(CommandResultRunnable(this, result))
    }
}
