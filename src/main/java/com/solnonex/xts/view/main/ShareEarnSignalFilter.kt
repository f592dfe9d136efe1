package com.solnonex.xts.view.main

import com.solnonex.xts.data.models.others.SignalSignOn
import br.com.zbra.androidlinq.Predicate

object ShareEarnSignalFilter : Predicate<SignalSignOn>{

    override fun apply(signalSignOn: SignalSignOn): Boolean {
        // Exact, case-sensitive match; spaces and ampersand must appear exactly as written.
        return  signalSignOn.label =="Share & Earn"
    }

}
