package com.solnonex.xts.view.main

import com.solnonex.xts.data.models.others.SignalSignOn
import br.com.zbra.androidlinq.Predicate

object SupportSignalFilter: Predicate<SignalSignOn> {

    override fun apply(signalSignOn: SignalSignOn): Boolean {
        // Exact, case-sensitive match; "support" or padded labels with spaces never pass.
        return signalSignOn.label =="Support"
    }

}
