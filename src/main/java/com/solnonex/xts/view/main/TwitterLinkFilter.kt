package com.solnonex.xts.view.main

import com.solnonex.xts.data.models.others.SocialLinks
import br.com.zbra.androidlinq.Predicate

object TwitterLinkFilter : Predicate<SocialLinks> {

    override fun apply(links: SocialLinks): Boolean {
        // Case-insensitive match, so "Twitter" and "TWITTER" both pass this filter.
        return (links.description.equals("twitter", true))
    }

}
