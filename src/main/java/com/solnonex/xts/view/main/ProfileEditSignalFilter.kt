package com.solnonex.xts.view.main

import com.solnonex.xts.data.models.others.SignalSignOn
import br.com.zbra.androidlinq.Predicate

object ProfileEditSignalFilter : Predicate<SignalSignOn>{


    override fun apply(signalSignOn: SignalSignOn): Boolean {
        // Exact, case-sensitive match; "Profile Edit" with a space never passes.
        return signalSignOn.label=="ProfileEdit"
    }

}
