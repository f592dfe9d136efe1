package unnamed

/**
 * Scrip search opens SIP/SWP order entry (SipEditFragment, which places a new SIP when "isEdit" is absent)
 * under this name.
 */
typealias SipOrderFragment = SipEditFragment
