package com.solnonex.xts.view.main

import com.solnonex.xts.data.models.others.SocialLinks
import br.com.zbra.androidlinq.Predicate

object TelegramLinkFilter : Predicate<SocialLinks> {

    override fun apply(links: SocialLinks): Boolean {
        // Case-insensitive match, so "Telegram" and "TELEGRAM" both pass this filter.
        return (links.description.equals("telegram", true))
    }

}
