package com.solnonex.xts.view.main

import com.solnonex.xts.data.models.others.SignalSignOn
import br.com.zbra.androidlinq.Predicate

object LimitSignalFilter : Predicate<SignalSignOn>{

    override fun apply(signalSignOn: SignalSignOn): Boolean {
        // Exact, case-sensitive match, unlike the social link filters which ignore case.
        return signalSignOn.label =="Limit"
    }

}
