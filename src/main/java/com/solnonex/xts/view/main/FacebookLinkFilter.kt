package com.solnonex.xts.view.main

import com.solnonex.xts.data.models.others.SocialLinks
import br.com.zbra.androidlinq.Predicate

object FacebookLinkFilter : Predicate<SocialLinks> {

    override fun apply(links: SocialLinks): Boolean {
        // Matches "FaceBook" ignoring case, so "facebook" or "FACEBOOK" also pass.
        return (links.description.equals("FaceBook", true))
    }

}
