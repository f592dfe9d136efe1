package com.solnonex.xts.view.main

import com.solnonex.xts.data.models.others.SocialLinks
import br.com.zbra.androidlinq.Predicate

object InstagramLinkFilter : Predicate<SocialLinks> {

    override fun apply(links: SocialLinks): Boolean {
        // Case-insensitive match, so "Instagram" and "INSTAGRAM" both pass this filter.
        return (links.description.equals("instagram", true))
    }

}
