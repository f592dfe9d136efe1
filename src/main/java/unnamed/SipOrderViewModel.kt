package unnamed

/** SipViewModelModule's name for the view model of SIP/SWP order entry (SipEditFragment asks for InstrumentDetailsPresenter). */
typealias SipOrderViewModel = InstrumentDetailsPresenter
