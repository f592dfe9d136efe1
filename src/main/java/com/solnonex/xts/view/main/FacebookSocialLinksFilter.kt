package com.solnonex.xts.view.main

import com.solnonex.xts.data.models.others.SocialLinks
import br.com.zbra.androidlinq.Predicate

object FacebookSocialLinksFilter : Predicate<SocialLinks> {

    override fun apply(links: SocialLinks): Boolean {
        // Matches "FaceBook" ignoring case; same test as FacebookLinkFilter above.
        return (links.description.equals("FaceBook", true))
    }

}
