package com.solnonex.xts.view.main

import com.solnonex.xts.data.models.others.SocialLinks
import br.com.zbra.androidlinq.Predicate

object YoutubeLinkFilter : Predicate<SocialLinks> {

    override fun apply(links: SocialLinks): Boolean {
        // Case-insensitive match, so "YouTube" and "YOUTUBE" both pass this filter.
        return (links.description.equals("youtube", true))
    }

}
