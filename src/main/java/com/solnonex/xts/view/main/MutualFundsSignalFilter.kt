package com.solnonex.xts.view.main

import com.solnonex.xts.data.models.others.SignalSignOn
import br.com.zbra.androidlinq.Predicate

object MutualFundsSignalFilter : Predicate<SignalSignOn>{

    override fun apply(signalSignOn: SignalSignOn): Boolean {
        // Exact, case-sensitive match; "Mutual Fund" in the singular never passes.
        return signalSignOn.label =="Mutual Funds"
    }

}
