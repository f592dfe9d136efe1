package com.solnonex.xts.view.main

import com.solnonex.xts.data.models.others.SignalSignOn
import br.com.zbra.androidlinq.Predicate

object IpoSignalFilter : Predicate<SignalSignOn>{


    override fun apply(signalSignOn: SignalSignOn): Boolean {
        // Exact, case-sensitive match; "IPO/Bond/GSEC" does not pass this filter.
        return signalSignOn.label == "IPO"
    }

}
