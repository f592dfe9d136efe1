package com.solnonex.xts.view.main

import com.solnonex.xts.data.models.others.SignalSignOn
import br.com.zbra.androidlinq.Predicate

object IpoBondGsecSignalFilter : Predicate<SignalSignOn>{


    override fun apply(signalSignOn: SignalSignOn): Boolean {
        // Exact match on the combined label, unlike the case-sensitive "IPO" filter.
        return signalSignOn.label=="IPO/Bond/GSEC"
    }

}
