package com.solnonex.xts.view.main

import com.solnonex.xts.data.models.others.SignalSignOn
import br.com.zbra.androidlinq.Predicate

object FundTransferSignalFilter : Predicate<SignalSignOn>{

    override fun apply(signalSignOn: SignalSignOn): Boolean {
        // Exact, case-sensitive match including the single inner space between words.
        return signalSignOn.label=="Fund Transfer"
    }

}
